package com.pelnerix.android.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {

    /** The SIM's operator as 中国移动, 中国联通 or 中国电信 by its MCC+MNC, else the name the SIM gives. */
    public static String getSimOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager.getSimOperator();
        if (operator != null) {
            switch (operator) {
                case "46000": case "46002": case "46004": case "46007": case "46008":
                    return "中国移动";
                case "46001": case "46006": case "46009":
                    return "中国联通";
                case "46003": case "46005": case "46011":
                    return "中国电信";
                default:
            }
        }
        return manager.getSimOperatorName();
    }
}
