package com.obtatec.wallet.components.activities;

import android.content.DialogInterface;
import android.os.Handler;

import com.obtatec.wallet.upgradeplus.UpgradeManager;

/** The service needs a newer client: the user asked for the upgrade check. */
class LifeAssiUpgradeListener implements DialogInterface.OnClickListener {
    private final LifeAssiActivity activity;

    LifeAssiUpgradeListener(LifeAssiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new UpgradeManager(activity.mActivity, new Handler(), false).checkUpgrade(false);
    }
}
