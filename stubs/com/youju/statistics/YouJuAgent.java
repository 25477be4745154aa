/*
 * Stand-in for the YouJu statistics SDK (outside code that no registry serves): it sends nothing and keeps the
 * calls it is given, so a run or a test can see what the program reported.
 */
package com.youju.statistics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouJuAgent {
    /** One kept event: its name, label and parameters. */
    public static final class Event {
        public final String name;
        public final String label;
        public final Map<String, Object> params;

        Event(String name, String label, Map<String, Object> params) {
            this.name = name;
            this.label = label;
            this.params = params;
        }
    }

    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());
    public static volatile String sAppId;
    public static volatile String sChannel;
    public static volatile long sContinueSessionMillis;
    public static volatile boolean sResumed;

    public static void init(Context context, String appId, String channel) {
        sAppId = appId;
        sChannel = channel;
    }

    public static void setContinueSessionMillis(long millis) {
        sContinueSessionMillis = millis;
    }

    public static void onEvent(Context context, String event, String label, Map<String, Object> params) {
        EVENTS.add(new Event(event, label, params == null ? null : new HashMap<String, Object>(params)));
    }

    public static void onResume(Context context) {
        sResumed = true;
    }

    public static void onPause(Context context) {
        sResumed = false;
    }
}
