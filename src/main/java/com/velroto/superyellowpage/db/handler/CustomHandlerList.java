/*
 * Turns every remaining row of a query result into a CustomMenu, using the same five columns as
 * the single-row menu mapper, and returns them in cursor order.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.CustomMenu;

import java.util.ArrayList;
import java.util.List;

public class CustomHandlerList implements CursorHandler<List<CustomMenu>> {


    @Override
    public List<CustomMenu> handle(Cursor cursor) throws SQLException {
        CustomMenu customMenu = null;
        // The list is created before the null check, so a null or empty cursor gives an empty
        // list, never null.
        List<CustomMenu> customMenuList = new ArrayList<CustomMenu>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each row needs a new object because each one is kept in the list; reusing one
                // would leave every entry showing the last row.
                customMenu = new CustomMenu();
                customMenu.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                customMenu.setSubTitle(cursor.getString(cursor.getColumnIndex("subtitle")));
                customMenu.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                customMenu.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                customMenu.setShopId(cursor.getString(cursor.getColumnIndex("shop_id")));
                customMenuList.add(customMenu);
            }

        }
        return customMenuList;
    }
}
