/*
 * After the base install listener completes, queues a StandaloneDownloadCommand on the
 * GnSendMessageService singleton under the download tag. The command reads this object's base,
 * download listener and activity, where the activity is the second activity argument, not the one
 * given to the superclass.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;

/**
 * 下载应用
 * 
 */
class StandaloneDownloadInstallListener extends GnBaseInstallListener {

    final GnCommplatformImplForBase base;
    final IGnDownloadListener gnDownloadListener;
    final Activity activity;

    StandaloneDownloadInstallListener(GnCommplatformImplForBase base,
            Activity activity, GioneeAccountBaseListener gioneeAccountBaseListener, GnCommplatformImplForBase platform,
            IGnDownloadListener downloadListener, Activity targetActivity) {
        super(activity, gioneeAccountBaseListener, platform);
        this.base = base;
        this.gnDownloadListener = downloadListener;
        this.activity = targetActivity;
    }

    @Override
    public void onComplete() {
        GnSendMessageService.getInStance().add(new StandaloneDownloadCommand(this), "download");
    }
}
