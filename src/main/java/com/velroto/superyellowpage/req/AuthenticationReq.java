/*
 * Runs an account authentication through the authentication API and reports the outcome to
 * observers, keeping the returned bean for them to read.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;

import com.pelnerix.android.common.event.RequestEvent;
import com.velroto.superyellowpage.AuthenticationApi;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.modelbean.AuthenticationBean;
import com.velroto.superyellowpage.utils.Constant;

/**
 * 授权访问请求
 */ 
public class AuthenticationReq extends RequestEvent{

	private AuthenticationApi mAuthApi;
	private AuthenticationBean mAuthBean;
	private String code;
	public AuthenticationReq(String code, Context context) {
        super(context, code);
        this.code = code;
    }
	public void run() {
		mAuthApi = VelrotoApiFactory.createAuthenticationApi(context);
		// Constant.TELNUM is passed as both the second and third arguments, and the code comes
		// from the constructor.
		mAuthBean = mAuthApi.authenticateAccount(Constant.API_KEY, Constant.TELNUM,Constant.TELNUM, code);
		// Success needs a non-null bean with status 0. On failure mAuthBean can still hold a bean
		// with another status, so observers should go by the event code, not the getter.
		if(mAuthBean!=null&&mAuthBean.getStatus()==0){
			setmAuthBean(mAuthBean);
			notifyObserver(Constant.AUTHENTICATION_ACCOUNT_SUCCESS, this);
		}else{
			notifyObserver(Constant.AUTHENTICATION_ACCOUNT_FAIL, this);
		}
	}
	/**
	 * @return the mAuthBean
	 */
	public AuthenticationBean getmAuthBean() {
		return mAuthBean;
	}
	/**
	 * @param mAuthBean the mAuthBean to set
	 */
	public void setmAuthBean(AuthenticationBean mAuthBean) {
		this.mAuthBean = mAuthBean;
	}
}
