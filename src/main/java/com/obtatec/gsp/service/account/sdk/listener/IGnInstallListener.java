/*
 * StandaloneInstallCommand installs what getNeedToInstallList returns and calls onComplete on the
 * UI thread when done.
 */
package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.data.GnInstanllPackageInfo;

import java.util.List;

public interface IGnInstallListener extends GioneeAccountBaseListener {
	List<GnInstanllPackageInfo> getNeedToInstallList();

	void onComplete();
}
