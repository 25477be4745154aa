/*
 * Fetches a shop's custom service data directly from the yellow page API for a shop id and sends
 * event 30 or 31. The API is created in the constructor, and run stores the result for
 * getCustomService. Success means a non-empty menu list, a non-empty groupon list or non-null
 * comments.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;

import com.pelnerix.android.common.log.LogUtil2;
import com.pelnerix.android.common.request.BaseRequest;
import com.velroto.superyellowpage.YellowPageApi;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.modelbean.CustomService;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ShopCustomGrouponlineReq extends BaseRequest {
	private String shopId;
	private YellowPageApi yellowPageApi;
	private CustomService customService;
	public ShopCustomGrouponlineReq(Context context,String shopId) {
		this.context = context;
		this.shopId = shopId;
		yellowPageApi = VelrotoApiFactory.createYellowPageApi(context);
	}
	
	@Override
	public void run() {
		try {
			// Protocol, IO and JSON failures are only printed. customService then keeps its
			// previous value, null on a first run, and the check below still picks the event.
			customService = yellowPageApi.queryCustomService(shopId);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// For example, a service object whose two lists are both empty and whose comments are null
		// counts as failure and sends 31.
		if (customService != null
				&& ((customService.getCustomList() != null && customService
						.getCustomList().size() > 0)
						|| (customService.getGrouponList() != null && customService
								.getGrouponList().size() > 0) || customService
						.getComments() != null)) {
			LogUtil2.d("online success");
			notifyObserver(30, this);
		} else {
			notifyObserver(31,this);
			LogUtil2.d("online failed");
		}
	}
	
	public CustomService getCustomService() {
		return customService;
	}

}
