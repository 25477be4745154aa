package com.obtatec.gsp.service;

import com.obtatec.gsp.util.GnCommonUtil;

import java.util.List;

class GnCommplatformImplForBase$18$1$1 implements Runnable {
    final GnCommplatformImplForBase$18$1 owner;
    final Exception callbackException;
    final List callbackNeedToInstallList;

    GnCommplatformImplForBase$18$1$1(GnCommplatformImplForBase$18$1 owner,
                                     Exception exception, List needToInstallList) {
        this.owner = owner;
        this.callbackException = exception;
        this.callbackNeedToInstallList = needToInstallList;
    }

    @Override
    public void run() {
        if (GnCommonUtil.isNotNull(callbackException)) {
            owner.owner.gnDownloadListener.onError(callbackException);
        } else {
            owner.owner.gnDownloadListener.onComplete(callbackNeedToInstallList);
        }
    }
}
