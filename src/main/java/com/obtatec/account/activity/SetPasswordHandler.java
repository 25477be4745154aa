package com.obtatec.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obtatec.account.utils.MessageUtils;

/**
 * The answer to the new password: on success the caller gets its data back with the new
 * "password".
 */
class SetPasswordHandler extends Handler {
    private final SetPasswordActivity activity;

    SetPasswordHandler(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.unlockForm();
        if (msg.what == SubmitThread.SUCCEEDED) {
            Intent data = new Intent(activity.getIntent());
            data.putExtra("password", activity.newPassword);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            MessageUtils.handleCode(msg.getData().getInt("r", 0), 0);
        }
    }
}
