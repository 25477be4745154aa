/*
 * Starts the install of downloaded components, taking the activity, base, installCallback and
 * install list from the callback's own outer object. Exceptions are printed and swallowed.
 */
package com.obtatec.gsp.service;

import com.obtatec.gsp.util.GnCommonUtil;

class InstallDownloadedComponentsRunnable implements Runnable {
  final DownloadResultCallback outer;

  InstallDownloadedComponentsRunnable(DownloadResultCallback outer) {
    this.outer = outer;
  }
  
  public void run() {
    try {
      GnCommonUtil.startInstall(this.outer.outer.activity, this.outer.outer.base, this.outer.outer.installCallback, this.outer.outer.needToInstallList);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
}
