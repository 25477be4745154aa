/*
 * Contract for shop detail data: a synchronous custom-service lookup and two listener-based
 * groupon requests, one online and one from the database.
 */
package com.velroto.superyellowpage.biz.detail;

import com.pelnerix.android.common.event.EventListener;
import com.velroto.superyellowpage.modelbean.CustomService;
import com.velroto.superyellowpage.req.ShopCustomGrouponReq;
import com.velroto.superyellowpage.req.ShopCustomGrouponlineReq;

public interface ShopDetailBiz
{
    CustomService requestCustomService(String shopKey);

    ShopCustomGrouponlineReq requestCustomGroupon(EventListener notify, String shopKey);

    ShopCustomGrouponReq readCustomGroupondb(EventListener notify, String shopKey);
}
