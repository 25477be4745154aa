/*
 * The button stays disabled while the request runs. On success the countdown runnable relabels it
 * once a second through tsmHandler; on error the button is enabled again. Detaching removes any
 * pending tick.
 */
package com.obtatec.wallet.unionpay.presenter;

import android.os.Bundle;

import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.unionpay.buzz.TsmManager;
import com.obtatec.wallet.unionpay.view.UserElementView;
import com.unionpay.tsmservice.request.GetSMSAuthCodeRequestParams;

/**
 * Asks for the SMS code. Once it is sent the button waits 60 seconds, counting down, before it can
 * ask again.
 */
public class UserElementPresenter extends MvpPresenter<UserElementView> {
    private static final int WAIT_SECONDS = 60;
    private int secondsLeft;

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            UserElementView view = getView();
            if (view == null) {
                return;
            }
            // secondsLeft-- shows the current value before lowering it. Starting from 60, the
            // labels read 60 down to 1, and the next run, with 0 left, restores the button.
            if (secondsLeft > 0) {
                view.setAuthCodeText(GlobalApp.getInstance().getString(R.string.up_user_element_auth_code_wait, secondsLeft--));
                // tsmHandler uses the main looper, so each tick touches the view on the UI thread.
                tsmHandler.postDelayed(this, 1000);
            } else {
                view.setAuthCodeText(GlobalApp.getInstance().getString(R.string.up_user_element_get_auth_code));
                view.setAuthCodeEnabled(true);
            }
        }
    };

    public void requestSmsAuthCode(GetSMSAuthCodeRequestParams params) {
        // A click while the button is disabled, for example during a countdown, sends nothing.
        if (!getView().isAuthCodeEnabled()) {
            return;
        }
        getView().setAuthCodeEnabled(false);
        getView().showProgress();
        TsmManager.getInstance().getSMSAuthCode(params, tsmHandler);
    }

    @Override
    protected void onTsmResult(int type, Bundle result) {
        secondsLeft = WAIT_SECONDS;
        countdown.run();
    }

    @Override
    protected void onTsmError(int type, String error) {
        getView().setAuthCodeEnabled(true);
        super.onTsmError(type, error);
    }

    @Override
    public void detachView(boolean retained) {
        // Removing the queued tick ends the countdown as soon as the view detaches.
        tsmHandler.removeCallbacks(countdown);
        super.detachView(retained);
    }
}
