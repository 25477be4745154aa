package com.obtatec.wallet.unionpay.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.unionpay.view.MvpView;

/**
 * Holds the view while it is attached. TSM answers come through tsmHandler and are dropped once
 * the view is gone.
 */
public class MvpPresenter<V extends MvpView> {
    private V view;

    protected final Handler tsmHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (view == null) {
                return;
            }
            view.hideProgress();
            if (msg.what == 0) {
                onTsmResult(msg.arg1, (Bundle) msg.obj);
            } else {
                onTsmError(msg.arg1, String.valueOf(msg.obj));
            }
        }
    };

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView(boolean retained) {
        view = null;
    }

    protected V getView() {
        return view;
    }

    protected void onTsmResult(int type, Bundle result) {
    }

    /** The error is "code:description". */
    protected void onTsmError(int type, String error) {
        GlobalApp.getInstance().getToast().showToastShort(error);
    }
}
