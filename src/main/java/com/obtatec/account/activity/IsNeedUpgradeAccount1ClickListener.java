/*
 * Same upgrade query as its parent, but for the second app key.
 */
package com.obtatec.account.activity;

class IsNeedUpgradeAccount1ClickListener extends IsNeedUpgradeAccountClickListener {
    IsNeedUpgradeAccount1ClickListener(TestActivity activity) {
        super(activity, TestActivity.appKeySecondary);
    }
}
