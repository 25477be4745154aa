/*
 * Reads the city list JSON from a file through FileUtil and stores it on the ApplicationMap
 * singleton, with no observer event.
 */
package com.velroto.superyellowpage.req;

import com.pelnerix.android.common.event.Event;
import com.velroto.superyellowpage.app.ApplicationMap;
import com.velroto.superyellowpage.utils.FileUtil;

/**
 * 查询城市列表请求
 */
public class CityListReq  extends Event{

	@Override
	public void run() {
		ApplicationMap.getInstance().setCityJsonStr(FileUtil.readCityJsonStr());
	}
}
