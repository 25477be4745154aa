/*
 * A lazily created singleton that gets one location fix, turns it into a VelrotoLocation, writes
 * city and coordinates to preferences and reports through a LocationCallback. initLocationParam
 * must run before startLocation because it sets the context, handler and sp. startLocation
 * registers the listener and posts this Runnable with a 10-second delay. Whichever comes first, a
 * non-null fix or the timeout, calls stopLocation, which nulls the manager field so the other path
 * does nothing.
 */
package com.velroto.superyellowpage.impl;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.f;
import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.log.LogUtil2;
import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.LocationApi;
import com.velroto.superyellowpage.LocationApi.LocationCallback;
import com.velroto.superyellowpage.app.ApplicationMap;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.modelbean.City;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;
import com.velroto.superyellowpage.utils.FileUtil;

/**
 * 定位实现类，高德地图
 */
public class LocationApiAmapImpl implements LocationApi, Runnable {
	private static LocationApiAmapImpl locationApiAmapImpl;
	private static final String TAG = LocationApiAmapImpl.class.getSimpleName();
	private f mAMapLocManager = null;
	/**
	 * Holds the received fix; run treats a non-null value as success.
	 */
	AMapLocation aMapLocation;// 用于判断定位超时
	private Handler handler;
	private Context context;
	LocationCallback mLocationCallback;
	PreferenceHelper sp;

	private AMapLocationListener aMapLocationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		// stopLocation runs first so no further fixes are delivered and a later timeout finds a
		// null manager. aMapLocation is assigned after it because stopLocation clears that field.
		@Override
		public void onLocationChanged(AMapLocation location) {
			if (location != null) {

				stopLocation();

				aMapLocation = location;
				VelrotoLocation velrotoLocation = new VelrotoLocation();
				// Success requires a non-empty city name. replace then removes every 市 in the
				// name, not only the last one; for example, "X市" becomes "X".
				if (location.getCity() != null && location.getCity().length() > 0) {
					String cityName = location.getCity().replace("市", "");
					// The city list is loaded from file only when it is empty, so the lookup below
					// has data.
					if (ApplicationMap.getInstance().cityList == null
							|| ApplicationMap.getInstance().cityList.size() < 1) {
						ApplicationMap.getInstance().setCityJsonStr(
								FileUtil.readCityJsonStr());
					}
					City tempCity = ApplicationMap.getInstance().findCityByName(
							cityName);
					// When no city matches, no id is set and both city-id preferences keep their
					// old values, while the name and coordinate preferences are still updated.
					if (tempCity != null) {
						sp.putInt("LocationCityId",
								tempCity.getId());
						sp.putInt("currentCityId",
								tempCity.getId());
						velrotoLocation.setCityId(String.valueOf(tempCity
								.getId()));
					}
					velrotoLocation.setCityName(cityName);
					velrotoLocation.setLatitude(location.getLatitude());
					velrotoLocation.setLongitude(location.getLongitude());
					velrotoLocation.setProvince(location.getProvince());
					velrotoLocation.setDistrict(location.getDistrict());
					// The address text comes from the extras key "desc", only when extras exist.
					Bundle extras = location.getExtras();
					if (extras != null) {
						velrotoLocation.setAddress(extras.getString("desc"));
					}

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
					mLocationCallback.locationFailed();
				}

			} else {
				stopLocation();
				mLocationCallback.locationFailed();
			}
		}
	};

	private LocationApiAmapImpl() {
		super();
	}

	/**
	 * Created on the first call and shared after that.
	 */
	public static LocationApiAmapImpl getInstance() {
		if (null == locationApiAmapImpl) {
			locationApiAmapImpl = new LocationApiAmapImpl();
		}
		return locationApiAmapImpl;
	}

	/**
	 * The Handler created here is bound to the calling thread's Looper, so this must be called on
	 * a thread that has one.
	 */
	@Override
	public void initLocationParam(Context contxt) {
		this.context = contxt;
		handler = new Handler();
		this.sp = LogicBizFactory
				.createSharedPreferencesUtility(contxt);

		mAMapLocManager = f.F(contxt);
		mAMapLocManager.e(true);

	}

	@Override
	public void startLocation(LocationCallback locationCallback) {
		if (locationCallback == null)
			throw new IllegalArgumentException(
					"locationCallback cannot be null,please check your code!");
		mLocationCallback = locationCallback;
		// 判断网络
		if (NetUtil.isNetworkAvailable(context)) {

			// Rebuilds the manager when an earlier stopLocation cleared it, so start works again
			// after a stop.
			if (null == mAMapLocManager) {
				mAMapLocManager = f
						.F(this.context);
			}
			mAMapLocManager.b("lbs",
					2000, 10, aMapLocationListener);
			// Removing the pending callback first keeps a single timeout, due 10000 ms after the
			// latest start.
			handler.removeCallbacks(this);
			handler.postDelayed(this, 10000);
		} else {
			// With no network the failure is reported at once and no timeout is posted.
			mLocationCallback.locationFailed();
		}
	}

	@Override
	public void stopLocation() {
		LogUtil2.warn(TAG, "高德停止定位");
		if (null != mAMapLocManager) {
			mAMapLocManager.a(aMapLocationListener);
			mAMapLocManager.bo();
		}

		// With both fields cleared, a pending timeout finds a null manager and does nothing.
		aMapLocation = null;
		mAMapLocManager = null;
	}

	@Override
	public void run() {// 判断定位超时
		if (null != mAMapLocManager && aMapLocation == null) {
			LogUtil2.info(TAG, "10秒内没有定位成功，停止定位");
			mLocationCallback.locationFailed();
			stopLocation();
		}
	}

}
