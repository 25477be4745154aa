package com.pelnerix.android.common.log;

import android.util.Log;

/** LogUtil2 with a verbose level. */
public class LogUtil extends LogUtil2 {
    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }
}
