package com.obtatec.gsp.service.account;

import android.app.Activity;
import android.os.RemoteException;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;

import java.util.Map;

class AccountImpl$5 extends Thread {
	final IGnCommonListener listener;
	final Activity activity;
	final AccountImpl account;

	AccountImpl$5(AccountImpl account, Activity activity,
			IGnCommonListener listener) {
		this.account = account;
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * The "tn" entry of the BI info is reported as the phone number; "" when binding fails, the
	 * map is absent or the entry is missing.
	 */
	public void run() {
		String tn = "";
		try {
			this.account.checkIsBind(this.activity);
			Map biInfo = AccountImpl.sGSPAccountInterface.getBIInfo(GnCommonConfig.sAppId);
			if (GnCommonUtil.isNotNull(biInfo)) {
				if (GnCommonUtil.isNotNull(biInfo.get("tn"))) {
					tn = biInfo.get("tn").toString();
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			GnLogUtil.e(e.toString());
			this.account.unBindAccount(this.activity);
			try {
				this.account.checkIsBind(this.activity);
				Map biInfo = AccountImpl.sGSPAccountInterface.getBIInfo(GnCommonConfig.sAppId);
				if (GnCommonUtil.isNotNull(biInfo)) {
					if (GnCommonUtil.isNotNull(biInfo.get("tn"))) {
						tn = biInfo.get("tn").toString();
					}
				}
			} catch (Exception e1) {
				GnLogUtil.e(e1.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.e(e.toString());
		}

		final String phoneNumber = tn;
		// The result is always delivered on the UI thread, even when empty.
		this.activity.runOnUiThread(new AccountImpl$5$1(this, phoneNumber));
	}
}
