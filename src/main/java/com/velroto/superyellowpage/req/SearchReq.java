/*
 * Runs a merchant search for a city, a paging window and coordinates, optionally backed by a cache
 * directory, and turns the outcome into observer events. run hands off to requestData. Timeouts
 * send REQUEST_SERVER_TIMEOUT. Other IO, protocol and JSON failures, and a null result, send
 * REQUEST_SERVER_ERROR.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;

import com.pelnerix.android.common.request.BaseRequest;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.modelbean.SearchEntity;
import com.velroto.superyellowpage.utils.Constant;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class SearchReq extends BaseRequest {

	private String url;
	private int cityId;
	private int start;
	private int size;
	private double lat;
	private double lng;
	private SearchEntity searchEntity;
	private boolean isCache;
	private String dirPath;
	/**
	 * This field hides the context inherited from BaseRequest, so the search uses the context
	 * given to the constructor.
	 */
	private Context context;

	public SearchReq(String url, int cityId, int start, int size, double lat,
			double lng, boolean isCache, String dirPath,Context context) {
		this.url = url;
		this.cityId = cityId;
		this.start = start;
		this.size = size;
		this.lat = lat;
		this.lng = lng;
		this.isCache = isCache;
		this.dirPath = dirPath;
		this.context = context;
	}

	public SearchEntity getSearchInfo() {
		return searchEntity;
	}

	public void setSearchInfo(SearchEntity searchInfo) {
		this.searchEntity = searchInfo;
	}

	@Override
	public void run() {
		try {
			requestData();
		} catch (Exception e) {
			e.printStackTrace();
			setExceptionMsg(e.toString());
		}
	}

	private void requestData() {
		try {
			searchEntity = LogicBizFactory.createSearchBiz(context).queryMerchants(
					null, url, cityId, start, size, lat, lng, isCache,dirPath);
			if (null != searchEntity) {
				setSearchInfo(searchEntity);
				notifyObserver(Constant.REQUEST_SERVER_SUCCESS, this);
			} else {
				notifyObserver(Constant.REQUEST_SERVER_ERROR, this);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			notifyObserver(Constant.REQUEST_SERVER_TIMEOUT, this);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			notifyObserver(Constant.REQUEST_SERVER_ERROR, this);
		} catch (JSONException e) {
			e.printStackTrace();
			notifyObserver(Constant.REQUEST_SERVER_ERROR, this);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			notifyObserver(Constant.REQUEST_SERVER_TIMEOUT, this);
		} catch (IOException e) {
			e.printStackTrace();
			notifyObserver(Constant.REQUEST_SERVER_ERROR, this);
		}
	}

}
