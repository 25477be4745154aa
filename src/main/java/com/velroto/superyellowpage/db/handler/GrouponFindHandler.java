/*
 * Reads only shop_id from the first row the cursor advances to, into a Groupon, and returns null
 * when the cursor is null or has no row left.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.Groupon;

public class GrouponFindHandler implements CursorHandler<Groupon> {


    @Override
    public Groupon handle(Cursor cursor) throws SQLException {
        Groupon groupon = null;
        if (cursor != null) {
            // The return inside the body ends the method after one row, so the loop acts as a
            // single if.
            while (cursor.moveToNext()) {
                groupon = new Groupon();
                groupon.setShopId(cursor.getString(cursor.getColumnIndex("shop_id")));
                return groupon;
            }
        }
        return groupon;
    }
}
