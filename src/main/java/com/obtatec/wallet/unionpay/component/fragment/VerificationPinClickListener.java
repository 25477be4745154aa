/*
 * Closes the dialog held in BankCardInfoFragment's mDialog field whenever the clicked view is
 * pressed.
 */
package com.obtatec.wallet.unionpay.component.fragment;

import android.view.View;

class VerificationPinClickListener implements View.OnClickListener {
    private final BankCardInfoFragment fragment;

    VerificationPinClickListener(BankCardInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mDialog.dismiss();
    }
}
