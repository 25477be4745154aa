package com.obtatec.gsp.service.account;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obtatec.account.aidl.GSPAccountInterface;
import com.obtatec.gsp.util.GnLogUtil;

class AccountImpl$1 implements ServiceConnection {
	final AccountImpl account;

	AccountImpl$1(AccountImpl account) {
		this.account = account;
	}

	/**
	 * Setting the interface and notifying under mLock wakes a thread waiting in checkIsBind as
	 * soon as the binder arrives.
	 */
	public void onServiceConnected(ComponentName className, IBinder service) {
		synchronized (this.account.mLock) {
			GnLogUtil.e("---账号绑定成功 onServiceConnected");

			AccountImpl.sGSPAccountInterface = GSPAccountInterface.Stub
					.asInterface(service);
			this.account.mLock.notify();
		}
	}

	public void onServiceDisconnected(ComponentName className) {
		// Clearing the field makes the next checkIsBind rebind.
		AccountImpl.sGSPAccountInterface = null;
		GnLogUtil.e("---账号解除绑定 onServiceDisconnected");
	}
}
