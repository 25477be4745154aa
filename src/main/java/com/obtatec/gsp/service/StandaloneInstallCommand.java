package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.util.GnCommonUtil;

class StandaloneInstallCommand implements GnCommand {
  final GnCommplatformImplForBase base;
  final Activity activity;
  final IGnInstallListener gnInstallListener;
  final boolean isAutoInstall;

  StandaloneInstallCommand(GnCommplatformImplForBase paramGnCommplatformImplForBase, Activity paramActivity, IGnInstallListener paramIGnInstallListener, boolean paramBoolean) {
    this.base = paramGnCommplatformImplForBase;
    this.activity = paramActivity;
    this.gnInstallListener = paramIGnInstallListener;
    this.isAutoInstall = paramBoolean;
  }
  
  public void run() {
    StandaloneInstallListener installListener = new StandaloneInstallListener(this, this.activity, this.gnInstallListener, this.base);
    if (this.isAutoInstall) {
      GnCommonUtil.startInstallForStandalone(this.activity, this.base, installListener, this.gnInstallListener.getNeedToInstallList());
      return;
    } 
    GnCommonUtil.commonInstallForStandalone(this.activity, installListener, this.gnInstallListener.getNeedToInstallList());
  }
}
