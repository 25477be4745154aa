/*
 * Process-wide service whose cached thread pool starts each added task immediately, reusing idle
 * threads, so tasks can overlap.
 */
package com.obtatec.gsp.service;

import java.util.concurrent.Executors;

/**
 * 用于外部应用的异步发送消息的服务
 */
public class GnSendMessageService extends GnBaseService<String> {
	private static final GnSendMessageService sInstance = new GnSendMessageService();

	private GnSendMessageService() {
		super(Executors.newCachedThreadPool());
	}

	public static GnSendMessageService getInStance() {
		return sInstance;
	}
}
