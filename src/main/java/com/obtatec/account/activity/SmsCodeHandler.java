/*
 * Handler that forwards every message, unchanged, to the SMS-code registration activity's
 * handleResultMessage on the handler's thread.
 */
package com.obtatec.account.activity;

import android.os.Handler;
import android.os.Message;

class SmsCodeHandler extends Handler {
    private final RegisterBySmsCodeActivity activity;

    SmsCodeHandler(RegisterBySmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleResultMessage(msg);
    }
}
