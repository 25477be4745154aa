/*
 * After the base install listener completes, asks the account for the phone number, and the result
 * goes to the common listener. The activity given to the superclass and the one passed to the
 * request are separate arguments.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.AccountImpl;
import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;

/**
 * 获取手机号码
 * 
 */
class PhoneNumberInstallListener extends GnBaseInstallListener {
    final GnCommplatformImplForBase base;
    final Activity activity;
    final IGnCommonListener gnCommonListener;

    PhoneNumberInstallListener(GnCommplatformImplForBase base,
            Activity activity, GioneeAccountBaseListener gioneeAccountBaseListener, GnCommplatformImplForBase platform,Activity targetActivity, IGnCommonListener commonListener) {
        super(activity, gioneeAccountBaseListener, platform);
        this.base = base;
        this.activity = targetActivity;
        this.gnCommonListener = commonListener;
    }

    /**
     * The cast to AccountImpl throws ClassCastException if base holds any other account
     * implementation.
     */
    @Override
    public void onComplete() {
        ((AccountImpl) base.mAccount).getPhoneNumberForGameSDK(activity, gnCommonListener);
    }
}
