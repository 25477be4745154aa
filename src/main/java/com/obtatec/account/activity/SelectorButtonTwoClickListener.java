/*
 * Opens LoginActivity through the activity's startActivityWithAppId without finishing the
 * selector, which stays open beneath the login screen.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.view.View;

/**
 * "Another account": the login screen, whose 1001 the selector passes on.
 */
class SelectorButtonTwoClickListener implements View.OnClickListener {
    private final AccountSelectorActivity activity;

    SelectorButtonTwoClickListener(AccountSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAppId(new Intent(activity, LoginActivity.class));
    }
}
