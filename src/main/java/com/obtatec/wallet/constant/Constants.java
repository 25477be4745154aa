package com.obtatec.wallet.constant;

import com.obtatec.wallet.constants.AccountKeys;

/**
 * The entrance the wallet logs in through and the values every statistics event carries.
 */
public final class Constants {
    public static String entrance = AccountKeys.APP_ID;
    public static String appId = AccountKeys.APP_ID;
    /** When this run of the app started. */
    public static String timeStamp = String.valueOf(System.currentTimeMillis());

    private Constants() {
    }
}
