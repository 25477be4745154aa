package com.pelnerix.android.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands messages to the detail activity on the main thread. */
class DetailActivityHandler extends Handler {
    private final BaseDetailActivity activity;

    DetailActivityHandler(BaseDetailActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.onMessageMainThread(msg);
    }
}
