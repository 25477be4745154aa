package com.obtatec.account.activity;

import android.view.View;

/**
 * "Back to login" once the number turned out to be registered.
 */
class BackListener implements View.OnClickListener {
    private final RegisterBySmsCodeActivity activity;

    BackListener(RegisterBySmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnRepeatTn();
    }
}
