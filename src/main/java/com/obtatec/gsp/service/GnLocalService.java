/*
 * Singleton entry point for local work; sendOperatorLog forwards the log list and listener to the
 * platform instance for the given context, cast to GnCommplatformImplForBase.
 */
package com.obtatec.gsp.service;

import android.content.Context;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.data.GnLogInfo;

import java.util.List;

/**
 * 本地任务的入口
 */
public class GnLocalService {
	private static final GnLocalService sInstance = new GnLocalService();

	public static GnLocalService getInstance() {
		return sInstance;
	}

	public void sendOperatorLog(Context context, List<GnLogInfo> logInfos, GnCallbackListener<String> listener) {
		((GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context)).sendOperatorLog(context, logInfos,
				listener);
	}
}
