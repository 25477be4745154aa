/*
 * Works on the recognize table, which holds what is known about each number together with a
 * favorites flag and a history_time stamp. Inserts and updates map a RecognitionTelephone to
 * columns through values(). The favourite and history setters change one column of the row whose
 * tel_number equals the trimmed number, and report whether any row changed.
 */
package com.velroto.superyellowpage.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.TelephoneFlag;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.utils.Utils;

/**
 * The recognize table: what is known about each number, plus its favourite flag and last visit.
 */
public class RecognizeDao extends BaseDao {
    /**
     * Lookups use the trimmed number, while values() stores tel_number as given. A row is
     * therefore found only when its stored number already equals the trimmed form.
     */
    private static final String BY_NUMBER = "tel_number = ?";

    public RecognizeDao(Context context) {
        super(context, "recognize");
    }

    public long insert(RecognitionTelephone rt) {
        return insert(values(rt));
    }

    public int update(RecognitionTelephone rt, String whereClause, String[] whereArgs) {
        // Writes every column values() fills, so null object fields on rt overwrite stored values
        // with null.
        return update(values(rt), whereClause, whereArgs);
    }

    public boolean addFavoriteTelephone(String tel) {
        // Returns false when no row has that number; no row is created.
        return set("favorites", 1, tel);
    }

    public boolean cancelFav(String tel) {
        return set("favorites", 0, tel);
    }

    public boolean isFavorited(String tel) {
        // True when at least one row has the number and favorites equal to 1.
        return query(new String[] {"tel_number"}, "tel_number = ? AND favorites = 1",
                new String[] {Utils.trimTelNum(tel)}, cursor -> cursor.moveToNext());
    }

    /** Stamps the number's last visit with the current time. */
    public boolean addHistory(String tel) {
        // For example, a visit stores the current epoch milliseconds, so a larger history_time
        // means a later visit.
        return set("history_time", System.currentTimeMillis(), tel);
    }

    public boolean clearHistoryByNumber(String tel) {
        // Zero means no visit. clearAllHistories relies on history_time > 0 to find visited rows.
        return set("history_time", 0L, tel);
    }

    public boolean clearAllHistories() {
        ContentValues values = new ContentValues();
        values.put("history_time", 0L);
        // True when at least one visited row was reset, and false when there was none to clear.
        return update(values, "history_time > 0", null) > 0;
    }

    /**
     * Stores the value as a long even for the favourite flag, where 1 means favourite and 0 means
     * not.
     */
    private boolean set(String column, long value, String tel) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return update(values, BY_NUMBER, new String[] {Utils.trimTelNum(tel)}) > 0;
    }

    private static ContentValues values(RecognitionTelephone rt) {
        ContentValues v = new ContentValues();
        v.put("shop_id", rt.getId());
        v.put("shop_name", rt.getName());
        TelephoneNum tel = rt.getTel();
        // Without a tel, the number columns are left out, so an insert leaves them at their
        // defaults and an update keeps their stored values.
        if (tel != null) {
            v.put("tel_number", tel.getTelNum());
            v.put("tel_desc", tel.getTelDesc());
            v.put("tel_source", tel.getTelSource());
            v.put("tel_type", tel.getTelType());
            v.put("tel_flag", tel.getTelFlag());
            v.put("tel_ranking", tel.getTelRanking());
        }
        TelephoneFlag flag = rt.getFlag();
        // Likewise, a null flag leaves flag_type and flag_num untouched.
        if (flag != null) {
            v.put("flag_type", flag.getType());
            v.put("flag_num", flag.getNum());
        }
        v.put("tel_location", rt.getLocation());
        v.put("logo", rt.getLogo());
        // The large image goes to the image column, separate from logo.
        v.put("image", rt.getLargeImage());
        v.put("website", rt.getWebsite());
        v.put("address", rt.getAddress());
        v.put("weibo", rt.getWeibo());
        v.put("city_name", rt.getCityName());
        v.put("city_id", rt.getCityId());
        v.put("district_name", rt.getDistrictName());
        v.put("district_id", rt.getDistrictId());
        v.put("intro", rt.getIntro());
        v.put("url", rt.getUrl());
        v.put("auth", rt.getAuth());
        v.put("highrisk", rt.getHighRisk());
        v.put("slogan", rt.getSlogan());
        v.put("slogan_img", rt.getSloganImg());
        v.put("date_time", rt.getDateTime());
        v.put("lat", rt.getLat());
        v.put("lng", rt.getLng());
        v.put("price", rt.getPrice());
        v.put("score", rt.getScore());
        return v;
    }
}
