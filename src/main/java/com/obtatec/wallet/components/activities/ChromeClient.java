/*
 * Mirrors WebView load progress onto the activity's progress bar and hides the bar once loading
 * completes.
 */
package com.obtatec.wallet.components.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's loading progress. */
class ChromeClient extends WebChromeClient {
    private final WebViewActivity activity;

    ChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.mProgressBar.setProgress(newProgress);
        // Values 0 to 99 keep the bar shown and 100 hides it; for example, 99 is visible and 100
        // is gone.
        activity.mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
