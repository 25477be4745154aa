/*
 * Submit button listener for the SMS-code registration screen; each click calls submitSmsCode and
 * does no checks of its own.
 */
package com.obtatec.account.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    private final RegisterBySmsCodeActivity activity;

    SubmitClickListener(RegisterBySmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSmsCode();
    }
}
