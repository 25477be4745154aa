/*
 * Process-wide service that runs every added task on one worker thread, strictly in submission
 * order.
 */
package com.obtatec.gsp.service;

import java.util.concurrent.Executors;

/**
 * 单线程执行任务的服务
 */
public class GnSingleThreadService extends GnBaseService<String> {
	private static final GnSingleThreadService sInstance = new GnSingleThreadService();

	private GnSingleThreadService() {
		super(Executors.newSingleThreadExecutor());
	}

	public static GnSingleThreadService getInStance() {
		return sInstance;
	}
}
