/*
 * Registers a yellow page account with the constant API key and phone number and reports success
 * or failure to observers. The authentication API is created from the inherited context when run
 * starts, and the returned RegisterBean is kept in a field.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;

import com.pelnerix.android.common.request.BaseRequest;
import com.velroto.superyellowpage.AuthenticationApi;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.modelbean.RegisterBean;
import com.velroto.superyellowpage.utils.Constant;

/**
 * 
 * @Description 黄页注册
 * @ClassName RegisterReq
 */
public class RegisterReq extends BaseRequest {
	/**
	 * auth is never changed after this line and is passed as the third argument to
	 * registerAccount.
	 */
	private int auth = 1;
	private RegisterBean mRegisterBean = null;
	private AuthenticationApi mAuthApi;

	public RegisterReq(Context mContext) {
		super(mContext, null);
	}

	@Override
	public void run() {
		mAuthApi = VelrotoApiFactory.createAuthenticationApi(context);
		mRegisterBean = mAuthApi.registerAccount(
				Constant.API_KEY, Constant.TELNUM, auth);
		// 请求失败 0代表成功
		if (mRegisterBean == null ||mRegisterBean.getStatus() != 0) {
			notifyObserver(Constant.REGISTER_ACCOUNT_FAIL, this);
		} else {
			notifyObserver(Constant.REGISTER_ACCOUNT_SUCCESS, this);
		}
	}

}
