/*
 * Reads the shop ID, old image text and logo bytes from the first row into a MemoryImageBean, or
 * returns null when the cursor is null or empty.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.MemoryImageBean;

public class MemoryImageHandler implements CursorHandler<MemoryImageBean> {
    @Override
    public MemoryImageBean handle(Cursor cursor) throws SQLException {
        // moveToFirst rewinds to row 0 wherever the cursor stands, unlike the moveToNext mappers,
        // so an already advanced cursor still gives its first row.
        if (cursor != null && cursor.moveToFirst()) {
            return new MemoryImageBean(cursor.getString(cursor.getColumnIndex("shop_id")), cursor.getString(cursor.getColumnIndex("old_image")), cursor.getBlob(cursor.getColumnIndex("logo_binary")));
        }
        return null;
    }
}
