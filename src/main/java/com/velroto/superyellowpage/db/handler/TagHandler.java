/*
 * Maps the first row the cursor advances to into a TagTelephone with number, tag name and uploaded
 * value, and returns null when the cursor is null or has no further row.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.TagTelephone;

public class TagHandler implements CursorHandler<TagTelephone> {


    @Override
    public TagTelephone handle(Cursor cursor) throws SQLException {
        TagTelephone backTelephone = null;
        if (cursor != null) {
            // The return inside the body ends the method after one row, so the loop acts as a
            // single if and later rows are left unread.
            while (cursor.moveToNext()) {
                backTelephone = new TagTelephone();
                backTelephone.setNumber(cursor.getString(cursor.getColumnIndex("number")));
                backTelephone.setMarkTag(cursor.getString(cursor.getColumnIndex("tag_name")));
                backTelephone.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")));
                return backTelephone;
            }
        }
        return backTelephone;
    }
}
