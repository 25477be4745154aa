/*
 * Collects a Tag built from id and tag_name for every remaining cursor row, in order, and returns
 * an empty list for a null or empty cursor.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagCatHandlerList implements CursorHandler<List<Tag>> {

    @Override
    public List<Tag> handle(Cursor cursor) throws SQLException {
        List<Tag> tagList = new ArrayList<Tag>();
        // moveToNext continues from the current position without rewinding, so a fresh cursor
        // yields every row while an advanced one yields only the rows after it.
        while (cursor != null && cursor.moveToNext()) {
            Tag tag = new Tag();
            tag.setId(cursor.getString(cursor.getColumnIndex("id")));
            tag.setName(cursor.getString(cursor.getColumnIndex("tag_name")));
            tagList.add(tag);
        }
        return tagList;
    }
}
