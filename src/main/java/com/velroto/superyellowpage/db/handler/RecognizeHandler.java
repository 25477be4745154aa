package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.TelephoneFlag;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

/**
 * Builds one RecognitionTelephone, including its TelephoneNum and TelephoneFlag, from the next
 * cursor row. Returns null when the cursor is null or exhausted.
 */
public class RecognizeHandler implements CursorHandler<RecognitionTelephone> {

    private static final String TAG = RecognizeHandler.class.getSimpleName();

    @Override
    public RecognitionTelephone handle(Cursor cursor) throws SQLException {
        RecognitionTelephone obj = null;
        // With if rather than while, at most one row is read. Because of moveToNext, a
        // pre-advanced cursor skips row 0.
        if (cursor != null && cursor.moveToNext()) {
            LogUtil2.info(TAG, "cursor size = " + cursor.getCount());
            obj = new RecognitionTelephone();
            obj.setId(cursor.getString(cursor.getColumnIndex("shop_id")));
            obj.setName(cursor.getString(cursor.getColumnIndex("shop_name")));
            // Phone columns go into a nested TelephoneNum, which reaches the result only through
            // setTel below.
            TelephoneNum tel = new TelephoneNum();

            tel.setTelNum(cursor.getString(cursor.getColumnIndex("tel_number")));
            tel.setTelDesc(cursor.getString(cursor.getColumnIndex("tel_desc")));
            tel.setTelSource(cursor.getString(cursor.getColumnIndex("tel_source")));
            tel.setTelType(cursor.getInt(cursor.getColumnIndex("tel_type")));
            tel.setTelFlag(cursor.getString(cursor.getColumnIndex("tel_flag")));
            tel.setTelRanking(cursor.getInt(cursor.getColumnIndex("tel_ranking")));
            obj.setTel(tel);

            // tel_location is set on the outer object, not on TelephoneNum, despite its prefix.
            obj.setLocation(cursor.getString(cursor.getColumnIndex("tel_location")));
            obj.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
            // The image column maps to setLargeImage.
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

            // flag_type and flag_num form a separate TelephoneFlag, distinct from the tel_flag
            // string read above.
            TelephoneFlag flag = new TelephoneFlag();
            flag.setType(cursor.getString(cursor.getColumnIndex("flag_type")));
            flag.setNum(cursor.getInt(cursor.getColumnIndex("flag_num")));
            obj.setFlag(flag);
            obj.setAuth(cursor.getInt(cursor.getColumnIndex("auth")));
            obj.setHighRisk(cursor.getInt(cursor.getColumnIndex("highrisk")));
            obj.setSlogan(cursor.getString(cursor.getColumnIndex("slogan")));
            // Unlike RecognizeHandlerList, price and score are not read here, so this query need
            // not select them.
            obj.setDateTime(cursor.getLong(cursor.getColumnIndex("date_time")));
            obj.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
            obj.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
            obj.setSloganImg(cursor.getString(cursor.getColumnIndex("slogan_img")));
        }
        return obj;
    }
}
