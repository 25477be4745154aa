/*
 * Cancel listener for the SIM choice dialog. If registration can't start, the exception is logged
 * and the screen finishes with the error_unknow text rather than staying open with no choice made.
 */
package com.obtatec.account.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obtatec.account.utils.LogUtils;
import com.obtatec.wallet.R;

/**
 * Without a choice, registers with the default SIM (-1).
 */
class SelectSimCancelListener implements DialogInterface.OnCancelListener {
    private final OneKeyRegisterActivity activity;

    SelectSimCancelListener(OneKeyRegisterActivity activity, AlertDialog dialog) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        try {
            activity.registerWithSim(-1);
        } catch (Exception e) {
            LogUtils.e(e);
            activity.finishWithMessage(activity.getString(R.string.error_unknow));
        }
    }
}
