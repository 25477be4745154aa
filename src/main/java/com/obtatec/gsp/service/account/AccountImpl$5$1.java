package com.obtatec.gsp.service.account;

class AccountImpl$5$1 implements Runnable {
	final String phoneNumber;
	final AccountImpl$5 phoneNumberThread;

	AccountImpl$5$1(AccountImpl$5 phoneNumberThread, String phoneNumber) {
		this.phoneNumberThread = phoneNumberThread;
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Always calls onComplete, even with an empty number; onError is never used on this path.
	 */
	public void run() {
		this.phoneNumberThread.listener.onComplete(this.phoneNumber);
	}
}
