package com.obtatec.account.activity;

import android.view.View;

/**
 * "Next step": back to the form, to go on with another number.
 */
class NextListener implements View.OnClickListener {
    private final RegisterBySmsCodeActivity activity;

    NextListener(RegisterBySmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showOneButtonLayout();
    }
}
