package com.obtatec.gsp.service.account;

import android.app.Activity;

class AccountImpl$2 extends Thread {
	final Activity activity;
	final AccountImpl account;

	AccountImpl$2(AccountImpl account, Activity activity) {
		this.account = account;
		this.activity = activity;
	}

	/**
	 * Failures are only printed; the caller gets no signal whether binding succeeded.
	 */
	public void run() {
		try {
			this.account.checkIsBind(this.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
