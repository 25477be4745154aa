package com.obtatec.gsp.service;

import com.obtatec.gsp.util.GnCommonUtil;

class GnCommplatformImplForBase$6$1$1 implements Runnable {
  final GnCommplatformImplForBase$6$1 outer;

  GnCommplatformImplForBase$6$1$1(GnCommplatformImplForBase$6$1 outer) {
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
