/*
 * Shows the local account service's status for the first app key. The protected constructor lets a
 * subclass choose another key.
 */
package com.obtatec.account.activity;

import android.view.View;

class GetAccountStatusClickListener extends TestClickListener {
    GetAccountStatusClickListener(TestActivity activity) {
        this(activity, TestActivity.appKeyPrimary);
    }

    protected GetAccountStatusClickListener(TestActivity activity, String appKey) {
        super(activity, appKey);
    }

    @Override
    public void onClick(View v) {
        show(activity.localAccountService.getAccountStatus(appKey));
    }
}
