package com.obtatec.wallet.util;

import android.util.Log;

/**
 * The wallet's log helper. The thread and function helpers give a prefix for the message.
 */
public final class LogUtil {
    private static final String TAG = "Wallet";

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static String getThreadName() {
        return "[" + Thread.currentThread().getName() + "] ";
    }

    /** The name of the method that calls this one. */
    public static String getFunctionName() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        return stack.length > 3 ? stack[3].getMethodName() + "() " : "";
    }
}
