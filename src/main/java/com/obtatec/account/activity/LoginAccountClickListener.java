/*
 * Opens the login screen through TestActivity.startLoginActivity for the first app key. The
 * protected constructor lets a subclass pass the second key instead.
 */
package com.obtatec.account.activity;

import android.view.View;

class LoginAccountClickListener extends TestClickListener {
    LoginAccountClickListener(TestActivity activity) {
        this(activity, TestActivity.appKeyPrimary);
    }

    protected LoginAccountClickListener(TestActivity activity, String appKey) {
        super(activity, appKey);
    }

    @Override
    public void onClick(View v) {
        activity.startLoginActivity(activity, 1, appKey);
    }
}
