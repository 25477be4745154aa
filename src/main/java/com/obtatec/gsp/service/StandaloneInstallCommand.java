/*
 * Installs the packages the install listener lists, wrapping that listener in a
 * StandaloneInstallListener that turns the outcome into callbacks. isAutoInstall chooses the
 * automatic path, which also takes the platform object, or else the common install path.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.util.GnCommonUtil;

class StandaloneInstallCommand implements GnCommand {
  final GnCommplatformImplForBase base;
  final Activity activity;
  final IGnInstallListener gnInstallListener;
  final boolean isAutoInstall;

  StandaloneInstallCommand(GnCommplatformImplForBase base, Activity activity, IGnInstallListener gnInstallListener, boolean isAutoInstall) {
    this.base = base;
    this.activity = activity;
    this.gnInstallListener = gnInstallListener;
    this.isAutoInstall = isAutoInstall;
  }
  
  public void run() {
    StandaloneInstallListener installListener = new StandaloneInstallListener(this, this.activity, this.gnInstallListener, this.base);
    if (this.isAutoInstall) {
      // The list is read from the listener when run executes, not when the command is built.
      GnCommonUtil.startInstallForStandalone(this.activity, this.base, installListener, this.gnInstallListener.getNeedToInstallList());
      return;
    } 
    GnCommonUtil.commonInstallForStandalone(this.activity, installListener, this.gnInstallListener.getNeedToInstallList());
  }
}
