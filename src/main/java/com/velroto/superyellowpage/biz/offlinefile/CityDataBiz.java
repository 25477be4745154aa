/*
 * Requests the city list and reports the offline version held for a city.
 */
package com.velroto.superyellowpage.biz.offlinefile;

public interface CityDataBiz
{
    void requestCityList();

    int getOfflineVersionInCity();
}
