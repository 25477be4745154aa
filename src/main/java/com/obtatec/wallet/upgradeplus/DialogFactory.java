/*
 * Builds, without showing them, the two non-cancelable progress dialogs of the upgrade: a spinner
 * for the check and a horizontal bar for the download. The back key cannot close them, so the
 * upgrade code must dismiss each one itself.
 */
package com.obtatec.wallet.upgradeplus;

import android.app.Activity;
import android.app.ProgressDialog;

import com.obtatec.wallet.R;

final class DialogFactory {
    private DialogFactory() {
    }

    /** The spinner shown while a check the user asked for runs. */
    static ProgressDialog createPromptDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.pay_upgrade_checking));
        dialog.setCancelable(false);
        return dialog;
    }

    /** The bar of the download. */
    static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage(activity.getString(R.string.pay_upgrade_downloading));
        dialog.setCancelable(false);
        return dialog;
    }
}
