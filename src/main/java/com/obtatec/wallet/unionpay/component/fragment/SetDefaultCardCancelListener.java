/*
 * Closes the BankCardDetailFragment's default-card dialog on click; SetDefaultCardSubmitListener
 * inherits this behaviour unchanged.
 */
package com.obtatec.wallet.unionpay.component.fragment;

import android.view.View;

class SetDefaultCardCancelListener implements View.OnClickListener {
    final BankCardDetailFragment fragment;

    SetDefaultCardCancelListener(BankCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setDefaultCardDialog.dismiss();
    }
}
