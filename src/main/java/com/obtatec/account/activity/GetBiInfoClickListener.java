/*
 * Shows getBIInfo for the first app key. The protected constructor lets a subclass pass the second
 * key instead.
 */
package com.obtatec.account.activity;

import android.view.View;

class GetBiInfoClickListener extends TestClickListener {
    GetBiInfoClickListener(TestActivity activity) {
        this(activity, TestActivity.appKeyPrimary);
    }

    protected GetBiInfoClickListener(TestActivity activity, String appKey) {
        super(activity, appKey);
    }

    @Override
    public void onClick(View v) {
        show(activity.localAccountService.getBIInfo(appKey));
    }
}
