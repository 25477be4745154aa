package com.obtatec.wallet.util;

import android.app.Activity;

/** The activity the upgrade check runs for. */
public class ActivityHelper {
    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
