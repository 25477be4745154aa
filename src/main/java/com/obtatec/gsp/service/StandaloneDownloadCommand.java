/*
 * Downloads one standalone package in the background and reports to the download listener on the
 * UI thread. The static DOWNLOAD_LOCK is true while no download runs. While it is false, run turns
 * the caller away with an error; otherwise run clears it, saves the file, builds the install list
 * and restores it in finally. The listener's version info chooses the URL, file name, product name
 * and version name.
 */
package com.obtatec.gsp.service;

import android.content.Context;
import android.os.Environment;

import com.obtatec.gsp.GnException;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnHttpRequester;
import com.obtatec.gsp.util.GnLogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

class StandaloneDownloadCommand implements GnCommand {
    final StandaloneDownloadInstallListener owner;

    StandaloneDownloadCommand(StandaloneDownloadInstallListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The flag is checked here and again inside the synchronized block, because another run
        // may clear it between the two checks.
        if (!GnCommplatformImplForBase.DOWNLOAD_LOCK) {
            owner.gnDownloadListener.onError(new Exception("上一次的下载任务正在进行中"));
            return;
        } else {
            synchronized (GnCommplatformImplForBase.DOWNLOAD_LOCK) {
                if (!GnCommplatformImplForBase.DOWNLOAD_LOCK) {
                    owner.gnDownloadListener.onError(new Exception("上一次的下载任务正在进行中"));
                    return;
                } else {
                    // Cleared before any work, so later runs are refused until finally sets it
                    // back.
                    GnCommplatformImplForBase.DOWNLOAD_LOCK = false;
                    List<GnInstanllPackageInfo> needToInstallList = new ArrayList<GnInstanllPackageInfo>();
                    GnException gnException = null;
                    Exception exception = null;
                    try {
                        String downloadUrl = owner.base.getDownloadURL(owner.gnDownloadListener.getCurrentVersionInfo());

                        File requestPath = GnCommonUtil.getDownloadAppPath(owner.activity,
                                owner.base.getDownloadFileNameForStandalone(owner.gnDownloadListener
                                        .getCurrentVersionInfo()));

                        FileOutputStream fos = null;
                        try {
                            // Paths under external storage are opened directly. openFileOutput
                            // accepts only a bare name, so for other paths just getName is passed.
                            if (requestPath.getAbsolutePath().startsWith(
                                    Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                fos = new FileOutputStream(requestPath);
                            } else {
                                fos = owner.activity.openFileOutput(requestPath.getName(),
                                        Context.MODE_WORLD_READABLE);
                            }
                        } catch (FileNotFoundException e) {
                            // This error is only logged: fos stays null, and the check below turns
                            // that into a GnException.
                            GnCommonUtil.printStackTrace(e);
                        }
                        if (GnCommonUtil.isNull(fos)) {
                            GnLogUtil.w("应用下载异常:获取本地保存地址失败");
                            throw new GnException("应用下载异常:获取本地保存地址失败");
                        }
                        GnHttpRequester.downloadAppForStandalone(owner.activity, downloadUrl,
                                fos, requestPath, owner.gnDownloadListener);

                        // Reached only if the download returns normally, so on success the list
                        // holds exactly one entry, and on failure it stays empty.
                        needToInstallList.add(new GnInstanllPackageInfo(
                                owner.base.getProductNameForStandalone(owner.gnDownloadListener
                                        .getCurrentVersionInfo()), owner.base
                                .getVersionNameForStandalone(owner.gnDownloadListener
                                        .getCurrentVersionInfo()), requestPath.getAbsolutePath()));
                    } catch (GnException e) {
                        gnException = e;
                        GnCommonUtil.printStackTrace(gnException);
                    } catch (Exception e) {
                        GnCommonUtil.printStackTrace(e);
                        // Other failures are logged, and the listener gets a generic network error
                        // instead of the original exception.
                        exception = new Exception("网络异常，无法连接下载服务器");
                    } finally {
                        // Restored first, so success, failure and cancel all free the way for the
                        // next download.
                        GnCommplatformImplForBase.DOWNLOAD_LOCK = true;
                        // A cancelled download gets neither onError nor onComplete.
                        if (owner.gnDownloadListener.isCancel())
                            return;
                        // A GnException takes precedence. When there is no exception, the null
                        // passed on makes the result runnable report success.
                        if (GnCommonUtil.isNotNull(gnException))
                            owner.activity.runOnUiThread(new StandaloneDownloadResultRunnable(this, gnException, needToInstallList));
                        else if (GnCommonUtil.isNotNull(exception))
                            owner.activity.runOnUiThread(new StandaloneDownloadResultRunnable(this, exception, needToInstallList));
                        else
                            owner.activity.runOnUiThread(new StandaloneDownloadResultRunnable(this, null, needToInstallList));
                    }
                }
            }
        }
    }
}
