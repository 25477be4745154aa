/*
 * Loads a shop's custom menu, groupon list and comments through the shop detail business layer and
 * exposes them through getters. run sends 40 when at least one of the three is present and 41
 * otherwise, so single getters can still return null after event 40.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;

import com.pelnerix.android.common.log.LogUtil2;
import com.pelnerix.android.common.event.Event;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.modelbean.Comments;
import com.velroto.superyellowpage.modelbean.CustomMenu;
import com.velroto.superyellowpage.modelbean.CustomService;
import com.velroto.superyellowpage.modelbean.Groupon;

import java.util.List;

public class ShopCustomGrouponReq extends Event {

	private Context context;
	private List<CustomMenu> customList;
	private List<Groupon> grouponList;
	private Comments dianPingBean = null;
	private String shopId;
	public ShopCustomGrouponReq(Context context,String shopId) {
		this.context = context;
		this.shopId = shopId;
	}

	@Override
	public void run() {
		CustomService customService = LogicBizFactory.createShopDetailBiz(context).requestCustomService(shopId);
		// With a null CustomService all three fields keep their earlier values, which are null on
		// a first run.
		if (customService != null) {
			customList = customService.getCustomList();
			grouponList = customService.getGrouponList();
			dianPingBean = customService
					.getComments();
		}
		// Empty lists count as missing. For example, empty menu and groupon lists with non-null
		// comments still lead to 40.
		if ((customList != null && customList.size() > 0)
				|| (grouponList != null && grouponList.size() > 0)
				|| dianPingBean != null) {
			LogUtil2.d("native success");
			notifyObserver(40, this);

		} else {
			LogUtil2.d("native failed");
			notifyObserver(41, this);
		}

	}

	public List<CustomMenu> getCustomList() {
		return customList;
	}

	public List<Groupon> getGrouponList() {
		return grouponList;
	}

	public Comments getDianPingBean() {
		return dianPingBean;
	}
	

}
