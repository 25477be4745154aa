package com.obtatec.account.sdk;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The listeners that an app using the account SDK registers, by event id (104: the mobile number
 * changed, a PhoneChangeListener).
 */
public class SdkRegistry {
    private static SdkRegistry instance;
    public final Map<Integer, Object> listeners = new ConcurrentHashMap<Integer, Object>();

    public static synchronized SdkRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new SdkRegistry();
        }
        return instance;
    }
}
