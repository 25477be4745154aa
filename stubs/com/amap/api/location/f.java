/*
 * Stand-in for the old AMap location SDK's location manager proxy (the served AMap jars no longer hold it): only the
 * members the program calls. A request reports one fix on the main thread, taken from the system property
 * "location.fix" ("lat,lng,city,province,district,address"); without that setting no fix comes.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    /** The proxy for a context. */
    public static f F(Context context) {
        return new f();
    }

    /** Enables GPS as a source. */
    public void e(boolean enable) {
    }

    /** Requests location updates from a provider. */
    public void b(String provider, long minTime, float minDistance, AMapLocationListener l) {
        listener = l;
        String fix = System.getProperty("location.fix");
        if (fix == null || fix.isEmpty()) {
            return;
        }
        final AMapLocation location = new AMapLocation(provider, fix);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** Removes the updates of a listener. */
    public void a(AMapLocationListener l) {
        if (listener == l) {
            listener = null;
        }
    }

    /** Releases the proxy. */
    public void bo() {
        listener = null;
    }
}
