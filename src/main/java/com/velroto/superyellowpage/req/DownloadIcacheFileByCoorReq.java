/*
 * Resolves a coordinate to a location and, when that location carries a package URL, downloads the
 * package as icache.zip into the icache subfolder.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;
import android.util.Log;

import com.pelnerix.android.common.event.Event;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;
import com.velroto.superyellowpage.utils.Constant;

public class DownloadIcacheFileByCoorReq extends Event{
	private Context context;
	private double lat;
	private double lng;
	private static final String TAG = DownloadIcacheFileByCoorReq.class.getSimpleName();

	/**
	 * Longitude comes first and latitude second, the same order the queryAddressByGeo call below
	 * uses.
	 */
	public DownloadIcacheFileByCoorReq(Context context, double lng, double lat) {
		this.context = context;
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	public void run() {
		VelrotoLocation location = VelrotoApiFactory
				.createYellowPageApi(context).queryAddressByGeo(lng, lat, 0);
		// A null location, missing package info or an empty URL skips the download. No event is
		// sent in either case.
		if (location != null && location.getPkgInfo() != null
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
