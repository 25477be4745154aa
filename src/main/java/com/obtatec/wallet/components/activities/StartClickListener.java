package com.obtatec.wallet.components.activities;

import android.view.View;

/** The last guide page's button: the guide is not shown again for this version. */
class StartClickListener implements View.OnClickListener {
    private final WelcomeActivity activity;

    StartClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveVersion();
        activity.startMainActivity();
    }
}
