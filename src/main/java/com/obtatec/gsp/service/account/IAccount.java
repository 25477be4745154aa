/*
 * Account operations: login state, login page, token and player id. The last three deliver their
 * results through listeners.
 */
package com.obtatec.gsp.service.account;

import android.app.Activity;
import android.content.Context;

import com.obtatec.gsp.service.account.sdk.listener.AmigoTokenListener;
import com.obtatec.gsp.service.account.sdk.listener.IGetPlayerIdListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;

/**
 * 账户接口
 */
public interface IAccount {
	boolean isAccountLogin(Context context);

	/**
	 * LoginInstallListener passes autoLogin and the request code through unchanged.
	 */
	void loginAccount(Activity activity, int requestCode, boolean autoLogin, IGnUiListener listener);

	void getAmigoToken(Activity activity, AmigoTokenListener listener);

	void getPlayerId(Context context, IGetPlayerIdListener listener);
}
