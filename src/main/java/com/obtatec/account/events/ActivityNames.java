package com.obtatec.account.events;

import com.obtatec.account.utils.LogUtils;
import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.util.CommonUtil;

/**
 * The screen that waits for the register SMS, and the device values every request carries.
 */
public class ActivityNames {
    private static volatile String registerActivityName;

    public static GlobalApp getGlobalApp() {
        return GlobalApp.getInstance();
    }

    /** The screen whose SMS code was just sent; SmsReceiver fills the code in there. */
    public static void addActivityName(String name) {
        registerActivityName = name;
    }

    public static String getRegisterActivityName() {
        return registerActivityName;
    }

    public static String getSdid() {
        return GlobalApp.getInstance().getImei();
    }

    public static String getVer() {
        try {
            return GlobalApp.getInstance().getVer();
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    /** The device id, or null when the device gives none. */
    public static String getUniqueId() {
        return CommonUtil.getDeviceId(GlobalApp.getInstance());
    }
}
