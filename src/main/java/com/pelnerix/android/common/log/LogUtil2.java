/*
 * Static logging where every method goes through write, which drops messages below a minimum
 * priority and fills in a default tag; the many methods differ only in their level and in whether
 * they take a tag.
 */
package com.pelnerix.android.common.log;

import android.util.Log;

/** Logging over android.util.Log with a minimum level and a default tag. */
public class LogUtil2 {
    /**
     * Starts at VERBOSE, the lowest priority, so everything is logged until configure raises it.
     */
    private static int minLevel = Log.VERBOSE;
    private static String defaultTag = "LogUtil2";

    /**
     * Package-private, so only classes in this package, such as the LogUtil subclass, can extend
     * it.
     */
    LogUtil2() {
    }

    /**
     * Example: after configure(Log.INFO, "App"), d("x") is dropped because DEBUG (3) is below INFO
     * (4).
     */
    public static void configure(int level, String tag) {
        minLevel = level;
        defaultTag = tag;
    }

    public static void trace(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void d(String msg) {
        write(Log.DEBUG, defaultTag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void log(String msg) {
        write(Log.DEBUG, defaultTag, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logLine(String msg) {
        write(Log.DEBUG, defaultTag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void I(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void print(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(String msg) {
        write(Log.ERROR, defaultTag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(String tag, Throwable t) {
        // The full stack trace text becomes the message, logged at ERROR.
        write(Log.ERROR, tag, Log.getStackTraceString(t));
    }

    static void write(int priority, String tag, String msg) {
        if (priority >= minLevel) {
            // A null tag falls back to the default tag, and a null message prints as "null".
            Log.println(priority, tag == null ? defaultTag : tag, String.valueOf(msg));
        }
    }
}
