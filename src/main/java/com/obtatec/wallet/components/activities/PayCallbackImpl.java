package com.obtatec.wallet.components.activities;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.wallet.R;
import com.obtatec.wallet.util.CommonUtil;

/** The end of a payment the page asked for: a paid order shows the page's return URL. */
class PayCallbackImpl extends AmigoPayer.MyPayCallback {
    private final WebViewActivity activity;

    PayCallbackImpl(WebViewActivity activity, AmigoPayer amigoPayer) {
        amigoPayer.super();
        this.activity = activity;
    }

    @Override
    public void onPaySuccess() {
        if (CommonUtil.isNotNull(activity.returnUrl)) {
            activity.mWebView.loadUrl(activity.returnUrl);
        }
    }

    @Override
    public void onPayCancel() {
    }

    @Override
    public void onPayFail(String errorCode, String errorMessage) {
        activity.customToast.showToastShort(R.string.wallet_request_fail_msg);
    }
}
