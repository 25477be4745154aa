/*
 * Implements the yellow-page API. It queries the server for an address from coordinates and for a
 * shop's custom services, builds web URLs for the detail and correction pages, reads and caches
 * home data, and starts the app's activities from links, shop items and numbers. Each method that
 * builds a server URL first calls checkAKValidity, so the API key and secret in Constant must be
 * set before use. The custom-service query also syncs the reply into three local stores keyed by
 * shop id: groupons, custom menus and the review record. The constructor's Context is used for
 * network settings and preferences, and as the target when intents are built.
 */
package com.velroto.superyellowpage.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelnerix.android.common.net.HttpRequestVo;
import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.thread.ThreadManager;
import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.AsyncDataCallback;
import com.velroto.superyellowpage.YellowPageApi;
import com.velroto.superyellowpage.activity.AlertActivity;
import com.velroto.superyellowpage.activity.CategoryListActivity;
import com.velroto.superyellowpage.activity.NearlyListActivity;
import com.velroto.superyellowpage.activity.ServiceActivity;
import com.velroto.superyellowpage.activity.ShopDetailActivity;
import com.velroto.superyellowpage.activity.TagNumberActivity;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.db.biz.CustomDaoBiz;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.db.biz.DianPingDaoBiz;
import com.velroto.superyellowpage.db.biz.GrouponDaoBiz;
import com.velroto.superyellowpage.modelbean.ActionMenu;
import com.velroto.superyellowpage.modelbean.CustomMenu;
import com.velroto.superyellowpage.modelbean.CustomService;
import com.velroto.superyellowpage.modelbean.HomeEntity;
import com.velroto.superyellowpage.modelbean.Promotion;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;
import com.velroto.superyellowpage.parser.AddressParser;
import com.velroto.superyellowpage.parser.CustomServiceParser;
import com.velroto.superyellowpage.utils.CipherUtil;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.FileUtil;
import com.velroto.superyellowpage.utils.Utils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 电话号码相关的接口的实现类
 */
public class YellowPageApiImpl implements YellowPageApi {
	
	private static final String TAG = YellowPageApiImpl.class.getSimpleName();
	private Context context;
	/**
	 * Written with forward_url, and read for currentCityId, each time an http link is opened.
	 */
	private PreferenceHelper preferenceHelper;
	
	public YellowPageApiImpl(Context context) {
		this.context = context;
		preferenceHelper = LogicBizFactory.createSharedPreferencesUtility(context);
	}
	@Override
	public VelrotoLocation queryAddressByGeo(double lonLocation, double latLocation,int locationcityid) {
		
		// Throws IllegalArgumentException before any request if the key or secret is unset.
		checkAKValidity();
		
		String url = "https://api.service.example/".concat("location/")
				.concat("?lng=").concat(String.valueOf(lonLocation))
				.concat("&lat=").concat(String.valueOf(latLocation))
				.concat("&apikey=").concat(Constant.API_KEY)
				.concat("&app=").concat(Constant.APP_NAME)
				.concat("&uid=").concat(Constant.GLOBLE_DEVICE_ID)
				.concat("&city=" + locationcityid);
		// The coord parameter tells the server which datum the coordinates use: wgs-84 in
		// YULORELOCATION mode, gcj-02 in any other mode.
		if (Constant.locationmode == VelrotoApiFactory.LocationMode.YULORELOCATION) {
			url = url.concat("&coord=").concat("wgs-84");
		}else {
			url = url.concat("&coord=").concat("gcj-02");
		}
		
		HttpRequestVo requestVo = new HttpRequestVo();
		requestVo.context = context;
		//set cookie value
		HashMap<String, String> headers = new HashMap<String, String>();
		String cookieStr = Utils.setCookie(context);
		headers.put("Cookie", cookieStr);
		requestVo.headers = headers;
		
		requestVo.requestUrl = url;
		// 5 s connection timeout; the custom-service query uses 10 s.
		requestVo.connectionTimeout = 5000;
		AddressParser addressParser = new AddressParser();
		VelrotoLocation velrotoLocation = null;
		try {
			String result = NetUtil.request(requestVo);
			if(!TextUtils.isEmpty(result))
				velrotoLocation = addressParser.parseJSON(result);
			// The parsed location gets the coordinates that were asked for, replacing any the
			// parser set.
			if (null != velrotoLocation) {
				velrotoLocation.setLatitude(latLocation);
				velrotoLocation.setLongitude(lonLocation);
			}
		} catch (SocketTimeoutException e) {
			// Exceptions are printed and swallowed, so null is returned for an empty reply, a
			// parse failure or a network failure.
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return velrotoLocation;
	}

	@Override
	public CustomService queryCustomService(final String shopId, final AsyncDataCallback<CustomService> callback) {
		
		// Returns the service the shop-detail biz already has at once. Meanwhile a background task
		// fetches a fresh copy and reports it through callback. Only protocol, IO and JSON
		// exceptions reach requestFailed.
		CustomService cs = LogicBizFactory.createShopDetailBiz(context).requestCustomService(shopId);
		
		ThreadManager.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					CustomService customService = queryCustomService(shopId);
					callback.requestSuccess(customService);
				} catch (ClientProtocolException e) {
					callback.requestFailed(e);
				} catch (IOException e) {
					callback.requestFailed(e);
				} catch (JSONException e) {
					callback.requestFailed(e);
				}
			}
		});
		return cs;
	}
	
	@Override
	public CustomService queryCustomService(final String shopId)throws ClientProtocolException, IOException,JSONException {

		CustomService customService = null;

		// A null shopId returns null before the key check and before any request.
		if(shopId == null) return customService;

		checkAKValidity();
		// The signing key is a 40-character slice of API_SECRET starting at index 89, so
		// API_SECRET must be at least 129 characters or substring throws.
		String api_secret_temp = Constant.API_SECRET.substring(89, 89+40);
		String sig = null;
		HttpRequestVo requestVo = new HttpRequestVo();

		requestVo.context = context;
		//set cookie value
		HashMap<String, String> headers = new HashMap<String, String>();
		String cookieStr = Utils.setCookie(context);
		headers.put("Cookie", cookieStr);
		requestVo.headers = headers;
		
		// The string to hash interleaves slices of that key with the request values: key[0,9) +
		// shopId + key[9,24) + device id + key[24,31) + shopId + key[31,40).
		StringBuffer sigStr = new StringBuffer();
		sigStr.append(api_secret_temp.substring(0, 9));
		sigStr.append(shopId);
		sigStr.append(api_secret_temp.substring(9, 9+15));
		sigStr.append(Constant.GLOBLE_DEVICE_ID);
		sigStr.append(api_secret_temp.substring(24, 24+7));
		sigStr.append(shopId);
		sigStr.append(api_secret_temp.substring(31));

		sig = CipherUtil.md5(sigStr.toString());

		// Only 32 characters of the md5 string, from index 4, are sent as sig, so that string must
		// be at least 36 characters long.
		String url = "https://api.service.example/".concat("services/")
				.concat("?shopid=").concat(shopId)
				.concat("&uid=").concat(Constant.GLOBLE_DEVICE_ID)
				.concat("&apikey=").concat(Constant.API_KEY)
				.concat("&sig=").concat(sig.substring(4, 4+32));

		requestVo.requestUrl = url;
		requestVo.connectionTimeout = 10000;
		CustomServiceParser parser = new CustomServiceParser();
		
		// Unlike the geo query, this method lets request and parse exceptions propagate to the
		// caller.
		String result = NetUtil.request(requestVo);
		
		// The parser receives the raw reply with "|||" and the shop id appended. String.valueOf
		// turns a null reply into the text "null" instead of throwing.
		customService = parser.parseJSON(String.valueOf(result).concat("|||").concat(shopId));
		if(customService != null){
			GrouponDaoBiz grouponDaoBiz = DAOBizFactory.createGrouponDaoBiz(context);
			CustomDaoBiz customDaoBiz = DAOBizFactory.createCustomDaoBiz(context);
			DianPingDaoBiz dianPingDaoBiz = DAOBizFactory.createDianPingDaoBiz(context);
			
			// Groupons are replaced as a whole: existing rows for the shop are deleted, then the
			// new list is inserted. A missing or empty list only clears them.
			if(customService.getGrouponList() != null && customService.getGrouponList().size() > 0){
				if(grouponDaoBiz.getAllGrouponByShopId(shopId) != null
						&& grouponDaoBiz.getAllGrouponByShopId(shopId).size() > 0)
					grouponDaoBiz.delete(shopId);
				grouponDaoBiz.insertGrouponBatch(customService.getGrouponList(), shopId);
			}else{
				if(grouponDaoBiz.getAllGrouponByShopId(shopId) != null
						&& grouponDaoBiz.getAllGrouponByShopId(shopId).size() > 0)
					grouponDaoBiz.delete(shopId);
			}

			List<CustomMenu> customList = customService.getCustomList();
			// Custom menus follow the same replace-or-clear rule as groupons.
			if(customList != null && customList.size() > 0){
				if(customDaoBiz.getAll(shopId) != null
						&& customDaoBiz.getAll(shopId).size() > 0)
					customDaoBiz.delete(shopId);
				// generalInsert takes an array, so the list is copied into one in order.
				CustomMenu[] customArray = new CustomMenu[customList.size()];
				int arrSize = customList.size(); 
				for(int i = 0; i < arrSize; i++)
					customArray[i] = customList.get(i);
				customDaoBiz.generalInsert(customArray, shopId);
			}else{
				if(customDaoBiz.getAll(shopId) != null
						&& customDaoBiz.getAll(shopId).size() > 0)
					customDaoBiz.delete(shopId);
			}
			
			// A review with a positive id is inserted. Otherwise a stored review with a positive
			// id is deleted, so the store follows the latest reply.
			if(customService.getComments() != null && customService.getComments().getReview_id() > 0){
				dianPingDaoBiz.insertDianPingBean(customService.getComments(), shopId);
			}else{
				if(dianPingDaoBiz.getDianPingBeanByShopId(shopId) != null
						&& dianPingDaoBiz.getDianPingBeanByShopId(shopId).getReview_id() > 0 )
					dianPingDaoBiz.delete(shopId);
			}
		}

		return customService;

	}

	@Override
	public String getDetailWebUrl(String phoneNum) {
		checkAKValidity();
		StringBuffer paraBuffer = new StringBuffer();
		paraBuffer.append("apikey=");paraBuffer.append(Constant.API_KEY);
		paraBuffer.append("&app=");paraBuffer.append(Constant.APP_NAME);
		paraBuffer.append("&uid=");paraBuffer.append(Constant.GLOBLE_DEVICE_ID);
		// phoneNum goes into the path as given, without encoding, followed by the apikey, app and
		// uid parameters.
		String url = "http://m.service.example/detail/".concat(phoneNum)
				.concat("?").concat(paraBuffer.toString());
		return url;
	}

	protected void checkAKValidity() {
		if(TextUtils.isEmpty(Constant.API_KEY) || TextUtils.isEmpty(Constant.API_SECRET)){
			Log.e(TAG, "API_KEY or API_SECRET is null,please check your code");
			throw new IllegalArgumentException("API_KEY or API_SECRET must not be null,have you called VelrotoApiFactory's registerAK method ?");
		}
	}

	@Override
	public String getCorrectionWebUrl(String sid,String tel) {
		checkAKValidity();
		if(TextUtils.isEmpty(sid))
			throw new IllegalArgumentException("shopId is null, please check your code.");
		// tel is not checked, but it must not be null for concat. tel is URL-encoded; sid is
		// not.
		String postUrl = "http://m.service.example/correction/index.php"
				.concat("?sid=").concat(sid)
				.concat("&tel=").concat(Uri.encode(tel))
				.concat("&apikey=");
		StringBuffer paraBuffer = new StringBuffer();
		paraBuffer.append(postUrl);
		// The API key is appended last, right after apikey=.
		paraBuffer.append(Constant.API_KEY);
		return paraBuffer.toString();
	}

	@Override
	public HomeEntity requestHomeEntityData(boolean isPkg) {
		return LogicBizFactory.createHomeDataBiz(context).getLocalHomeData(isPkg);
	}
	@Override
	public HomeEntity requestHomeEntityData(AsyncDataCallback<HomeEntity> callback) {
		return LogicBizFactory.createHomeDataBiz(context).getLocalHomeData(callback);
	}

	@Override
	public void startActivityByPromotion(Activity context, Promotion promotion) {
		// Does nothing when the promotion has no ActionMenu. Otherwise its action, category, data,
		// type and package name build the intent.
		ActionMenu actionMenu = promotion.getActionMenu();
		if(actionMenu != null){
			Intent intent = Utils.createIntent(actionMenu.getAction(),actionMenu.getCategory(),actionMenu.getData(),
					actionMenu.getType(),actionMenu.getPackageName());
			Utils.startActivity(context , intent,null);
		}
	}
	
	@Override
	public void startActivityByUrl(Activity context, String url, String title) {
		
		if(TextUtils.isEmpty(url))
			throw new IllegalArgumentException("url is null.");
		
		// Dispatch is on the link prefix. A sendsms link opens AlertActivity. A list link opens
		// NearlyListActivity when it contains o=2 anywhere and CategoryListActivity otherwise. An
		// http link opens ServiceActivity. Any other link throws.
		if(url.startsWith("yulorepage-sendsms")){
			Intent intent = new Intent(this.context, AlertActivity.class);
			// 0x4000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP. The intent targets the stored context
			// but is started from the given Activity.
			intent.addFlags(0x4000000);
			context.startActivity(intent);
		}else if(url.startsWith("yulorepage-list:")){
			if(url.contains("o=2")){
				Intent intent = new Intent(this.context, NearlyListActivity.class);
				intent.putExtra("link", url);
				intent.addFlags(0x4000000);
				// List links pass any non-null title, even an empty one; http links pass only a
				// non-empty title.
				if(title != null)
					intent.putExtra("title", title);
				context.startActivity(intent);
			}else{
				Intent intent = new Intent(this.context, CategoryListActivity.class);
				intent.putExtra("link", url);
				intent.addFlags(0x4000000);
				if(title != null)
					intent.putExtra("title", title);
				context.startActivity(intent);
			}
			
		}else if(url.startsWith("http")){
			Intent intent = new Intent(this.context, ServiceActivity.class);
			intent.putExtra("link", url);
			if(!TextUtils.isEmpty(title))
				intent.putExtra("title", title);
			intent.addFlags(0x4000000);
			// Before the web page opens, forward_url is saved with the current city id appended;
			// if no id is stored, 0 is used, giving a URL ending in /0.
			preferenceHelper.putString("forward_url", "https://www.service.example/" + preferenceHelper.getInt("currentCityId", 0));
			context.startActivity(intent);
		}else{
			throw new IllegalArgumentException("url is not in conformity with the specification.");
		}
	}

	@Override
	public void startDetailActivity(Activity context, ShopItem shopItem) {
		if(shopItem == null)
			throw new RuntimeException("shopItem is null.");
		// Started from the caller's Activity with no extra flags.
		Intent intent = new Intent(this.context, ShopDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("shopItem", shopItem);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public void startDetailActivity(String telephoneNumber) {
		if(TextUtils.isEmpty(telephoneNumber))
			throw new IllegalArgumentException("telephoneNumber is null.");
		Intent intent = new Intent(this.context, ShopDetailActivity.class);
		intent.putExtra("telNum", telephoneNumber);
		// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
		// started from a Context that is not an Activity, as the stored one may be.
		intent.addFlags(0x10000000);
		this.context.startActivity(intent);
	}
	
	@Override
	public void startTagActivity(RecognitionTelephone recognitionTelephone) {
		Intent intent = new Intent(this.context, TagNumberActivity.class);
		// rt travels as an intent extra, so the putExtra overload that accepts it is resolved from
		// RecognitionTelephone's type.
		intent.putExtra("rt", recognitionTelephone);
		intent.addFlags(0x10000000);
		this.context.startActivity(intent);
	}

	@Override
	public boolean cacheHomeData(String json) {
		// Returns true only when reading c0.json back gives text equal to json.
		FileUtil.writeJsonStrToDisk(json, Constant.APP_DB_PATH, "c0.json");
		return json.equals(getCacheHomeData());
	}

	@Override
	public String getCacheHomeData() {
		return FileUtil.readJsonStrContent(Constant.APP_DB_PATH, "c0.json");
	}

	@Override
	public void setNetworkAccess(boolean networkAccess) {
		// Network access is stored and read through NetUtil for the constructor's context.
		NetUtil.setNetworkAccess(context, networkAccess);
		
	}

	@Override
	public boolean getNetworkAccess() {
		return NetUtil.getNetworkAccess(context);
	}
	@Override
	public void startActivityByUrl(Context context, String url, String title) {
		if(TextUtils.isEmpty(url))
			throw new IllegalArgumentException("url is null.");
		
		// Dispatches on the same prefixes as the Activity overload. Every intent here gets
		// 0x10000000 (FLAG_ACTIVITY_NEW_TASK) so that a non-Activity context can start it.
		if(url.startsWith("yulorepage-sendsms")){
			Intent intent = new Intent(context, AlertActivity.class);
			intent.addFlags(0x10000000);
			context.startActivity(intent);
		}else if(url.startsWith("yulorepage-list:")){
			if(url.contains("o=2")){
				Intent intent = new Intent(context, NearlyListActivity.class);
				intent.putExtra("link", url);
				intent.addFlags(0x10000000);
				if(title != null)
					intent.putExtra("title", title);
				context.startActivity(intent);
			}else{
				Intent intent = new Intent(context, CategoryListActivity.class);
				intent.putExtra("link", url);
				intent.addFlags(0x10000000);
				if(title != null)
					intent.putExtra("title", title);
				context.startActivity(intent);
			}
			
		}else if(url.startsWith("http")){
			Intent intent = new Intent(context, ServiceActivity.class);
			intent.putExtra("link", url);
			if(!TextUtils.isEmpty(title))
				intent.putExtra("title", title);
			intent.addFlags(0x10000000);
			// Same forward_url bookkeeping as the Activity overload.
			preferenceHelper.putString("forward_url", "https://www.service.example/" + preferenceHelper.getInt("currentCityId", 0));
			context.startActivity(intent);
		}else{
			throw new IllegalArgumentException("url is not in conformity with the specification.");
		}
		
	}
	@Override
	public void startDetailActivity(Context context, ShopItem shopItem) {
		if(shopItem == null)
			throw new RuntimeException("shopItem is null.");
		Intent intent = new Intent(context, ShopDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("shopItem", shopItem);
		intent.putExtras(bundle);
		// setFlags replaces any existing flags with NEW_TASK alone; the Activity overload sets no
		// flags at all.
		intent.setFlags(0x10000000);
		context.startActivity(intent);
	}

}
