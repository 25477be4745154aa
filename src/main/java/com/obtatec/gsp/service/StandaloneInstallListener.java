/*
 * Adapts install results for StandaloneInstallCommand. Completion is forwarded to the caller's
 * install listener on the UI thread, and a recheck verifies the listed packages before choosing
 * completion or error.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;
import com.obtatec.gsp.util.GnCommonUtil;

import java.util.Iterator;

class StandaloneInstallListener extends GnBaseInstallListener {
  final StandaloneInstallCommand outer;

  StandaloneInstallListener(StandaloneInstallCommand outer, Activity activity, GioneeAccountBaseListener gioneeAccountBaseListener, GnCommplatformImplForBase base) {
    super(activity, gioneeAccountBaseListener, base);
    this.outer = outer;
  }
  
  public void onComplete() {
    this.outer.activity.runOnUiThread(new StandaloneInstallCompleteRunnable(this));
  }
  
  public void onReCheck() {
    // Stops at the first package not found with its version and calls onError once. If all are
    // found, or the list is empty, onComplete runs instead; for example, with A found and B
    // missing, only onError runs.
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
