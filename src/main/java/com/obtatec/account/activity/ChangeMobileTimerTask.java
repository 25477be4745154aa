/*
 * Runs on the Timer's own thread, so it posts to the UI thread before asking the input method
 * service to show the keyboard for mobileNumEdit, with no extra show flags.
 */
package com.obtatec.account.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Brings up the keyboard for the new number once the screen has settled.
 */
class ChangeMobileTimerTask extends TimerTask {
    private final ChangeMobilePhoneNumActivity activity;

    ChangeMobileTimerTask(ChangeMobilePhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                input.showSoftInput(activity.mobileNumEdit, 0);
            }
        });
    }
}
