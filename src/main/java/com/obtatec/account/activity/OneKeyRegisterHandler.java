/*
 * Reacts on the handler's thread to the one-key registration task's message. Any code but STARTED
 * finishes the screen with the register_fail text. STARTED passes the message's "s" value to
 * handleRegisterResponse on a new thread named OneKeyRegister.
 */
package com.obtatec.account.activity;

import android.os.Handler;
import android.os.Message;

import com.obtatec.account.business.task.OneKeyRegisterTask;
import com.obtatec.wallet.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Once the registration SMS is sent, asks for the outcome off the UI thread.
 */
class OneKeyRegisterHandler extends Handler {
    private final OneKeyRegisterActivity activity;

    OneKeyRegisterHandler(OneKeyRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != OneKeyRegisterTask.STARTED) {
            activity.finishWithMessage(activity.getString(R.string.register_fail));
            return;
        }
        // Copied before the thread starts, so the thread reads this map and not the message, which
        // the looper may reuse once handleMessage returns.
        final Map<String, String> response = new HashMap<String, String>();
        response.put("s", msg.getData().getString("s"));
        new Thread("OneKeyRegister") {
            @Override
            public void run() {
                activity.handleRegisterResponse(response);
            }
        }.start();
    }
}
