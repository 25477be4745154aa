/*
 * Click listener that closes its CustomDialogActivity with RESULT_CANCELED; the result is set
 * before finish, so the caller receives it.
 */
package com.obtatec.wallet.components.activities;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private final CustomDialogActivity activity;

    CancelClickListener(CustomDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
