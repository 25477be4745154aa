/*
 * Base screen contract: presenters show progress before a TSM request and hide it when the answer
 * comes.
 */
package com.obtatec.wallet.unionpay.view;

public interface MvpView {
    void showProgress();

    void hideProgress();
}
