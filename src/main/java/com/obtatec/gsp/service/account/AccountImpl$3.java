package com.obtatec.gsp.service.account;

import android.content.Context;
import android.os.RemoteException;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.account.sdk.listener.IGetPlayerIdListener;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;

import java.util.Map;

class AccountImpl$3 extends Thread {
	final IGetPlayerIdListener listener;
	final Context context;
	final AccountImpl account;

	AccountImpl$3(AccountImpl account, Context context,
			IGetPlayerIdListener listener) {
		this.account = account;
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Reports "" when binding fails, the map is absent or it lacks "playerId". onComplete is
	 * always called, on this worker thread, not the UI thread.
	 */
	public void run() {
		String playerId = "";
		try {
			this.account.checkIsBind(this.context);
			Map biInfo = AccountImpl.sGSPAccountInterface.getBIInfo(GnCommonConfig.sAppId);
			if (GnCommonUtil.isNotNull(biInfo)) {
				if (GnCommonUtil.isNotNull(biInfo.get("playerId"))) {
					playerId = biInfo.get("playerId").toString();
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			GnLogUtil.e(e.toString());
			this.account.unBindAccount(this.context);
			try {
				this.account.checkIsBind(this.context);
				Map biInfo = AccountImpl.sGSPAccountInterface
						.getBIInfo(GnCommonConfig.sAppId);
				if (GnCommonUtil.isNotNull(biInfo)) {
					if (GnCommonUtil.isNotNull(biInfo.get("playerId"))) {
						playerId = biInfo.get("playerId").toString();
					}
				}
			} catch (Exception e1) {
				GnLogUtil.e(e1.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.e(e.toString());
		}
		this.listener.onComplete(playerId);
	}
}
