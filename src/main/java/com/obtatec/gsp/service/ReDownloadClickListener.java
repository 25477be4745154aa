/*
 * Handles the re-download button. It records the click in the shared hasDownload list, then asks
 * the platform to download again, using the dialog runnable's activity and its download and
 * install lists together with the dialog, result callback and cancel list given here.
 */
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

  ReDownloadClickListener(DownloadDialogRunnable outer, List hasDownload, GnDownloadDialog gnDownloadDialog, GnCallbackListener downloadResultCb, List listenCancelList) {
    this.outer = outer;
    this.hasDownload = hasDownload;
    this.gnDownloadDialog = gnDownloadDialog;
    this.downloadResultCb = downloadResultCb;
    this.listenCancelList = listenCancelList;
  }
  
  public void onClick(View view) {
    // The list serves as a flag: any holder of the same list sees one more element for each click.
    this.hasDownload.add(Integer.valueOf(1));
    this.outer.base.downloadApp(this.outer.activity, this.outer.needToDownload, this.outer.needToInstallList, this.gnDownloadDialog, this.downloadResultCb, this.listenCancelList);
  }
}
