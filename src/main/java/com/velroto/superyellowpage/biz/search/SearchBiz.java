/*
 * Declares the search operations. search and requestSuggestions take an EventListener and return
 * the request object they create. The other four return parsed results directly and declare
 * timeout, HTTP protocol, JSON and I/O exceptions, which callers must handle.
 */
package com.velroto.superyellowpage.biz.search;

import com.pelnerix.android.common.event.EventListener;
import com.velroto.superyellowpage.modelbean.SearchBean;
import com.velroto.superyellowpage.modelbean.SearchEntity;
import com.velroto.superyellowpage.req.SearchReq;
import com.velroto.superyellowpage.req.SuggestionReq;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 搜索数据接口
 */
public interface SearchBiz
{
	/**
	 * Coordinates come as lng then lat here, the reverse of queryMerchants, so arguments must be
	 * matched by position with care.
	 */
	public SearchReq search(EventListener listener, String key, int cid, int city_id, int payload, double lng, double lat, boolean localPosition, String addrTxt);

	public SuggestionReq requestSuggestions(EventListener listener, int cid, String keyword);

	/**
	 * Takes lat before lng, unlike search, and also takes a database path and a refresh flag.
	 */
	public SearchEntity queryMerchants(EventListener listener, String url, int cityId, int start, int n, double lat, double lng, boolean isrefresh, String dbPath) throws JSONException, SocketTimeoutException, ClientProtocolException, IOException;

	public SearchBean externalSearch(String url, int page, int pageSize) throws SocketTimeoutException, ClientProtocolException, JSONException, IOException;

	public SearchEntity loadOnlineFile(Map<String, String> params, boolean isBJ, String amendTxt, String url) throws SocketTimeoutException, ClientProtocolException, JSONException, IOException;

	public SearchBean externalSearchNative(String url) throws SocketTimeoutException, ClientProtocolException, JSONException, IOException;
}
