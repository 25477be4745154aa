/*
 * Loads home-screen data from the offline package. run first initialises the offline file. Only
 * when that succeeds does it ask the yellow page API for the HomeEntity, store it and notify
 * observers. Both APIs are created from the context in the constructor.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;

import com.pelnerix.android.common.event.Event;
import com.velroto.superyellowpage.AsyncDataCallback;
import com.velroto.superyellowpage.PkgDecoderApi;
import com.velroto.superyellowpage.YellowPageApi;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.modelbean.HomeEntity;
import com.velroto.superyellowpage.utils.Constant;

public class OfflineHomeDataReq extends Event {
	private YellowPageApi yellowPageApi;
	private PkgDecoderApi pkgDecoderApi;
	private AsyncDataCallback<HomeEntity> callback;
	private HomeEntity homeEntity;
	
	public OfflineHomeDataReq(Context context,AsyncDataCallback<HomeEntity> callback) {
		this.callback = callback;
		this.pkgDecoderApi = VelrotoApiFactory.createFileDecoderApi(context);
		this.yellowPageApi = VelrotoApiFactory.createYellowPageApi(context);
	}

	@Override
	public void run() {
		// When the decoder is null or initialisation returns false, run returns without sending
		// any event. Observers must not wait for a failure event from this request.
		if (pkgDecoderApi!= null) {
			if (pkgDecoderApi.initOfflineFile()) {
				// The callback goes to the API call and is not invoked here.
				setHomeEntity(yellowPageApi.requestHomeEntityData(callback));
				notifyObserver(Constant.REQUEST_HOME_LOCAL_SUCCESS, this);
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
