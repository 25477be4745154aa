package com.obtatec.account.activity;

/**
 * Starts the three-second countdown of a success screen that is still open.
 */
class SucceedDelayedTask implements Runnable {
    private final BaseSucceedActivity activity;

    SucceedDelayedTask(BaseSucceedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.startCountdown(3);
        }
    }
}
