/*
 * Sends the DOWNLOAD_SHOWN status code, which StatusHandler answers by showing the progress
 * dialog.
 */
package com.obtatec.wallet.upgradeplus;

/** Shows the download's progress dialog. */
class DownloadStartTask implements Runnable {
    private final UpgradeManager manager;

    DownloadStartTask(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.sendStatus(StatusHandler.DOWNLOAD_SHOWN);
    }
}
