/*
 * Stores shop logos as bytes in the largeimage table through a BaseDao, keyed by shop_id, together
 * with the old_image value given.
 */
package com.velroto.superyellowpage.db.biz;

import android.content.ContentValues;
import android.content.Context;

import com.velroto.superyellowpage.db.dao.BaseDao;
import com.velroto.superyellowpage.db.handler.MemoryImageHandler;
import com.velroto.superyellowpage.modelbean.MemoryImageBean;

public class MemoryImageDaoBizImpl implements MemoryImageDaoBiz {
    private static final String BY_SHOP = "shop_id = ?";
    private final BaseDao dao;

    public MemoryImageDaoBizImpl(Context context) {
        dao = new BaseDao(context, "largeimage");
    }

    @Override
    public MemoryImageBean query(String shopId) {
        // MemoryImageHandler gets every column of the matching rows.
        return dao.query(null, BY_SHOP, new String[] {shopId}, new MemoryImageHandler());
    }

    /** Replaces the shop's logo. */
    @Override
    public long insert(String shopId, String oldImage, byte[] logoBinary) {
        // Deleting first leaves the shop with only the row inserted next.
        dao.delete(BY_SHOP, new String[] {shopId});
        ContentValues values = new ContentValues();
        values.put("shop_id", shopId);
        values.put("old_image", oldImage);
        values.put("logo_binary", logoBinary);
        // Returns the new row id, or -1 when the insert fails. In that case the shop is left with
        // no logo row, since the delete already ran.
        return dao.insert(values);
    }
}
