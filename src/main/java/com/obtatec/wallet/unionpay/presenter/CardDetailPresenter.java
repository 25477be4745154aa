/*
 * Presenter bound to a plain MvpView; it adds nothing to MvpPresenter.
 */
package com.obtatec.wallet.unionpay.presenter;

import com.obtatec.wallet.unionpay.view.MvpView;

public class CardDetailPresenter extends MvpPresenter<MvpView> {
}
