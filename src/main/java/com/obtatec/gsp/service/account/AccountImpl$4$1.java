package com.obtatec.gsp.service.account;

import com.obtatec.gsp.util.GnCommonUtil;

class AccountImpl$4$1 implements Runnable {
	final String goldCoin;
	final AccountImpl$4 goldCoinThread;

	AccountImpl$4$1(AccountImpl$4 goldCoinThread, String goldCoin) {
		this.goldCoinThread = goldCoinThread;
		this.goldCoin = goldCoin;
	}

	/**
	 * Runs on the UI thread; values that isNull rejects go to onError, all others to onComplete.
	 */
	public void run() {
		if (GnCommonUtil.isNull(this.goldCoin))
			this.goldCoinThread.listener.onError(new Exception("get gold coin error"));
		else
			this.goldCoinThread.listener.onComplete(this.goldCoin);
	}
}
