/*
 * A handler bound to the main looper, so messages sent from any thread reach the fragment's
 * onMessageMainThread on the main thread.
 */
package com.pelnerix.android.common.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands messages to the fragment on the main thread. */
class FragmentHandler extends Handler {
    private final BaseFragment fragment;

    FragmentHandler(BaseFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.onMessageMainThread(msg);
    }
}
