/*
 * Shows whether the account for the first app key needs an upgrade. The protected constructor lets
 * a subclass pass the second key instead.
 */
package com.obtatec.account.activity;

import android.view.View;

class IsNeedUpgradeAccountClickListener extends TestClickListener {
    IsNeedUpgradeAccountClickListener(TestActivity activity) {
        this(activity, TestActivity.appKeyPrimary);
    }

    protected IsNeedUpgradeAccountClickListener(TestActivity activity, String appKey) {
        super(activity, appKey);
    }

    @Override
    public void onClick(View v) {
        show(activity.localAccountService.isNeedUpgradeAccount(appKey));
    }
}
