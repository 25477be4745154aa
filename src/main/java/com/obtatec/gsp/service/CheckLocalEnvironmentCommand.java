/*
 * Decides how missing or outdated components are brought into place before installCallback's flow
 * continues. base.isInstall fills lists of components to upgrade and to add, and if it reports
 * true the callback is asked to recheck. Otherwise base.checkDownload splits the work into files
 * still to download and packages ready to install. It then either starts the download flow or
 * posts installation to the UI thread.
 */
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

  CheckLocalEnvironmentCommand(GnCommplatformImplForBase base, Activity activity, GnBaseInstallListener installCallback) {
    this.base = base;
    this.activity = activity;
    this.installCallback = installCallback;
  }
  
  public void run() {
    ArrayList<GnComponentConfigData> upgradeComponents = new ArrayList();
    ArrayList<GnComponentConfigData> addComponents = new ArrayList();
    // The two lists are output parameters, filled by isInstall and then passed on to
    // checkDownload.
    if (this.base.isInstall(this.activity, upgradeComponents, addComponents)) {
      this.installCallback.onReCheck();
      return;
    } 
    try {
      List needToDownload = new ArrayList();
      ArrayList needToInstallList = new ArrayList();
      this.base.checkDownload(upgradeComponents, addComponents, this.activity, needToDownload, needToInstallList);
      // Any pending download takes over, and downLoadAPK receives both the ready list and the
      // download list.
      if (needToDownload.size() > 0) {
        this.base.downLoadAPK(this.activity, this.installCallback, needToInstallList, needToDownload);
        return;
      } 
      // With nothing to download, installation of the ready list is posted to the UI thread
      // through the activity.
      this.activity.runOnUiThread(new InstallComponentsRunnable(this, needToInstallList));
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      GnCommonUtil.printStackTrace(exception);
      return;
    } 
  }
}
