package com.obtatec.gsp.service;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.util.GnLogUtil;

class GnCommplatformImplForBase$6$1 extends GnCallbackListener<String> {
  final GnCommplatformImplForBase$6 outer;
  final GnDownloadDialog gnDownloadDialog;

  GnCommplatformImplForBase$6$1(GnCommplatformImplForBase$6 outer, GnDownloadDialog paramGnDownloadDialog) {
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
        this.outer.activity.runOnUiThread(new GnCommplatformImplForBase$6$1$1(this));
        return;
      } catch (Exception exception) {
        exception.printStackTrace();
        return;
      } 
    } 
    this.outer.installCallback.onReCheck();
  }
}
