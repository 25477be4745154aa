/*
 * Presenter for the bank card detail screen; it adds nothing to MvpPresenter.
 */
package com.obtatec.wallet.unionpay.presenter;

import com.obtatec.wallet.unionpay.view.BankCardDetailView;

public class BankCardDetailPresenter extends MvpPresenter<BankCardDetailView> {
}
