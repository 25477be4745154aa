/*
 * Marker view for the bank card info screen; it adds no methods.
 */
package com.obtatec.wallet.unionpay.view;

public interface BankCardInfoView extends MvpView {
}
