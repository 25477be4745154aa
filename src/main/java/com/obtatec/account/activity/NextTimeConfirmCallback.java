package com.obtatec.account.activity;

import android.view.View;

/**
 * "Next time": the visitor stays a visitor for now.
 */
class NextTimeConfirmCallback implements View.OnClickListener {
    private final UpgradeBySmsCodeActivity activity;

    NextTimeConfirmCallback(UpgradeBySmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
