/*
 * Asks the account component for gold coins once the base install flow completes, handing the
 * result to the common listener.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.AccountImpl;
import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;

/**
 * 账户查询金币
 * 
 */
class GoldCoinInstallListener extends GnBaseInstallListener {
    final GnCommplatformImplForBase base;
    final Activity activity;
    final IGnCommonListener gnCommonListener;

    GoldCoinInstallListener(GnCommplatformImplForBase base,
            Activity activity, GioneeAccountBaseListener gioneeAccountBaseListener, GnCommplatformImplForBase platform, Activity targetActivity,
            IGnCommonListener commonListener) {
        // The superclass receives the first activity and platform; the query itself uses the
        // stored target activity and base.
        super(activity, gioneeAccountBaseListener, platform);
        this.base = base;
        this.activity = targetActivity;
        this.gnCommonListener = commonListener;
    }

    /**
     * base.mAccount must actually be an AccountImpl, or the cast throws ClassCastException.
     */
    @Override
    public void onComplete() {
        ((AccountImpl) base.mAccount).getGoldCoinForGameSDK(activity, gnCommonListener);
    }
}
