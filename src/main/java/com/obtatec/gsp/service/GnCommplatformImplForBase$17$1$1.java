package com.obtatec.gsp.service;

import com.obtatec.gsp.util.GnCommonUtil;

class GnCommplatformImplForBase$17$1$1 implements Runnable {
    final GnCommplatformImplForBase$17$1 owner;
    final Exception callbackException;
    final String callbackUpdateInfo;

    GnCommplatformImplForBase$17$1$1(GnCommplatformImplForBase$17$1 owner,
            Exception exception,
            String updateInfo) {
        this.owner = owner;
        this.callbackException = exception;
        this.callbackUpdateInfo = updateInfo;
    }

    @Override
    public void run() {
        if (GnCommonUtil.isNotNull(callbackException)) {
            owner.owner.gnCheckUpdateListener.onError(callbackException);
        } else if (GnCommonUtil.isNotNull(callbackUpdateInfo)) {
            owner.owner.gnCheckUpdateListener.onNewVesion(callbackUpdateInfo);
        } else {
            owner.owner.gnCheckUpdateListener.onNoNewVesion();
        }
    }
}
