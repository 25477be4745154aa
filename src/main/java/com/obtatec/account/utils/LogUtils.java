/*
 * Writes to the Android log under the tag "Account" unless a caller passes its own tag. e(Object)
 * adds the stack trace when it is given a Throwable.
 */
package com.obtatec.account.utils;

import android.util.Log;

/**
 * Logging for the account module, under one tag unless the caller gives its own.
 */
public class LogUtils {
    private static final String TAG = "Account";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            // A Throwable is logged with its stack trace. Anything else, null included, is logged
            // as String.valueOf, so null prints "null".
            Log.e(TAG, String.valueOf(msg), (Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static String getThreadName() {
        // Gives a prefix such as "[main] ", including the trailing space.
        return "[" + Thread.currentThread().getName() + "] ";
    }
}
