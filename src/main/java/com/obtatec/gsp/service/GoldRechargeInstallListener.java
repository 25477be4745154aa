/*
 * Opens the gold recharge screen once the base install flow completes, by starting an activity
 * through an intent action string.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.content.Intent;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;

/**
 * 充值
 * 
 */
class GoldRechargeInstallListener extends GnBaseInstallListener {
    final GnCommplatformImplForBase base;
    final String comeForm;
    final Intent intentPara;
    final Activity activity;

    GoldRechargeInstallListener(GnCommplatformImplForBase base,
            Activity activity, GioneeAccountBaseListener gioneeAccountBaseListener, GnCommplatformImplForBase platform, String comeForm_para,
            Intent intent, Activity targetActivity) {
        // As in the other install listeners, the superclass gets the first activity, while the
        // intent is started from the target activity.
        super(activity, gioneeAccountBaseListener, platform);
        this.base = base;
        this.comeForm = comeForm_para;
        this.intentPara = intent;
        this.activity = targetActivity;
    }

    @Override
    public void onComplete() {
        // The intent names only an action, so the system resolves whichever activity declares it.
        Intent intent = new Intent("com.obtatec.pay.components.activities.GoldRechargeActivity");
        intent.putExtra("come_form", comeForm);
        intent.putExtra("app_id", GnCommonConfig.sAppId);

        // Caller extras are merged last, so a come_form or app_id key among them replaces the
        // value set above.
        if (intentPara != null) {
            intent.putExtras(intentPara);
        }
        // startActivity throws ActivityNotFoundException if no activity handles the action.
        activity.startActivity(intent);
    }
}
