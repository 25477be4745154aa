/*
 * Bank-card detail fragment that fits into MvpFragment through createPresenter, getLayoutId,
 * initViews and handleBack. The rawtypes warning is suppressed because MvpFragment is extended
 * without a type argument.
 */
package com.obtatec.wallet.unionpay.component.fragment;

import android.view.View;

import com.obtatec.wallet.unionpay.presenter.CardDetailPresenter;
import com.obtatec.wallet.unionpay.presenter.MvpPresenter;

/**
 * 卡详情界面(银行卡).
 */
@SuppressWarnings("rawtypes")
public class CardDetailFragment extends MvpFragment {
    @Override
    public MvpPresenter createPresenter() {
        return createCardPresenter();
    }

    public CardDetailPresenter createCardPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(View root) {

    }

    @Override
    public void handleBack() {

    }

}
