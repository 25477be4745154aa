/*
 * Presenter for the recharge screen; it adds nothing to MvpPresenter.
 */
package com.obtatec.wallet.unionpay.presenter;

import com.obtatec.wallet.unionpay.view.RechargeView;

public class RechargePresenter extends MvpPresenter<RechargeView> {
}
