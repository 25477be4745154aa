/*
 * Binds ErrorResetTask to the old-password screen's password input and hide-password checkbox.
 */
package com.obtatec.account.activity;

class PasswordHintTimerTask extends ErrorResetTask {
    PasswordHintTimerTask(PreVerifyOldPasswordBaseActivity activity) {
        super(activity, activity.passwordInput, activity.hidePasswordCheckBox);
    }
}
