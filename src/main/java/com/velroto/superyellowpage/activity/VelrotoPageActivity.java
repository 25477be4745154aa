package com.velroto.superyellowpage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnerix.android.common.net.NetUtil;
import com.velroto.superyellowpage.lib.view.TwoButtonAlertDialog;
import com.velroto.superyellowpage.utils.Constant;

/**
 * Base of the yellow-page web pages: opens the "link" extra in the subclass's WebView once the user
 * has allowed the yellow-page service to use the network, and drives the subclass's bars, buttons
 * and progress views from the page's progress.
 */
public abstract class VelrotoPageActivity extends Activity {
	private String link;

	protected abstract void setUpContentView();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract WebView getWebView();

	protected abstract android.widget.ProgressBar getProgressBar();

	protected abstract void notifyGoBackBtnStatus(boolean can);

	protected abstract void notifyGoForwardBtnStatus(boolean can);

	protected abstract void setBottomBarVisibility(int visibility);

	protected abstract void setLoadingViewVisibility(int visibility);

	protected abstract void isShowLoadingView(boolean visibility);

	protected abstract void setOrderBtnVisibility(int visibility);

	protected abstract void setTitleTxtViewContent(String titleTxt);

	protected abstract void setErrorViewVisibility(int visibility);

	protected abstract void setRefreshBtnVisibility(int visibility);

	protected abstract void setErrorTextViewContent(String err);

	protected abstract void setRlAllowServeVisibility(int visibility);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpContentView();
		findViewById();
		setListener();
		link = getIntent().getStringExtra("link");
		setTitleTxtViewContent(getIntent().getStringExtra("title"));
		initWebView();
		if (NetUtil.isNetworkAllowed(this)) {
			loadLink();
		} else {
			setRlAllowServeVisibility(View.VISIBLE);
			showMyAlertDialog();
		}
	}

	private void initWebView() {
		WebView webView = getWebView();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				setLoadingViewVisibility(View.VISIBLE);
				isShowLoadingView(true);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				setLoadingViewVisibility(View.GONE);
				isShowLoadingView(false);
				setRefreshBtnVisibility(View.VISIBLE);
				setOrderBtnVisibility(View.VISIBLE);
				notifyGoBackBtnStatus(view.canGoBack());
				notifyGoForwardBtnStatus(view.canGoForward());
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				setErrorTextViewContent(description);
				setErrorViewVisibility(View.VISIBLE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				getProgressBar().setProgress(newProgress);
				getProgressBar().setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		setBottomBarVisibility(View.VISIBLE);
	}

	private void loadLink() {
		setRlAllowServeVisibility(View.GONE);
		if (!NetUtil.isNetworkAvailable(this)) {
			setErrorTextViewContent("当前无网络");
			setErrorViewVisibility(View.VISIBLE);
			return;
		}
		setErrorViewVisibility(View.GONE);
		getWebView().loadUrl(link);
	}

	protected void webViewReload() {
		getWebView().reload();
	}

	/** Goes one page back, or closes the screen on the first page. */
	protected void webViewBack() {
		if (getWebView().canGoBack()) {
			getWebView().goBack();
		} else {
			finish();
		}
	}

	protected void webViewGoBack() {
		if (getWebView().canGoBack()) {
			getWebView().goBack();
		}
	}

	protected void webViewGoForward() {
		if (getWebView().canGoForward()) {
			getWebView().goForward();
		}
	}

	protected String getOrderUrl() {
		return Constant.ORDER_URL;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && getWebView().canGoBack()) {
			getWebView().goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks once whether the yellow-page service may use the network; a yes is stored and the page
	 * opens.
	 */
	public void showMyAlertDialog() {
		final TwoButtonAlertDialog dialog = new TwoButtonAlertDialog(this);
		dialog.withTitle("开启网络服务")
				.withMessage("欢迎使用黄页服务。\n在使用过程中可能产生数据流量，具体资费请咨询运营商。\n是否继续使用？")
				.withButton1Text("取消").withButton2Text("确定")
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				})
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NetUtil.setNetworkAllowed(VelrotoPageActivity.this, true);
						dialog.dismiss();
						loadLink();
					}
				}).show();
	}

	public Dialog showBottomProgress(Context context, String message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return dialog;
	}
}
