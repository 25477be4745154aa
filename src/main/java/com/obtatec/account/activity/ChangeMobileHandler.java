package com.obtatec.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obtatec.account.data.AccountCache;
import com.obtatec.account.utils.MessageUtils;
import com.obtatec.account.vo.storedvo.GioneeAccountInfo;

/**
 * Answers of the change-mobile screen: SMS code sent (0x187), number changed (0x191), the SMS
 * code arrived (252), or a refusal (0x186, 0x190; r 1105 means the session ran out). The
 * changed number is the device's signed-in account's, whose password the screen before checked.
 */
class ChangeMobileHandler extends Handler {
    private final ChangeMobilePhoneNumActivity activity;

    ChangeMobileHandler(ChangeMobilePhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
        case 0x187:
            activity.startCountdown(60);
            break;
        case 0x191:
            changed(activity.mobileNumber);
            break;
        case 252:
            activity.authCodeEdit.setText(data.getString("identifyCode"));
            break;
        default:
            activity.enableInputs();
            int r = data.getInt("r", -1);
            if (r == 1105) {
                activity.showDialog();
            } else {
                MessageUtils.handleCode(r, 0);
            }
            break;
        }
    }

    private void changed(String newNumber) {
        GioneeAccountInfo account = AccountCache.getInstance().getLastAccount();
        if (account != null) {
            account.setTn(newNumber);
            AccountCache.getInstance().update(new GioneeAccountInfo[] {account});
        }
        Intent changed = new Intent("com.obtatec.changeMobileSucess");
        changed.setPackage(activity.getPackageName());
        changed.putExtra("newPhoneNumber", newNumber);
        activity.sendBroadcast(changed);
        activity.startActivity(new Intent(activity, ChangeMobileSucceedReportActivity.class));
        activity.finishActivity();
    }
}
