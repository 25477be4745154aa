/*
 * Stores and reads a shop's custom service menus in the custom table through a BaseDao, and every
 * row is keyed by its shop_id column. Reads ask for the five columns that CustomHandlerList turns
 * into menus. generalInsert adds rows without removing the shop's earlier ones, and delete is what
 * clears them.
 */
package com.velroto.superyellowpage.db.biz;

import android.content.ContentValues;
import android.content.Context;

import com.velroto.superyellowpage.db.dao.BaseDao;
import com.velroto.superyellowpage.db.handler.CustomHandlerList;
import com.velroto.superyellowpage.modelbean.CustomMenu;

import java.util.List;

public class CustomDaoBizImpl implements CustomDaoBiz {
    private static final String BY_SHOP = "shop_id = ?";
    private final BaseDao dao;

    public CustomDaoBizImpl(Context context) {
        dao = new BaseDao(context, "custom");
    }

    @Override
    public List<CustomMenu> getAll(String shopId) {
        // Only these five columns are fetched, and only rows whose shop_id equals the given id.
        return dao.query(new String[] {"title", "subtitle", "icon", "url", "shop_id"}, BY_SHOP,
                new String[] {shopId}, new CustomHandlerList());
    }

    @Override
    public int delete(String shopId) {
        return dao.delete(BY_SHOP, new String[] {shopId});
    }

    @Override
    public void generalInsert(CustomMenu[] menus, String shopId) {
        // A null menus array throws here, and an empty one inserts nothing. Each menu goes in as
        // its own insert, so a failure partway leaves the earlier rows stored.
        for (CustomMenu menu : menus) {
            ContentValues values = new ContentValues();
            values.put("title", menu.getTitle());
            values.put("subtitle", menu.getSubTitle());
            values.put("icon", menu.getIcon());
            values.put("url", menu.getUrl());
            // The shop id comes from the argument, not from the menu.
            values.put("shop_id", shopId);
            dao.insert(values);
        }
    }
}
