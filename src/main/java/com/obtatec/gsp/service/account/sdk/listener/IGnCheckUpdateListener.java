/*
 * Update-check outcome: new version info, no new version or an error, plus a cancellation query.
 */
package com.obtatec.gsp.service.account.sdk.listener;

public interface IGnCheckUpdateListener extends GioneeAccountBaseListener {
	boolean isCancel();

	void onNewVesion(String versionInfo);

	void onNoNewVesion();
}
