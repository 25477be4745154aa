/*
 * Resolves the device's position to a city for a LocationApi caller. initLocationParam must run
 * before startLocation, because it sets the context, location manager and preference helper that
 * the later steps use. startLocation first uses any cached fix, trying network before GPS. Failing
 * that, it registers this object for live updates on the first enabled provider; with neither, it
 * reports locationFailed. onLocationChanged stops updates, asks the yellow-page API for the
 * address of the coordinates on a ThreadManager executor thread, stores a named result through
 * save, and posts locationSuccess or locationFailed back on the main thread.
 */
package com.velroto.superyellowpage.impl;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelnerix.android.common.thread.ThreadManager;
import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.LocationApi;
import com.velroto.superyellowpage.app.ApplicationMap;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.modelbean.City;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;
import com.velroto.superyellowpage.utils.FileUtil;

/**
 * 定位实现类，系统定位: a WGS-84 fix from Android's location service, turned into a city by the
 * yellow-page server's location query.
 */
public class LocationApiNativeImpl implements LocationApi, LocationListener {
	/**
	 * Order matters: both loops in startLocation try the network provider before GPS.
	 */
	private static final String[] PROVIDERS = { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
	/**
	 * Main-looper handler that delivers the callback on the UI thread after the background query
	 * finishes.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context;
	private LocationManager locationManager;
	private LocationCallback mLocationCallback;
	private PreferenceHelper sp;

	@Override
	public void initLocationParam(Context context) {
		// The application context is kept because it is later handed to the API factory from a
		// background thread.
		this.context = context.getApplicationContext();
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		sp = LogicBizFactory.createSharedPreferencesUtility(context);
	}

	@Override
	public void startLocation(LocationCallback locationCallback) {
		if (locationCallback == null)
			throw new IllegalArgumentException("locationCallback cannot be null,please check your code!");
		// Stored for the live-update path, whose result arrives later through onLocationChanged.
		mLocationCallback = locationCallback;
		try {
			for (String provider : PROVIDERS) {
				// A cached fix short-circuits the whole request: it is handled at once and no
				// listener is registered.
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null) {
					onLocationChanged(last);
					return;
				}
			}
			for (String provider : PROVIDERS) {
				if (locationManager.isProviderEnabled(provider)) {
					// minTime and minDistance of 0 ask for every update, but the first one
					// delivered calls stopLocation.
					locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
					return;
				}
			}
		} catch (SecurityException e) {
			// A SecurityException, thrown when location permission is missing, falls through to
			// locationFailed.
			e.printStackTrace();
		}
		// Reached when no provider has a cached fix and none is enabled, or after a
		// SecurityException.
		mLocationCallback.locationFailed();
	}

	@Override
	public void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onLocationChanged(final Location location) {
		// Unregisters before the slow network query so further updates do not start more queries.
		stopLocation();
		// Captured now so that a later startLocation with another callback cannot redirect this
		// result.
		final LocationCallback callback = mLocationCallback;
		ThreadManager.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				VelrotoLocation address = null;
				// An IllegalArgumentException from the query leaves address null, which is then
				// reported as failure.
				try {
					address = VelrotoApiFactory.createYellowPageApi(context).queryAddressByGeo(location.getLongitude(),
							location.getLatitude(), 0);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				// Only an answer with a city name is saved; a null answer or a null city name
				// becomes locationFailed.
				final VelrotoLocation result = address != null && address.getCityName() != null ? save(address) : null;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							callback.locationSuccess(result);
						} else {
							callback.locationFailed();
						}
					}
				});
			}
		});
	}

	/** Stores the fix the way the other location implementations do. */
	private VelrotoLocation save(VelrotoLocation location) {
		// Strips every 市 before the lookup, so "北京市" is saved and searched as "北京".
		String cityName = location.getCityName().replace("市", "");
		// Loads the city list from the JSON that FileUtil reads when the list is null or empty, so
		// findCityByName has data.
		if (ApplicationMap.getInstance().cityList == null || ApplicationMap.getInstance().cityList.size() < 1) {
			ApplicationMap.getInstance().setCityJsonStr(FileUtil.readCityJsonStr());
		}
		City city = ApplicationMap.getInstance().findCityByName(cityName);
		// An unknown city still stores the name, coordinates and JSON, but leaves the city ids and
		// cityId unchanged.
		if (city != null) {
			sp.putInt("LocationCityId", city.getId());
			sp.putInt("currentCityId", city.getId());
			location.setCityId(String.valueOf(city.getId()));
		}
		location.setCityName(cityName);
		// Coordinates are stored as floats, which drops some precision from the doubles.
		sp.putFloat("lat", (float) location.getLatitude());
		sp.putFloat("lng", (float) location.getLongitude());
		sp.putString("currentCityName", cityName);
		sp.putBoolean("isLocationed", true);
		sp.putString("LocationCityName", cityName);
		sp.putString("addressJson", location.getResponseJson());
		return location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
