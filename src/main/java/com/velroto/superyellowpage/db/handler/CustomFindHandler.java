/*
 * Reads the title column from the first row the cursor moves to into a new CustomMenu, and returns
 * null when the cursor is null or has no further row.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.CustomMenu;

public class CustomFindHandler implements CursorHandler<CustomMenu> {


    @Override
    public CustomMenu handle(Cursor cursor) throws SQLException {
        CustomMenu customMenu = null;
        if (cursor != null) {
            // moveToNext starts from the cursor's current position, and the return inside the body
            // ends the method after one row, so a fresh cursor gives its first row and nothing
            // more.
            while (cursor.moveToNext()) {
                customMenu = new CustomMenu();
                customMenu.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                return customMenu;
            }
        }
        return customMenu;
    }
}
