package com.obtatec.account.activity;

import android.view.View;

/**
 * Tries again: back to the SMS screen, whose form starts over.
 */
class NotSucceedRightButtonClickListener implements View.OnClickListener {
    private final UpgradeNotSucceedActivity activity;

    NotSucceedRightButtonClickListener(UpgradeNotSucceedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
