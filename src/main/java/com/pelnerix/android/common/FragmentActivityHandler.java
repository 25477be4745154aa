package com.pelnerix.android.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands messages to the fragment activity on the main thread. */
class FragmentActivityHandler extends Handler {
    private final BaseFragmentActivity activity;

    FragmentActivityHandler(BaseFragmentActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.onMessageMainThread(msg);
    }
}
