/*
 * Acts as a started background service: each start with Wi-Fi connected sends the phone-number
 * tags the mark DAO reports as pending, and at most once per 48 hours checks for a newer offline
 * data package and schedules a location request whose result drives a cache-file download. The
 * 48-hour gate is a shared-preferences timestamp that onStartCommand both reads and rewrites.
 * Database and package work runs on the shared thread-pool executor, while the location start is
 * posted to a main-thread Handler a minute later and cancelled in onDestroy. Two helpers gather
 * .log crash files from external storage and upload one as a multipart form.
 */
package com.velroto.superyellowpage.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.thread.ThreadManager;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.LocationApi;
import com.velroto.superyellowpage.LocationApi.LocationCallback;
import com.velroto.superyellowpage.PkgDecoderApi;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.db.biz.TagDaoBiz;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.impl.VelrotoApiFactory.LocationMode;
import com.velroto.superyellowpage.modelbean.PkgInfo;
import com.velroto.superyellowpage.modelbean.TagTelephone;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.CrashHandler;
import com.velroto.superyellowpage.utils.MultipartUtility;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/****
 * 智能缓存服务：
 * 1.后台定时检测智能缓存更新包
 * 2.定时在后台成功定位后，获取位置数据
 */
public class IntelligentCacheService extends Service {
    protected static final String TAG = IntelligentCacheService.class.getSimpleName();
    private static final String CHARSET = "utf-8";
    // 两天的毫秒数
    private static final long WAIT_TIME_MILLIS = 48 * 60 * 60 * 1000;
    /**
     * Preference key for the time the server last accepted a crash log; only uploadCrashInfo
     * writes it.
     */
    private static final String CRASH_TIME = "crash_log_time";
    /**
     * Preference key for the last time onStartCommand ran its two-day work; a missing value reads
     * as 0, so the first start after install always counts as overdue.
     */
    private static final String TIME_TAG = "statistic_time";
    /**
     * Same name as Constant.SHAREPREFERENCE_NAME, so these keys live in the same preferences file
     * the rest of the app opens.
     */
    private static final String SHAREPREFERENCE_NAME = "super_yellowpage";

    TagDaoBiz mMarkDaoBiz = null;
    LocationApi locationApi;
    PkgDecoderApi pkgDecoderApi;
    private SharedPreferences sp;
    /**
     * Built with the service object, so it posts to that thread's looper, which for a service is
     * the main thread.
     */
    private Handler mHandler = new Handler();
    private String mDestUrl = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every field set here is read later by onStartCommand or the location callbacks; the
        // platform calls onCreate before onStartCommand, so they are ready by then.
        pkgDecoderApi = VelrotoApiFactory.createFileDecoderApi(this);
        locationApi = VelrotoApiFactory.createLocationApi(LocationMode.YULORELOCATION);
        locationApi.initLocationParam(this);
        LogUtil2.info(TAG, "onCreate");
        sp = getSharedPreferences(SHAREPREFERENCE_NAME, MODE_PRIVATE);
        mMarkDaoBiz = DAOBizFactory.createMarkDaoBiz(this);
        mDestUrl = "https://apis.service.example/errorlog/index.php";
        LogUtil2.info(TAG, "url=" + mDestUrl);
    }

    /**
     * Returns null when storage is not mounted or the directory is missing or empty; otherwise the
     * array has one slot per directory entry, .log files fill it from index 0, and the remaining
     * slots stay null, so callers must skip null entries.
     */
    private File[] hasNonUploadedCrashLog() {
        File[] myFileArray = null;
        // 判断sd状态
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 初始化文件路径
            File f = new File(Environment.getExternalStorageDirectory()
                    + "/.VelrotoPageCrashReport");
            // 取得该路径下文件列表
            if (f.listFiles() != null && f.listFiles().length != 0) {
                int count = 0;
                myFileArray = new File[f.listFiles().length];
                File[] fileArray = f.listFiles();
                for (File file : fileArray) {
                    if (file.getName().endsWith(".log")) {
                        // 提取出所有.log文件
                        myFileArray[count++] = file;
                    }
                }
                if (myFileArray.length == 0) {
                    myFileArray = null;
                }
            }
        }
        return myFileArray;
    }

    /**
     * Posts one log file with the API key, version and device name as form fields, then parses the
     * reply; it returns true only on an accepted reply, and false when storage is unmounted, on a
     * rejected status, or on an IO or JSON error, all of which leave the file in place.
     */
    private boolean uploadCrashInfo(File crashLogFile, String destUrl) {
        boolean ret = false;
        // 判断sd状态
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                MultipartUtility multipart = new MultipartUtility(destUrl,
                        CHARSET);
                multipart.addHeaderField("User-Agent", "Mozilla/5.0");
                multipart.addHeaderField("Test-Header", "Header-Value");
                multipart.addFormField("APIKey", Constant.API_KEY);
                multipart.addFormField("android_version",
                        CrashHandler.mVersionName);
                multipart.addFormField("device_name", CrashHandler.mDeviceName);
                multipart.addFormField("sdk_version", "1.1");
                multipart.addFilePart("file", crashLogFile);
                List<String> response = multipart.finish();
                // Only the first response line is parsed; a reply such as {"status":"0"} counts as
                // accepted, while any other status value counts as rejected.
                JSONObject jsonData = new JSONObject(response.get(0));
                String status = jsonData.getString("status");
                LogUtil2.info(TAG, response.toString());
                if ("0".equals(status)) {
                    ret = true;
                    // The file is deleted and the time recorded only after acceptance, so a failed
                    // upload keeps the log for a later attempt.
                    crashLogFile.delete();
                    sp.edit().putLong(CRASH_TIME, System.currentTimeMillis())
                            .commit();
                } else {
                    ret = false;
                    LogUtil2.info(TAG, response.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    // 发送打点数据
    private void uploadMarkData() {
        // 加入线程池
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread, so the database query and every tag call stay off the
                // main thread; entries are sent one after another, with a new API object for each.
                List<TagTelephone> tels = mMarkDaoBiz.getNonUploadedTels();
                TagTelephone target = null;
                for (int i = 0; i < tels.size(); i++) {
                    target = tels.get(i);
                    VelrotoApiFactory.createRecognitionTagApi(getApplicationContext()).tagTelNumber(target.getNumber(), target.getMarkTag());
                }
            }
        });
    }

    // 更新离线文件
    private void updateOfflineData() {
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The current local version is read before the null check, so it is queried even
                // when no update info comes back.
                PkgInfo info = pkgDecoderApi.checkPkgUpdate(IntelligentCacheService.this);
                int currentVersion = VelrotoApiFactory.createFileDecoderApi(IntelligentCacheService.this).getCurrentOfflineFileVersion();
                if (info == null) {
                    return;
                }
                // Downloads only when the server version is strictly newer and Wi-Fi is still
                // connected at this moment on the pool thread; for example, a server version of 12
                // against a local 11 downloads, while 11 against 11 does nothing.
                if (info.getVer() > currentVersion && NetUtil.isWifiConnected(IntelligentCacheService.this)) {
                    VelrotoApiFactory.createFileDecoderApi(IntelligentCacheService.this).downloadPkg(IntelligentCacheService.this, info, 1);
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a network nothing runs, but START_STICKY still asks the system to recreate the
        // service if it is killed; the intent is never read, so a null intent on restart is
        // harmless.
        if (!NetUtil.isNetworkAvailable(this)) {
            return Service.START_STICKY;
        }

        // Example: a last run 47 hours ago gives 169,200,000 ms, which is under 172,800,000, so
        // only the tag upload runs; at 48 hours or more, both gated steps run.
        final long lastTime = sp.getLong(TIME_TAG, 0);
        if (NetUtil.isWifiConnected(getApplicationContext())) {
            if (System.currentTimeMillis() - lastTime >= WAIT_TIME_MILLIS) {
                updateOfflineData();
            }

            // 发送打点数据
            uploadMarkData();

            // 在后台定位成功后,预下载缓存数据
            if (System.currentTimeMillis() - lastTime >= WAIT_TIME_MILLIS) {
                // The location request starts 60 seconds after this call, on the main thread, and
                // only if onDestroy has not removed it first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locationApi.startLocation(locationCallback);
                    }
                }, 60000);
                // Written after both elapsed-time checks, because writing it earlier would make
                // the second check fail and skip the location step; it is stored at scheduling
                // time, so a failed or cancelled location still counts as this period's run.
                sp.edit().putLong(TIME_TAG, System.currentTimeMillis()).commit();
            }
        }
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Drops the pending delayed location start so it cannot fire after the service is gone,
        // and stops any location request already running.
        mHandler.removeCallbacksAndMessages(null);
        locationApi.stopLocation();
        super.onDestroy();
    }

    /**
     * Wi-Fi is checked again in each callback because at least a minute, plus the time the fix
     * takes, has passed since onStartCommand checked it.
     */
    LocationCallback locationCallback = new LocationCallback() {
        public void locationSuccess(VelrotoLocation location) {
            LogUtil2.info(TAG, "Address = " + location);
            if (NetUtil.isWifiConnected(getApplicationContext())) {
                LogicBizFactory.createIcacheBiz(getApplicationContext()).downloadIcacheFile(location);
            }
        }

        public void locationFailed() {
            LogUtil2.info(TAG, "Location failed");
            if (NetUtil.isWifiConnected(getApplicationContext())) {
                // On failure the cache download still runs, using a fixed coordinate pair in place
                // of a fix.
                LogicBizFactory.createIcacheBiz(getApplicationContext()).downloadIcacheFile(116.434727,39.958874);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so clients cannot bind to it.
        return null;
    }

}
