/*
 * Stores and reads records of recognized phone numbers (shop name, number, flags, favorites,
 * history and shop details) through RecognizeDao. Lookups, updates and deletes key rows on the
 * number normalized by Utils.trimTelNum. insert first calls find, then either updates the matching
 * row or adds a new one, so going through insert never adds a second row for the same normalized
 * number. History and favorites are columns of those same rows: storeToYellowPageHistory and
 * saveShopInfoToDB create the row before marking it. A shop's extra numbers go to a separate
 * TelephoneDaoBiz, keyed by the shop's first number.
 */
package com.velroto.superyellowpage.db.biz;

import android.content.Context;

import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.db.dao.RecognizeDao;
import com.velroto.superyellowpage.db.handler.CursorHandlerFactory;
import com.velroto.superyellowpage.modelbean.CallLogItem;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class RecognizeDaoBizImpl implements RecognizeDaoBiz {

    private static final String TAG = RecognizeDaoBizImpl.class.getSimpleName();
    private RecognizeDao recognizeDao;
    /**
     * Built directly in the constructor rather than taken from DAOBizFactory, so this is a
     * separate instance; saveShopInfoToDB uses it to store a shop's secondary numbers.
     */
    private TelephoneDaoBiz telephoneDaoBiz;

    public RecognizeDaoBizImpl(Context mContext) {
        recognizeDao = new RecognizeDao(mContext);
        telephoneDaoBiz = new TelephoneDaoBizImpl(mContext);
    }

    @Override
    public List<RecognitionTelephone> getAllRecognitionTelephones() {
        // A null selection and null arguments return every row, each mapped by the list handler
        // from CursorHandlerFactory.
        String[] columns = {"shop_id", "shop_name", "tel_number", "tel_desc",
                "tel_source", "tel_type", "tel_flag", "tel_ranking",
                "tel_location", "logo", "image", "website", "address",
                "weibo", "city_name", "city_id", "district_name",
                "district_id", "intro", "url", "cat_ids", "cat_names",
                "flag_type", "flag_num", "auth", "highrisk", "slogan",
                "date_time", "lat", "lng", "favorites", "history_time",
                "price", "score", "slogan_img",

        };

        return recognizeDao.query(columns, null, null,
                CursorHandlerFactory.createRecognizeHandlerList());
    }

    @Override
    public RecognitionTelephone getRecognitionEntity(String tel) {
        String[] columns = {"shop_id", "shop_name", "tel_number", "tel_desc",
                "tel_source", "tel_type", "tel_flag", "tel_ranking",
                "tel_location", "logo", "image", "website", "address",
                "weibo", "city_name", "city_id", "district_name",
                "district_id", "intro", "url", "cat_ids", "cat_names",
                "flag_type", "flag_num", "auth", "highrisk", "slogan",
                "date_time", "lat", "lng", "favorites", "history_time",
                "price", "score", "slogan_img"};

        String where = "tel_number = ?";
        // The number is normalized here because insert and update store the normalized form; a raw
        // number with extra characters would otherwise match no row.
        String[] args = {Utils.trimTelNum(tel)};
        return recognizeDao.query(columns, where, args,
                CursorHandlerFactory.createRecognizeHandler());
    }

    @Override
    public int insertBatch(List<RecognitionTelephone> rtList) {
        // The method returns -1 both for null or empty input and after processing, so its result
        // carries no count.
        if (rtList == null || rtList.size() == 0) {
            return -1;
        }

        for (RecognitionTelephone rt : rtList) {
            // find normalizes the number itself; a match goes straight to update, and a miss to
            // insert, which repeats the lookup before writing.
            boolean f = find(rt.getTel().getTelNum());
            if (f) {
                update(rt);
            } else {
                insert(rt);
            }
        }

        return -1;
    }

    @Override
    public long insert(RecognitionTelephone rt) {
        // A match is handed to update, which normalizes and writes by the same key; rst is then
        // the updated row count, otherwise the result of RecognizeDao.insert.
        boolean f = find(Utils.trimTelNum(rt.getTel().getTelNum()));
        long rst;
        if (f) {
            rst = update(rt);
        } else {
            LogUtil2.I(TAG, "insert rt = " + rt.toString());

            // Writes the normalized number back into the caller's bean, so the stored tel_number
            // matches later lookups that normalize first.
            rt.getTel().setTelNum(Utils.trimTelNum(rt.getTel().getTelNum()));

            rst = recognizeDao.insert(rt);

        }

        return rst;
    }

    @Override
    public int update(RecognitionTelephone rt) {
        String tel = Utils.trimTelNum(rt.getTel().getTelNum());
        // The normalized number is written back into the bean, so the row keeps the normalized
        // tel_number after the update; the return value is the row count from RecognizeDao.update.
        rt.getTel().setTelNum(tel);
        LogUtil2.I(TAG, "update number = " + tel + " rt = " + rt.toString());
        String whereClause = "tel_number = ?";
        String[] whereArgs = {tel};
        return recognizeDao.update(rt, whereClause, whereArgs);
    }

    @Override
    public CallLogItem getFlag(String num) {
        // Precondition: a row must exist for num, since the returned entity is dereferenced
        // directly, and its flag type must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        RecognitionTelephone rt = getRecognitionEntity(num);
        CallLogItem callLogItem = new CallLogItem();
        callLogItem.setNumber(String.valueOf(rt.getFlag().getNum()));
        callLogItem.setType(Integer.parseInt(rt.getFlag().getType()));
        return callLogItem;
    }

    @Override
    public boolean find(String tel) {
        boolean rs = false;

        // Null or empty input answers false without touching the database.
        if (tel == null || tel.length() <= 0) {
            return false;
        } else {
            String[] columns = {
                    "tel_number"
            };

            String where = "tel_number = ?";
            String args = Utils.trimTelNum(tel);
            // Only tel_number is fetched; existence is decided solely by whether the find handler
            // returns a non-null object.
            RecognitionTelephone recognitionTelephone = recognizeDao.query(
                    columns, where, new String[]{args},
                    CursorHandlerFactory.createRecognizeFindHandler());
            if (recognitionTelephone != null) {
                rs = true;
            }
        }

        return rs;
    }

    @Override
    public boolean delete(String number) {
        boolean result = false;
        // Null or empty input answers false; otherwise the result is true only when at least one
        // row was deleted.
        if (!(number == null || number.length() <= 0)) {
            String where = "tel_number = ?";
            String[] args = {Utils.trimTelNum(number)};
            int i = recognizeDao.delete(where, args);
            result = i <= 0 ? false : true;
        }
        return result;
    }

    @Override
    public List<RecognitionTelephone> queryHistoryList() {
        String[] columns = {"shop_id", "shop_name", "tel_number", "tel_desc",
                "tel_source", "tel_type", "tel_flag", "tel_ranking",
                "tel_location", "logo", "image", "website", "address",
                "weibo", "city_name", "city_id", "district_name",
                "district_id", "intro", "url", "slogan_img", "cat_ids", "cat_names",
                "flag_type", "flag_num", "auth", "highrisk", "slogan", "date_time", "lat", "lng",
                "favorites", "history_time", "price", "score"};
        // The selection string carries both the filter and the order: rows whose history_time is
        // above 0 count as history, returned newest first.
        String selection = "history_time > 0 ORDER BY history_time DESC";
        return recognizeDao.query(columns, selection, null, CursorHandlerFactory.createRecognizeHandlerList());
    }

    @Override
    public List<RecognitionTelephone> queryFavoriteList() {
        String[] columns = {"shop_id", "shop_name", "tel_number", "tel_desc",
                "tel_source", "tel_type", "tel_flag", "tel_ranking",
                "tel_location", "logo", "image", "website", "address",
                "weibo", "city_name", "city_id", "district_name",
                "district_id", "intro", "url", "cat_ids", "cat_names",
                "flag_type", "flag_num", "auth", "highrisk", "slogan", "slogan_img",
                "date_time", "lat", "lng",
                "favorites", "history_time", "price", "score"};
        // A favorites value of 1 marks a favorite row.
        return recognizeDao.query(columns, "favorites = 1", null,
                CursorHandlerFactory.createRecognizeHandlerList());
    }

    @Override
    public boolean cancelFavoriteTelephone(String tel) {
        // This and the following delegating methods pass the number to RecognizeDao as given,
        // without Utils.trimTelNum.
        return recognizeDao.cancelFav(tel);
    }

    @Override
    public boolean clearAllHistories() {
        return recognizeDao.clearAllHistories();
    }

    @Override
    public boolean clearHistoryByNumber(String tel) {
        return recognizeDao.clearHistoryByNumber(tel);
    }

    @Override
    public boolean isFavorited(String tel) {
        return recognizeDao.isFavorited(tel);
    }

    @Override
    public boolean addFavoriteTelephone(String tel) {
        return recognizeDao.addFavoriteTelephone(tel);
    }

    @Override
    public boolean addHistory(String tel) {
        return recognizeDao.addHistory(tel);
    }

    @Override
    public String queryFavById(String tel) {
        // Converts the favorite check into the string "1" or "0".
        return isFavorited(tel) ? "1" : "0";
    }

    @Override
    public void storeToYellowPageHistory(String tel, int count, String name) {
        // A missing number first gets a minimal row holding only the number and name, so
        // addHistory then has a row for that number.
        if (!find(tel)) {
            RecognitionTelephone rt = new RecognitionTelephone();
            TelephoneNum number = new TelephoneNum();
            number.setTelNum(tel);
            rt.setTel(number);
            rt.setName(name);
            insert(rt);
        }
        addHistory(tel);
    }

    @Override
    public void saveShopInfoToDB(ShopItem shopItem, boolean fav) {
        TelephoneNum[] tels = shopItem.getTels();
        // A shop with no numbers is skipped entirely, including the favorite flag.
        if (tels == null || tels.length == 0) {
            return;
        }
        RecognitionTelephone rt = new RecognitionTelephone();
        rt.setId(shopItem.getId());
        rt.setName(shopItem.getName());
        // The first number becomes the row key; insert normalizes it in place, so
        // rt.getTel().getTelNum() afterwards returns the normalized form used below.
        rt.setTel(tels[0]);
        rt.setLogo(shopItem.getLogo());
        rt.setLargeImage(shopItem.getLargeImage());
        rt.setAddress(shopItem.getAddress());
        rt.setWebsite(shopItem.getWebsite());
        rt.setSlogan(shopItem.getSlogan());
        rt.setSloganImg(shopItem.getSloganImg());
        rt.setLat(shopItem.getLat());
        rt.setLng(shopItem.getLng());
        rt.setPrice(shopItem.getPrice());
        rt.setScore(shopItem.getScore());
        insert(rt);
        // Example: with three numbers, copyOfRange(tels, 1, 3) passes the second and third to the
        // telephone table, linked to the normalized first number; with one number an empty array
        // is passed.
        telephoneDaoBiz.generalInsert(Arrays.copyOfRange(tels, 1, tels.length), rt.getTel().getTelNum());
        if (fav) {
            addFavoriteTelephone(rt.getTel().getTelNum());
        }
    }
}
