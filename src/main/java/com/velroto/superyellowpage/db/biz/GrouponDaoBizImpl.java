/*
 * Keeps a shop's group-buy offers in the groupon table through a BaseDao, one row per offer, keyed
 * by shop_id. Reads hand every column of the matching rows to GrouponHandlerList. A batch insert
 * appends rows without clearing the shop's old ones, and delete is the way to clear them.
 */
package com.velroto.superyellowpage.db.biz;

import android.content.ContentValues;
import android.content.Context;

import com.velroto.superyellowpage.db.dao.BaseDao;
import com.velroto.superyellowpage.db.handler.GrouponHandlerList;
import com.velroto.superyellowpage.modelbean.Groupon;

import java.util.List;

public class GrouponDaoBizImpl implements GrouponDaoBiz {
    private static final String BY_SHOP = "shop_id = ?";
    private final BaseDao dao;

    public GrouponDaoBizImpl(Context context) {
        dao = new BaseDao(context, "groupon");
    }

    @Override
    public List<Groupon> getAllGrouponByShopId(String shopId) {
        // Null columns selects every column for GrouponHandlerList.
        return dao.query(null, BY_SHOP, new String[] {shopId}, new GrouponHandlerList());
    }

    @Override
    public int delete(String shopId) {
        return dao.delete(BY_SHOP, new String[] {shopId});
    }

    /** The flags are kept as "1" and "0", as the handlers read them. */
    @Override
    public void insertGrouponBatch(List<Groupon> groupons, String shopId) {
        // Each offer is inserted on its own, outside any transaction, so a failure midway leaves
        // the earlier rows in place. A null list throws.
        for (Groupon g : groupons) {
            ContentValues v = new ContentValues();
            v.put("shop_id", shopId);
            // The offer's own id goes to groupon_id, and shop_id stays the key for the shop.
            v.put("groupon_id", g.getId());
            v.put("title", g.getTitle());
            v.put("short_title", g.getShortTitle());
            v.put("url", g.getUrl());
            v.put("wap_url", g.getWapUrl());
            v.put("detail", g.getDetail());
            v.put("city", g.getCity());
            v.put("source", g.getSource());
            v.put("category", g.getCategory());
            v.put("subcategory", g.getSubCategory());
            v.put("logo", g.getLogo());
            // For example, a sold-out offer stores sold_out as "1", and one still on sale stores
            // "0".
            v.put("sold_out", g.isSoldOut() ? "1" : "0");
            v.put("refund", g.isRefund() ? "1" : "0");
            v.put("reservation", g.isReservation() ? "1" : "0");
            v.put("rebate", g.getRebate());
            v.put("price", g.getPrice());
            v.put("value", g.getValue());
            v.put("start_time", g.getStartTime());
            v.put("end_time", g.getEndTime());
            v.put("bought", g.getBought());
            dao.insert(v);
        }
    }
}
