/*
 * Hands every download a page starts to whichever app handles ACTION_VIEW for its URL, rather than
 * saving it in the WebView.
 */
package com.obtatec.wallet.components.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** Downloads from a page are handed to the browser. */
class WebDownloadListener implements DownloadListener {
    private final WebViewActivity activity;

    WebDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // User agent, content disposition, MIME type and length are ignored; only the URL is
            // passed on.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // With no app to open the URL the download is dropped and only the stack trace is
            // printed.
            e.printStackTrace();
        }
    }
}
