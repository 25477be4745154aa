/*
 * Fetches one page of nearby merchants for a city and a coordinate pair through the search
 * business layer, keeps the resulting SearchEntity and tells observers how it went. The
 * constructor only records the query values and run does the work, so callers should read
 * getmSearchEntity after the success event.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;

import com.pelnerix.android.common.request.BaseRequest;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.modelbean.SearchEntity;

import java.io.IOException;

import org.json.JSONException;

public class NearlyListReq extends BaseRequest{

	private int currentCityId;
	private int start;
	private int size;
	private double lat;
	private double lng;
	private SearchEntity mSearchEntity;

	public SearchEntity getmSearchEntity() {
		return mSearchEntity;
	}

	public void setmSearchEntity(SearchEntity mSearchEntity) {
		this.mSearchEntity = mSearchEntity;
	}

	public NearlyListReq(Context context, String requestUrl, int currentCityId,
			int start, int size, double lat, double lng) {
		super(context,requestUrl);
		this.currentCityId = currentCityId;
		this.start = start;
		this.size = size;
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	public void run() {
		try {
			// Unlike SearchReq, this passes false and null for the cache flag and the cache
			// directory.
			SearchEntity mSearchEntity = LogicBizFactory.createSearchBiz(context).queryMerchants(null, reqUrl, currentCityId, start, size, lat, lng, false,null);
			setmSearchEntity(mSearchEntity);
			// Event 91 is sent only after the entity has been stored, so observers that read it
			// see the new value. JSON and IO failures both send 93 and leave any earlier entity in
			// place.
			notifyObserver(91, this);
		} catch (JSONException e) {
			notifyObserver(93, this);
		} catch (IOException e) {
			notifyObserver(93, this);
		}
	}

}
