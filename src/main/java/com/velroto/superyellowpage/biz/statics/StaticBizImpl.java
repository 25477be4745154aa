/*
 * Builds a StaticsReq from the tag, url and city name, attaches the context and listener, and
 * hands it to the shared ThreadManager executor, so the call returns before the request runs.
 */
package com.velroto.superyellowpage.biz.statics;

import android.content.Context;

import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.req.StaticsReq;

public class StaticBizImpl implements StaticsBiz {

	@Override
	public void requestForStatics(EventListener listener, int tag,
			String cityName, String url, Context context) {
		StaticsReq staticsReq = new StaticsReq(tag, url, cityName); 
		staticsReq.setContext(context);
		staticsReq.addListener(listener);
		ThreadManager.getInstance().getExecutor().execute(staticsReq);
	}

}
