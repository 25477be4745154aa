/*
 * Maps every remaining cursor row to a RecognitionTelephone. It reads the same shop, number,
 * location, flag and coordinate columns as the single-row recognition mapper, plus price and
 * score. The list is made before the loop, so a null or empty cursor returns an empty list. Rows
 * keep cursor order, and the cursor is neither rewound nor closed.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.TelephoneFlag;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

import java.util.ArrayList;
import java.util.List;

public class RecognizeHandlerList implements CursorHandler<List<RecognitionTelephone>> {

    @Override
    public List<RecognitionTelephone> handle(Cursor cursor) throws SQLException {
        List<RecognitionTelephone> telephoneList = new ArrayList<RecognitionTelephone>();

        // The null test sits in the loop condition, so a null cursor skips the loop without a
        // separate branch. moveToNext then walks from the current position to the last row.
        while (cursor != null && cursor.moveToNext()) {

            // Each row gets fresh RecognitionTelephone, TelephoneNum and TelephoneFlag objects,
            // since the list keeps references to all of them.
            RecognitionTelephone telephone = new RecognitionTelephone();
            telephone.setId(cursor.getString(cursor.getColumnIndex("shop_id")));
            telephone.setName(cursor.getString(cursor.getColumnIndex("shop_name")));
            TelephoneNum tel = new TelephoneNum();

            tel.setTelNum(cursor.getString(cursor.getColumnIndex("tel_number")));
            tel.setTelDesc(cursor.getString(cursor.getColumnIndex("tel_desc")));
            tel.setTelSource(cursor.getString(cursor.getColumnIndex("tel_source")));
            tel.setTelType(cursor.getInt(cursor.getColumnIndex("tel_type")));
            tel.setTelFlag(cursor.getString(cursor.getColumnIndex("tel_flag")));
            tel.setTelRanking(cursor.getInt(cursor.getColumnIndex("tel_ranking")));

            telephone.setTel(tel);

            telephone.setLocation(cursor.getString(cursor.getColumnIndex("tel_location")));
            telephone.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
            telephone.setLargeImage(cursor.getString(cursor.getColumnIndex("image")));
            telephone.setWebsite(cursor.getString(cursor.getColumnIndex("website")));
            telephone.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            telephone.setWeibo(cursor.getString(cursor.getColumnIndex("weibo")));
            telephone.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
            telephone.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
            telephone.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
            telephone.setDistrictId(cursor.getString(cursor.getColumnIndex("district_id")));
            telephone.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
            telephone.setUrl(cursor.getString(cursor.getColumnIndex("url")));

            TelephoneFlag flag = new TelephoneFlag();
            flag.setType(cursor.getString(cursor.getColumnIndex("flag_type")));
            flag.setNum(cursor.getInt(cursor.getColumnIndex("flag_num")));
            telephone.setFlag(flag);
            telephone.setAuth(cursor.getInt(cursor.getColumnIndex("auth")));
            telephone.setHighRisk(cursor.getInt(cursor.getColumnIndex("highrisk")));
            telephone.setSlogan(cursor.getString(cursor.getColumnIndex("slogan")));
            telephone.setDateTime(cursor.getLong(cursor.getColumnIndex("date_time")));
            telephone.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
            telephone.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
            // Only this mapper reads price and score, so a query handed to it needs both columns
            // on top of those the single-row mapper uses.
            telephone.setPrice(cursor.getString(cursor.getColumnIndex("price")));
            // score is kept as a float, so the double from the cursor is narrowed; a stored 4.35
            // becomes the nearest float, about 4.3499999.
            telephone.setScore((float)cursor.getDouble(cursor.getColumnIndex("score")));
            telephone.setSloganImg(cursor.getString(cursor.getColumnIndex("slogan_img")));
            telephoneList.add(telephone);
        }
        return telephoneList;
    }
}
