package com.obtatec.account.activity;

import android.os.Message;

import com.obtatec.account.events.ActivityMessageHub;
import com.obtatec.account.vo.BaseCallback;

/**
 * Passes on a verified old password: the answer's session "s" goes to the screen as "session",
 * the key under which the next screen expects it.
 */
public class EnterOldSecurityAction {
    private final BaseCallback callback;

    EnterOldSecurityAction(PreVerifyOldPasswordBaseActivity activity, BaseCallback callback) {
        this.callback = callback;
    }

    public void onSuccess(Message msg) {
        msg.getData().putString("session", msg.getData().getString("s"));
        ActivityMessageHub.send(callback.getActivityName(), msg);
    }
}
