/*
 * Process-wide service whose single worker thread runs added tasks one at a time, in the order
 * they were added.
 */
package com.obtatec.gsp.service;

import java.util.concurrent.Executors;

/**
 * 异步发送日志的服务
 */
public class GnSendLogService extends GnBaseService<String> {
	private static final GnSendLogService sInstance = new GnSendLogService();

	private GnSendLogService() {
		super(Executors.newSingleThreadExecutor());
	}

	public static GnSendLogService getInStance() {
		return sInstance;
	}
}
