/*
 * Fetches account info for an app id on a background thread, then reports it on the UI thread to
 * both callbacks of an AmigoTokenListener.
 */
package com.obtatec.gsp.service.account.sdk.task;

import android.os.AsyncTask;

import com.obtatec.account.aidl.GSPAccountInterface;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.ErrorCode;
import com.obtatec.gsp.service.account.sdk.listener.AmigoTokenListener;
import com.obtatec.gsp.util.GnCommonUtil;

/**
 * 在后台向账户插件取用户信息(含token)，结果在UI线程回调
 */
public class GetAmigoTokenTask extends AsyncTask<String, Void, String> {
	private final AmigoTokenListener mListener;
	private final GSPAccountInterface mAccountInterface;

	public GetAmigoTokenTask(AmigoTokenListener listener, GSPAccountInterface accountInterface) {
		mListener = listener;
		mAccountInterface = accountInterface;
	}

	@Override
	protected String doInBackground(String... appId) {
		try {
			// Only the first argument is used. A missing argument, or any failure from the account
			// interface, becomes null.
			return mAccountInterface.getInfo(appId[0]);
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String info) {
		boolean ok = GnCommonUtil.isNotNull(info);
		// The call counts as a success when GnCommonUtil.isNotNull accepts info. On failure, both
		// callbacks get ERROR_REQUEST_FAILED, a fixed message and empty data instead of null.
		int code = ok ? GnResultCode.COM_PLATFORM_SUCCESS : ErrorCode.ERROR_REQUEST_FAILED;
		String desc = ok ? "" : "获取Amigo帐号信息失败";
		mListener.onCallback(null, code, desc, ok ? info : "");
		mListener.onExtendCallback(null, "", code, desc, ok ? info : "");
	}
}
