package com.obtatec.wallet.upgradeplus;

/** After the component's download: the file is handed over for installing. */
class ProgressTask implements Runnable {
    private final UpgradeManager manager;

    ProgressTask(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.downloadApk(manager.progressDialog);
    }
}
