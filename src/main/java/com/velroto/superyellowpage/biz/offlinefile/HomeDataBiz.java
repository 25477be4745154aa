/*
 * Contract for home-page data: the getLocalHomeData pair returns the cached HomeEntity directly,
 * while the other methods only queue requests whose results come back through AsyncDataCallback or
 * an EventListener.
 */
package com.velroto.superyellowpage.biz.offlinefile;

import com.pelnerix.android.common.event.EventListener;
import com.velroto.superyellowpage.AsyncDataCallback;
import com.velroto.superyellowpage.modelbean.HomeEntity;

public interface HomeDataBiz {
	public HomeEntity getLocalHomeData(boolean needRequestOnlineNewData);
	public HomeEntity getLocalHomeData(AsyncDataCallback<HomeEntity> callback);
	public void requestOnlineHomeData(AsyncDataCallback<HomeEntity> callback);
	public void getHomeData(AsyncDataCallback<HomeEntity> callback);
	public void getHomeData(AsyncDataCallback<HomeEntity> callback, EventListener eventListener);
}
