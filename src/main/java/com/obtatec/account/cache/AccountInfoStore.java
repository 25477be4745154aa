package com.obtatec.account.cache;

import com.obtatec.account.vo.storedvo.BaseAccount;
import com.obtatec.account.vo.storedvo.GioneeAccountInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts in use, by app id: the signed-in account and the visitor account. AccountCache
 * fills and saves them.
 */
public class AccountInfoStore {
    public static final Map<String, GioneeAccountInfo> accountInfoMap = new ConcurrentHashMap<String, GioneeAccountInfo>();
    public static final Map<String, BaseAccount> accountMap = new ConcurrentHashMap<String, BaseAccount>();
}
