/*
 * Casts each message's obj to a string map and passes it to TestActivity.handleContentMessage on
 * this Handler's thread. Any exception there, a failed cast included, is logged and does not leave
 * handleMessage.
 */
package com.obtatec.account.activity;

import android.os.Handler;
import android.os.Message;

import com.obtatec.account.utils.LogUtils;

import java.util.Map;

/**
 * Hands the server answers addressed to TestActivity to it.
 */
class AccountTestCallback extends Handler {
    private final TestActivity activity;

    AccountTestCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        try {
            activity.handleContentMessage((Map<String, String>) msg.obj);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
