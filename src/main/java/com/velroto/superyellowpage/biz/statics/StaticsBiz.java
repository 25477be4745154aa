/*
 * Declares the one call that starts a request for a city and url, reporting to the listener under
 * tag.
 */
package com.velroto.superyellowpage.biz.statics;

import android.content.Context;

import com.pelnerix.android.common.event.EventListener;

public interface StaticsBiz {
	public void requestForStatics(EventListener listener, int tag, String cityName, String url, Context context);
}
