/*
 * Starts the same login as its parent, but for the second app key.
 */
package com.obtatec.account.activity;

class LoginAccount1ClickListener extends LoginAccountClickListener {
    LoginAccount1ClickListener(TestActivity activity) {
        super(activity, TestActivity.appKeySecondary);
    }
}
