/*
 * Runs the same visitor upgrade flow as its parent for TestActivity.appKeySecondary.
 */
package com.obtatec.account.activity;

class UpgradeUsingVisitorAccount1ClickListener extends UpgradeUsingVisitorAccountClickListener {
    UpgradeUsingVisitorAccount1ClickListener(TestActivity activity) {
        super(activity, TestActivity.appKeySecondary);
    }
}
