/*
 * A lazily created singleton that gets a fix through LocationClient, turns it into a
 * VelrotoLocation, writes preferences and reports through a LocationCallback. initLocationParam
 * creates the client, registers the listener and sets its options, so it must run before
 * startLocation. The listener stops the client on every result, which makes each start a single
 * request. There is no timeout of its own; failures set isLocationed to false.
 */
package com.velroto.superyellowpage.impl;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.log.LogUtil2;
import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.LocationApi;
import com.velroto.superyellowpage.LocationApi.LocationCallback;
import com.velroto.superyellowpage.app.ApplicationMap;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.modelbean.City;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.FileUtil;

/**
 * 定位实现类，百度地图
 */
public class LocationApiBDImpl implements LocationApi {
	private static LocationApiBDImpl locationApiBDImpl;
	/**
	 * Created only in initLocationParam; while it is null, startLocation only logs and the
	 * callback is never called.
	 */
	LocationClient mLocationClient;
	private Context context;
	LocationCallback mLocationCallback;
	PreferenceHelper sp;

	private MyLocationListener myLocationListener = new MyLocationListener();

	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// A null result stops the client, records isLocationed as false and reports failure.
			if (location == null) {
				mLocationClient.stop();
				sp.putBoolean("isLocationed", false);
				mLocationCallback.locationFailed();
			} else {
				// Stopped before processing, so only this one result is handled.
				mLocationClient.stop();

				LogUtil2.debug("Location", "===>>" + location.toString());
				VelrotoLocation velrotoLocation = new VelrotoLocation();
				// Only null is rejected, so an empty city name still counts as a success.
				if (location.getCity() != null) {
					LogUtil2.debug("Location", "city = " + location.getCity()
							+ " lng=" + location.getLongitude() + " lat="
							+ location.getLatitude());
					// replace removes every 市 in the name, as in the other location
					// implementation.
					String cityName = location.getCity().replace("市", "");
					if (ApplicationMap.getInstance().cityList == null
							|| ApplicationMap.getInstance().cityList.size() < 1) {
						ApplicationMap.getInstance().setCityJsonStr(
								FileUtil.readCityJsonStr());
					}
					City tempCity = ApplicationMap.getInstance().findCityByName(
							cityName);
					// An unmatched city leaves the city-id preferences unchanged, while the name
					// and coordinates are still saved.
					if (tempCity != null) {
						sp.putInt("LocationCityId",
								tempCity.getId());
						sp.putInt("currentCityId",
								tempCity.getId());
						velrotoLocation.setCityId(String.valueOf(tempCity.getId()));
					}
					velrotoLocation.setCityName(cityName);
					velrotoLocation.setLatitude(location.getLatitude());
					velrotoLocation.setLongitude(location.getLongitude());
					velrotoLocation.setAddress(location.cY());
					velrotoLocation.setProvince(location.getProvince());
					velrotoLocation.setDistrict(location.getDistrict());
					velrotoLocation.setStreetName(location.cZ());
					velrotoLocation.setStreetNum(location.da());

					LogUtil2.debug("Location", "===>>" + velrotoLocation.toString());

					sp.putFloat("lat",
							(float) location.getLatitude());
					sp.putFloat("lng",
							(float) location.getLongitude());
					sp.putString("currentCityName", cityName);
					sp.putBoolean("isLocationed", true);
					sp.putString("LocationCityName", cityName);
					sp.putString("addressJson",
							velrotoLocation.getResponseJson());
					mLocationCallback.locationSuccess(velrotoLocation);
				} else {
					sp.putBoolean("isLocationed", false);
					mLocationCallback.locationFailed();
				}
			}
		}

		public void onReceivePoi(BDLocation location) {
		}

	}

	private LocationApiBDImpl() {
		super();
	}

	public static LocationApiBDImpl getInstance() {
		if (null == locationApiBDImpl) {
			locationApiBDImpl = new LocationApiBDImpl();
		}
		return locationApiBDImpl;
	}

	@Override
	public void initLocationParam(Context contxt) {
		this.context = contxt;
		this.sp = LogicBizFactory
				.createSharedPreferencesUtility(contxt);

		// The application context keeps the client from holding an Activity.
		mLocationClient = new LocationClient(context.getApplicationContext());
		mLocationClient.setAK(Constant.locationKey);
		LogUtil2.debug("LocationVersion", "===>>" + mLocationClient.getVersion());
		mLocationClient.b(myLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.j(true); // 设置定位条件
		option.aI("gcj02"); // 坐标系类型gcj02
		option.aR("all"); // 返回的定位结果包含地址信息
		option.O(3000); // 设置发起定位请求的间隔时间为3000ms
		option.setPriority(2); // 网络定位优先
		option.P(10000); // 设置定位服务的查询超时时间
		option.n(true); // 设置是否返回sdk的经纬度使用情况
		mLocationClient.a(option);// 设置定位参数
	}

	@Override
	public void startLocation(LocationCallback locationCallback) {
		if (locationCallback == null)
			throw new IllegalArgumentException(
					"locationCallback cannot be null,please check your code!");

		mLocationCallback = locationCallback;
		// 判断网络
		if (NetUtil.isNetworkAvailable(context)) {
			// With a null client only a log line is written; the callback is not called.
			if (null != mLocationClient) {
				mLocationClient.start();// 调用此方法开始定位
				// The request is made only if the client reports it started; otherwise the
				// callback never fires.
				if (mLocationClient.isStarted()) {
					mLocationClient.dh();// 调用此方法异步请求，异步请求的结果通过BDLocationListener#onReceiveLocation(com.baidu.location.BDLocation
											// location)获取。
				} else {
					LogUtil2.debug("LocationApi",
							"mLocationClient is not started");
				}

			} else
				LogUtil2.debug("LocationApi", "mLocationClient cannot be null!");
		} else {
			mLocationCallback.locationFailed();
		}
	}

	/**
	 * The isStarted guard makes this a no-op when no request is pending, since the listener
	 * already stops the client on each result.
	 */
	@Override
	public void stopLocation() {
		// 停止百度地图的定位服务
		if (null != mLocationClient && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}

	}

}
