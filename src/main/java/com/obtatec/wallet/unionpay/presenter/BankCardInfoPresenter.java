/*
 * Presenter for the bank card info screen; it adds nothing to MvpPresenter.
 */
package com.obtatec.wallet.unionpay.presenter;

import com.obtatec.wallet.unionpay.view.BankCardInfoView;

public class BankCardInfoPresenter extends MvpPresenter<BankCardInfoView> {
}
