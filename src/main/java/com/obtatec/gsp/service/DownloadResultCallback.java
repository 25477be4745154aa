/*
 * Receives the final download result for the dialog opened by DownloadDialogRunnable. Success
 * closes the dialog and posts installation of the downloaded packages to the UI thread; any other
 * code, CANCEL included, makes installCallback recheck.
 */
package com.obtatec.gsp.service;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.util.GnLogUtil;

class DownloadResultCallback extends GnCallbackListener<String> {
  final DownloadDialogRunnable outer;
  final GnDownloadDialog gnDownloadDialog;

  DownloadResultCallback(DownloadDialogRunnable outer, GnDownloadDialog gnDownloadDialog) {
    this.outer = outer;
    this.gnDownloadDialog = gnDownloadDialog;
  }
  
  public void callback(int resultCode, String value) {
    GnLogUtil.i("" + resultCode + "" + value);
    if (resultCode == GnResultCode.COM_PLATFORM_SUCCESS) {
      try {
        // A failure to close the dialog is only logged, so installation still follows.
        this.gnDownloadDialog.cancel();
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
      try {
        this.outer.activity.runOnUiThread(new InstallDownloadedComponentsRunnable(this));
        return;
      } catch (Exception exception) {
        exception.printStackTrace();
        return;
      } 
    } 
    this.outer.installCallback.onReCheck();
  }
}
