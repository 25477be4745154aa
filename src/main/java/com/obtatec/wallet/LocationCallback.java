package com.obtatec.wallet;

import com.amap.api.location.e;

/** The application's AMap location callback. */
class LocationCallback implements e {
    private final GlobalApp app;

    LocationCallback(GlobalApp app) {
        this.app = app;
    }
}
