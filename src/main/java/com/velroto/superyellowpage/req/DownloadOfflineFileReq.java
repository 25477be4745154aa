/*
 * Hands a package description to the file decoder API's downloadPkg when run, with no checks of
 * its own and no observer event.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;

import com.pelnerix.android.common.event.Event;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.modelbean.PkgInfo;

public class DownloadOfflineFileReq extends Event {
	private Context context;
	private PkgInfo pkgInfo;

	public DownloadOfflineFileReq(Context context,PkgInfo pkgInfo) {
		this.context = context;
		this.pkgInfo = pkgInfo;
	}

	@Override
	public void run() {
		// pkgInfo is passed on exactly as given to the constructor.
		VelrotoApiFactory.createFileDecoderApi(context).downloadPkg(context, pkgInfo);
	}
}
