/*
 * StandaloneDownloadCommand posts this to the UI thread to deliver a download outcome to the
 * download listener, which it reaches through the command's owner.
 */
package com.obtatec.gsp.service;

import com.obtatec.gsp.util.GnCommonUtil;

import java.util.List;

class StandaloneDownloadResultRunnable implements Runnable {
    final StandaloneDownloadCommand owner;
    final Exception callbackException;
    final List callbackNeedToInstallList;

    StandaloneDownloadResultRunnable(StandaloneDownloadCommand owner,
                                     Exception exception, List needToInstallList) {
        this.owner = owner;
        this.callbackException = exception;
        this.callbackNeedToInstallList = needToInstallList;
    }

    @Override
    public void run() {
        // A non-null exception means failure, and the list is ignored. Null means success, and the
        // one-entry list goes to onComplete.
        if (GnCommonUtil.isNotNull(callbackException)) {
            owner.owner.gnDownloadListener.onError(callbackException);
        } else {
            owner.owner.gnDownloadListener.onComplete(callbackNeedToInstallList);
        }
    }
}
