package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.TelephoneFlag;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

import java.util.ArrayList;
import java.util.List;

/**
 * List counterpart of RecognizeHandler. It maps every remaining row and also reads price and
 * score.
 */
public class RecognizeHandlerList implements CursorHandler<List<RecognitionTelephone>> {

    @Override
    public List<RecognitionTelephone> handle(Cursor cursor) throws SQLException {
        // Created up front, so a null or empty cursor yields an empty list rather than null.
        List<RecognitionTelephone> objList = new ArrayList<RecognitionTelephone>();

        // The null check sits in the loop condition, so a null cursor skips the loop entirely.
        while (cursor != null && cursor.moveToNext()) {

            // A fresh object per row. Reusing one would make every list entry the same instance.
            RecognitionTelephone obj = new RecognitionTelephone();
            obj.setId(cursor.getString(cursor.getColumnIndex("shop_id")));
            obj.setName(cursor.getString(cursor.getColumnIndex("shop_name")));
            TelephoneNum tel = new TelephoneNum();

            tel.setTelNum(cursor.getString(cursor.getColumnIndex("tel_number")));
            tel.setTelDesc(cursor.getString(cursor.getColumnIndex("tel_desc")));
            tel.setTelSource(cursor.getString(cursor.getColumnIndex("tel_source")));
            tel.setTelType(cursor.getInt(cursor.getColumnIndex("tel_type")));
            tel.setTelFlag(cursor.getString(cursor.getColumnIndex("tel_flag")));
            tel.setTelRanking(cursor.getInt(cursor.getColumnIndex("tel_ranking")));

            // The nested TelephoneNum is attached here, and the TelephoneFlag after the flag
            // columns below.
            obj.setTel(tel);

            obj.setLocation(cursor.getString(cursor.getColumnIndex("tel_location")));
            obj.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
            obj.setLargeImage(cursor.getString(cursor.getColumnIndex("image")));
            obj.setWebsite(cursor.getString(cursor.getColumnIndex("website")));
            obj.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            obj.setWeibo(cursor.getString(cursor.getColumnIndex("weibo")));
            obj.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
            obj.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
            obj.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
            obj.setDistrictId(cursor.getString(cursor.getColumnIndex("district_id")));
            obj.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
            obj.setUrl(cursor.getString(cursor.getColumnIndex("url")));

            TelephoneFlag flag = new TelephoneFlag();
            flag.setType(cursor.getString(cursor.getColumnIndex("flag_type")));
            flag.setNum(cursor.getInt(cursor.getColumnIndex("flag_num")));
            obj.setFlag(flag);
            obj.setAuth(cursor.getInt(cursor.getColumnIndex("auth")));
            obj.setHighRisk(cursor.getInt(cursor.getColumnIndex("highrisk")));
            obj.setSlogan(cursor.getString(cursor.getColumnIndex("slogan")));
            obj.setDateTime(cursor.getLong(cursor.getColumnIndex("date_time")));
            obj.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
            obj.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
            // price is kept as text, not parsed.
            obj.setPrice(cursor.getString(cursor.getColumnIndex("price")));
            // score is narrowed from double to float and keeps about seven significant digits. For
            // example, 4.123456789 becomes about 4.123457.
            obj.setScore((float)cursor.getDouble(cursor.getColumnIndex("score")));
            obj.setSloganImg(cursor.getString(cursor.getColumnIndex("slogan_img")));
            objList.add(obj);
        }
        return objList;
    }
}
