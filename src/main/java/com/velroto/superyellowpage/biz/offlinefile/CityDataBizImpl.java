/*
 * Starts a city list request on the request executor with no listener, and reads the offline data
 * version out of the locally stored city JSON.
 */
package com.velroto.superyellowpage.biz.offlinefile;

import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.parser.OfflineVersionParser;
import com.velroto.superyellowpage.req.CityListReq;
import com.velroto.superyellowpage.utils.FileUtil;

import org.json.JSONException;

public class CityDataBizImpl implements CityDataBiz
{
    @Override
    public void requestCityList()
    {
        final CityListReq clr = new CityListReq();
        ThreadManager.getInstance().getRequestExecutor().execute(clr);
    }

    @Override
    public int getOfflineVersionInCity()
    {
        String areaStr = FileUtil.readCityJsonStr();

        // Stays -1 when parsing throws; copyAssetsOfflineFile compares this value against the
        // asset version.
        int versionInCity = -1;

        try
        {
            versionInCity = new OfflineVersionParser().parseJSON(areaStr);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return versionInCity;
    }
}
