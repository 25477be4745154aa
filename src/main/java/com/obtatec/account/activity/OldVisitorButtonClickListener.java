/*
 * Resumes play with the visitor account stored for the calling app. loginAs stamps the current
 * time as the visitor's last login and saves the visitor to AccountCache. It then finishes the
 * selector, putting the app's account status in the "accountStatus" extra.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.view.View;

import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.vo.storedvo.BaseAccount;

import java.util.Date;

/**
 * Plays on as the stored visitor: the caller gets its status (1001).
 */
class OldVisitorButtonClickListener implements View.OnClickListener {
    private final VisitorSelectorActivity activity;

    OldVisitorButtonClickListener(VisitorSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Expects a visitor to be stored under the activity's app id, because loginAs uses
        // whatever the lookup returns without a check.
        loginAs(activity, AccountInfoStore.accountMap.get(activity.getAppId()));
    }

    static void loginAs(VisitorSelectorActivity activity, BaseAccount visitor) {
        visitor.setLastLoginTime(new Date());
        AccountCache.getInstance().saveVisitor(visitor);
        Intent data = new Intent();
        data.putExtra("accountStatus", activity.mAccountForLocal.getAccountStatus(activity.getAppId()));
        activity.setResult(1001, data);
        activity.finish();
    }
}
