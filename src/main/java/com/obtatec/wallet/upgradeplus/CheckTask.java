package com.obtatec.wallet.upgradeplus;

import com.obtatec.wallet.util.CommonUtil;

/**
 * Runs after the component's check or download. After a check it offers a newer version (a
 * manual check always, an automatic one only when needUpgrade allows); after a download it ends
 * the downloading state.
 */
class CheckTask implements Runnable {
    private final UpgradeManager manager;

    CheckTask(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.status == UpgradeManager.Status.CHECKING) {
            String version = manager.getNewVersion();
            if (CommonUtil.isNotNull(version) && (!manager.isAutoMode() || manager.needUpgrade())) {
                manager.sendStatus(StatusHandler.NEW_VERSION);
            } else {
                manager.setStatus(UpgradeManager.Status.PENDING);
                manager.sendStatus(StatusHandler.NO_NEW_VERSION);
            }
        } else if (manager.status == UpgradeManager.Status.DOWNLOADING) {
            manager.setStatus(UpgradeManager.Status.DOWNLOAD_COMPLETE);
            UpgradeManager.resetFuture();
            manager.sendStatus(StatusHandler.DOWNLOAD_DONE);
        }
    }
}
