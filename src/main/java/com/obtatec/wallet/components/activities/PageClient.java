package com.obtatec.wallet.components.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A loaded page gets its hide rules and ends the loading dialog. */
class PageClient extends WebViewClient {
    private final WebViewActivity activity;

    PageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dismissProgressDialog();
        activity.applyHideRules(url);
    }
}
