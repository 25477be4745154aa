/*
 * Builds, from the first row the cursor advances to, a RecognitionTelephone that holds only a
 * TelephoneNum carrying tel_number. It returns null when the cursor is null or has no further row.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

public class RecognizeFindHandler implements CursorHandler<RecognitionTelephone> {

    private static final String TAG = RecognizeFindHandler.class.getSimpleName();

    @Override
    public RecognitionTelephone handle(Cursor cursor) throws SQLException {
        RecognitionTelephone obj = null;
        if (cursor != null && cursor.moveToNext()) {
            // The log shows the cursor's total row count, even though only one row is read.
            LogUtil2.info(TAG, "cursor size = " + cursor.getCount());
            obj = new RecognitionTelephone();
            TelephoneNum tel = new TelephoneNum();
            tel.setTelNum(cursor.getString(cursor.getColumnIndex("tel_number")));
            obj.setTel(tel);
        }
        return obj;
    }
}
