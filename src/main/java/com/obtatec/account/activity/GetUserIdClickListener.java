/*
 * Shows getUserId for the first app key. The protected constructor lets a subclass pass the second
 * key instead.
 */
package com.obtatec.account.activity;

import android.view.View;

class GetUserIdClickListener extends TestClickListener {
    GetUserIdClickListener(TestActivity activity) {
        this(activity, TestActivity.appKeyPrimary);
    }

    protected GetUserIdClickListener(TestActivity activity, String appKey) {
        super(activity, appKey);
    }

    @Override
    public void onClick(View v) {
        show(activity.localAccountService.getUserId(appKey));
    }
}
