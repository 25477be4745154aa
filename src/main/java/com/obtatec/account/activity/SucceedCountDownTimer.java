/*
 * CountDownTimer that writes the login_immediately text, a space and the seconds left onto the
 * success screen's login button.
 */
package com.obtatec.account.activity;

import android.os.CountDownTimer;

import com.obtatec.wallet.R;

/**
 * Counts down on the login button of a success screen, then completes it.
 */
class SucceedCountDownTimer extends CountDownTimer {
    private final BaseSucceedActivity activity;

    SucceedCountDownTimer(BaseSucceedActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up to whole seconds: 2,001 ms left shows 3, and 2,000 ms shows 2.
        activity.loginImmediatelyButton.setText(activity.getString(R.string.login_immediately) + " " + (millisUntilFinished + 999) / 1000);
    }

    @Override
    public void onFinish() {
        activity.completeSucceed();
    }
}
