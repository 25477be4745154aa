/*
 * After the base install listener completes, opens the recharge record screen by intent action,
 * passing the app id plus any extras from the caller's intent.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.content.Intent;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;

/**
 * 充值记录
 * 
 */
class RechargeRecordInstallListener extends GnBaseInstallListener {
    final GnCommplatformImplForBase base;
    final Intent intentPara;
    final Activity activity;

    RechargeRecordInstallListener(GnCommplatformImplForBase base,
            Activity activity, GioneeAccountBaseListener gioneeAccountBaseListener, GnCommplatformImplForBase platform,
            Intent intent, Activity targetActivity) {
        super(activity, gioneeAccountBaseListener, platform);
        this.base = base;
        this.intentPara = intent;
        this.activity = targetActivity;
    }

    @Override
    public void onComplete() {
        final Intent intent = new Intent(
                "com.obtatec.pay.components.activities.RechargeRecordForWalletActivity");
        intent.putExtra("app_id", GnCommonConfig.sAppId);

        // Extras are merged after app_id, so an app_id in intentPara replaces the configured one.
        // With a null intentPara, only app_id is sent.
        if (intentPara != null) {
            intent.putExtras(intentPara);
        }
        // The screen is started from targetActivity, not from the activity given to the
        // superclass.
        activity.startActivity(intent);
    }
}
