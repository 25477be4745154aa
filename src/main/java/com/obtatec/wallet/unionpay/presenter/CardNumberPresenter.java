/*
 * Shows progress, then asks TsmManager for the applications linked to a card number. The answer
 * arrives through tsmHandler, and the result extra is cast to GetAssociatedAppResult and handed to
 * the view. Errors fall through to MvpPresenter's toast.
 */
package com.obtatec.wallet.unionpay.presenter;

import android.os.Bundle;

import com.obtatec.wallet.unionpay.buzz.TsmManager;
import com.obtatec.wallet.unionpay.view.CardNumberView;
import com.unionpay.tsmservice.request.GetAssociatedAppRequestParams;
import com.unionpay.tsmservice.result.GetAssociatedAppResult;

/** Finds the card applications of a card number. */
public class CardNumberPresenter extends MvpPresenter<CardNumberView> {

    public void getAssociatedApp(GetAssociatedAppRequestParams params) {
        getView().showProgress();
        TsmManager.getInstance().getAssociatedApp(params, tsmHandler);
    }

    @Override
    protected void onTsmResult(int type, Bundle result) {
        getView().onAssociatedAppResult((GetAssociatedAppResult) result.get("result"));
    }
}
