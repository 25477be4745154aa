package com.obtatec.wallet.components.activities;

import android.app.Activity;
import android.view.View;

import com.obtatec.wallet.preference.AppState;

/** The user accepts the traffic tip: requests may go out from now on. */
class OkClickListener implements View.OnClickListener {
    private final CustomDialogActivity activity;

    OkClickListener(CustomDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppState.getInstance().setTrafficConfirmed(true);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
