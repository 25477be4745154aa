package com.obtatec.account.events;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Delivers server answers and SMS codes to the screen registered under a key. A message for a
 * key with no handler waits, one per key, until the screen resumes and takes it.
 */
public class ActivityMessageHub {
    private static final Map<String, Handler> HANDLERS = new HashMap<String, Handler>();
    private static final Map<String, Message> MESSAGES = new HashMap<String, Message>();

    public static synchronized void registerHandler(String key, Handler handler) {
        HANDLERS.put(key, handler);
    }

    public static synchronized void unregisterHandler(String key) {
        HANDLERS.remove(key);
    }

    public static synchronized Handler getHandler(String key) {
        return HANDLERS.get(key);
    }

    public static synchronized void cacheMessage(String key, Message msg) {
        MESSAGES.put(key, msg);
    }

    public static synchronized Message takeMessage(String key) {
        return MESSAGES.remove(key);
    }

    public static synchronized void clear(String key) {
        MESSAGES.remove(key);
    }

    /** Sends msg to the handler of key, or keeps it for the key. */
    public static synchronized void send(String key, Message msg) {
        Handler handler = HANDLERS.get(key);
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            MESSAGES.put(key, msg);
        }
    }
}
