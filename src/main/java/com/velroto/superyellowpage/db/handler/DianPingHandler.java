/*
 * Maps one review row into a Comments object: shop ID, review count, links, reviewer nickname,
 * creation time, excerpt and four ratings. Only the first row moveToNext reaches is used, and a
 * null or exhausted cursor gives null.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.Comments;

public class DianPingHandler implements CursorHandler<Comments> {


    @Override
    public Comments handle(Cursor cursor) throws SQLException {
        Comments tempComments = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                tempComments = new Comments();
                tempComments.setShopId(cursor.getString(cursor.getColumnIndex("shop_id")));
                // Columns are found by name, so the query must supply these exact names;
                // getColumnIndex gives -1 for a name the cursor lacks.
                tempComments.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                tempComments.setMore_reviews_url(cursor.getString(cursor.getColumnIndex("more_reviews_url")));
                tempComments.setReview_id(cursor.getInt(cursor.getColumnIndex("review_id")));
                tempComments.setUser_nickname(cursor.getString(cursor.getColumnIndex("user_nickname")));
                // created_time goes through getLong and so keeps its full 64-bit value.
                tempComments.setCreated_time(cursor.getLong(cursor.getColumnIndex("created_time")));
                tempComments.setText_excerpt(cursor.getString(cursor.getColumnIndex("text_excerpt")));
                // review_rating is read as a double, but the product, decoration and service
                // ratings use getInt, so a stored 4.5 comes back as 4.
                tempComments.setReview_rating(cursor.getDouble(cursor.getColumnIndex("review_rating")));
                tempComments.setProduct_rating(cursor.getInt(cursor.getColumnIndex("product_rating")));
                tempComments.setDecoration_rating(cursor.getInt(cursor.getColumnIndex("decoration_rating")));
                tempComments.setService_rating(cursor.getInt(cursor.getColumnIndex("service_rating")));
                tempComments.setReview_url(cursor.getString(cursor.getColumnIndex("review_url")));
                // Returning here ends the loop after one row, leaving any further rows unread and
                // the cursor open.
                return tempComments;
            }
        }
        return tempComments;
    }
}
