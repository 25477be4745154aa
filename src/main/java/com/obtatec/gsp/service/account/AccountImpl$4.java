package com.obtatec.gsp.service.account;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;

class AccountImpl$4 extends Thread {
	final IGnCommonListener listener;
	final Activity activity;
	final AccountImpl account;

	AccountImpl$4(AccountImpl account, Activity activity,
			IGnCommonListener listener) {
		this.account = account;
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * A bind failure is only printed; getGoldCoin still runs and yields "" when no interface is
	 * bound, and the result is always posted to the UI thread.
	 */
	public void run() {
		try {
			this.account.checkIsBind(this.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String goldCoin = this.account.getGoldCoin(this.activity);

		this.activity.runOnUiThread(new AccountImpl$4$1(this, goldCoin));
	}
}
