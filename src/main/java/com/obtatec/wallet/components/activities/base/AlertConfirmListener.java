/*
 * Confirm button of an alert shown by the base activity: it closes the alert and, when built with
 * isFinish true, closes the screen too.
 */
package com.obtatec.wallet.components.activities.base;

import android.content.DialogInterface;

class AlertConfirmListener implements DialogInterface.OnClickListener {
    private final AbsBaseActivity activity;
    private final boolean isFinish;

    AlertConfirmListener(AbsBaseActivity activity, boolean isFinish) {
        this.activity = activity;
        this.isFinish = isFinish;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The alert is dismissed first, before any finish of its activity.
        dialog.dismiss();
        if (isFinish) {
            activity.finish();
        }
    }
}
