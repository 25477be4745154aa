/*
 * Runs on the main looper, so the main screen is started on the UI thread whatever thread sends
 * the message.
 */
package com.obtatec.wallet.components.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The end of the splash opens the main screen. */
class WelcomeHandler extends Handler {
    private final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message code 1000001 counts; a splash already finishing does not open the main
        // screen.
        if (msg.what == 1000001 && !activity.isFinishing()) {
            activity.startMainActivity();
        }
    }
}
