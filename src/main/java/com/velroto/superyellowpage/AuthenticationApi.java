package com.velroto.superyellowpage;

import com.velroto.superyellowpage.modelbean.AuthenticationBean;
import com.velroto.superyellowpage.modelbean.LogoutBean;
import com.velroto.superyellowpage.modelbean.RegisterBean;

/**
 * 号码认证接口
 */
public interface AuthenticationApi {
	RegisterBean registerAccount(String apiKey, String number, int auth);

	AuthenticationBean authenticateAccount(String apiKey, String uid, String number, String code);

	String findAuthIdByUid(String uid);

	String findAuthTokenByUid(String uid);

	String findRegisterUid();

	void resetAccountInfo();

	LogoutBean logoutAccount(String apiKey, String uid);
}
