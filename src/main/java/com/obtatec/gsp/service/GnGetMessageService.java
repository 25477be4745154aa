/*
 * Process-wide service whose cached thread pool starts each added task at once, on a new or idle
 * thread, so tasks may run concurrently.
 */
package com.obtatec.gsp.service;

import java.util.concurrent.Executors;

/**
 * 用于游戏等应用的异步获取消息的服务
 */
public class GnGetMessageService extends GnBaseService<String> {
	private static final GnGetMessageService sInstance = new GnGetMessageService();

	private GnGetMessageService() {
		super(Executors.newCachedThreadPool());
	}

	public static GnGetMessageService getInStance() {
		return sInstance;
	}
}
