package com.obtatec.account.utils;

import com.obtatec.account.vo.storedvo.BaseAccount;

import java.util.Comparator;
import java.util.Date;

/**
 * Most recently logged-in account first; accounts never logged in come last.
 */
public class AccountComparator implements Comparator<BaseAccount> {
    @Override
    public int compare(BaseAccount a, BaseAccount b) {
        return Long.compare(time(b.getLastLoginTime()), time(a.getLastLoginTime()));
    }

    private static long time(Date date) {
        return date == null ? 0 : date.getTime();
    }
}
