/*
 * Builds one full RecognitionTelephone from the first row the cursor advances to. This covers shop
 * identity, a nested TelephoneNum with the number's details, location, links, address, city and
 * district, a nested TelephoneFlag, auth and highrisk values, slogan, time and coordinates. A null
 * cursor, or one with no row left, yields null. The list mapper for these rows reads the same
 * columns plus price and score; this one does not read those two, so a query for it need not
 * select them.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.TelephoneFlag;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

public class RecognizeHandler implements CursorHandler<RecognitionTelephone> {

    private static final String TAG = RecognizeHandler.class.getSimpleName();

    @Override
    public RecognitionTelephone handle(Cursor cursor) throws SQLException {
        RecognitionTelephone telephone = null;
        // This is an if rather than a loop, so each call moves the cursor by exactly one row, and
        // a second call on the same cursor reads the next row.
        if (cursor != null && cursor.moveToNext()) {
            // getCount reports the whole result size, not just the one row read here.
            LogUtil2.info(TAG, "cursor size = " + cursor.getCount());
            telephone = new RecognitionTelephone();
            telephone.setId(cursor.getString(cursor.getColumnIndex("shop_id")));
            telephone.setName(cursor.getString(cursor.getColumnIndex("shop_name")));
            // Number-specific columns are gathered in a separate TelephoneNum, which is attached
            // with setTel only once it is filled.
            TelephoneNum tel = new TelephoneNum();

            tel.setTelNum(cursor.getString(cursor.getColumnIndex("tel_number")));
            tel.setTelDesc(cursor.getString(cursor.getColumnIndex("tel_desc")));
            tel.setTelSource(cursor.getString(cursor.getColumnIndex("tel_source")));
            // tel_type and tel_ranking are read as ints, while tel_flag is read as text.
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

            // The flag's type text and count go into their own TelephoneFlag before it is attached
            // to the result.
            TelephoneFlag flag = new TelephoneFlag();
            flag.setType(cursor.getString(cursor.getColumnIndex("flag_type")));
            flag.setNum(cursor.getInt(cursor.getColumnIndex("flag_num")));
            telephone.setFlag(flag);
            telephone.setAuth(cursor.getInt(cursor.getColumnIndex("auth")));
            telephone.setHighRisk(cursor.getInt(cursor.getColumnIndex("highrisk")));
            telephone.setSlogan(cursor.getString(cursor.getColumnIndex("slogan")));
            // date_time needs getLong to hold 64-bit values, and lat and lng are doubles so
            // coordinates keep their decimals.
            telephone.setDateTime(cursor.getLong(cursor.getColumnIndex("date_time")));
            telephone.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
            telephone.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
            telephone.setSloganImg(cursor.getString(cursor.getColumnIndex("slogan_img")));
        }
        return telephone;
    }
}
