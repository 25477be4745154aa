package com.obtatec.wallet.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Readable labels of the statistics events and of their parameter keys. The event and page
 * constants are defined through here, so each id carries its label.
 */
public final class EventLabels {
    private static final Map<String, String> EVENT_LABELS = new HashMap<String, String>();
    private static final Map<String, String> PARAM_LABELS = new HashMap<String, String>();

    private EventLabels() {
    }

    public static String[] event(String id, String label) {
        EVENT_LABELS.put(id, label);
        return new String[] {id};
    }

    public static String[] param(String id, String label) {
        PARAM_LABELS.put(id, label);
        return new String[] {id};
    }

    public static String getEventLabel(String eventId) {
        String label = EVENT_LABELS.get(eventId);
        return label == null ? eventId : label;
    }

    public static String getParamLabel(String key) {
        String label = PARAM_LABELS.get(key);
        return label == null ? key : label;
    }
}
