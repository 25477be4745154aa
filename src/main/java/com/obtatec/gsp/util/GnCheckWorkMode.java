/*
 * Holds process-wide work-mode flags in one eagerly built instance; initTestMode turns on logging
 * and exception messages in the shared common config.
 */
package com.obtatec.gsp.util;

import com.obtatec.gsp.common.GnCommonConfig;

/**
 * 工作模式：测试模式下组件配置都按测试版请求，未打包组件时全部走下载
 */
public class GnCheckWorkMode {
	private static final GnCheckWorkMode sInstance = new GnCheckWorkMode();

	public boolean mIsTestMode;
	public boolean mIsLoadAssetsGSP;

	public static GnCheckWorkMode getInstance() {
		return sInstance;
	}

	/** 测试人员需要看到日志和异常 */
	public void initTestMode() {
		GnCommonConfig.LOG = true;
		GnCommonConfig.sPrintExceptionMessage = true;
	}
}
