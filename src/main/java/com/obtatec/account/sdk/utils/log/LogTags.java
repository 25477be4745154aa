package com.obtatec.account.sdk.utils.log;

import android.content.Context;
import android.provider.BlockedNumberContract;

/**
 * Tells whether the phone blocks a caller's number.
 */
public class LogTags {
    private static Context context;

    public LogTags(Context context) {
        LogTags.context = context.getApplicationContext();
    }

    /** Whether the call from number at date was blocked: the number is on the phone's block list. */
    public static boolean isIntercepted(long date, String number) {
        try {
            return context != null && BlockedNumberContract.isBlocked(context, number);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
