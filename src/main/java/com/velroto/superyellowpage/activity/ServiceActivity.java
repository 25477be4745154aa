/*
 * Shows a web page inside the shared page framework of VelrotoPageActivity and supplies that
 * parent with its views and callbacks. The parent's hooks (getWebView, getProgressBar, the
 * visibility setters and the title and error setters) are answered here by toggling layouts,
 * swapping button drawables or showing and hiding action-bar menu items. Every view and menu id is
 * looked up by resource name through VelrotoResourceMap at runtime. Clicks from the prompt and the
 * toolbar all go to one onClick, which switches on the Integer tag that setListener gives each
 * view. The menu items exist only once onCreateOptionsMenu has run, so the setters that touch them
 * check for null first.
 */
package com.velroto.superyellowpage.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;

public class ServiceActivity extends VelrotoPageActivity implements
		View.OnClickListener {

	private WebView mWebView;
	private Button bt_goBack;
	private Button bt_goForward;
	private Button bt_refresh;
	private RelativeLayout rl_prompt;
	private LinearLayout rl_reload;// 重新加载页面
	private RelativeLayout rl_toolbar;
	private TextView mPromptView;// 网络无连接的提示页面
	private RelativeLayout rl_allow_yp_serve;
	private Button btn_allow_yp_serve;
	/**
	 * These three stay null until onCreateOptionsMenu inflates the menu, and any visibility call
	 * made before that is silently dropped.
	 */
	private MenuItem orderMenu;
	private MenuItem refreshMenu;
	private MenuItem loadMenu;
	private ProgressBar webViewProgressBar;
	private ActionBar actionBar;
	protected final static String TAG = ServiceActivity.class.getSimpleName();
	/**
	 * Holds the bottom progress dialog between a show call and its dismiss call, so
	 * isShowLoadingView can tell whether one is already on screen.
	 */
	Dialog dialog = null;

	@Override
	public void onClick(View v) {
		// Unboxes the tag, so every view registered with this listener must carry an Integer tag;
		// a view with no tag would throw on the cast.
		switch ((Integer) v.getTag()) {
		case 1:// 重新加载该URL
			// The reload is attempted only when both checks pass; otherwise the else branch keeps
			// the error layout up.
			if (NetUtil.isNetworkAvailable(ServiceActivity.this) && NetUtil.isNetworkConnected(ServiceActivity.this)) {
				setLoadingViewVisibility(View.VISIBLE);
				// Blanks the current content first, so the failed page is not left showing during
				// the delay.
				mWebView.loadData("", "text/ html", "utf-8");
				// Waits 1000 ms, then reloads and hides the error layout. The hide happens even if
				// that reload later fails, so the parent's error handling has to show it again.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						webViewReload();
						setErrorViewVisibility(View.GONE);
					}
				}, 1 * 1000);
			} else {
				// With no connection, the error layout stays visible, the loading menu item is
				// hidden and a short toast reports the lack of network.
				setErrorViewVisibility(View.VISIBLE);
				setLoadingViewVisibility(View.GONE);
				Toast.makeText(ServiceActivity.this, "当前无网络", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 2:
			webViewBack();
			break;
		case 4:
			webViewGoBack();
			break;
		case 5:
			webViewGoForward();
			break;
		case 6:
			webViewReload();
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViewById() {
		// 资源初始化
		mWebView = (WebView) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(), "velroto_superyellowpage_mWebView"));
		rl_reload = (LinearLayout) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(),
				"velroto_superyellowpage_rl_reload"));
		rl_toolbar = (RelativeLayout) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(),
				"velroto_superyellowpage_rl_toolbar"));
		rl_prompt = (RelativeLayout) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(),
				"velroto_superyellowpage_rl_prompt"));
		
		rl_allow_yp_serve = (RelativeLayout) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(),
				"velroto_superyellowpage_no_allow_yellowpage_serve"));
		btn_allow_yp_serve = (Button) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(),
				"velroto_superyellowpage_bt_allow_serve"));
		// Any tap on this button only opens showMyAlertDialog; it is not wired into the tag-based
		// onClick switch.
		btn_allow_yp_serve.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showMyAlertDialog();
			}
		});
		
		bt_goBack = (Button) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(),
				"velroto_superyellowpage_bt_back"));
		bt_goForward = (Button) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(),
				"velroto_superyellowpage_bt_forward"));
		bt_refresh = (Button) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(),
				"velroto_superyellowpage_bt_refresh"));
		mPromptView = (TextView) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(),
				"velroto_superyellowpage_tv_prompt"));
		webViewProgressBar = (ProgressBar) findViewById(VelrotoResourceMap.getViewId(
				getApplicationContext(),
				"webViewProgressBar"));
		// Sets up the action bar as part of view lookup, so actionBar is ready before any title
		// update from the parent.
		initActionBar();
	}

	@Override
	protected void setListener() {
		// This relies on the fields assigned in findViewById, so it must run after that method.
		rl_prompt.setOnClickListener(this);
		bt_goBack.setOnClickListener(this);
		bt_goForward.setOnClickListener(this);
		bt_refresh.setOnClickListener(this);

		// These values are the case labels in onClick: 1 reloads from the prompt, 4 goes back, 5
		// goes forward and 6 refreshes.
		rl_prompt.setTag(1);
		bt_goBack.setTag(4);
		bt_goForward.setTag(5);
		bt_refresh.setTag(6);
	}

	private void initActionBar() {
		actionBar = getActionBar();
		if (actionBar != null) {
			// Starts with an empty title until setTitleTxtViewContent receives a non-empty page
			// title.
			actionBar.setTitle("");
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater()
				.inflate(
						VelrotoResourceMap
								.getMenuId(getApplicationContext(), "velroto_superyellowpage_menu_service"),
						menu);
		orderMenu = menu.findItem(VelrotoResourceMap.getViewId(
				getApplicationContext(),
				"velroto_superyellowpage_bt_topbar_order"));
		refreshMenu = menu.findItem(VelrotoResourceMap.getViewId(
				getApplicationContext(),
				"velroto_superyellowpage_bt_topbar_refresh"));
		loadMenu = menu.findItem(VelrotoResourceMap.getViewId(
				getApplicationContext(),
				"velroto_superyellowpage_bt_topbar_loading"));
		// Opens a fresh ServiceActivity whose "link" extra is the order URL, stacking a second
		// page on top of this one.
		orderMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				LogUtil2.d("orderMenu click");
				Intent intent = new Intent(getApplicationContext(),
						ServiceActivity.class);
				intent.putExtra("link", getOrderUrl());
				startActivity(intent);
				// Returning false leaves the item unconsumed, so it can still reach
				// onOptionsItemSelected.
				return false;
			}
		});
		refreshMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				webViewReload();
				return false;
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow enabled in initActionBar closes this screen instead of navigating to a
		// parent activity.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected WebView getWebView() {
		return mWebView;
	}

	@Override
	protected ProgressBar getProgressBar() {
		return webViewProgressBar;
	}

	@Override
	protected void notifyGoBackBtnStatus(boolean can) {
		// Shows the enabled or disabled back drawable, depending on whether the WebView history
		// allows going back.
		if (can) {
			bt_goBack
					.setBackgroundResource(VelrotoResourceMap.getDrawableId(
							getApplicationContext(),
							"velroto_superyellowpage_btn_back_bg"));
		} else {
			bt_goBack.setBackgroundResource(VelrotoResourceMap.getDrawableId(
					getApplicationContext(),
					"velroto_superyellowpage_icon_back_disable"));
		}

	}

	@Override
	protected void notifyGoForwardBtnStatus(boolean can) {
		if (can) {
			bt_goForward
					.setBackgroundResource(VelrotoResourceMap.getDrawableId(
							getApplicationContext(),
							"velroto_superyellowpage_btn_forward_bg"));
		} else {
			bt_goForward
					.setBackgroundResource(VelrotoResourceMap.getDrawableId(
							getApplicationContext(),
							"velroto_superyellowpage_icon_forward_disable"));
		}

	}

	@Override
	protected void setBottomBarVisibility(int visibility) {
		rl_toolbar.setVisibility(visibility);
	}

	@Override
	protected void setLoadingViewVisibility(int visibility) {
		// Only View.GONE hides the loading item; VISIBLE and also INVISIBLE both show it.
		if (visibility == View.GONE) {
			if (loadMenu != null) {
				loadMenu.setVisible(false);
			}
		} else {
			if (loadMenu != null) {
				loadMenu.setVisible(true);
			}
		}
	}

	@Override
	protected void isShowLoadingView(boolean visibility) {
		if (visibility) {
			Log.d(TAG, "showDialog");
			// A new dialog is built only when none is showing, so repeated show requests do not
			// stack dialogs.
			if (dialog==null || !dialog.isShowing()) {
				dialog = showBottomProgress(this, "加载中...", true);
				dialog.show();		
			}
		}else {
			Log.d(TAG, "dismissDialog");
			if (dialog!=null && dialog.isShowing()) {
				dialog.dismiss();
				// Clearing the reference makes the next show request build a fresh dialog.
				dialog=null;
			}
		}
		
		
	}

	@Override
	protected void setOrderBtnVisibility(int visibility) {
		if (visibility == View.GONE) {
			if (orderMenu != null) {
				orderMenu.setVisible(false);
			}
		} else {
			if (orderMenu != null) {
				orderMenu.setVisible(true);
			}
		}
	}

	@Override
	protected void setTitleTxtViewContent(String titleTxt) {
		// Null or empty titles are ignored, so the previous title stays in place.
		if (actionBar != null && !TextUtils.isEmpty(titleTxt)) {
			actionBar.setTitle(titleTxt);
		}
	}

	@Override
	protected void setUpContentView() {
		setContentView(VelrotoResourceMap.getLayoutId(getApplicationContext(),
				"velroto_superyellowpage_activity_service"));
	}

	@Override
	protected void setErrorViewVisibility(int visibility) {
		// This is the same layout that onKeyDown checks to decide whether a key press closes the
		// screen.
		rl_reload.setVisibility(visibility);
	}

	@Override
	protected void setRefreshBtnVisibility(int visibility) {
		if (visibility == View.GONE) {
			if (refreshMenu != null) {
				refreshMenu.setVisible(false);
			}
		} else {
			if (refreshMenu != null) {
				refreshMenu.setVisible(true);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the error layout is visible, any key press finishes the activity; the event is
		// still passed to the parent as well.
		if (rl_reload.getVisibility() == View.VISIBLE) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void setErrorTextViewContent(String err) {
		mPromptView.setText(err);
	}

	@Override
	protected void setRlAllowServeVisibility(int visibility) {
		// Shows or hides the layout that holds the allow-service button set up in findViewById.
		rl_allow_yp_serve.setVisibility(visibility);
		
	}
}
