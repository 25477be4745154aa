/*
 * When init is called, logs the simple class name of the activity the upgrade check runs for,
 * under the AppUpgradeManager tag.
 */
package com.obtatec.wallet.upgradeplus.util;

import android.app.Activity;

import com.obtatec.wallet.util.LogUtil;

/** Notes which screen the upgrade check runs for. */
public class Tracker {
    private final Activity activity;

    public Tracker(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        LogUtil.d("AppUpgradeManager", "upgrade check for " + activity.getClass().getSimpleName());
    }
}
