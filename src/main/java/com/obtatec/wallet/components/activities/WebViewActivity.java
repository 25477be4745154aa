/*
 * Shows one URL in a WebView under a title bar, optionally requiring login first. A JavaScript
 * bridge named ProxyBridge is added only when the launch URL's host matches the wallet server or
 * pay URL. Callers start it through the launch helpers, which pass url, title and with_loading
 * extras; initView relies on mUrl and title already set by initData, and onViewReady then loads
 * the page or starts login. Login results return through onActivityResult under request code 11
 * (load the page) or 13 (sync user info). Two static tables, matched by URL substring, select
 * pages with special back handling and page elements hidden by injected JavaScript.
 */
package com.obtatec.wallet.components.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.wallet.R;
import com.obtatec.wallet.business.PayHelper;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.constants.AccountKeys;
import com.obtatec.wallet.exception.InitException;
import com.obtatec.wallet.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static com.obtatec.wallet.util.CommonUtil.isNotNull;
import static com.obtatec.wallet.util.CommonUtil.isNull;

public class WebViewActivity extends AbsBaseActivity {

    static final String TAG = CommonUtil.getTag(WebViewActivity.class);
    WebView mWebView;
    String mUrl;
    ProgressBar mProgressBar;
    String returnUrl;
    AmigoPayer.MyPayCallback payCallback;
    AmigoPayer mAmigoPayer;
    PayHelper mPayHelper = new PayHelper();
    private String title;
    
    private WebChromeClient chromeClient = new ChromeClient(this);
    private WebViewClient pageClient = new PageClient(this);
    
    
    /**
     * Set in onCreate; hideElements posts delayed hide tasks to it, so it must exist before
     * hideElements runs.
     */
    Handler handler;
    private boolean needLogin;
    /**
     * Entries are matched as plain substrings of mUrl, the launch URL, not as patterns; the list
     * is static and shared by every instance.
     */
    private static List<String> backBlockedUrls = new ArrayList<String>();
    /**
     * applyHideRules applies every rule whose URL fragment occurs in the page URL, so rules
     * sharing a fragment all run, in list order.
     */
    private static List<HideRule>  hideRules = new ArrayList<HideRule>();
    View noRecordLayout;
    ImageView noticeImage;
	TextView noRecordTip;
    
    static {
    	backBlockedUrls.add("gionee-wallet/walletRedirect");   // 钱包
    	backBlockedUrls.add("http://m.cmbchina.com");
    }

    static {
    	 // 支付
    	hideRules.add(new HideRule("order/wap/easy/pay", "", "ui-toolbar"));
    	
    	// 支付宝
    	hideRules.add(new HideRule("callback/alipay", "", "ui-toolbar"));
    	
    	// 美团
    	hideRules.add(new HideRule("x.union.meituan.com", "", "top-block"));
    	
    	// 美团
    	hideRules.add(new HideRule("i.meituan.com", "", "navbar"));
    	
    	// 猫眼
    	hideRules.add(new HideRule("m.maoyan.com", "hd", ""));
    	
    	// 去哪儿火车票
    	hideRules.add(new HideRule("touch.qunar.com/h5/train", "", "qn_header"));
    	// 去哪儿机票
    	hideRules.add(new HideRule("touch.qunar.com/h5/flight", "", "qn_header"));
    	
    	//招商银行
    	hideRules.add(new HideRule("http://m.cmbchina.com/Common/SoftwareDetail.aspx?pageid=android", "", "head fix-props"));
    	// A second rule for the same URL hides one more element on that page.
    	hideRules.add(new HideRule("http://m.cmbchina.com/Common/SoftwareDetail.aspx?pageid=android", "", "fix-clear fix-default-pos"));
    	
    	//去哪儿机票
    	hideRules.add(new HideRule("http://touch.qunar.com/h5/flight/?bd_source=jlqb", "", "page-header"));
        hideRules.add(new HideRule("http://touch.qunar.com/h5/flight/?bd_source=jlqb", "index", ""));
                
        hideRules.add(new HideRule("http://waimai.baidu.com/mobile/waimai", "widget-shoplist-tip", ""));
    }
    
    public static void launch(Context context, String url) {
        launch(context, url, context.getResources().getString(R.string.wallet_details));
    }
    
    public static void launch(Context context, String url, String title) {
        launch(context, url, title, true);
    }
    
    /**
     * Every launch variant ends here; initData and initView read these extras back.
     */
    public static void launch(Context context, String url, String title, boolean withLoading) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("with_loading", withLoading);
        context.startActivity(intent);
    }
    
    /**
     * Use this form when the caller needs a result, such as 9001 set by the bridge's
     * onPaySuccessful.
     */
    public static void launchForResult(Activity activity, String url, int requestCode) {
        launchForResult(activity, url, activity.getResources().getString(R.string.wallet_details), requestCode);
    }
    
    public static void launchForResult(Activity activity, String url, String title, int requestCode) {
        launchForResult(activity, url, title, true, requestCode);
    }
    
    public static void launchForResult(Activity activity, String url, String title, boolean withLoading, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("with_loading", withLoading);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        
    }

    private String getUrl() {
        String url = getIntent().getStringExtra("url");
        url = url.replace("\\", "");
        return url;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initView() {
        setContentView(R.layout.pay_layout_webview_activity);
        
        // 设置 标题
        setActionBarTitle(title);
        
        setSymbolImageResource(R.drawable.wallet_actionbar_close_icon);
        
        mWebView = (WebView)findViewById(R.id.wallet_webview_webview);
        
        mProgressBar = (ProgressBar)findViewById(R.id.wallet_webview_progressbar);
        
        WebSettings settings = mWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Fixed at 100 so system font scaling does not resize page text.
        settings.setTextZoom(100);
        
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(pageClient);
        // Only the wallet's own server and pay pages get the bridge.
        if (isOwnPage(mUrl)) {
            // Decided once from the launch URL in mUrl; page scripts reach the bridge under the
            // name ProxyBridge.
            mWebView.addJavascriptInterface(new CallbackInterface(this), "ProxyBridge");
        }
        mWebView.setVisibility(View.VISIBLE);
        
        configureWebView(mWebView, WebSettings.LOAD_DEFAULT);
        
        // Defaults to true when the extra is absent, matching the launch helpers.
        boolean withLoading = getIntent().getBooleanExtra("with_loading", true);
        if(withLoading) {
            showProgressDialog();
        }
        
        noRecordLayout = findViewById(R.id.wallet_consume_record_no_record_layout);
        noticeImage = (ImageView)findViewById(R.id.wallte_notic_imag);
        noRecordTip = (TextView)findViewById(R.id.wallet_no_record_tip_tv);
    }

    /**
     * Compares hosts only, ignoring case; a URL without a host, such as a relative path, returns
     * false, while any path or query on the pay host matches.
     */
    private static boolean isOwnPage(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(AccountKeys.serverUrl(AccountKeys.SERVER_URL, "")).getHost())
                || host.equalsIgnoreCase(Uri.parse(AccountKeys.serverUrl(AccountKeys.PAY_WEB_URL, "/pay")).getHost()));
    }

    @SuppressWarnings("deprecation")
	private void configureWebView(WebView webView, int cacheMode) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.clearCache(false);
		webView.resumeTimers();
		webView.getSettings().setBlockNetworkImage(true);
		webView.setDownloadListener(new WebDownloadListener(this));
		configureCookies(settings);
		configureCache(webView, cacheMode);
		configureStorage(settings);
	}

	private void configureStorage(WebSettings settings) {
		settings.setJavaScriptEnabled(true);
		settings.setDatabaseEnabled(true);
		// Mode 0 is MODE_PRIVATE, so geolocation data stays in an app-private directory.
		String dir = getApplicationContext().getDir("database", 0).getPath();
		settings.setGeolocationDatabasePath(dir);
		settings.setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);
	}

	private void configureCache(WebView webView, int cacheMode) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(cacheMode);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// One webcache directory under app files serves as both database and app-cache path; app
		// cache itself stays disabled.
		String dir = this.getFilesDir().getAbsolutePath() + "/webcache";
		webView.getSettings().setDatabasePath(dir);
		webView.getSettings().setAppCachePath(dir);
		webView.getSettings().setAppCacheEnabled(false);
	}

	private void configureCookies(WebSettings settings) {
		// createInstance must precede CookieSyncManager.getInstance, which throws
		// IllegalStateException otherwise.
		CookieSyncManager.createInstance(mActivity);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	protected void onViewReady() {
	    // With need_login set and no account, starts login under request 11 instead of loading;
	    // onActivityResult loads the page only if login then succeeded, so a cancelled login
	    // leaves the page unloaded.
	    if(needLogin && !mAccountForLocal.isAccountLogin(entranceCode)) {
			mAccountForLocal.startLogin(mActivity, getIntent(), entranceCode, 11);
			customToast.showToastLong(R.string.wallet_please_login_account);
	    }else{
	    	loadUrl();
	    }
	}

    private void loadUrl() {
        mWebView.loadUrl(mUrl);
	}

	@Override
    public void onDestroy() {
	    // Runs before super.onDestroy; any exception, including a NullPointerException if mWebView
	    // was never set, is caught and printed.
	    destroyWebView(mWebView);
        super.onDestroy();
    }

	private void destroyWebView(WebView web) {
		try {
			web.stopLoading();
			web.removeAllViews();
			web.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public void onBackPressed() {
        // A blocked launch URL goes to handleBackNavigation; otherwise WebView history is used
        // first and the activity closes only when history is empty.
        if(isBackBlocked()) {
            handleBackNavigation();
            return;
        }
        try {
        	if(mWebView.canGoBack()) {
        		mWebView.goBack();
          	} else {
          		super.onBackPressed();
          	}
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    final void syncUserInfo() {
    	String userId = mAccountForLocal.getUserId(entranceCode);
		Map info = mAccountForLocal.getBIInfo(entranceCode);
		String tn = "";
		// tn stays empty unless the info map exists and holds a non-null tn entry.
		if(GnCommonUtil.isNotNull(info) && GnCommonUtil.isNotNull(info.get("tn"))) {
			tn = info.get("tn").toString();
		}
		// Runs on its own thread; reached from the bridge's getUserInfoForH5 and from
		// onActivityResult after login under request 13.
		UserInfoSyncThread syncThread = new UserInfoSyncThread(this, userId, tn) ;
		syncThread.start();
    }
    
    @Override
    protected void initData() throws InitException{
        mUrl = getUrl();
        
        title = getIntent().getStringExtra("title");
        if(isNull(title)) {
            title = getResources().getString(R.string.wallet_details);
        }
        
        // The launch helpers here never set need_login, so it is false unless another caller adds
        // it.
        needLogin = getIntent().getBooleanExtra("need_login", false);
        
        mAmigoPayer = new AmigoPayer(mActivity);
        payCallback = new PayCallbackImpl(this, Objects.requireNonNull(mAmigoPayer));
    }
    
    /**
     * Returns true as soon as mUrl contains a listed entry; a null mUrl returns false.
     */
    private boolean isBackBlocked() {
        if(isNull(mUrl)) {
            return false;
        }
        for(String regStr : backBlockedUrls) {
            if(!isNull(regStr) && mUrl.contains(regStr)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Repeats the substring match and, for each matching entry, goes back in WebView history or
     * falls back to the default back behaviour.
     */
    private void handleBackNavigation() {
    	 if(!isNull(mUrl)) {
    	        try {
	                for(String regStr : backBlockedUrls) {
	                    if(isNull(regStr) || isNull(mUrl)) {
	                        continue;
	                    }
	                    if(this.mUrl.contains(regStr)) {
	                        if(mWebView.canGoBack()) {
	                            mWebView.goBack();
		                    } else {
	                            super.onBackPressed();
		                    }
	                    }
	                }
    	        } catch (Exception e) {
        			e.printStackTrace();
    	        }
    	 }
    }

	/**
	 * Package-visible so other classes here can pass a loaded URL; an exception ends the loop,
	 * skipping any remaining rules.
	 */
	final void applyHideRules(String url) {
		if (!isNull(url)) {
			try {
				for (HideRule rule : hideRules) {
					if (url.contains(rule.url)) {
						hideElements(rule);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Each branch defines the global JavaScript function myFunction, and the final loadUrl calls
     * it, so that call runs whichever definition was loaded last.
     */
    private void hideElements(HideRule rule) {
		try {
			if (!(isNull(rule) || isNull(rule.getUrl()))) {

				if (isNotNull(rule.getId())) {
					if (rule.getUrl().contains("m.maoyan.com")) {
						// For this one host the id rule is deferred 500 ms through handler, while
						// the myFunction call below still runs at once.
						handler.postDelayed(new HideDelayTask(this, rule), 500);
					} else {
						mWebView.loadUrl("javascript:function myFunction(){x=document.getElementById(\"" + rule.getId()+ "\");"+ " x.style.display=\"none\"; }");
					}
					if (rule.getUrl().contains("touch.qunar.com")) {
						// For this host a second definition replaces the first, setting the
						// element's top padding to zero.
						mWebView.loadUrl("javascript:function myFunction(){x=document.getElementById(\"" + rule.getId()+ "\");" + " x.style.paddingTop=\"0\"; }");
					}
				}

				if (isNotNull(rule.getClassName())) {
					// Only the first element carrying the class, index 0, is hidden.
					mWebView.loadUrl("javascript:function myFunction(){document.getElementsByClassName(\"" + rule.getClassName() + "\")[0].style.display=\"none\"; }");
				}

				mWebView.loadUrl("javascript:myFunction()");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 11 comes from onViewReady's login; load only if login succeeded.
        if(requestCode == 11 && mAccountForLocal.isAccountLogin(entranceCode)) {
        	loadUrl();
        }
        // Request 13 comes from the bridge's getUserInfoForH5.
        if(requestCode == 13){
			if(mAccountForLocal.isAccountLogin(entranceCode)) {
				syncUserInfo();
			}
		}
    }
}
