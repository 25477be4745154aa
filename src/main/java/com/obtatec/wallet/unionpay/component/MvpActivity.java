/*
 * Base activity that creates a presenter in onCreate, attaches itself to it as the view and
 * detaches it in onDestroy. Subclasses supply the presenter through createPresenter, and the
 * presenter's progress requests are sent to the inherited progress dialog.
 */
package com.obtatec.wallet.unionpay.component;

import android.os.Bundle;

import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.unionpay.presenter.MvpPresenter;
import com.obtatec.wallet.unionpay.view.MvpView;

/**
 * activity的父类，添加了presenter.
 */
public abstract class MvpActivity<P extends MvpPresenter> extends AbsBaseActivity implements MvpView {
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Fails fast before attachView, so later uses of the field, such as in onDestroy, can
        // assume it is set.
        if (presenter == null) {
            throw new NullPointerException("Presenter is null!");
        }
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Always passes false as the retain flag; the fragment base passes getRetainInstance()
        // instead.
        presenter.detachView(false);
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    public abstract P createPresenter();

}
