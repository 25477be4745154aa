/* Stand-in for the old AMap location SDK: see f. */
package com.amap.api.location;

public interface AMapLocationListener extends android.location.LocationListener {
    void onLocationChanged(AMapLocation location);
}
