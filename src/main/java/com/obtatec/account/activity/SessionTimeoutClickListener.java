/*
 * Dialog button listener that ends the change-mobile-number screen through its finishActivity,
 * whichever button was pressed.
 */
package com.obtatec.account.activity;

import android.content.DialogInterface;

class SessionTimeoutClickListener implements DialogInterface.OnClickListener {
    private final ChangeMobilePhoneNumActivity activity;

    SessionTimeoutClickListener(ChangeMobilePhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishActivity();
    }
}
