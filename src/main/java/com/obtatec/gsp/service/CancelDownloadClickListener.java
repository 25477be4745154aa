/*
 * Handles the cancel button of the download dialog, sharing its lists with the other listeners
 * that DownloadDialogRunnable wires and with the result callback.
 */
package com.obtatec.gsp.service;

import android.view.View;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.result.GnResultCode;

import java.util.List;

class CancelDownloadClickListener implements View.OnClickListener {
  final DownloadDialogRunnable outer;
  final List hasDownload;
  final GnCallbackListener downloadResultCb;
  final List listenCancelList;
  final GnDownloadDialog gnDownloadDialog;

  CancelDownloadClickListener(DownloadDialogRunnable outer, List hasDownload, GnCallbackListener downloadResultCb, List listenCancelList, GnDownloadDialog gnDownloadDialog) {
    this.outer = outer;
    this.hasDownload = hasDownload;
    this.downloadResultCb = downloadResultCb;
    this.listenCancelList = listenCancelList;
    this.gnDownloadDialog = gnDownloadDialog;
  }
  
  public void onClick(View view) {
    try {
      // When hasDownload is empty, the result callback gets CANCEL straight away, which
      // DownloadResultCallback answers with onReCheck; otherwise nothing is reported from here.
      if (this.hasDownload.size() == 0)
        this.downloadResultCb.callback(GnResultCode.CANCEL, "cancel download"); 
      // Any entry in listenCancelList marks cancellation; a DownloadAppCommand given this list
      // checks its size before each component and stops with an exception.
      this.listenCancelList.add(Integer.valueOf(1));
      // A null view, as in a direct call, skips closing the dialog.
      if (view != null)
        this.gnDownloadDialog.cancel(); 
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
}
