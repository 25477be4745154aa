/*
 * Keeps a shop's review in the dianping table through a BaseDao, keyed by shop_id. An insert first
 * deletes the shop's rows, so after it the shop has just the one new row, and a read hands the
 * matching rows to DianPingHandler. Each field of Comments maps to a column of the same name.
 */
package com.velroto.superyellowpage.db.biz;

import android.content.ContentValues;
import android.content.Context;

import com.velroto.superyellowpage.db.dao.BaseDao;
import com.velroto.superyellowpage.db.handler.DianPingHandler;
import com.velroto.superyellowpage.modelbean.Comments;

public class DianPingDaoBizImpl implements DianPingDaoBiz {
    private static final String BY_SHOP = "shop_id = ?";
    private final BaseDao dao;

    public DianPingDaoBizImpl(Context context) {
        dao = new BaseDao(context, "dianping");
    }

    @Override
    public Comments getDianPingBeanByShopId(String shopId) {
        // Null columns asks for every column of the table.
        return dao.query(null, BY_SHOP, new String[] {shopId}, new DianPingHandler());
    }

    /** Replaces the shop's review. */
    @Override
    public long insertDianPingBean(Comments comments, String shopId) {
        // Clearing first keeps the shop at one row. Without it, repeated inserts would pile up
        // several rows for the same shop.
        delete(shopId);
        ContentValues v = new ContentValues();
        v.put("shop_id", shopId);
        v.put("count", comments.getCount());
        v.put("review_id", comments.getReview_id());
        v.put("more_reviews_url", comments.getMore_reviews_url());
        v.put("user_nickname", comments.getUser_nickname());
        v.put("created_time", comments.getCreated_time());
        v.put("text_excerpt", comments.getText_excerpt());
        v.put("review_rating", comments.getReview_rating());
        v.put("product_rating", comments.getProduct_rating());
        v.put("decoration_rating", comments.getDecoration_rating());
        v.put("service_rating", comments.getService_rating());
        v.put("review_url", comments.getReview_url());
        v.put("source", comments.getSource());
        v.put("source_logo", comments.getSource_logo());
        // Returns the new row id, or -1 as SQLiteDatabase.insert does when the insert fails. The
        // earlier delete is not undone in that case, so the shop is left without a review.
        return dao.insert(v);
    }

    @Override
    public int delete(String shopId) {
        return dao.delete(BY_SHOP, new String[] {shopId});
    }
}
