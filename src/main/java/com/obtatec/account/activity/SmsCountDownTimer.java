/*
 * Writes the account_countdown text onto the get-code button at each tick and hands the button
 * back through resetSmsCodeButton when the timer ends.
 */
package com.obtatec.account.activity;

import android.os.CountDownTimer;

import com.obtatec.wallet.R;

/**
 * Keeps the get-code button off while the SMS code is on its way.
 */
class SmsCountDownTimer extends CountDownTimer {
    private final RegisterBySmsCodeActivity activity;

    SmsCountDownTimer(RegisterBySmsCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up to whole seconds: 4,200 ms left shows 5, and 999 ms shows 1.
        activity.getSmsCodeButton.setText(activity.getString(R.string.account_countdown, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        activity.resetSmsCodeButton();
    }
}
