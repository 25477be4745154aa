/*
 * StandaloneInstallListener posts this to the UI thread so the install listener's onComplete is
 * called there.
 */
package com.obtatec.gsp.service;

class StandaloneInstallCompleteRunnable implements Runnable {
    final StandaloneInstallListener owner;

    StandaloneInstallCompleteRunnable(StandaloneInstallListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.gnInstallListener.onComplete();
    }
}
