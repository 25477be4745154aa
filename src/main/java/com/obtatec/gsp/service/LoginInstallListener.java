/*
 * After the base install listener completes, opens the login page. It registers tempGnUiListener
 * under the Login key, stores the request code in a static field shared by every instance, starts
 * loginAccount with gnUiListener, then logs an invokeLoginPage event. Login uses targetActivity,
 * not the activity given to the superclass.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.RequestTpye;
import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;

/**
 * 初始化游戏中心登陆界面
 * 
 */
class LoginInstallListener extends GnBaseInstallListener {
    final GnCommplatformImplForBase base;
    final IGnUiListener tempGnUiListener;
    final int requestCode;
    final Activity activity;
    final boolean isAutoLogin;
    final IGnUiListener gnUiListener;

    LoginInstallListener(GnCommplatformImplForBase base,
            Activity activity, GioneeAccountBaseListener gioneeAccountBaseListener, GnCommplatformImplForBase platform,
            IGnUiListener tempListener, int loginRequestCode, Activity targetActivity, boolean autoLogin,
            IGnUiListener uiListener) {
        super(activity, gioneeAccountBaseListener, platform);
        this.base = base;
        this.tempGnUiListener = tempListener;
        this.requestCode = loginRequestCode;
        this.activity = targetActivity;
        this.isAutoLogin = autoLogin;
        this.gnUiListener = uiListener;
    }

    @Override
    public void onComplete() {
        // These are set before loginAccount runs, so anything that reads the map or the static
        // code during login sees this request's values.
        base.mIGnUiListenerMap.put(RequestTpye.Login, tempGnUiListener);
        GnCommplatformImplForBase.LOGIN_REQUEST_CODE = requestCode;
        base.mAccount.loginAccount(activity, requestCode, isAutoLogin, gnUiListener);
        base.addYouJuEvent(activity, "invokeLoginPage", base.getYouJuBaseInfoMap(activity));
    }
}
