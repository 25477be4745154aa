/*
 * Manages the offline data package: it queues update checks and download requests, seeds
 * APP_DB_PATH from a bundled asset zip when files are missing or the asset is newer, and downloads
 * packages either through the system DownloadManager or inline through DownloadFile. The
 * DownloadManager path persists its download id under DL_ID and keeps the target path and file
 * name in instance fields, which the completion receiver reads to unzip and clean up, so one
 * instance tracks one such download at a time. The inline path unzips right after the download
 * call and sends a broadcast on success.
 */
package com.velroto.superyellowpage.biz.offlinefile;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;
import com.pelnerix.android.common.log.LogUtil2;
import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.download.DecompressZip;
import com.velroto.superyellowpage.download.DownloadFile;
import com.velroto.superyellowpage.modelbean.PkgInfo;
import com.velroto.superyellowpage.req.DownloadOfflineFileReq;
import com.velroto.superyellowpage.req.UpdateOfflineDataReq;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.FileUtil;
import com.velroto.superyellowpage.utils.Utils;
import com.velroto.superyellowpage.utils.ZipUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilePkgBizImpl implements FilePkgBiz
{
    @Override
    public void checkOfflineFileUpdate(EventListener notify) 
    {
        // Only the listener and executor hand-off happen here; the update check and its result
        // delivery live in UpdateOfflineDataReq.
        final UpdateOfflineDataReq uor = new UpdateOfflineDataReq(this.context);
        uor.addListener(notify);
        ThreadManager.getInstance().getDownloadExecutor().execute(uor);
    }

    @Override
    public void downloadOfflineFile(EventListener notify, PkgInfo pi) 
    {
        final DownloadOfflineFileReq dv = new DownloadOfflineFileReq(this.context, pi);
        dv.addListener(notify);
        ThreadManager.getInstance().getDownloadExecutor().execute(dv);
    }

    /**
     * Synchronized so two callers cannot copy and unzip into APP_DB_PATH at once. Returns true
     * when data is current or a copy and unzip succeed.
     */
    @Override
    public synchronized boolean copyAssetsOfflineFile(String assetPath, String fileName)
    {
        // forward_url is cleared on every call, whether or not a copy follows.
        this.preferences.putString("forward_url", "");

        LogUtil2.debug(FilePkgBizImpl.TAG, "default path:" + Constant.APP_DB_PATH);
        File logoPath = new File(Constant.APP_DB_PATH + "logo/");
        File file0 = new File(Constant.APP_DB_PATH + "c0.json");
        File file1 = new File(Constant.APP_DB_PATH + "city.json");

        boolean res = false;

        // Any one of c0.json, city.json or the logo folder missing forces a copy with no version
        // check.
        if (file0 == null || !file0.exists() || file1 == null || !file1.exists()
                || logoPath == null || !logoPath.exists())
        {// 缺失文件的，直接复制文件
            res = copyFileToMobile(context, assetPath, fileName);
        }
        else
        {// 文件完整情况下，比较新版本的版本号
            // Example: with an API key starting ABCD and fileName 0_ABCD_12.zip the asset version
            // is 12; city.json at 10 triggers a copy, at 12 or more nothing is copied. If both
            // sides give -1, the copy is skipped.
            int versionInCity = LogicBizFactory.createCityDataBiz().getOfflineVersionInCity();
            int assetsVer = getAssetsFileVersion(fileName);
            if (assetsVer > versionInCity)
            {// 新版本的版本号比较大，复制新版本文件
                res = copyFileToMobile(context, assetPath, fileName);
            }
            else res = true;
        }
        return res;
    }

    private int getAssetsFileVersion(String fileName)
    {
        String apiKey = Constant.API_KEY;

        if (!TextUtils.isEmpty(apiKey))
        {
            // The case-insensitive pattern uses the key's first four characters; group 1 captures
            // the digits before .zip.
            String pattern = "0_" + apiKey.substring(0, 4) + "_(\\d*?).zip";

            Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(fileName);
            // Returns on the first match.
            while (matcher.find())
            {
                return Integer.valueOf(matcher.group(1));
            }
        }

        //fileName is invalid or no API key is set.
        return -1;
    }

    private boolean copyFileToMobile(Context context, String path, String fileName)
    {
        boolean bRet = false;
        if (FileUtil.copyAssetsFile(context, Constant.APP_DB_PATH, fileName))
        {
            File pkg = new File(Constant.APP_DB_PATH + fileName);

            try
            {
                ZipUtils.upZipFile(pkg, Constant.APP_DB_PATH);
                // The zip is deleted only after a successful unzip.
                pkg.delete();
                LogUtil2.info(TAG, "解压缩文件成功...");
                bRet = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return bRet;
    }

    /**
     * 下载文件
     * 
     * @param pkg
     */
    public void downloadFile(PkgInfo pkg)
    {
        String apiKey = Constant.API_KEY;
        if (apiKey == null || apiKey.length() <= 0)
        {
            throw new IllegalArgumentException("API_KEY is null,please check your code");
        }
        // Example: a key beginning ABCD gives 0_ABCD.zip under APP_SUB_DIRNAME via the type-0
        // overload.
        String key = apiKey.substring(0, 4);
        String fileName = "0_" + key + ".zip";
        downloadFile(pkg, Constant.APP_SUB_DIRNAME, fileName);
    }

    /**
     * 下载文件
     * 
     * @param pkg
     */
    public void downloadFile(PkgInfo pkg, int type)
    {
        String apiKey = Constant.API_KEY;
        if (apiKey == null || apiKey.length() <= 0)
        {
            throw new IllegalArgumentException("API_KEY is null,please check your code");
        }
        String key = apiKey.substring(0, 4);
        String fileName = "0_" + key + ".zip";
        // Delegates with type 1, so success sends the offline-file update broadcast.
        downloadFile(pkg, Constant.APP_SUB_DIRNAME, fileName, 1);
    }

    private static final String TAG = FilePkgBizImpl.class.getSimpleName();
    /**
     * Preference key holding the active DownloadManager id, so later calls can find a download
     * still in progress.
     */
    private static final String DL_ID = "downloadId";

    private Context context;
    private PreferenceHelper preferences;
    private DownloadManager downloadManager;
    /**
     * Written by the DownloadManager overload and read by the receiver on completion; path must
     * end with a separator because fileName is appended directly.
     */
    String path, fileName;

    /**
     * Handles every ACTION_DOWNLOAD_COMPLETE without comparing its id to DL_ID, always using the
     * last stored path and file name.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            LogUtil2.print("intent", intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0) + "");
            queryDownloadStatus(context, path, fileName);
        }
    };

    public FilePkgBizImpl(Context ctx)
    {
        this.context = ctx;
        this.preferences = LogicBizFactory.createSharedPreferencesUtility(ctx);
    }

    /**
     * @param pkg
     * @param prePath 根路径
     * @param subPath 子路径
     * @param fileName 文件名
     */
    public void downloadFile(PkgInfo pkg, String prePath, String subPath, String fileName)
    {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Plain concatenation: /sdcard/ plus yp/ gives /sdcard/yp/, so both parts carry their own
        // separators.
        path = prePath + subPath;
        this.fileName = fileName;
        // A stored download still pending, running or paused makes this call return; otherwise it
        // is removed and its id dropped.
        if (preferences.contains(DL_ID))
        {
            long oldId = preferences.getLong(DL_ID, 0);
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(oldId)
                    .setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED));
            boolean active = cursor != null && cursor.moveToFirst();
            if (cursor != null)
            {
                cursor.close();
            }
            if (active)
            {
                return;
            }
            downloadManager.remove(oldId);
            preferences.remove(DL_ID);
        }
        LogUtil2.info("pkgDecoderApi", "start download");
        long downloadId = -1;
        try
        {
            String url = pkg.getPkgUrl();
            if (url != null && url.length() > 0)
            {
                LogUtil2.info("pkgDecoderApi", "url = " + url);
                LogUtil2.info("pkgDecoderApi", "file path = " + path);
                Uri resource = Uri.parse(url);

                DownloadManager.Request request = new DownloadManager.Request(resource);
                // Wi-Fi and mobile data are allowed, roaming is not; the MIME type comes from the
                // URL's extension.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);

                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                request.setMimeType(mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));

                request.setVisibleInDownloadsUi(true);

                // choose the local destination for the downloaded file
                boolean isPrimaryExternalAvailable = Utils.isExternalStorageAvailable(context);
                // A destination is set only when prePath lies under the matching root and the
                // folder is created; otherwise DownloadManager picks the location, and
                // queryDownloadStatus may not find the file.
                if (isPrimaryExternalAvailable)
                {
                    if (prePath.equals(Environment.getExternalStorageDirectory().getAbsolutePath())
                            || prePath.contains(Environment.getExternalStorageDirectory().getAbsolutePath()))
                    {
                        boolean succ = createFolder(path);
                        if (succ)
                        {
                            request.setDestinationInExternalPublicDir(subPath,
                                    fileName);
                            LogUtil2.info("pkgDecoderApi", "1 path = " + path + " subPath=" + subPath);
                        }
                        else
                        {
                            LogUtil2.info("pkg", "创建目录失败");
                        }
                    }
                }
                else
                {
                    if (prePath.equals(context.getFilesDir().getAbsolutePath())
                            || prePath.contains(context.getFilesDir().getAbsolutePath()))
                    {
                        boolean succ = createFolder(path);
                        if (succ)
                        {
                            request.setDestinationInExternalFilesDir(context,
                                    subPath, fileName);
                            LogUtil2.info("pkgDecoderApi", "2 path = " + path + " subPath=" + subPath);
                        }
                        else
                        {
                            LogUtil2.info("pkg", "创建目录失败");
                        }
                    }
                }

                request.setTitle("离线数据下载");
                downloadId = downloadManager.enqueue(request);

                // The id is persisted and the receiver registered only after enqueue succeeds.
                preferences.putLong(DL_ID, downloadId); //persist download id

                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                context.registerReceiver(receiver, filter); //register a receiver
            }
        }
        catch (Exception e)
        {
            // Cleanup runs only when an id is stored: both ids are removed from DownloadManager
            // and the receiver unregistered.
            if (preferences.contains(DL_ID))
            {
                if (downloadId != -1)
                {
                    downloadManager.remove(downloadId);
                }
                downloadManager.remove(preferences.getLong(DL_ID, 0));
                preferences.remove(DL_ID); //remove the download id

                if (receiver != null)
                {
                    context.unregisterReceiver(receiver); //unregister the receiver
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * 创建路径文件夹
     * 
     * @param subFolderPath
     * @return
     */
    private boolean createFolder(String subFolderPath)
    {
        // mkdirs returns false if creation fails, for example when a plain file occupies the path.
        File file = new File(subFolderPath);
        if (file.exists() && file.isDirectory())
        {
            return true;
        }
        return file.mkdirs();
    }

    /**
     * Unzips path + fileName into path and deletes the archive, even if unzipping throws. The
     * stored id and receiver are always cleared afterwards, freeing the next downloadFile call to
     * start a download.
     */
    final void queryDownloadStatus(Context context, String path, String fileName)
    {
        LogUtil2.print("down", "下载完成");
        File pkg = new File(path + fileName);
        LogUtil2.info("log", "path=" + path + " fileName=" + fileName);
        try
        {
            if (pkg != null && pkg.exists())
            {
                ZipUtils.upZipFile(pkg, path);
                pkg.delete();
                LogUtil2.info("down", "解压缩文件成功...");
            }
            else
            {
                LogUtil2.info("down", "文件不存在...");
            }
        }
        catch (Exception e)
        {
            LogUtil2.info("down", "下载失败...");
            if (pkg != null && pkg.exists())
            {
                LogUtil2.info("down", "删除文件");
                pkg.delete();
            }
            e.printStackTrace();
        }
        downloadManager.remove(preferences.getLong(DL_ID, 0));

        preferences.remove(DL_ID);

        if (receiver != null)
        {
            context.unregisterReceiver(receiver);
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void downloadFile(PkgInfo pkg, String saveDir, String fileName)
    {
        // Type 0 makes success send the download.success broadcast.
        downloadFile(pkg, saveDir, fileName, 0);
    }

    @Override
    public void downloadFile(PkgInfo pkg, String saveDir, String fileName, int type)
    {
        // A null package or empty URL throws before any folder is created.
        if (pkg == null || TextUtils.isEmpty(pkg.getPkgUrl()))
        {
            throw new IllegalArgumentException("pkg or url is null");
        }

        if (saveDir.endsWith(File.separator))
        {
            // One trailing separator is stripped, so data/ and data give the same folder.
            saveDir = saveDir.substring(0, saveDir.length() - File.separator.length());
        }

        String basePath = Constant.BASE_PATH.concat(saveDir);
        File dir = new File(basePath);
        File pkgFile = new File(dir.getPath() + File.separator + fileName);
        if (!dir.exists())
        {
            createFolder(dir.getAbsolutePath());
        }

        // Success is judged only by whether pkgFile exists after this returns.
        DownloadFile.download(pkg.getPkgUrl(), pkgFile, dir); //download the file

        if (pkgFile != null && pkgFile.exists())
        {
            boolean unzipped = unzipFile(pkgFile, dir);
            // The archive is deleted even when the unzip fails.
            pkgFile.delete();
            // Type 1 broadcasts the update action to stopped packages too, only if fileName
            // contains the key's first four characters; other types send e.g.
            // download.success.0_ABCD.zip.
            if (unzipped && !TextUtils.isEmpty(Constant.API_KEY))
            {
                if (type == 1)
                {
                    if (fileName.contains(Constant.API_KEY.substring(0, 4)))
                    {
                        Intent broadcast = new Intent();
                        broadcast.setAction("com.velroto.update.OFFLINEFILE");
                        broadcast.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        context.sendBroadcast(broadcast);
                    }
                }
                else
                {
                    Intent intent = new Intent("download.success." + fileName);
                    context.sendBroadcast(intent);
                    LogUtil2.info("downloadFile", "发送更新广播成功:" + fileName);
                }

                LogUtil2.info("downloadFile", "解压缩文件成功...");
            }
        }
    }

    /**
     * 解压缩文件
     * 
     * @param pkgFile
     * @param dir
     */
    protected boolean unzipFile(File pkgFile, File dir)
    {
        // Extracts into dir plus a separator; the result gates downloadFile's broadcasts.
        DecompressZip dz = new DecompressZip(pkgFile.getPath(), dir.getPath() + File.separator);
        return dz.unzip(); //unzip file
    }

}
