package com.obtatec.gsp.service;

import android.view.View;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.dialog.GnDownloadDialog;

import java.util.List;

class ReDownloadClickListener implements View.OnClickListener {
  final DownloadDialogRunnable outer;
  final List hasDownload;
  final GnDownloadDialog gnDownloadDialog;
  final GnCallbackListener downloadResultCb;
  final List listenCancelList;

  ReDownloadClickListener(DownloadDialogRunnable outer, List paramList, GnDownloadDialog paramGnDownloadDialog, GnCallbackListener paramGnCallbackListener, List paramList1) {
    this.outer = outer;
    this.hasDownload = paramList;
    this.gnDownloadDialog = paramGnDownloadDialog;
    this.downloadResultCb = paramGnCallbackListener;
    this.listenCancelList = paramList1;
  }
  
  public void onClick(View paramView) {
    this.hasDownload.add(Integer.valueOf(1));
    this.outer.base.downloadApp(this.outer.activity, this.outer.needToDownload, this.outer.needToInstallList, this.gnDownloadDialog, this.downloadResultCb, this.listenCancelList);
  }
}
