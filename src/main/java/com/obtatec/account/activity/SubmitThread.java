/*
 * Posts the password change from a background thread and reports back only through the activity's
 * mHandler. On SUCCEEDED, the user id, tn, new password and app id are written to AccountCache.
 * That write happens before the message is sent, so the cache is already updated when the screen's
 * handler runs.
 */
package com.obtatec.account.activity;

import android.os.Message;

import com.obtatec.account.business.AccountBusinessFactory;
import com.obtatec.account.constants.LogTags;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.utils.LogUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the password of userId from the original to the new one, authorized by the original;
 * the answer (SUCCEEDED or FAILED) goes to the screen's handler.
 */
class SubmitThread extends Thread {
    /**
     * The what codes seen by the screen's handler. FAILED is passed to toMessage both for an
     * answer carrying r and for an unusable answer.
     */
    static final int SUCCEEDED = 2030;
    static final int FAILED = 2031;

    private final SetPasswordActivity activity;
    private final String userId;

    SubmitThread(SetPasswordActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        Message msg;
        try {
            Map<String, String> headers = new HashMap<String, String>();
            AccountValidator.addDefaultHeaders(headers);
            // Put after the defaults, so these two values replace any default header of the same
            // name.
            headers.put("Content-Type", "application/json");
            headers.put("Authorization", AccountValidator.basicAuth(activity.getTn(), AccountValidator.encodePassword(activity.originalPassword)));
            String body = new JSONObject().put("u", userId).put("p", activity.newPassword).toString();
            msg = AccountBusinessFactory.toMessage(AccountBusinessFactory.post(LogTags.CHANGE_PASSWORD_URL, headers, body), SUCCEEDED, FAILED, FAILED);
        } catch (Exception e) {
            LogUtils.e(e);
            msg = Message.obtain(null, FAILED);
        }
        if (msg.what == SUCCEEDED) {
            AccountCache.getInstance().saveAccountWithPassword(userId, activity.getTn(), activity.newPassword, activity.getAppId());
        }
        activity.mHandler.sendMessage(msg);
    }
}
