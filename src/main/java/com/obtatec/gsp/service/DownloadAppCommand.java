/*
 * Downloads each component listed in needToDownload, one after another, and reports progress in
 * the shared download dialog. For each component it asks the server's checkUpgrade.do task for
 * data, turns the reply into a URL through base.getDownloadURL, opens an output file and streams
 * the package into it with GnHttpRequester.downloadApp. Each finished file is added to
 * needToInstallList and dropped from needToDownload, so both caller lists reflect progress after a
 * failure. Whatever happens, downloadResultCb is called exactly once.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.os.Environment;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.data.GnCallbackResult;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnHttpRequester;
import com.obtatec.gsp.util.GnLogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DownloadAppCommand implements GnCommand {
  final GnCommplatformImplForBase base;
  final List needToDownload;
  final Activity activity;
  final GnDownloadDialog gnDownloadDialog;
  final List listenCancelList;
  final List needToInstallList;
  final GnCallbackListener downloadResultCb;

  DownloadAppCommand(GnCommplatformImplForBase base, List needToDownload, Activity activity, GnDownloadDialog gnDownloadDialog, List listenCancelList, List needToInstallList, GnCallbackListener downloadResultCb) {
    this.base = base;
    this.needToDownload = needToDownload;
    this.activity = activity;
    this.gnDownloadDialog = gnDownloadDialog;
    this.listenCancelList = listenCancelList;
    this.needToInstallList = needToInstallList;
    this.downloadResultCb = downloadResultCb;
  }
  
  public void run() {
    GnCallbackResult gnCallbackResult = new GnCallbackResult();
    try {
      int i;
      // Iterating a copy lets finished components be removed from needToDownload inside the loop
      // without disturbing the iteration.
      ArrayList<GnComponentConfigData> arrayList = new ArrayList();
      arrayList.addAll(this.needToDownload);
      // i is 1-based and is passed to downloadApp as the component's position, so with two
      // components it takes 1, then 2.
      for (i = 1; i <= arrayList.size(); i++) {
        GnComponentConfigData gnComponentConfigData = arrayList.get(i - 1);
        GnDownloadDialog.updateDialog(this.activity, this.gnDownloadDialog, gnComponentConfigData.name, 0, 0, "正在获取下载地址...", false);
        // Cancellation is checked only before each component's request; a cancel during a transfer
        // is left to downloadApp, which receives the same list.
        if (this.listenCancelList.size() > 0)
          throw new Exception("用户点击了取消操作"); 
        String product = gnComponentConfigData.product;
        String minVersion = gnComponentConfigData.minVersion;
        // The request carries minVersion as its version, and the saved file is also named from
        // product and minVersion.
        Map map = this.base.getCommonParameters(this.activity);
        map.put("taskTag", "checkUpgrade.do");
        map.put("product", product);
        map.put("version", minVersion);
        if (!GnCommonUtil.isNull(gnComponentConfigData.rom))
          map.put("", GnCommonUtil.getRomVersion()); 
        if (!GnCommonUtil.isNull(gnComponentConfigData.model))
          map.put("model", GnCommonUtil.getModel()); 
        if (!GnCommonUtil.isNull(gnComponentConfigData.platform))
          map.put("platform", GnCommonUtil.getPlatform()); 
        if (!GnCommonUtil.isNull(gnComponentConfigData.md5))
          map.put("", String.valueOf(gnComponentConfigData.md5)); 
        if (gnComponentConfigData.test)
          map.put("test", String.valueOf(gnComponentConfigData.test)); 
        // A failed request or URL extraction throws into the outer catch and ends the whole run.
        String downloadUrl = this.base.getDownloadURL(this.base.mGnHttpRequester.sendGet(this.activity, map).content);
        File file = GnCommonUtil.getDownloadAppPath(this.activity, GnCommonUtil.getSaveLocalApkName(product, minVersion));
        FileOutputStream fileOutputStream = null;
        try {
          // Files under the external storage root are written directly; any other path is opened
          // by its bare name through openFileOutput.
          if (file.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            fileOutputStream = new FileOutputStream(file);
          } else {
            // internal storage: the file has to stay readable for the package installer
            fileOutputStream = this.activity.openFileOutput(file.getName(), 1);
          } 
        } catch (FileNotFoundException fileNotFoundException) {
          // An unwritable path is only logged here; the resulting null stream is handled just
          // below.
          GnCommonUtil.printStackTrace(fileNotFoundException);
        } 
        // Returning from inside the loop still runs the finally block, so the callback receives
        // SAVE_FILE_FAILED with the product in its text.
        if (GnCommonUtil.isNull(fileOutputStream)) {
          GnLogUtil.w("应用下载异常:获取本地保存地址失败");
          gnCallbackResult.addCallbackResult(GnResultCode.SAVE_FILE_FAILED, gnComponentConfigData.product + "应用下载异常:获取本地保存地址失败");
          return;
        } 
        // A false result stops at this component; earlier ones stay in needToInstallList and are
        // already gone from needToDownload.
        if (!GnHttpRequester.downloadApp(this.activity, downloadUrl, fileOutputStream, file, gnComponentConfigData.name, this.gnDownloadDialog, this.listenCancelList, i)) {
          gnCallbackResult.addCallbackResult(GnResultCode.DOWNLOAD_APP_FAILED, "");
          return;
        } 
        // The install entry records currentVersion, not the minVersion used for the request.
        this.needToInstallList.add(new GnInstanllPackageInfo(gnComponentConfigData.product, gnComponentConfigData.currentVersion, file.getAbsolutePath()));
        this.needToDownload.remove(gnComponentConfigData);
      } 
      // Success is reported only after every component has downloaded.
      gnCallbackResult.addCallbackResult(GnResultCode.COM_PLATFORM_SUCCESS, "");
      return;
    } catch (Exception exception) {
      GnCommonUtil.printStackTrace(exception);
      GnDownloadDialog.updateDialog(this.activity, this.gnDownloadDialog, "", 0, 0, GnResultCode.getResult(GnResultCode.DOWNLOAD_APP_FAILED) + "网络异常，无法连接下载服务器", true);
      gnCallbackResult.addCallbackResult(GnResultCode.UNKNOWN_ERROR, exception.getMessage());
      return;
    } finally {
      // For example, with components A and B, if B's transfer fails the callback gets
      // DOWNLOAD_APP_FAILED, needToInstallList holds A, and needToDownload holds only B.
      this.downloadResultCb.callback(gnCallbackResult.resultCode, gnCallbackResult.resultValue);
    } 
  }
}
