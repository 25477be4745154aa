/*
 * Builds a list of Groupon objects, one per remaining cursor row, using the same column mapping as
 * the single-row deal mapper. The list is made up front, so a null or empty cursor returns an
 * empty list, never null. Rows keep cursor order. The cursor is neither rewound nor closed, so a
 * cursor that was already advanced yields only the rows after its position.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.Groupon;

import java.util.ArrayList;
import java.util.List;

public class GrouponHandlerList implements CursorHandler<List<Groupon>> {

    @Override
    public List<Groupon> handle(Cursor cursor) throws SQLException {
        Groupon groupon = null;
        List<Groupon> grouponList = new ArrayList<Groupon>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A fresh object is made per row because each is stored in the list. The variable
                // declared before the loop only holds the current reference.
                groupon = new Groupon();
                groupon.setShopId(cursor.getString(cursor.getColumnIndex("shop_id")));
                groupon.setId(cursor.getString(cursor.getColumnIndex("groupon_id")));
                groupon.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                groupon.setShortTitle(cursor.getString(cursor.getColumnIndex("short_title")));
                groupon.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                groupon.setWapUrl(cursor.getString(cursor.getColumnIndex("wap_url")));
                groupon.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                groupon.setCity(cursor.getString(cursor.getColumnIndex("city")));
                groupon.setSource(cursor.getString(cursor.getColumnIndex("source")));
                groupon.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                groupon.setSubCategory(cursor.getString(cursor.getColumnIndex("subcategory")));
                groupon.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
                // Flags become true only for the exact text "1". For example, a row with sold_out
                // "1", refund "0" and reservation "1" becomes soldOut true, refund false and
                // reservation true.
                String soldOut = cursor.getString(cursor.getColumnIndex("sold_out"));
                if (soldOut.equals("1")) {
                    groupon.setSoldOut(true);
                } else {
                    groupon.setSoldOut(false);
                }
                String refund = cursor.getString(cursor.getColumnIndex("refund"));
                if (refund.equals("1")) {
                    groupon.setRefund(true);
                } else {
                    groupon.setRefund(false);
                }
                String reservation = cursor.getString(cursor.getColumnIndex("reservation"));
                if (reservation.equals("1")) {
                    groupon.setReservation(true);
                } else {
                    groupon.setReservation(false);
                }
                groupon.setRebate(cursor.getDouble(cursor.getColumnIndex("rebate")));
                groupon.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
                groupon.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
                // The times use getLong to keep 64-bit values, while bought is read with getInt.
                groupon.setStartTime(cursor.getLong(cursor.getColumnIndex("start_time")));
                groupon.setBought(cursor.getInt(cursor.getColumnIndex("bought")));
                groupon.setEndTime(cursor.getLong(cursor.getColumnIndex("end_time")));
                grouponList.add(groupon);
            }

        }
        return grouponList;
    }
}
