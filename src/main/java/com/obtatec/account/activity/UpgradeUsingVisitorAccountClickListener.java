/*
 * Test-screen action that opens the upgrade-by-SMS-code screen for the visitor stored under its
 * app key. If the key has no visitor, one is made and saved first. The constructor without a key
 * uses TestActivity.appKeyPrimary.
 */
package com.obtatec.account.activity;

import android.view.View;

import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.vo.storedvo.BaseAccount;
import com.obtatec.account.vo.storedvo.VisitorAccount;

class UpgradeUsingVisitorAccountClickListener extends TestClickListener {
    UpgradeUsingVisitorAccountClickListener(TestActivity activity) {
        this(activity, TestActivity.appKeyPrimary);
    }

    protected UpgradeUsingVisitorAccountClickListener(TestActivity activity, String appKey) {
        super(activity, appKey);
    }

    @Override
    public void onClick(View v) {
        BaseAccount visitor = AccountInfoStore.accountMap.get(appKey);
        if (visitor == null) {
            // A new visitor is saved before its player id is read, so the upgrade always starts
            // from an account already saved to AccountCache.
            visitor = VisitorAccount.createVisitorAccount(appKey);
            AccountCache.getInstance().saveVisitor(visitor);
        }
        activity.visitorId = visitor.getPlayerId();
        activity.startUpgradeBySmsCodeActivity(activity, 2, appKey, activity.visitorId);
    }
}
