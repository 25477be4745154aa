/*
 * Shows the help center's common-problem page: initView sets the layout and title, enables
 * JavaScript in the WebView and loads the page from a server URL built from HelpConfig and the
 * help path.
 */
package com.obtatec.wallet.components.activities;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.config.HelpConfig;
import com.obtatec.wallet.constants.AccountKeys;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.exception.BaseException;
import com.obtatec.wallet.exception.InitException;

public class CommonProblemActivity extends AbsBaseActivity {

    /**
     * Nothing happens when the view is ready or when data is initialised; the page is loaded
     * entirely in initView.
     */
    @Override
    protected void onViewReady() {
    }

    @Override
    protected void initData() throws InitException {
    }

    @Override
    protected void initView() throws BaseException {
        setContentView(R.layout.wallet_layout_common_problem_activity);
        setTitleResource(R.string.wallet_help_center);
        WebView webView = (WebView) findViewById(R.id.wallet_common_problem_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(AccountKeys.serverUrl(HelpConfig.COMMON_PROBLEM_URL, "/help/common_problem.html"));
    }

}
