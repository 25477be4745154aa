/*
 * Reuses the show-password toggle for SetPasswordActivity's new-password field.
 */
package com.obtatec.account.activity;

class NewPasswordHideListener extends HidePasswordListener {
    NewPasswordHideListener(SetPasswordActivity activity) {
        super(activity.newPasswordEdit);
    }
}
