package com.obtatec.account.utils;

import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;

/**
 * Toasts for the account screens, and the message for each server result code "r".
 */
public class MessageUtils {

    /** Shows the message of r; a code without its own message shows fallbackRes, or the general error. -1 (no code) shows nothing. */
    public static void handleCode(int r, int fallbackRes) {
        if (r < 0) {
            return;
        }
        int res = messageOf(r);
        showToastRes(res != 0 ? res : fallbackRes != 0 ? fallbackRes : R.string.error_unknow);
    }

    public static void showResult(int r, int fallbackRes) {
        handleCode(r, fallbackRes);
    }

    static int messageOf(int r) {
        switch (r) {
        case 1100:
        case 1251:
            return R.string.account_code_registered;
        case 1101:
            return R.string.account_code_sms_wrong;
        case 1102:
            return R.string.account_code_gvc_wrong;
        case 1103:
            return R.string.register_fail_no_receive_sms;
        case 1104:
            return R.string.account_code_password_wrong;
        case 1105:
            return R.string.session_timeout;
        case 1106:
            return R.string.account_code_no_account;
        case 1118:
            return R.string.account_code_need_gvc;
        default:
            return 0;
        }
    }

    public static void showToast(String text) {
        GlobalApp.getInstance().getToast().showToastShort(text);
    }

    public static void showToastRes(int resId) {
        GlobalApp.getInstance().getToast().showToastShort(resId);
    }

    public static void showNotice(String text) {
        showToast(text);
    }

    public static void showNoticeRes(int resId) {
        showToastRes(resId);
    }
}
