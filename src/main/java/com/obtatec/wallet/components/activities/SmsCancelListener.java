package com.obtatec.wallet.components.activities;

/** Closing the SMS tip answers like closing the traffic tip. */
class SmsCancelListener extends CancelClickListener {
    SmsCancelListener(CustomDialogActivity activity) {
        super(activity);
    }
}
