/*
 * Logs out the given key, then shows isAccountLogin for that key, so the effect of the logout is
 * visible at once.
 */
package com.obtatec.account.activity;

import android.view.View;

class LogoutAccountClickListener extends TestClickListener {
    LogoutAccountClickListener(TestActivity activity) {
        this(activity, TestActivity.appKeyPrimary);
    }

    protected LogoutAccountClickListener(TestActivity activity, String appKey) {
        super(activity, appKey);
    }

    @Override
    public void onClick(View v) {
        activity.localAccountService.logoutAccount(appKey);
        show(activity.localAccountService.isAccountLogin(appKey));
    }
}
