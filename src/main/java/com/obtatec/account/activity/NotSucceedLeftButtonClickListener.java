package com.obtatec.account.activity;

import android.view.View;

/**
 * Gives the upgrade up: the SMS screen closes too (1011).
 */
class NotSucceedLeftButtonClickListener implements View.OnClickListener {
    private final UpgradeNotSucceedActivity activity;

    NotSucceedLeftButtonClickListener(UpgradeNotSucceedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(1011);
        activity.finish();
    }
}
