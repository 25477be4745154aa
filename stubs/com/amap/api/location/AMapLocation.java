/* Stand-in for the old AMap location SDK: one fix, read from "lat,lng,city,province,district,address". */
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    private final String[] parts;

    AMapLocation(String provider, String fix) {
        super(provider);
        parts = (fix + ",,,,,,").split(",", -1);
        setLatitude(Double.parseDouble(parts[0]));
        setLongitude(Double.parseDouble(parts[1]));
        Bundle extras = new Bundle();
        extras.putString("desc", parts[5]);
        setExtras(extras);
    }

    public String getCity() {
        return parts[2].isEmpty() ? null : parts[2];
    }

    public String getProvince() {
        return parts[3];
    }

    public String getDistrict() {
        return parts[4];
    }
}
