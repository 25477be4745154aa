/*
 * Reuses NextListener's back-to-form action for UpgradeBySmsCodeActivity, which is passed where
 * NextListener takes a RegisterBySmsCodeActivity.
 */
package com.obtatec.account.activity;

class NextStepCallback extends NextListener {
    NextStepCallback(UpgradeBySmsCodeActivity activity) {
        super(activity);
    }
}
