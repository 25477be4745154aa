/*
 * Applies SmsCodeWatcher's text watching to SetPasswordActivity's new-password field.
 */
package com.obtatec.account.activity;

class NewPasswordWatcher extends SmsCodeWatcher {
    NewPasswordWatcher(SetPasswordActivity activity) {
        super(activity.newPasswordEdit);
    }
}
