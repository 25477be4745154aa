/*
 * Fetches search suggestions for a keyword in a city and stores the parsed Suggestion before
 * notifying observers. run passes the constructor's values to requestSuggestions, which can also
 * be called directly with other values. An event is sent only when a non-empty body parses into a
 * non-null Suggestion. No network, an empty body or any caught exception ends without an event.
 */
package com.velroto.superyellowpage.req;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.request.BaseRequest;
import com.velroto.superyellowpage.modelbean.Suggestion;
import com.velroto.superyellowpage.parser.SuggestionParser;
import com.velroto.superyellowpage.utils.Constant;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class SuggestionReq extends BaseRequest {
	private String keyword;
	private int currentCityId;
	private Suggestion suggestion;
	
	public SuggestionReq(int cityId,String keyword) {
		this.currentCityId = cityId;
		this.keyword = keyword;
	}
	
	public Suggestion getSuggestionInfo() {
		return suggestion;
	}

	public void setSuggetionInfo(Suggestion suggestion) {
		this.suggestion = suggestion;
	}

	@Override
	public void run() {
		requestSuggestions(currentCityId, keyword);
	}
	
	public void requestSuggestions(int cityId, String keyword) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("https://api.yellowpage.example/");
		buffer.append("search/suggestion.php");
		// The keyword is encoded with Uri.encode so spaces or & in it cannot split the query.
		buffer.append("?city_id=").append(String.valueOf(cityId))
		.append("&uid=").append(Constant.GLOBLE_DEVICE_ID)
		.append("&keyword=").append(Uri.encode(keyword))
		.append("&apikey=").append(Constant.API_KEY);
		
		// A second SuggestionReq carries the URL and context into NetUtil.doRequest. The result is
		// still stored on this instance, and the event is sent from this instance, not from the
		// helper.
		SuggestionReq req = new SuggestionReq(cityId, keyword);
		req.setReqUrl(buffer.toString());
		req.setContext(context);
		// Context must already be set on this request, because the constructor takes none and both
		// the network check and the helper request use it.
		if (NetUtil.isNetworkAvailable(context)) {
			try {
				String result = NetUtil.doRequest(req);
				if (!TextUtils.isEmpty(result)) {
					SuggestionParser parser = new SuggestionParser();
					Suggestion suggestion = parser.parseJSON(result);
					// A null parse result is dropped without an event.
					if (suggestion != null) {
						setSuggetionInfo(suggestion);
						notifyObserver(Constant.REQUEST_SUGGESTION_SUCCESS, this);
					}
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
