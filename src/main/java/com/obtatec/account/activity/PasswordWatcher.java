/*
 * Reuses SmsCodeWatcher's error clearing for the password field of the password-only registration
 * screen.
 */
package com.obtatec.account.activity;

class PasswordWatcher extends SmsCodeWatcher {
    PasswordWatcher(RegistOnlyByPassActivity activity) {
        super(activity.passwordEdit);
    }
}
