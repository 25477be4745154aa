/*
 * Builds the user-info JSON on a background thread and hands it to the page through the activity's
 * handler.
 */
package com.obtatec.wallet.components.activities;

import com.obtatec.wallet.business.BusinessManager;
import com.obtatec.wallet.util.LogUtil;

import org.json.JSONObject;

/** Hands the logged-in user's id, phone and token to the page's userInfoCallback. */
class UserInfoSyncThread extends Thread {
    private final WebViewActivity activity;
    private final String userId;
    private final String tn;

    UserInfoSyncThread(WebViewActivity activity, String userId, String tn) {
        this.activity = activity;
        this.userId = userId;
        this.tn = tn;
    }

    @Override
    public void run() {
        try {
            // The token is read off the UI thread; any failure here, a JSONException included, is
            // only logged and the page gets no callback.
            final String info = new JSONObject().put("user_id", userId).put("tn", tn)
                    .put("token", BusinessManager.getInstance().getToken()).toString();
            // WebView calls must run on the thread that owns the view, so the script is posted
            // through the handler.
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The JSON text is pasted in as a JavaScript object literal, e.g.
                    // userInfoCallback({"user_id":"7",...}).
                    activity.mWebView.loadUrl("javascript:userInfoCallback(" + info + ")");
                }
            });
        } catch (Exception e) {
            LogUtil.e(WebViewActivity.TAG, e);
        }
    }
}
