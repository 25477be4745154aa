/*
 * Runs both location providers from VelrotoApiFactory in the test environment, where a fix is
 * supplied through the location.fix system property. locate builds a provider, starts it and
 * advances the main looper by eleven seconds of fake time. It then returns the first callback
 * result, either a VelrotoLocation or the string "failed". A successful fix also stores a city id
 * in shared preferences.
 */
package com.velroto.superyellowpage.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velroto.superyellowpage.LocationApi;
import com.velroto.superyellowpage.YpTest;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class LocationTest extends YpTest {
    /**
     * Cleared at the start of each locate call, so index 0 always holds that call's own result.
     */
    private final List<Object> results = new ArrayList<Object>();
    private final LocationApi.LocationCallback callback = new LocationApi.LocationCallback() {
        @Override
        public void locationSuccess(VelrotoLocation location) {
            results.add(location);
        }

        @Override
        public void locationFailed() {
            results.add("failed");
        }
    };

    private Object locate(VelrotoApiFactory.LocationMode mode) {
        results.clear();
        LocationApi api = VelrotoApiFactory.createLocationApi(mode);
        api.initLocationParam(app);
        api.startLocation(callback);
        // Advancing fake time lets callbacks delayed on the main looper run; if none is delivered,
        // get(0) throws IndexOutOfBoundsException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        return results.get(0);
    }

    @Test
    public void bothSdkLocatorsFailWithoutAFixAndStoreTheCityOfTheirFix() {
        assertEquals("failed", locate(VelrotoApiFactory.LocationMode.BDLOCATION));
        assertEquals("failed", locate(VelrotoApiFactory.LocationMode.AMAPLOCATION));
        // Six comma-separated fields: latitude, longitude, then the city, province, district and
        // street names.
        System.setProperty("location.fix", "31.23,121.47,上海市,上海市,黄浦区,南京东路");
        // The trailing 市 is removed from the city name. After this fix LocationCityId is 2, and
        // after the next one currentCityId is 1.
        assertEquals("上海", ((VelrotoLocation) locate(VelrotoApiFactory.LocationMode.BDLOCATION)).getCityName());
        assertEquals(2, LogicBizFactory.createSharedPreferencesUtility(app).getInt("LocationCityId", 0));
        System.setProperty("location.fix", "39.91,116.40,北京市,北京市,东城区,东长安街");
        assertEquals("北京", ((VelrotoLocation) locate(VelrotoApiFactory.LocationMode.AMAPLOCATION)).getCityName());
        assertEquals(1, LogicBizFactory.createSharedPreferencesUtility(app).getInt("currentCityId", 0));
        // A city whose name does not end in 市 is located too.
        System.setProperty("location.fix", "30.27,109.48,恩施土家族苗族自治州,湖北省,恩施市,航空大道");
        assertEquals("恩施土家族苗族自治州", ((VelrotoLocation) locate(VelrotoApiFactory.LocationMode.AMAPLOCATION)).getCityName());
    }
}
