/*
 * Supplies the shared lifecycle for the account screens: onCreate drops the window title and runs
 * performCreate, which builds the screen through subclass hooks in a fixed order. Each screen is
 * keyed by a tag made from the app id and its activity name, and that tag links it to
 * ActivityMessageHub, which hands a held message to the screen's handler on resume. Click
 * debouncing, toasts, alerts and a custom action-bar title are shared helpers.
 */
package com.obtatec.account.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.account.data.AccountCache;
import com.obtatec.account.events.ActivityMessageHub;
import com.obtatec.account.utils.LogUtils;
import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.business.StatisticsReporter;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.components.activities.widget.CustomToast;
import com.obtatec.wallet.constants.AccountKeys;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected String TAG = "BaseActivity";
	protected String tag;
	protected AccountCache accountCache = AccountCache.getInstance();
	protected BaseActivity activity;
	protected Handler mHandler;
	protected String appId = AccountKeys.DEFAULT_APP_ID;
	protected com.obtatec.account.service.AccountService2 mAccountForLocal = new com.obtatec.account.service.AccountService2();
	protected CustomToast customToast = GlobalApp.getInstance().getToast();

	private TextView mTitle;
	protected ImageView symbolView;
	private Toast mToast;

	public String getAppId() {
		return appId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestNoTitle();
		performCreate(savedInstanceState);
	}

	/**
	 * The "a" extra, when present, replaces the default app id before the tag is built, so screens
	 * started through startActivityWithAppId share their caller's app id. Messages already held
	 * for the tag are cleared before the view hooks run.
	 */
	protected void performCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		if (getIntent().getStringExtra("a") != null) {
			appId = getIntent().getStringExtra("a");
		}
		GlobalApp.getInstance().addActivity(activity);
		setContentView(getLayoutId());
		tag = getTag();
		ActivityMessageHub.clear(tag);
		initView();// 每个里面进行初始化
		setListeners();
		processAfterCreate();
		configureWindow();
	}

	public void configureWindow() {
		setFinishOnTouchOutside(false);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void requestNoTitle() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	protected abstract int getLayoutId();

	protected String getTag() {
		return getAppId() + getActivityName();
	}

	protected abstract String getActivityName();

	@Override
	protected void onResume() {
		LogUtils.i(tag, "onResume()");
		super.onResume();
		StatisticsReporter.onResume(this);
		// A held message is sent only when the screen has a handler; the handler is registered
		// after that delivery and unregistered again in onPause.
		Message msg = ActivityMessageHub.takeMessage(tag);
		if (msg != null && mHandler != null) {
			mHandler.sendMessage(msg);
		}
		ActivityMessageHub.registerHandler(tag, mHandler);
	}

	@Override
	protected void onPause() {
		LogUtils.e("onPause");
		StatisticsReporter.onPause(this);
		ActivityMessageHub.unregisterHandler(tag);
		super.onPause();
	}

	protected void setListeners() {
		LogUtils.e("setListeners");
	}

	protected void processAfterCreate() {
		LogUtils.e("processAfterCreate");
	}

	protected void initView() {
	}

	/**
	 * 调用此方法跳转到另一个Activity
	 * 
	 * @param intent
	 */
	protected void startActivityWithAppId(Intent intent) {
		intent.putExtra("a", getAppId());
		// Uses request code 0 so the launched screen's result still reaches onActivityResult.
		this.startActivityForResult(intent, 0);
	}

	/**
	 * 调用此方法跳转到另一个Activity
	 * 
	 * @param intent
	 */
	protected void startActivityWithAppIdForResult(Intent intent, int requestCode) {
		intent.putExtra("a", getAppId());
		this.startActivityForResult(intent, requestCode);
	}

	// 按钮防抖动
	private long lastClickTime = -1;

	/**
	 * Only an accepted call moves lastClickTime, so rejected clicks do not extend the window. With
	 * interval 800, a click at 10,000 ms is accepted, one at 10,500 ms gives 500 and is rejected,
	 * and one at 10,900 ms gives 900 and is accepted.
	 */
	public boolean isIntervalElapsed(long interval) {
		long current = SystemClock.elapsedRealtime();
		boolean success = (current - lastClickTime) > interval;
		if (success) {
			lastClickTime = current;
		}
		return success;
	}

	public boolean checkNotRapidClick() {
		return isIntervalElapsed(800);
	}

	public void showAlert(String msg) {
		AbsBaseActivity.logAndReportEvent(activity, msg, null, AbsBaseActivity.createCommonParams());
	}

	public void showFirstMessage(String[] msgs) {
		// Only the first entry is reported; an empty array throws ArrayIndexOutOfBoundsException.
		AbsBaseActivity.logAndReportEvent(activity, msgs[0], null, AbsBaseActivity.createCommonParams());
	}

	@Override
	public void onClick(View view) {
	}

	public void showToast(String message) {
		// One Toast is reused so a new message replaces the one showing; the first is created
		// long, every later one is set short.
		if (mToast == null) {
			mToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		} else {
			mToast.setText(message);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void showToastResId(int resId) {
		if (mToast == null) {
			mToast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(resId);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	protected void setTitleResId(int resId) {
		setTitle(getString(resId));
	}

	@SuppressLint("NewApi")
	protected void setTitle(String title) {
		// Swaps in a custom action-bar layout and wires its symbol view; any exception, such as a
		// null action bar, is swallowed and leaves the title unset.
		try {
			LogUtils.d(TAG, LogUtils.getThreadName() + "title:" + title);
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowHomeEnabled(false);
			getActionBar().setCustomView(R.layout.pay_custom_applist_action_bar);
			getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, 26);
			mTitle = (TextView) findViewById(R.id.title);
			mTitle.setText(title);
			symbolView = (ImageView) findViewById(R.id.symble);
			symbolView.setOnClickListener(new TitleSymbolClickListener(this));
		} catch (Exception e) {
		}
	}

	protected void hideSymbol() {
		// Needs setTitle to have found symbolView first; otherwise this throws
		// NullPointerException.
		symbolView.setVisibility(View.GONE);
	}

}
