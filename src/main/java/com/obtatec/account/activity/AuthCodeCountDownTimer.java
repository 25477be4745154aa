package com.obtatec.account.activity;

import android.os.CountDownTimer;

import com.obtatec.wallet.R;

/**
 * Keeps the get-code button of the change-mobile screen off while the SMS code is on its way.
 */
class AuthCodeCountDownTimer extends CountDownTimer {
    private final ChangeMobilePhoneNumActivity activity;

    AuthCodeCountDownTimer(ChangeMobilePhoneNumActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.getCodeButton.setText(activity.getString(R.string.account_countdown, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setText(R.string.get_identify_code);
    }
}
