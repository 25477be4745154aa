/*
 * Runnable that starts the activity's upgrade check when the handler runs it.
 */
package com.obtatec.wallet.components.activities.base;

import android.os.Handler;

/** Starts the automatic upgrade check. */
class DelayedHandlerTask implements Runnable {
    private final AbsBaseActivity activity;
    private final Handler handler;

    DelayedHandlerTask(AbsBaseActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Skipped when there is no upgrade manager or the screen is already finishing by the time
        // the task runs.
        if (activity.upgradeManager != null && !activity.isFinishing()) {
            activity.upgradeManager.checkUpgrade(true);
        }
    }
}
