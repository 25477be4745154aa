/*
 * Passes the click to BaseSucceedActivity.completeSucceed, which ends the succeed screen's flow.
 */
package com.obtatec.account.activity;

import android.view.View;

class LoginImmediatelyClickListener implements View.OnClickListener {
    private final BaseSucceedActivity activity;

    LoginImmediatelyClickListener(BaseSucceedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.completeSucceed();
    }
}
