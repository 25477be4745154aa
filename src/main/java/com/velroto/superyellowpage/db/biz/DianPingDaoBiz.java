/*
 * Contract for storing, reading and clearing the single review kept for each shop id.
 */
package com.velroto.superyellowpage.db.biz;

import com.velroto.superyellowpage.modelbean.Comments;

/**
 * The review kept per shop.
 */
public interface DianPingDaoBiz {
    Comments getDianPingBeanByShopId(String shopId);

    long insertDianPingBean(Comments comments, String shopId);

    int delete(String shopId);
}
