/*
 * Marker view for the bank card detail screen; it adds no methods.
 */
package com.obtatec.wallet.unionpay.view;

public interface BankCardDetailView extends MvpView {
}
