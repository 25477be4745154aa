/*
 * Holds one message as a Runnable; run shows that message as a short toast through the activity's
 * customToast.
 */
package com.obtatec.account.activity;

class ShowMessageRunnable implements Runnable {
    private final OneKeyRegisterActivity activity;
    private final String message;

    ShowMessageRunnable(OneKeyRegisterActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.customToast.showToastShort(message);
    }
}
