/*
 * Runs an update check once the base install flow completes. It queues a CheckUpdateCommand on
 * GnSendMessageService under the name checkUpdate, and that command reads the target activity,
 * base and check-update listener stored here.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;

/**
 * 检测更新
 * 
 */
class CheckUpdateInstallListener extends GnBaseInstallListener {
    final GnCommplatformImplForBase base;
    final Activity activity;
    final IGnCheckUpdateListener gnCheckUpdateListener;

    CheckUpdateInstallListener(GnCommplatformImplForBase base,
            Activity activity, GioneeAccountBaseListener gioneeAccountBaseListener, GnCommplatformImplForBase platform,
            Activity targetActivity, IGnCheckUpdateListener checkUpdateListener) {
        // The superclass gets the first activity and platform, while the command uses the stored
        // target activity and base.
        super(activity, gioneeAccountBaseListener, platform);
        this.base = base;
        this.activity = targetActivity;
        this.gnCheckUpdateListener = checkUpdateListener;
    }

    @Override
    public void onComplete() {
        // The name lets isExist("checkUpdate") report true while the check is queued or running.
        GnSendMessageService.getInStance().add(new CheckUpdateCommand(this),
                "checkUpdate");
    }
}
