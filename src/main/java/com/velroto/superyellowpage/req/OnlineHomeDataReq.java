/*
 * Downloads the category home data from the server, keeps the raw JSON on disk, parses it into a
 * HomeEntity and gives it to the callback. run builds the URL from the device id, API key and app
 * version, adds a cookie header, and then runs the request synchronously through NetUtil.
 * Protocol, IO and JSON failures go to callback.requestFailed. An empty response is only logged.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.request.BaseRequest;
import com.velroto.superyellowpage.AsyncDataCallback;
import com.velroto.superyellowpage.modelbean.HomeEntity;
import com.velroto.superyellowpage.parser.HomeEntityParser;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.FileUtil;
import com.velroto.superyellowpage.utils.Utils;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class OnlineHomeDataReq extends BaseRequest {
	private AsyncDataCallback<HomeEntity> callback;
	private HomeEntity homeEntity;

	public OnlineHomeDataReq(Context context,AsyncDataCallback<HomeEntity> callback) {
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("https://api.yellowpage.example/");
		buffer.append("category/");
		// city_id is fixed at 0, so this request never depends on the user's current city.
		buffer.append("?city_id=").append(0)
		.append("&uid=").append(Constant.GLOBLE_DEVICE_ID)
		.append("&apikey=").append(Constant.API_KEY)
		.append("&ver=").append(Utils.getAppVersionCode(context));
		
		String requestUrl = buffer.toString();
		// log only the path, the query carries the device id and api key
		Log.e("yellowpage", "requestUrl"+requestUrl.substring(0, requestUrl.indexOf('?')));
		setReqUrl(requestUrl);
		// The cookie comes from Utils.setCookie and is sent as the only extra header.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", Utils.setCookie(context));
		setHeaders(headers);
		
		try {
			String response = NetUtil.doRequest(this);
			if (!TextUtils.isEmpty(response)) {
				Log.e("yellowpage", "result"+response);
				Log.e("walletApp", "请求数据成功");
				setResponseContent(response);
				// Only bodies longer than 100 characters are written to c0.json. For example, a
				// 40-character reply is still parsed but is not saved, so it does not replace the
				// file on disk.
				if (response.length()>100) {
					FileUtil.writeJsonStrToDisk(response,Constant.APP_DB_PATH,"c0.json");
				}
				HomeEntityParser parser = new HomeEntityParser();
				HomeEntity homeEntity = parser.parseJSON(response);
				setHomeEntity(homeEntity);
				// The parsed entity is stored on the request whether or not a callback exists. A
				// null callback just skips the notification.
				if (null!=callback) {
					callback.requestSuccess(homeEntity);
				}
			}else {
				// On an empty response the callback is told neither of success nor of failure.
				Log.e("walletApp", "请求数据失败");
			}
		} catch (ClientProtocolException e) {
			if (null!=callback) {
				callback.requestFailed(e);
			}
		} catch (IOException e) {
			if (null!=callback) {
				callback.requestFailed(e);
			}
		} catch (JSONException e) {
			if (null!=callback) {
				callback.requestFailed(e);
			}
		}
		
	}

	public HomeEntity getHomeEntity() {
		return homeEntity;
	}

	public void setHomeEntity(HomeEntity homeEntity) {
		this.homeEntity = homeEntity;
	}
}
