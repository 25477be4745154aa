/*
 * Reuses the show-password toggle for PreVerifyOldPasswordBaseActivity's password input.
 */
package com.obtatec.account.activity;

class HidePasswordCheckedChangeListener extends HidePasswordListener {
    HidePasswordCheckedChangeListener(PreVerifyOldPasswordBaseActivity activity) {
        super(activity.passwordInput);
    }
}
