/*
 * Exercises recognition.db through the DAO business classes over the Robolectric application
 * context. The first test follows one shop through favourite saving, history recording and
 * clearing, and favourite removal. The second writes a version 3 database by hand, so that opening
 * it through the review DAO has to upgrade it. The third covers tag insert, lookup by number,
 * upload state and delete.
 */
package com.velroto.superyellowpage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velroto.superyellowpage.db.biz.DianPingDaoBizImpl;
import com.velroto.superyellowpage.db.biz.RecognizeDaoBizImpl;
import com.velroto.superyellowpage.db.biz.TagDaoBizImpl;
import com.velroto.superyellowpage.db.biz.TelephoneDaoBizImpl;
import com.velroto.superyellowpage.modelbean.Comments;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.TagTelephone;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** recognition.db as the favourite, history and tag screens use it, through the handlers' cursors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A TelephoneNum carrying only the number is enough for the shop's tels array.
     */
    private static TelephoneNum tel(String number) {
        TelephoneNum tel = new TelephoneNum();
        tel.setTelNum(number);
        return tel;
    }

    @Test
    public void savedShopIsAFavouriteAndVisitsFormTheHistoryNewestFirst() throws Exception {
        RecognizeDaoBizImpl biz = new RecognizeDaoBizImpl(context);
        ShopItem shop = new ShopItem();
        shop.setId("s2");
        shop.setName("老街饺子馆");
        shop.setTels(new TelephoneNum[] {tel("010-6555-0202"), tel("01065550203")});
        // Saving with true makes the shop a favourite listed under its first number, stored
        // without dashes. The favourite lookup by "+86 010 6555 0202" still answers "1", and the
        // second number is kept as a related number of the first.
        biz.saveShopInfoToDB(shop, true);

        List<RecognitionTelephone> favourites = biz.queryFavoriteList();
        assertEquals(1, favourites.size());
        assertEquals("老街饺子馆", favourites.get(0).getName());
        assertEquals("01065550202", favourites.get(0).getTel().getTelNum());
        assertEquals("1", biz.queryFavById("+86 010 6555 0202"));
        assertEquals("01065550203", new TelephoneDaoBizImpl(context).getAll("01065550202").get(0).getTelNum());

        biz.storeToYellowPageHistory("01065550202", 1, "老街饺子馆");
        // The short sleep keeps the two visits from sharing a time, so the newest-first order
        // asserted below has a definite answer.
        Thread.sleep(5);
        biz.storeToYellowPageHistory("4006550300", 1, "速达快递");
        List<RecognitionTelephone> history = biz.queryHistoryList();
        assertEquals("速达快递", history.get(0).getName());
        assertEquals("老街饺子馆", history.get(1).getName());

        // Clearing by number removes only that visit; clearing all empties the history but leaves
        // the favourite in place.
        biz.clearHistoryByNumber("4006550300");
        assertEquals(1, biz.queryHistoryList().size());
        biz.clearAllHistories();
        assertTrue(biz.queryHistoryList().isEmpty());
        assertEquals("history clearing keeps favourites", 1, biz.queryFavoriteList().size());

        // After cancelling, queryFavById answers "0" while find still returns true, so the number
        // stays known to the store.
        biz.cancelFavoriteTelephone("01065550202");
        assertTrue(biz.queryFavoriteList().isEmpty());
        assertEquals("0", biz.queryFavById("01065550202"));
        assertTrue(biz.find("01065550202"));
    }

    @Test
    public void aStoreFromVersion3UpgradesAndKeepsAShopsReview() {
        // The database directory is created first, because SQLiteDatabase cannot open a file whose
        // parent directory does not exist.
        context.getDatabasePath("recognition.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("recognition.db"), null);
        old.execSQL("CREATE TABLE largeimage(shop_id VARCHAR(40),old_image VARCHAR(100))");
        old.execSQL("CREATE TABLE recognize(shop_id VARCHAR(40))");
        old.execSQL("CREATE TABLE custom(_id Integer primary key autoincrement,pNumber VARCHAR(20))");
        // Version 3 with only these three old tables; the review DAO opened afterwards must bring
        // it up to date, so that a review for s2 can be inserted, with a row id other than -1, and
        // read back.
        old.setVersion(3);
        old.close();
        Comments review = new Comments();
        review.setText_excerpt("饺子皮薄馅大");
        DianPingDaoBizImpl biz = new DianPingDaoBizImpl(context);
        assertTrue(biz.insertDianPingBean(review, "s2") != -1);
        assertEquals("饺子皮薄馅大", biz.getDianPingBeanByShopId("s2").getText_excerpt());
    }

    @Test
    public void tagsAreStoredListedAndFoundUntilUploaded() {
        TagDaoBizImpl biz = new TagDaoBizImpl(context);
        TagTelephone tag = new TagTelephone();
        tag.setNumber("13800138000");
        tag.setMarkTag("快递物流");
        // One tag uses a category name and the other uses free text, so the two are stored under
        // different ids.
        biz.insert(tag);
        TagTelephone other = new TagTelephone();
        other.setNumber("4006550300");
        other.setMarkTag("自定义");
        biz.insert(other);

        assertEquals(2, biz.getAll().size());
        // The category name maps to id 4, and text not found in tag_category gets id 8; a number
        // that was never tagged returns null.
        assertEquals("4", biz.getTagByNumber("13800138000").getId());
        assertEquals("a name outside tag_category is id 8", "8", biz.getTagByNumber("4006550300").getId());
        assertNull(biz.getTagByNumber("110"));
        assertEquals(2, biz.getNonUploadedTels().size());

        // Inserting the same number again with uploaded set to 1 replaces its row, so there are
        // still two rows, and only the other number remains not uploaded.
        tag.setUploaded(1);
        biz.insert(tag);
        assertEquals(2, biz.getAll().size());
        assertEquals("4006550300", biz.getNonUploadedTels().get(0).getNumber());
        assertTrue(biz.delete("4006550300"));
        assertFalse(biz.find("4006550300"));
    }
}
