/*
 * Same login-state query as its parent, but for the second app key.
 */
package com.obtatec.account.activity;

class IsAccountLogin1ClickListener extends IsAccountLoginClickListener {
    IsAccountLogin1ClickListener(TestActivity activity) {
        super(activity, TestActivity.appKeySecondary);
    }
}
