/*
 * Builds a TagTelephone from number, tag_name and uploaded for every remaining cursor row, and
 * returns them in cursor order without closing the cursor.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.TagTelephone;

import java.util.ArrayList;
import java.util.List;

public class TagHandlerList implements CursorHandler<List<TagTelephone>> {

    @Override
    public List<TagTelephone> handle(Cursor cursor) throws SQLException {
        // The list is created before the loop, so a null or empty cursor gives an empty list,
        // never null.
        List<TagTelephone> backTelephonesList = new ArrayList<TagTelephone>();
        while (cursor != null && cursor.moveToNext()) {
            // A fresh object is needed for each row because the list keeps every one.
            TagTelephone backTelephone = new TagTelephone();
            backTelephone.setMarkTag(cursor.getString(cursor.getColumnIndex("tag_name")));
            backTelephone.setNumber(cursor.getString(cursor.getColumnIndex("number")));
            // uploaded is read as an int, just as the single-row tag mapper reads it.
            backTelephone.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")));
            backTelephonesList.add(backTelephone);

        }
        return backTelephonesList;
    }
}
