package com.velroto.superyellowpage.db.biz;

import com.velroto.superyellowpage.modelbean.CallLogItem;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopItem;

import java.util.List;

/**
 * What is known about numbers, the favourites and the visit history.
 */
public interface RecognizeDaoBiz {
    List<RecognitionTelephone> getAllRecognitionTelephones();

    RecognitionTelephone getRecognitionEntity(String tel);

    int insertBatch(List<RecognitionTelephone> rtList);

    long insert(RecognitionTelephone rt);

    int update(RecognitionTelephone rt);

    CallLogItem getFlag(String num);

    boolean find(String tel);

    boolean delete(String number);

    List<RecognitionTelephone> queryHistoryList();

    List<RecognitionTelephone> queryFavoriteList();

    boolean cancelFavoriteTelephone(String tel);

    boolean clearAllHistories();

    boolean clearHistoryByNumber(String tel);

    boolean isFavorited(String tel);

    boolean addFavoriteTelephone(String tel);

    boolean addHistory(String tel);

    /** "1" when the number is a favourite, else "0". */
    String queryFavById(String tel);

    /** Records a visit of the number's page, keeping the number (with the name) when it is new. */
    void storeToYellowPageHistory(String tel, int count, String name);

    /** Keeps the shop under its first number (its other numbers beside it), a favourite when fav. */
    void saveShopInfoToDB(ShopItem shopItem, boolean fav);
}
