/*
 * Runs an install of the given component list using the owning command's activity, base and
 * installCallback, through GnCommonUtil.startInstall. Any exception is printed and swallowed, so
 * run simply ends.
 */
package com.obtatec.gsp.service;

import com.obtatec.gsp.util.GnCommonUtil;

import java.util.List;

class InstallComponentsRunnable implements Runnable {
  final CheckLocalEnvironmentCommand outer;
  final List needToInstallList;

  InstallComponentsRunnable(CheckLocalEnvironmentCommand outer, List needToInstallList) {
    this.outer = outer;
    this.needToInstallList = needToInstallList;
  }
  
  public void run() {
    try {
      GnCommonUtil.startInstall(this.outer.activity, this.outer.base, this.outer.installCallback, this.needToInstallList);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
}
