package com.obtatec.gsp.service;

import com.obtatec.gsp.util.GnCommonUtil;

import java.util.List;

class GnCommplatformImplForBase$5$1 implements Runnable {
  final GnCommplatformImplForBase$5 outer;
  final List needToInstallList;

  GnCommplatformImplForBase$5$1(GnCommplatformImplForBase$5 outer, List paramList) {
    this.outer = outer;
    this.needToInstallList = paramList;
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
