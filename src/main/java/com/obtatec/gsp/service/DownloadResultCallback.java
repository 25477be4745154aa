package com.obtatec.gsp.service;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.util.GnLogUtil;

class DownloadResultCallback extends GnCallbackListener<String> {
  final DownloadDialogRunnable outer;
  final GnDownloadDialog gnDownloadDialog;

  DownloadResultCallback(DownloadDialogRunnable outer, GnDownloadDialog paramGnDownloadDialog) {
    this.outer = outer;
    this.gnDownloadDialog = paramGnDownloadDialog;
  }
  
  public void callback(int paramInt, String paramString) {
    GnLogUtil.i("" + paramInt + "" + paramString);
    if (paramInt == GnResultCode.COM_PLATFORM_SUCCESS) {
      try {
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
