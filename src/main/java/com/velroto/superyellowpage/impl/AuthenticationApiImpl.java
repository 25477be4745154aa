/*
 * Registers, activates and logs out a phone-number account against a remote service, and keeps the
 * resulting account record in preferences. Each request is a GET URL with a sig parameter. The sig
 * is the hash of the request values placed between the first 32 characters and characters 32 to
 * 128 of Constant.API_SECRET. The URL is sent synchronously through NetUtil with a Cookie header
 * and the JSON reply is parsed into a bean. authenticateAccount reuses the stored auth_id when the
 * saved number matches, captures the reply's Set-Cookie header, and on status 0 saves number,
 * cookie and auth_id together. The lookup methods and logoutAccount read that record back.
 */
package com.velroto.superyellowpage.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelnerix.android.common.net.HttpRequestVo;
import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.net.ResponseCallback;
import com.pelnerix.android.common.log.LogUtil2;
import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.AuthenticationApi;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.modelbean.AuthenticationBean;
import com.velroto.superyellowpage.modelbean.LogoutBean;
import com.velroto.superyellowpage.modelbean.RegisterBean;
import com.velroto.superyellowpage.parser.AuthenticationAccountParser;
import com.velroto.superyellowpage.parser.LogoutParser;
import com.velroto.superyellowpage.parser.RegisterAccountParser;
import com.velroto.superyellowpage.utils.CipherUtil;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.Utils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class AuthenticationApiImpl implements AuthenticationApi {
	static final String TAG = AuthenticationApiImpl.class.getSimpleName();
	private Context context;
	private AuthenticationAccountParser authParser;
	private RegisterAccountParser registerParser;
	private LogoutParser logoutParser;
	private PreferenceHelper sp;

	/**
	 * Rejects a null context and keeps its application context, so a long-lived instance does not
	 * hold on to a shorter-lived Activity.
	 */
	AuthenticationApiImpl(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("The context should not be null");
		}
		this.context = context.getApplicationContext();
		authParser = new AuthenticationAccountParser();
		registerParser = new RegisterAccountParser();
		logoutParser = new LogoutParser();
		this.sp = LogicBizFactory.createSharedPreferencesUtility(context);
	}

	/**
	 * Returns the parsed RegisterBean, or null when the reply is empty or the request or parsing
	 * throws; nothing is stored locally.
	 */
	@Override
	public RegisterBean registerAccount(String apiKey, String number, int auth) {

		HttpRequestVo reqVo = new HttpRequestVo();
		reqVo.context = this.context;

		long timestamp = System.currentTimeMillis();

		StringBuffer strBuffer = new StringBuffer();
		StringBuffer sigBuf = new StringBuffer();
		// The signature order is secret head, number, package name, API key, auth, timestamp,
		// secret tail; the URL below carries the same values without the secret parts.
		sigBuf.append(Constant.API_SECRET.substring(0, 32)).append(number)
				.append(context.getPackageName()).append(Constant.API_KEY)
				.append(auth).append(timestamp)
				.append(Constant.API_SECRET.substring(32, 128));
		LogUtil2.debug(TAG, "registerAccount signing request");
		String sig = CipherUtil.md5(sigBuf.toString());

		// sig keeps the 32 hash characters at indices 1 through 32, so the hash string must be at
		// least 33 characters long or substring throws.
		strBuffer.append("https://api.example/account/user_register.php").append("?uid=")
				.append(number).append("&app=").append(context.getPackageName())
				.append("&apikey=").append(Constant.API_KEY).append("&auth=")
				.append(auth).append("&timestamp=").append(timestamp)
				.append("&sig=").append(sig.substring(1, 33));

		reqVo.url = strBuffer.toString();

		reqVo.connectionTimeout = 30 * 1000;// 30 seconds
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie",
				Utils.setCookie(context));

		reqVo.headers = headers;

		RegisterBean bean = null;

		try {
			// Will wait for a network connection responses
			String json = NetUtil.sendRequest(reqVo);
			// A null or empty reply skips parsing and leaves bean null.
			if (!TextUtils.isEmpty(json)) {
				bean = registerParser.parseJSON(json);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * auth is the account number here: it goes into the uid parameter and is the key compared with
	 * the stored number. Empty apiKey or auth is rejected before any request is built.
	 */
	@Override
	public AuthenticationBean authenticateAccount(String apiKey, String auth,
			String number, String code) {
		if (apiKey == null || apiKey.equals(""))
			throw new IllegalArgumentException("apiKey cannot be null!");

		if (auth == null || auth.equals(""))
			throw new IllegalArgumentException("uid cannot be null!");

		HttpRequestVo reqVo = new HttpRequestVo();
		reqVo.context = this.context;

		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", Utils.setCookie(context));
		reqVo.headers = headers;

		// A one-element array lets the anonymous callback set a flag that this method reads after
		// sendRequest, because captured locals must be effectively final.
		final boolean[] cookieReceived = new boolean[1];
		// processHeaders keeps only the first Set-Cookie header of the reply and returns;
		// onSuccess is empty because the body comes back as sendRequest's return value.
		reqVo.responseCallback = new ResponseCallback() {
			@Override
			public void processHeaders(Header[] headers) {
				if (headers != null) {
					for (Header h : headers) {
						if ("Set-Cookie".equalsIgnoreCase(h.getName())) {
							Log.e(TAG, "Set-Cookie received");
							// SET_COOKIE_VAL is static and outlives this call, so a value from an
							// earlier reply can still be there; the cookieReceived flag is what
							// ties the later save to this reply.
							Constant.SET_COOKIE_VAL = h.getValue();
							cookieReceived[0] = true;
							return;
						}
					}

				}
			}

			@Override
			public void onSuccess(String resultObj) {

			}
		};

		long timestamp = System.currentTimeMillis();
		// Null unless auth equals the stored number. For example, after resetAccountInfo the
		// stored number is "", so the request takes the else branch and carries no auth_id.
		String authId = findAuthIdByUid(auth);
		StringBuffer strBuffer = new StringBuffer();
		if (authId != null && authId.length() > 0) {
			// The signature order is secret head, auth, package, auth_id, API key, code,
			// timestamp, device id, secret tail; the URL lists the same values in a different
			// parameter order.
			StringBuffer sigBuf = new StringBuffer();
			sigBuf.append(Constant.API_SECRET.substring(0, 32)).append(auth)
					.append(context.getPackageName()).append(authId)
					.append(Constant.API_KEY).append(code).append(timestamp)
					.append(Utils.getDeviceId(context))
					.append(Constant.API_SECRET.substring(32, 128));
			LogUtil2.debug(TAG,
					"authenticateAccount with auth_id signing request");
			String sig = CipherUtil.md5(sigBuf.toString());
			strBuffer.append("https://api.example/account/user_activation.php").append("?uid=")
					.append(auth).append("&app=")
					.append(context.getPackageName()).append("&auth_id=")
					.append(authId).append("&apikey=").append(Constant.API_KEY)
					.append("&code=").append(code).append("&timestamp=")
					.append(timestamp).append("&devid=")
					.append(Utils.getDeviceId(context)).append("&sig=")
					.append(sig.substring(1, 33));
		} else {
			// Same as the branch above, without auth_id in either the signature or the URL.
			StringBuffer sigBuf = new StringBuffer();
			sigBuf.append(Constant.API_SECRET.substring(0, 32)).append(auth)
					.append(context.getPackageName()).append(Constant.API_KEY)
					.append(code).append(timestamp)
					.append(Utils.getDeviceId(context))
					.append(Constant.API_SECRET.substring(32, 128));
			LogUtil2.debug(TAG,
					"authenticateAccount signing request");
			String sig = CipherUtil.md5(sigBuf.toString());
			strBuffer.append("https://api.example/account/user_activation.php").append("?uid=")
					.append(auth).append("&app=")
					.append(context.getPackageName()).append("&apikey=")
					.append(Constant.API_KEY).append("&code=").append(code)
					.append("&timestamp=").append(timestamp).append("&devid=")
					.append(Utils.getDeviceId(context)).append("&sig=")
					.append(sig.substring(1, 33));
		}

		reqVo.url = strBuffer.toString();
		LogUtil2.logLine(reqVo.url);
		Log.d("acme_token", "reqVo.requestUrl" + reqVo.url);
		reqVo.connectionTimeout = 30 * 1000;// 30 seconds

		AuthenticationBean bean = null;

		try {
			// Will wait for a network connection responses
			String json = NetUtil.sendRequest(reqVo);
			if (!TextUtils.isEmpty(json)) {
				LogUtil2.info(TAG, "json:" + json);
				bean = authParser.parseJSON(json);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Saves only on status 0 with a non-empty cookie from this response. Otherwise the
		// previously stored account stays as it was.
		if ((null != bean) && (0 == bean.getStatus())) {
			if (cookieReceived[0] && Constant.SET_COOKIE_VAL != null
					&& Constant.SET_COOKIE_VAL.length() > 0) {
				// Overwrites all three stored keys at once, taking auth_id from the reply rather
				// than the one sent.
				saveAuthenticationResult(auth, Constant.SET_COOKIE_VAL,
						bean.getAuthId());
			}
		}
		// The bean is returned whether or not it was saved, so callers read the status themselves.
		return bean;
	}

	/**
	 * Returns the stored auth_id only when a non-empty stored number equals uid, and null
	 * otherwise. It can still return "" if a number was saved without an auth_id.
	 */
	@Override
	public String findAuthIdByUid(String uid) {
		String register_uid = sp.getString("authentication_number", "");
		if ((null == register_uid) || (register_uid.length() == 0)
				|| !register_uid.equals(uid)) {
			return null;
		}

		return sp.getString("auth_id", "");
	}

	/**
	 * Uses the same match rule as findAuthIdByUid, but returns the stored cookie.
	 */
	@Override
	public String findAuthTokenByUid(String uid) {
		String register_uid = sp.getString("authentication_number", "");
		if ((null == register_uid) || (register_uid.length() == 0)
				|| !register_uid.equals(uid)) {
			return null;
		}

		return sp.getString("auth_cookie", "");
	}

	/**
	 * Writes the three keys together so the number, cookie and auth_id always belong to one
	 * activation.
	 */
	protected void saveAuthenticationResult(String uid, String cookie,
			String auth_id) {
		sp.putString("authentication_number", uid);
		sp.putString("auth_cookie", cookie);
		sp.putString("auth_id", auth_id);
	}

	@Override
	public String findRegisterUid() {
		return sp.getString("authentication_number", "");
	}

	@Override
	public void resetAccountInfo() {
		saveAuthenticationResult("", "", "");
	}

	/**
	 * The signature covers only auth_id and the API key between the secret halves, with no
	 * timestamp. The stored account is left in place; resetAccountInfo clears it.
	 */
	@Override
	public LogoutBean logoutAccount(String apiKey, String uid) {
		HttpRequestVo reqVo = new HttpRequestVo();
		reqVo.context = this.context;

		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", Utils.setCookie(context));
		reqVo.headers = headers;

		StringBuffer strBuffer = new StringBuffer();
		StringBuffer sigBuf = new StringBuffer();
		String auth_id = findAuthIdByUid(uid);
		sigBuf.append(Constant.API_SECRET.substring(0, 32))
				.append(auth_id).append(Constant.API_KEY)
				.append(Constant.API_SECRET.substring(32, 128));
		String sig = CipherUtil.md5(sigBuf.toString());

		strBuffer.append("https://api.example/account/user_logout.php")
				.append("?auth_id=").append(auth_id)
				.append("&apikey=").append(Constant.API_KEY).append("&sig=")
				.append(sig.substring(1, 33));

		reqVo.url = strBuffer.toString();

		reqVo.connectionTimeout = 30 * 1000;// 30 seconds
		LogoutBean bean = null;

		try {
			// Will wait for a network connection responses
			String json = NetUtil.sendRequest(reqVo);
			if (!TextUtils.isEmpty(json)) {
				bean = logoutParser.parseJSON(json);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bean;
	}

}
