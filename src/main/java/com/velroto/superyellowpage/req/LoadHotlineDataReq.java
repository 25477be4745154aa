/*
 * Loads a hotline merchant list through the search biz, using the given request parameters,
 * category id and cache settings, and hands the result to observers.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;

import com.pelnerix.android.common.event.RequestEvent;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.modelbean.SearchEntity;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class LoadHotlineDataReq extends RequestEvent{
	private Context context;
	private boolean isCache;
	private SearchEntity searchEntity;
	private String cachePath;
	private String catId;
	private Map<String, String> requestParamMap;
    public SearchEntity getSearchEntity() {
		return searchEntity;
	}

	public void setSearchEntity(SearchEntity searchEntity) {
		this.searchEntity = searchEntity;
	}

    /**
     * isCache and cachePath go straight to loadOnlineFile, which decides how the cache is used.
     */
    public LoadHotlineDataReq(Context context,Map<String, String> requestParamMap,boolean isCache,String catId,
    		String cachePath) {
        this.context = context;
        this.requestParamMap = requestParamMap;
        this.isCache = isCache;
        this.catId = catId;
        this.cachePath = cachePath;
    }

    @Override
    public void run() {
    	SearchEntity entity = null;
        try {
    		entity = LogicBizFactory.createSearchBiz(context).loadOnlineFile(requestParamMap,isCache,catId,cachePath);
    		// Event 91 fires for any merchant list, the empty one too. A null result, or any caught
    		// failure, sends no event at all, so observers must not wait on one.
    		if (entity!=null && entity.merchantList!=null) {
    			setSearchEntity(entity);
    			notifyObserver(91, this);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

}
