/*
 * Shows the registration success message built from accountInfo's tn. Confirm, cancel and back
 * each store the "userId" extra in AccountCache and set result 1004, which
 * RegistOnlyByPassActivity passes up. Cancel and back also start the login flow with "autologin"
 * set, then finish.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obtatec.account.data.AccountCache;
import com.obtatec.wallet.R;

/**
 * RegisterSucceedActivity
 */
public class RegisterSucceedActivity extends BaseSucceedActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.performCreate(savedInstanceState);
		setTitleResId(R.string.register_title);
		hideSymbol();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume from string resources and the account's tn.
		succeedPrompt.setText(getString(R.string.congratulations_warrior) + "," + accountInfo.getTn()
				+ getString(R.string.register_succeed) + "!\n" + getString(R.string.your_tn_is_your_yx_account));
	}

	@Override
	protected void onSucceedConfirmed() {
		saveUserId();
		setResult(1004);
	}

	@Override
	protected void onSucceedCancelled() {
		saveUserId();
		setResult(1004);
		returnWithAutoLogin();
	}

	/**
	 * Passes the "autologin" flag to the login flow, then closes this screen.
	 */
	private void returnWithAutoLogin() {
		Intent intent = new Intent();
		intent.putExtra("autologin", true);
		mAccountForLocal.startLogin(activity, intent, getAppId(), -1);
		finish();
	}

	@Override
	public void onBackPressed() {
		saveUserId();
		setResult(1004);
		returnWithAutoLogin();
		super.onBackPressed();
	}

	@Override
	protected String getActivityName() {
		return TAG;
	}

	@Override
	public void startActivities(Intent[] intents) {
		super.startActivities(intents);
	}

	/** 
	 * 保存userId
	 */
	private void saveUserId() {
		// If the extras are missing, getExtras() returns null, the exception is caught and "" is
		// stored; if only the key is missing, null is stored.
		String userId = "";
		try {
			userId = getIntent().getExtras().getString("userId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		AccountCache.getInstance().updateUserId(getAppId(), userId);
	}
}
