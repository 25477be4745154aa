/*
 * Passes each click to RegisterBySmsCodeActivity.requestSmsCode and holds no state other than that
 * activity.
 */
package com.obtatec.account.activity;

import android.view.View;

class GetSmsCodeClickListener implements View.OnClickListener {
    private final RegisterBySmsCodeActivity activity;

    GetSmsCodeClickListener(RegisterBySmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestSmsCode();
    }
}
