/*
 * Delivers a finished update check to the check-update listener on the UI thread, reaching it
 * through the command's owning install listener.
 */
package com.obtatec.gsp.service;

import com.obtatec.gsp.util.GnCommonUtil;

class CheckUpdateResultRunnable implements Runnable {
    final CheckUpdateCommand owner;
    final Exception callbackException;
    final String callbackUpdateInfo;

    CheckUpdateResultRunnable(CheckUpdateCommand owner,
            Exception exception,
            String updateInfo) {
        this.owner = owner;
        this.callbackException = exception;
        this.callbackUpdateInfo = updateInfo;
    }

    @Override
    public void run() {
        // An exception takes precedence; otherwise GnCommonUtil.isNotNull on the reply text
        // chooses between onNewVesion and onNoNewVesion.
        if (GnCommonUtil.isNotNull(callbackException)) {
            owner.owner.gnCheckUpdateListener.onError(callbackException);
        } else if (GnCommonUtil.isNotNull(callbackUpdateInfo)) {
            owner.owner.gnCheckUpdateListener.onNewVesion(callbackUpdateInfo);
        } else {
            owner.owner.gnCheckUpdateListener.onNoNewVesion();
        }
    }
}
