/*
 * Base fragment that ties a presenter to the view lifecycle: the presenter is created once,
 * attached in onViewCreated and detached in onDestroyView. Progress requests go to the host
 * activity, which must be an AbsBaseActivity or the casts below throw ClassCastException.
 */
package com.obtatec.wallet.unionpay.component.fragment;

import android.os.Bundle;
import android.view.View;

import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.components.activities.base.AbsBaseFragment;
import com.obtatec.wallet.unionpay.BackHandler;
import com.obtatec.wallet.unionpay.presenter.MvpPresenter;
import com.obtatec.wallet.unionpay.view.MvpView;

public abstract class MvpFragment<P extends MvpPresenter> extends AbsBaseFragment implements BackHandler,MvpView {

    protected P presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created only when absent, so a fragment whose view is rebuilt keeps its existing
        // presenter.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter == null) {
            throw new NullPointerException("Presenter is null!");
        }
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The retain flag passed on is this fragment's getRetainInstance() value.
        presenter.detachView(getRetainInstance());
    }

    public abstract P createPresenter();

    @Override
    public void showProgress() {
        ((AbsBaseActivity) getActivity()).showProgressDialog();
    }

    @Override
    public void hideProgress() {
        ((AbsBaseActivity) getActivity()).dismissProgressDialog();
    }

}
