package com.obtatec.account.activity;

import android.view.View;

import com.obtatec.account.data.AccountCache;

/**
 * The stored account of the user signed in for the first key.
 */
class GetInfoByAmigoUserIdClickListener extends TestClickListener {
    GetInfoByAmigoUserIdClickListener(TestActivity activity) {
        super(activity, TestActivity.appKeyPrimary);
    }

    @Override
    public void onClick(View v) {
        show(AccountCache.getInstance().getAccountByUserId(activity.localAccountService.getUserId(appKey)));
    }
}
