package com.obtatec.wallet.upgradeplus;

import android.app.ProgressDialog;

/** Leaves the dialog's message up for two seconds, then closes it; a new check may start. */
class DialogTask implements Runnable {
    private final UpgradeManager manager;
    private final ProgressDialog dialog;

    DialogTask(UpgradeManager manager, ProgressDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        dialog.dismiss();
        manager.setStatus(UpgradeManager.Status.PENDING);
    }
}
