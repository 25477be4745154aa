/*
 * Marker view for the recharge screen; it adds no methods.
 */
package com.obtatec.wallet.unionpay.view;

public interface RechargeView extends MvpView {
}
