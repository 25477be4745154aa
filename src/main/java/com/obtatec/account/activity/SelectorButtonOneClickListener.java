/*
 * Confirms the account shown on the selector. Binds the activity's userId to the calling app's id
 * in AccountCache, then finishes with result 1009 and no result data.
 */
package com.obtatec.account.activity;

import android.view.View;

import com.obtatec.account.data.AccountCache;

/**
 * "Use this account": the asking app gets the shown account (1009).
 */
class SelectorButtonOneClickListener implements View.OnClickListener {
    private final AccountSelectorActivity activity;

    SelectorButtonOneClickListener(AccountSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountCache.getInstance().bindAppUser(activity.getAppId(), activity.userId);
        activity.setResult(1009);
        activity.finish();
    }
}
