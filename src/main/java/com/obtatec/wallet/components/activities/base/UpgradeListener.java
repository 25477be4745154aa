package com.obtatec.wallet.components.activities.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Receives the end of an upgrade check; the message code is the result. */
class UpgradeListener extends Handler {
    private final AbsBaseActivity activity;

    UpgradeListener(AbsBaseActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.onUpgradeCheckDone(msg.what);
    }
}
