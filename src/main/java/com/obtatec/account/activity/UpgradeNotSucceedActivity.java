/*
 * Shows the upgrade-failed layout. processAfterCreate copies the "s" extra and the "upst" extra
 * into fields, and setListeners attaches a listener built with this activity to each of the two
 * buttons.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obtatec.wallet.R;

public class UpgradeNotSucceedActivity extends BaseActivity {

	private String session;
	private String upgradeStatusCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configureWindow();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.account_layout_update_not_succeed;
	}

	@Override
	protected void processAfterCreate() {
		super.processAfterCreate();
		Intent intent = getIntent();
		setSession(intent.getStringExtra("s"));
		// upst is stored as text: an extra of 3 becomes "3", and a missing extra becomes "0".
		setUpgradeStatusCode(String.valueOf(intent.getIntExtra("upst", 0)));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		findViewById(R.id.left_button).setOnClickListener(
				new NotSucceedLeftButtonClickListener(this));
		findViewById(R.id.right_button).setOnClickListener(
				new NotSucceedRightButtonClickListener(this));
	}
	
	public void setSession(String session) {
		this.session = session;
	}

	public void setUpgradeStatusCode(String upgradeStatusCode) {
		this.upgradeStatusCode = upgradeStatusCode;
	}

	@Override
	protected String getActivityName() {
		return TAG;
	}
	
}
