/*
 * Static forwards to YouJuAgent for initialisation, activity resume and pause, and labelled events
 * with a data map. The class holds no state.
 */
package com.obtatec.wallet.business;

import android.app.Activity;
import android.content.Context;

import com.youju.statistics.YouJuAgent;

import java.util.Map;

/**
 * The wallet's statistics: page visits and events go to the YouJu statistics SDK.
 */
public final class StatisticsReporter {
    /**
     * Private, so the class is used only through its static methods.
     */
    private StatisticsReporter() {
    }

    public static void init(Context context, String appId, String key) {
        YouJuAgent.init(context, appId, key);
    }

    public static void onResume(Activity activity) {
        YouJuAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        YouJuAgent.onPause(activity);
    }

    public static void onEvent(Activity activity, String eventId, String label, Map<String, Object> data) {
        YouJuAgent.onEvent(activity, eventId, label, data);
    }
}
