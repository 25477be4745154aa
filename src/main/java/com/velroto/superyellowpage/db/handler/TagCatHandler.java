/*
 * Reads id and tag_name from the cursor's first row into a Tag, and returns null for a null,
 * closed or empty cursor.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.Tag;

public class TagCatHandler implements CursorHandler<Tag> {


    @Override
    public Tag handle(Cursor cursor) throws SQLException {
        Tag tag = null;

        // The isClosed check keeps the code from reading a cursor whose data is released.
        // moveToFirst then rewinds to row 0 wherever the cursor stood.
        if (cursor != null && !cursor.isClosed()) {
            if (cursor.moveToFirst()) {
                tag = new Tag();
                tag.setId(cursor.getString(cursor.getColumnIndex("id")));
                tag.setName(cursor.getString(cursor.getColumnIndex("tag_name")));
            }
        }

        return tag;
    }
}
