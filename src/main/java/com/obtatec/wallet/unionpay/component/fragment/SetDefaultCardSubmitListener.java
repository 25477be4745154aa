package com.obtatec.wallet.unionpay.component.fragment;

/** Closes the default-card dialog like its cancel button. */
class SetDefaultCardSubmitListener extends SetDefaultCardCancelListener {
    SetDefaultCardSubmitListener(BankCardDetailFragment fragment) {
        super(fragment);
    }
}
