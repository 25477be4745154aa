package com.velroto.superyellowpage;

import android.content.Context;

import com.velroto.superyellowpage.modelbean.VelrotoLocation;

/**
 * 定位接口
 */
public interface LocationApi {
	void initLocationParam(Context context);

	void startLocation(LocationCallback callback);

	void stopLocation();

	interface LocationCallback {
		void locationSuccess(VelrotoLocation location);

		void locationFailed();
	}
}
