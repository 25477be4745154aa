/*
 * The card number screen gets the associated-app result through this one callback.
 */
package com.obtatec.wallet.unionpay.view;

import com.unionpay.tsmservice.result.GetAssociatedAppResult;

public interface CardNumberView extends MvpView {
    void onAssociatedAppResult(GetAssociatedAppResult result);
}
