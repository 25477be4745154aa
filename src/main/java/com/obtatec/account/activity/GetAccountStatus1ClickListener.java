/*
 * Same account-status query as its parent, but for the second app key.
 */
package com.obtatec.account.activity;

class GetAccountStatus1ClickListener extends GetAccountStatusClickListener {
    GetAccountStatus1ClickListener(TestActivity activity) {
        super(activity, TestActivity.appKeySecondary);
    }
}
