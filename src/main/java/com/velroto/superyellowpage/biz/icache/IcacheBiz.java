/*
 * Fetches the icache file for a place, given either as a location object or as longitude then
 * latitude.
 */
package com.velroto.superyellowpage.biz.icache;

import com.velroto.superyellowpage.modelbean.VelrotoLocation;

public interface IcacheBiz
{
    void downloadIcacheFile(VelrotoLocation yl);

    void downloadIcacheFile(double longitude, double latitude);
}
