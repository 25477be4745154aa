/*
 * Builds one Groupon from the first row the cursor advances to. It copies identifiers, titles,
 * links, city, category data, logo, prices, sales count and start and end times, and turns three
 * text flags into booleans. A null cursor, or one with no further row, yields null. The list
 * mapper for deals repeats the same column mapping row by row, so a column change here has a twin
 * there.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.Groupon;

public class GrouponHandler implements CursorHandler<Groupon> {


    @Override
    public Groupon handle(Cursor cursor) throws SQLException {
        Groupon groupon = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                groupon = new Groupon();
                groupon.setShopId(cursor.getString(cursor.getColumnIndex("shop_id")));
                // The groupon_id column feeds setId, so the column name and the property name
                // differ here.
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
                // sold_out, refund and reservation are read as text and compared with "1". Only
                // that exact text gives true, so "0", "true" or "yes" all give false. An INTEGER 1
                // read through getString comes back as "1", so integer flags map the same way.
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
                // rebate, price and value are doubles. start_time and end_time use getLong to keep
                // all 64 bits, and bought is an int.
                groupon.setRebate(cursor.getDouble(cursor.getColumnIndex("rebate")));
                groupon.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
                groupon.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
                groupon.setStartTime(cursor.getLong(cursor.getColumnIndex("start_time")));
                groupon.setBought(cursor.getInt(cursor.getColumnIndex("bought")));
                groupon.setEndTime(cursor.getLong(cursor.getColumnIndex("end_time")));
                // The return ends the loop after this row, so only one deal is built even when the
                // query matched several.
                return groupon;
            }
        }
        return groupon;
    }
}
