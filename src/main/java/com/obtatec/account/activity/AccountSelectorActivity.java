/*
 * Shows a two-button screen for a trade number and user passed in the launching intent, and relays
 * the outcome of a child screen back to its own caller. BaseActivity's creation sequence calls
 * initView, then setListeners, then processAfterCreate, so the buttons exist before
 * processAfterCreate writes the trade number onto the first one.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.obtatec.account.utils.LogUtils;
import com.obtatec.wallet.R;

public class AccountSelectorActivity extends BaseActivity {

	private Button buttonOne;
	private Button buttonTwo;
	private String tradeNumber;
	String userId;
	boolean needLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configureWindow();
	}
	@Override
	protected int getLayoutId() {
		return R.layout.account_layout_accounts_selector;
	}

	@Override
	protected void initView() {
		buttonOne = (Button) findViewById(R.id.button_one);
		buttonTwo = (Button) findViewById(R.id.button_two);
	}

	@Override
	protected void processAfterCreate() {
		super.processAfterCreate();
		tradeNumber = getIntent().getStringExtra("tn");
		userId = getIntent().getStringExtra("UID");
		LogUtils.i("tn:" + tradeNumber + " uid:" + userId);
		// needLogin defaults to true when the intent has no "need_login" extra.
		needLogin = getIntent().getBooleanExtra(
				"need_login", true);
		buttonOne.setText(tradeNumber);
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		buttonOne.setOnClickListener(new SelectorButtonOneClickListener(this));
		buttonTwo.setOnClickListener(new SelectorButtonTwoClickListener(this));
	}


	@Override
	protected String getActivityName() {
		return "src.com.gionee.account.activity.AccountSelectorActivity";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1001 is passed on, together with its data; every other code finishes
		// without setting any result.
		switch (resultCode) {
		case 1001:
			LogUtils.i("登录成功");
			setResult(1001,data);
			finish();
			break;
		default:
			LogUtils.i("收到其他消息结果"+resultCode);
			finish();
			break;
		}
	}
	/**
	 * Sets result 1010 before the default back handling finishes the activity, so the caller can
	 * tell a back press apart from a forwarded result.
	 */
	public void onBackPressed() {
		setResult(1010);
		super.onBackPressed();
	}
}
