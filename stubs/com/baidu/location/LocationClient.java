/*
 * Stand-in for the Baidu location SDK (not served by any registry): only the members the program calls. It reports
 * one fix per request, taken from the system property "location.fix" ("lat,lng,city,province,district,address");
 * without that setting the fix carries no city, which the callers treat as a failed location.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setAK(String key) {
    }

    public String getVersion() {
        return "stand-in";
    }

    /** Registers a listener. */
    public void b(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** Sets the options. */
    public void a(LocationClientOption option) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Requests one fix, delivered on the main thread; returns 0 when the request is taken, 1 when not started. */
    public int dh() {
        if (!started) {
            return 1;
        }
        final BDLocation fix = new BDLocation(System.getProperty("location.fix", ""));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
        return 0;
    }
}
