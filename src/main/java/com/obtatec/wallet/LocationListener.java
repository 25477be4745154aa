package com.obtatec.wallet;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Keeps the phone's position in the application. A fix with a city is also kept as the last
 * known position, and the client stops.
 */
class LocationListener implements BDLocationListener {
    private final GlobalApp app;

    LocationListener(GlobalApp app) {
        this.app = app;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        app.latitude = location.getLatitude();
        app.longitude = location.getLongitude();
        if (location.getCity() != null) {
            app.lastLatitude = app.latitude;
            app.lastLongitude = app.longitude;
            app.cityName = location.getCity();
            app.mLocationClient.stop();
        }
    }
}
