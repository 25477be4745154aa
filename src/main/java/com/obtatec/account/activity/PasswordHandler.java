/*
 * Handles the password registration result on the handler's thread, turning the loading state off
 * before either branch runs.
 */
package com.obtatec.account.activity;

import android.os.Handler;
import android.os.Message;

import com.obtatec.account.business.tasks.RegisterByPassBusiness;
import com.obtatec.account.utils.MessageUtils;

/**
 * The answer to the password: the success screen, or the reason it was refused.
 */
class PasswordHandler extends Handler {
    private final RegistOnlyByPassActivity activity;

    PasswordHandler(RegistOnlyByPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.setLoading(false);
        if (msg.what == RegisterByPassBusiness.SUCCEEDED) {
            activity.startRegisterSucceed(msg.getData());
        } else {
            // Any code but SUCCEEDED goes to MessageUtils with r, which reads as 0 when the answer
            // has none.
            MessageUtils.handleCode(msg.getData().getInt("r", 0), 0);
        }
    }
}
