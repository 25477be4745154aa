/*
 * Opens OneKeyRegisterActivity for a result through startActivityWithAppIdForResult. The protected
 * constructor takes any BaseActivity together with an explicit request code.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens one-key registration, whose result comes back under requestCode.
 */
class WalletOneKeRegisterClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final int requestCode;

    WalletOneKeRegisterClickListener(WalletOneKeRegister activity) {
        // requestCode is copied at construction, so later changes to the activity's field don't
        // reach this listener.
        this(activity, activity.requestCode);
    }

    protected WalletOneKeRegisterClickListener(BaseActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAppIdForResult(new Intent(activity, OneKeyRegisterActivity.class), requestCode);
    }
}
