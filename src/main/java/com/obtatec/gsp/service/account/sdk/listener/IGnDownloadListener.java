/*
 * StandaloneDownloadCommand takes the URL and file name from getCurrentVersionInfo and skips every
 * callback when isCancel is true.
 */
package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.data.GnInstanllPackageInfo;

import java.util.List;

public interface IGnDownloadListener extends GioneeAccountBaseListener {
	/** 检测更新时得到的版本信息 */
	String getCurrentVersionInfo();

	boolean isCancel();

	void onComplete(List<GnInstanllPackageInfo> needToInstallList);
}
