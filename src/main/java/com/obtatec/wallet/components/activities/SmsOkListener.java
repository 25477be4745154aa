/*
 * Accepting the SMS tip closes the dialog with RESULT_OK; unlike the traffic tip's OK button, it
 * stores no consent.
 */
package com.obtatec.wallet.components.activities;

import android.app.Activity;
import android.view.View;

class SmsOkListener implements View.OnClickListener {
    private final CustomDialogActivity activity;

    SmsOkListener(CustomDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish so the calling screen receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
