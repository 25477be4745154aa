/*
 * Sends a statistics ping that records which page or action was visited. run picks a target URL
 * from type and shop id, URL-encodes it into the stat endpoint's url parameter along with the
 * device id, API key and app name, and fires the request. The response is discarded, errors are
 * only printed, and no observer is notified.
 */
package com.velroto.superyellowpage.req;

import android.net.Uri;

import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.request.BaseRequest;
import com.velroto.superyellowpage.utils.Constant;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;

public class StaticsReq extends BaseRequest {

	private int type;
	private String shopId;
	private String data;
	private String url;

	public StaticsReq(int type, String shopId, String data) {
		this.type = type;
		this.shopId = shopId;
		this.data = data;
	}

	@Override
	public void run() {
		// For type 1, data becomes the t query value of the detail link. For example, shopId 12
		// with data abc gives a target ending in /detail/12?t=abc.
		switch (type) {
		case 0:
			url = "https://www.yellowpage.example/o2o/chkbal/";
			break;
		case 1:
			url = "https://www.yellowpage.example/detail/" + shopId + "?t=" + data;
			break;
		case 2:
			url = "https://www.yellowpage.example/detail/" + shopId + "/moretels/";
			break;
		case 4:
			url = "https://www.yellowpage.example/detail/" + shopId + "/map/";
			break;
		case 5:
			url = "https://www.yellowpage.example/detail/" + shopId + "/website/";
			break;
		case 6:
			url = "https://www.yellowpage.example/citylist";
			break;
		case 7:
			url = "https://www.yellowpage.example/detail/" + shopId;
			break;
		}
		try {
			// Uri.encode escapes the target's own / and ? characters, so the type 1 ?t= part stays
			// inside the url value and does not become a parameter of the stat request.
			setReqUrl("https://api.yellowpage.example/"+"o2o/stat/?uid="
					+ Constant.GLOBLE_DEVICE_ID + "&apikey=" + Constant.API_KEY
					+ "&app=" + Constant.APP_NAME + "&url="
					+ Uri.encode(url));
			NetUtil.doRequest(this);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
