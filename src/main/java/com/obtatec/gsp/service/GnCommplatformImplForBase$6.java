package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.ui.values.GnPublic;

import java.util.ArrayList;
import java.util.List;

class GnCommplatformImplForBase$6 implements Runnable {
  final GnCommplatformImplForBase base;
  final Activity activity;
  final GnBaseInstallListener installCallback;
  final List needToInstallList;
  final List needToDownload;

  GnCommplatformImplForBase$6(GnCommplatformImplForBase paramGnCommplatformImplForBase, Activity paramActivity, GnBaseInstallListener paramGnBaseInstallListener, List paramList1, List paramList2) {
    this.base = paramGnCommplatformImplForBase;
    this.activity = paramActivity;
    this.installCallback = paramGnBaseInstallListener;
    this.needToInstallList = paramList1;
    this.needToDownload = paramList2;
  }
  
  public void run() {
    GnDownloadDialog gnDownloadDialog = new GnDownloadDialog(this.activity);
    GnCommplatformImplForBase$6$1 callback = new GnCommplatformImplForBase$6$1(this, gnDownloadDialog);
    // marks that a download was started / that the user cancelled
    ArrayList<Integer> arrayList1 = new ArrayList();
    ArrayList<Integer> arrayList2 = new ArrayList();
    gnDownloadDialog.findViewById(GnPublic.id.re_download_button).setOnClickListener(new GnCommplatformImplForBase$6$2(this, arrayList1, gnDownloadDialog, callback, arrayList2));
    gnDownloadDialog.findViewById(GnPublic.id.cancel_button).setOnClickListener(new GnCommplatformImplForBase$6$3(this, arrayList1, callback, arrayList2, gnDownloadDialog));
    gnDownloadDialog.show();
  }
}
