package com.pelnerix.android.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands messages to the activity on the main thread. */
class ActivityHandler extends Handler {
    private final BaseActivity activity;

    ActivityHandler(BaseActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.onMessageMainThread(msg);
    }
}
