package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;
import com.obtatec.gsp.util.GnCommonUtil;

import java.util.Iterator;

class GnCommplatformImplForBase$19$1 extends GnBaseInstallListener {
  final GnCommplatformImplForBase$19 outer;

  GnCommplatformImplForBase$19$1(GnCommplatformImplForBase$19 outer, Activity paramActivity, GioneeAccountBaseListener paramGioneeAccountBaseListener, GnCommplatformImplForBase paramGnCommplatformImplForBase) {
    super(paramActivity, paramGioneeAccountBaseListener, paramGnCommplatformImplForBase);
    this.outer = outer;
  }
  
  public void onComplete() {
    this.outer.activity.runOnUiThread(new GnCommplatformImplForBase$19$1$1(this));
  }
  
  public void onReCheck() {
    Iterator iterator = this.outer.gnInstallListener.getNeedToInstallList().iterator();
    while (true) {
      if (iterator.hasNext()) {
        GnInstanllPackageInfo info = (GnInstanllPackageInfo)iterator.next();
        if (!GnCommonUtil.findApkIsExist(this.outer.activity, info.packageName, info.versionName)) {
          onError();
          return;
        } 
        continue;
      } 
      onComplete();
      return;
    } 
  }
}
