/*
 * Creates a fresh visitor account for the activity's app id and signs in with it through
 * OldVisitorButtonClickListener.loginAs.
 */
package com.obtatec.account.activity;

import android.view.View;

import com.obtatec.account.vo.storedvo.VisitorAccount;

/**
 * Plays as a new visitor, which replaces the stored one.
 */
class NewVisitorButtonClickListener implements View.OnClickListener {
    private final VisitorSelectorActivity activity;

    NewVisitorButtonClickListener(VisitorSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OldVisitorButtonClickListener.loginAs(activity, VisitorAccount.createVisitorAccount(activity.getAppId()));
    }
}
