/*
 * Shows the download dialog and wires its re-download and cancel buttons. Both button listeners
 * share one hasDownload list and one listenCancelList, so state recorded by one is visible to the
 * other. They also share the result callback. Because it builds and shows views, it has to run on
 * the UI thread.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.ui.values.GnPublic;

import java.util.ArrayList;
import java.util.List;

class DownloadDialogRunnable implements Runnable {
  final GnCommplatformImplForBase base;
  final Activity activity;
  final GnBaseInstallListener installCallback;
  final List needToInstallList;
  final List needToDownload;

  DownloadDialogRunnable(GnCommplatformImplForBase base, Activity activity, GnBaseInstallListener installCallback, List needToInstallList, List needToDownload) {
    this.base = base;
    this.activity = activity;
    this.installCallback = installCallback;
    this.needToInstallList = needToInstallList;
    this.needToDownload = needToDownload;
  }
  
  public void run() {
    GnDownloadDialog gnDownloadDialog = new GnDownloadDialog(this.activity);
    // The callback closes this same dialog on success.
    DownloadResultCallback callback = new DownloadResultCallback(this, gnDownloadDialog);
    // marks that a download was started / that the user cancelled
    ArrayList<Integer> hasDownload = new ArrayList();
    // Holds the cancel marker; CancelDownloadClickListener adds to it.
    ArrayList<Integer> listenCancelList = new ArrayList();
    gnDownloadDialog.findViewById(GnPublic.id.re_download_button).setOnClickListener(new ReDownloadClickListener(this, hasDownload, gnDownloadDialog, callback, listenCancelList));
    gnDownloadDialog.findViewById(GnPublic.id.cancel_button).setOnClickListener(new CancelDownloadClickListener(this, hasDownload, callback, listenCancelList, gnDownloadDialog));
    gnDownloadDialog.show();
  }
}
