/*
 * Dialog button listener that only dismisses the dialog; nothing else changes.
 */
package com.obtatec.wallet.components.activities;

import android.content.DialogInterface;

class LifeAssiSmsCancelListener implements DialogInterface.OnClickListener {
    private final LifeAssiActivity activity;

    LifeAssiSmsCancelListener(LifeAssiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
