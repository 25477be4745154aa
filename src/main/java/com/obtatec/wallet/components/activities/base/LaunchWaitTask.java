package com.obtatec.wallet.components.activities.base;

/** Shows the progress dialog while the start waits for the upgrade check. */
class LaunchWaitTask implements Runnable {
    private final AbsBaseActivity activity;

    LaunchWaitTask(AbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showProgressDialog();
        if (activity.upgradeManager != null) {
            activity.upgradeManager.progressShowing = true;
        }
    }
}
