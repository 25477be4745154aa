/*
 * Reads the playerId entry through CommonUtil.getAccountInfo, using a new AccountService2 on each
 * call.
 */
package com.obtatec.wallet.util;

import com.obtatec.account.service.AccountService2;

public final class AccountUtil {
    private AccountUtil() {
    }

    /** The logged-in account's player id, or "". */
    public static String getPlayerId() {
        return CommonUtil.getAccountInfo(new AccountService2(), "playerId");
    }
}
