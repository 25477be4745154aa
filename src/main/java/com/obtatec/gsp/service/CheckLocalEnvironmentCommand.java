package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.util.GnCommonUtil;

import java.util.ArrayList;
import java.util.List;

class CheckLocalEnvironmentCommand implements GnCommand {
  final GnCommplatformImplForBase base;
  final Activity activity;
  final GnBaseInstallListener installCallback;

  CheckLocalEnvironmentCommand(GnCommplatformImplForBase paramGnCommplatformImplForBase, Activity paramActivity, GnBaseInstallListener paramGnBaseInstallListener) {
    this.base = paramGnCommplatformImplForBase;
    this.activity = paramActivity;
    this.installCallback = paramGnBaseInstallListener;
  }
  
  public void run() {
    ArrayList<GnComponentConfigData> arrayList = new ArrayList();
    ArrayList<GnComponentConfigData> arrayList1 = new ArrayList();
    if (this.base.isInstall(this.activity, arrayList, arrayList1)) {
      this.installCallback.onReCheck();
      return;
    } 
    try {
      List arrayList2 = new ArrayList();
      ArrayList arrayList3 = new ArrayList();
      this.base.checkDownload(arrayList, arrayList1, this.activity, arrayList2, arrayList3);
      if (arrayList2.size() > 0) {
        this.base.downLoadAPK(this.activity, this.installCallback, arrayList3, arrayList2);
        return;
      } 
      this.activity.runOnUiThread(new InstallComponentsRunnable(this, arrayList3));
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      GnCommonUtil.printStackTrace(exception);
      return;
    } 
  }
}
