/*
 * Starts offline-file update work in the background. Each method builds a request for this
 * context, registers the caller's listener on it and queues it on the shared task executor, so
 * results reach the caller only through that listener.
 */
package com.velroto.superyellowpage.biz.offlinefile;

import android.content.Context;

import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.modelbean.PkgInfo;
import com.velroto.superyellowpage.req.DownloadOfflineFileReq;
import com.velroto.superyellowpage.req.UpdateOfflineDataReq;

public class FileUpdateBizImpl implements FileUpdateBiz {

	private Context context;

	public FileUpdateBizImpl(Context context) {
		this.context = context;
	}

	@Override
	public void checkOfflineFileUpdate(EventListener listener) {
		UpdateOfflineDataReq req = new UpdateOfflineDataReq(context);
		// The listener is attached before execute, so it is registered before the request can
		// start on another thread.
		req.addListener(listener);
		ThreadManager.getInstance().getTaskExecutor().execute(req);
	}

	@Override
	public void downloadOfflineFile(EventListener listener, PkgInfo info) {
		DownloadOfflineFileReq req = new DownloadOfflineFileReq(context, info);
		req.addListener(listener);
		ThreadManager.getInstance().getTaskExecutor().execute(req);
	}
}
