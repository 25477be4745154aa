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

  DownloadDialogRunnable(GnCommplatformImplForBase paramGnCommplatformImplForBase, Activity paramActivity, GnBaseInstallListener paramGnBaseInstallListener, List paramList1, List paramList2) {
    this.base = paramGnCommplatformImplForBase;
    this.activity = paramActivity;
    this.installCallback = paramGnBaseInstallListener;
    this.needToInstallList = paramList1;
    this.needToDownload = paramList2;
  }
  
  public void run() {
    GnDownloadDialog gnDownloadDialog = new GnDownloadDialog(this.activity);
    DownloadResultCallback callback = new DownloadResultCallback(this, gnDownloadDialog);
    // marks that a download was started / that the user cancelled
    ArrayList<Integer> arrayList1 = new ArrayList();
    ArrayList<Integer> arrayList2 = new ArrayList();
    gnDownloadDialog.findViewById(GnPublic.id.re_download_button).setOnClickListener(new ReDownloadClickListener(this, arrayList1, gnDownloadDialog, callback, arrayList2));
    gnDownloadDialog.findViewById(GnPublic.id.cancel_button).setOnClickListener(new CancelDownloadClickListener(this, arrayList1, callback, arrayList2, gnDownloadDialog));
    gnDownloadDialog.show();
  }
}
