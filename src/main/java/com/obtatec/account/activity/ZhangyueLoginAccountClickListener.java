package com.obtatec.account.activity;

import android.view.View;

/**
 * Login for a partner app, under its own placeholder key.
 */
class ZhangyueLoginAccountClickListener extends TestClickListener {
    static final String PARTNER_APP_KEY = "YOUR_PARTNER_APP_ID";

    ZhangyueLoginAccountClickListener(TestActivity activity) {
        super(activity, PARTNER_APP_KEY);
    }

    @Override
    public void onClick(View v) {
        activity.startLoginActivity(activity, 1, appKey);
    }
}
