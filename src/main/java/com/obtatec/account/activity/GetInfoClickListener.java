/*
 * Shows the local account service's getInfo result for the first app key, through
 * TestClickListener.show.
 */
package com.obtatec.account.activity;

import android.view.View;

class GetInfoClickListener extends TestClickListener {
    GetInfoClickListener(TestActivity activity) {
        super(activity, TestActivity.appKeyPrimary);
    }

    @Override
    public void onClick(View v) {
        show(activity.localAccountService.getInfo(appKey));
    }
}
