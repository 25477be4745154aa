package com.obtatec.wallet.components.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Ends the short progress shown when the first tab is selected again. */
class MainHandler extends Handler {
    private final MainActivity activity;

    MainHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 20000011) {
            activity.dismissProgressDialog();
        }
    }
}
