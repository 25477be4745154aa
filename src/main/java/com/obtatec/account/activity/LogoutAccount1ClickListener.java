/*
 * Same logout as its parent, but for the second app key.
 */
package com.obtatec.account.activity;

class LogoutAccount1ClickListener extends LogoutAccountClickListener {
    LogoutAccount1ClickListener(TestActivity activity) {
        super(activity, TestActivity.appKeySecondary);
    }
}
