/*
 * Contract for reading, adding in batch and clearing the group-buy offers kept under a shop id.
 */
package com.velroto.superyellowpage.db.biz;

import com.velroto.superyellowpage.modelbean.Groupon;

import java.util.List;

/**
 * The group-buy offers kept per shop.
 */
public interface GrouponDaoBiz {
    List<Groupon> getAllGrouponByShopId(String shopId);

    int delete(String shopId);

    void insertGrouponBatch(List<Groupon> groupons, String shopId);
}
