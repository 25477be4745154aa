/*
 * Defines a JavaScript function in the activity's WebView that sets display none on the element
 * with the rule's id, then calls it through a second loadUrl.
 */
package com.obtatec.wallet.components.activities;

/** Hides the rule's element once the page has built it. */
class HideDelayTask implements Runnable {
    private final WebViewActivity activity;
    private final HideRule rule;

    HideDelayTask(WebViewActivity activity, HideRule rule) {
        this.activity = activity;
        this.rule = rule;
    }

    @Override
    public void run() {
        activity.mWebView.loadUrl("javascript:function myFunction(){x=document.getElementById(\"" + rule.getId()
                + "\"); x.style.display=\"none\"; }");
        // Only the id is used; the rule's class name plays no part here.
        activity.mWebView.loadUrl("javascript:myFunction()");
    }
}
