/*
 * Shows the BI info stored under ZhangyueLoginAccountClickListener.PARTNER_APP_KEY, not under
 * either test key.
 */
package com.obtatec.account.activity;

import android.view.View;

class GetZhangyueBiInfoClickListener extends TestClickListener {
    GetZhangyueBiInfoClickListener(TestActivity activity) {
        super(activity, ZhangyueLoginAccountClickListener.PARTNER_APP_KEY);
    }

    @Override
    public void onClick(View v) {
        show(activity.localAccountService.getBIInfo(appKey));
    }
}
