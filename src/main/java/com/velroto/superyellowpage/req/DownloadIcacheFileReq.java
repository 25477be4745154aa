/*
 * Downloads the icache package for an already resolved location into the same icache folder and
 * file name as the coordinate-based request.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;
import android.util.Log;

import com.pelnerix.android.common.event.Event;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;
import com.velroto.superyellowpage.utils.Constant;

public class DownloadIcacheFileReq extends Event {
	private Context context;
	private VelrotoLocation location;

	private static final String TAG = DownloadIcacheFileReq.class.getSimpleName();

	public DownloadIcacheFileReq(Context context, VelrotoLocation location) {
		this.context = context;
		this.location = location;
	}

	@Override
	public void run() {
		// Both coordinates must be strictly positive, so a location at 0.0, or with any negative
		// latitude or longitude, never triggers a download.
		if (location != null && location.getLatitude() > 0.0 && location.getLongitude() > 0.0 
				&& location.getPkgInfo() != null
				&& location.getPkgInfo().getPkgUrl() != null
				&& location.getPkgInfo().getPkgUrl().length() > 0) {
			Log.e(TAG, "download");
			VelrotoApiFactory.createFileDecoderApi(context)
					.downloadFile(
							context,
							location.getPkgInfo(),
							Constant.APP_SUB_DIRNAME+"icache", "icache.zip");
		}
		
	}
}
