/*
 * Handles the old-password screen's server answers on the handler's thread. It hides the loading
 * indicator for every code, then changes the activity's picture-code fields according to msg.what.
 */
package com.obtatec.account.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtatec.account.utils.ContentUtils;
import com.obtatec.account.utils.MessageUtils;

/**
 * Answers of the old-password check: verified (152, the next screen gets "session"), refused
 * (52; with "vty" the next try needs the picture code), a new picture (180) or none (80).
 */
class VerifyOldPasswordHandler extends Handler {
    private final PreVerifyOldPasswordBaseActivity activity;

    VerifyOldPasswordHandler(PreVerifyOldPasswordBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        Bundle data = msg.getData();
        switch (msg.what) {
        case 152:
            activity.startNextActivity(data);
            break;
        case 180:
            activity.authCodeImage.setImageBitmap(ContentUtils.getPicture(data));
            activity.sessionId = data.getString("vid");
            break;
        case 52:
            // A missing r reads as -1 here, but as 0 in the default branch below.
            MessageUtils.handleCode(data.getInt("r", -1), 0);
            if (data.containsKey("vty")) {
                activity.authCodeLayout.setVisibility(View.VISIBLE);
                // Clears any earlier entry so that the next try starts empty for the new picture
                // type.
                activity.authCodeInput.setText("");
                activity.authCodeType = data.getString("vty");
                activity.refreshAuthCode(activity.authCodeType);
            }
            break;
        // Every other code, 80 included, only reports r, which defaults to 0.
        default:
            MessageUtils.handleCode(data.getInt("r", 0), 0);
            break;
        }
    }
}
