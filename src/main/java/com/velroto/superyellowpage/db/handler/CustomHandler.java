/*
 * Reads title, subtitle, icon, url and shop_id from one query row into a CustomMenu, and returns
 * null when the cursor is null or holds no further row.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.CustomMenu;

public class CustomHandler implements CursorHandler<CustomMenu> {


    @Override
    public CustomMenu handle(Cursor cursor) throws SQLException {
        CustomMenu customMenu = null;
        if (cursor != null) {
            // This acts as a single step: the return below ends the method after the first row
            // moveToNext reaches. Later rows stay unread, and the cursor is left open for the
            // caller.
            while (cursor.moveToNext()) {
                customMenu = new CustomMenu();
                customMenu.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                customMenu.setSubTitle(cursor.getString(cursor.getColumnIndex("subtitle")));
                customMenu.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                customMenu.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                customMenu.setShopId(cursor.getString(cursor.getColumnIndex("shop_id")));
                return customMenu;
            }
        }
        return customMenu;
    }
}
