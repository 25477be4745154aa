/*
 * Reads only shop_id from the first row the cursor advances to, into a Comments object, and
 * returns null when the cursor is null or has no row left.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.Comments;

public class DianPingFindHandler implements CursorHandler<Comments> {


    @Override
    public Comments handle(Cursor cursor) throws SQLException {
        Comments comments = null;
        if (cursor != null) {
            // The early return stops after one row, so this loop never runs a second time.
            while (cursor.moveToNext()) {
                comments = new Comments();
                comments.setShopId(cursor.getString(cursor.getColumnIndex("shop_id")));
                return comments;
            }
        }
        return comments;
    }
}
