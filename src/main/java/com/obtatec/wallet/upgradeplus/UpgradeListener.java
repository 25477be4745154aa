/*
 * Receives the upgrade component's callbacks on whatever thread the component calls from. Download
 * progress is narrowed to int and passed to the manager; check results, completion and errors are
 * only logged.
 */
package com.obtatec.wallet.upgradeplus;

import com.obtatec.appupgrade.common.IGnAppUpgradeCallback;
import com.obtatec.wallet.util.LogUtil;

/** What the upgrade component reports: the download's progress moves the progress dialog. */
class UpgradeListener implements IGnAppUpgradeCallback {
    private final UpgradeManager manager;

    UpgradeListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCheckComplete(String newVersion) {
        LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "newest version: " + newVersion);
    }

    @Override
    public void onDownloadProgress(long total, long done) {
        // The int casts keep counts up to Integer.MAX_VALUE, about 2 GB, exact; larger counts
        // wrap.
        manager.updateProgress((int) total, (int) done);
    }

    @Override
    public void onDownloadComplete(String filePath) {
        LogUtil.d("AppUpgradeManager", LogUtil.getThreadName() + "downloaded " + filePath);
    }

    @Override
    public void onError(String message) {
        LogUtil.e("AppUpgradeManager", LogUtil.getThreadName() + message);
    }
}
