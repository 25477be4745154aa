package com.obtatec.gsp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnCheckUpdate;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.data.GnLogInfo;
import com.obtatec.gsp.data.GnPackageInfo;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.dialog.GnInstallAimgoDialog;
import com.obtatec.gsp.result.GnOperatorType;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.ui.values.GnPublic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GnCommonUtil extends GnUtils {
    /**
       * 下载安装的默认时间
       */
    private final static int DEFALUT_INSTALL_WAIT_TIME = 15000;
    public static final int INSTALL_REPLACE_EXISTING = 2;
    static final int PARSE_TIME = 1000;
    /**
       * 插拔快速显示Dialog,获取Dialog的时间
       */
    static long sGetInstallAPKDialog;

    /**
      * 插拔快速显示Dialog,获取提示框Dialog的时间
      */
    static long sGetTipDialogTime;

    /*
       * 获取sim卡的用户标识(IMSI)
       */
    public static String getSimSerialNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context
            .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSubscriberId();
    }

    private static String savePath(Context context) {
        String sPath = null;
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) && isAvaiableSpace()) {
            final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File productPath = new File(filePath, "gsp");
            if (!productPath.exists()) {
                productPath.mkdirs();
            } else if (!productPath.isDirectory()) {
                productPath.mkdirs();
            }
            sPath = productPath.getAbsolutePath();
        } else {
            sPath = context.getFilesDir().getAbsolutePath();
        }
        return sPath;
    }

    /*
       * 判断是否有足够空闲存储空间，支持外置(判断大小在50MB以上返回true，否则false)
       */
    public static boolean isAvaiableSpace() {
        final String state = Environment.getExternalStorageState();
        boolean result = false;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String sdcard = Environment.getExternalStorageDirectory()
                .getPath();
            StatFs statFs = new StatFs(sdcard);
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            long availableSpare = (blocks * blockSize);
            if (availableSpare > (50 * 1024 * 1024)) {
                result = true;
            } else {
                GnLogUtil.d("==剩余空间MB,availableSpare = " + (availableSpare/1024/1024));
            }
        }
      return result;
    }

    public static String getVerificationCodePath(Context context) {
        return savePath(context) + File.separator + "gn_verificationCode";
    }

    public static String getLocationPath(Context context) {
        return savePath(context) + File.separator + "gn_location";
    }

    public static File getDownloadAppPath(Context context, String appName) {
        if (isNull(appName)) {
            appName = "temp.apk";
        } else if (!appName.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
            appName = appName + ".apk";
        }
        String filePath = savePath(context) + File.separator + "gntemp_gnDownloadApp_" + appName;
        return new File(filePath);
    }

    public static File getUpdateAppPath(Context context) {
        String filePath = savePath(context) + File.separator + "gntemp_gnUpdateApp.apk";
        return new File(filePath);
    }

    /**
     * 检查临时数据占用的空间，超过500MB则清除
     */
    public static boolean checkSpace(Context context) {
        String defaultSave = savePath(context);
        File parent = new File(defaultSave);
        File[] files = parent.listFiles();
        int dateLen = 0;
        if (!isNull(files)) {
            for (File f : files) {
                String name = f.getName();
                if (name.indexOf("gntemp_") > -1) {
                    dateLen += f.length();
                }
            }
            long size2Clear = defaultSave.startsWith(
                    Environment.getExternalStorageDirectory()
                    .getAbsolutePath()) ? 500 * 1024
                * 1024
                : 500 * 1024 * 1024;
            if (dateLen >= size2Clear) {
                GnLogUtil.w(
                    "广告数据大小为：" + dateLen + ",执行清理");
                for (File f : files) {
                    String name = f.getName();
                    if (name.indexOf("gntemp_") > -1) {
                        GnLogUtil
                            .w("删除数据:" + f.getAbsolutePath());
                        f.delete();
                    }
                }
            }
        }
        return false;
    }

    /*
       * 获取静态广告图片对象数组
       */
    public static byte[] getStaticADPicture(String adImgLocalPath) {
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            is = new FileInputStream(adImgLocalPath);
            byte[] b = new byte[4096];
            int c;
            while ((c = is.read(b)) > 0) {
                ba.write(b, 0, c);
            }
            ba.flush();
        } catch (Exception e) {
            printStackTrace(e);
        } finally {
            closeIOStream(is, ba);
        }
        return ba.toByteArray();
    }

    /*
       * 判断参数是否为空，如果null或者”“都属于为空
       */
    public static boolean isNull(Object param) {
        if (param == null || "".equals(param.toString().trim())) {
            return true;
        }
        return false;
    }

    /**
      * 将字节数组转换成输入流
      */
    public static InputStream parseStringToInputStream(byte[] value) {
        return new ByteArrayInputStream(value);
    }

    /**
      * 读取输入流中的全部数据，读取完毕后关闭流
      * 
      * @param is
      * @return byte[]
      */
    public static byte[] readInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        try {
            byte[] b = new byte[1024];
            int c;
            while ((c = is.read(b)) > 0) {
                ba.write(b, 0, c);
            }
            ba.flush();
        } finally {
            closeIOStream(is, ba);
        }
        return ba.toByteArray();
    }

    /**
       * 拷贝流
       * 
       * @param is 注意，数据读取完毕后，这里会关闭流
       * @param os 注意，数据写入完毕后，这里会关闭流
       * @throws IOException
       */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        try {
            byte[] b = new byte[1024];
            int c;
            while ((c = is.read(b)) > 0) {
                os.write(b, 0, c);
            }
            os.flush();
        } finally {
            closeIOStream(is, os);
        }
    }

    public static void clearGnBaseAdFlag(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            intent.putExtra("isLoaded", true);
        }
    }

    public static boolean isLoadAd(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            return intent.getExtras().getBoolean("isLoaded");
        }
        return false;
    }

    /**
       * 获取是否弹出提示窗口的标志
       */
    public static boolean getPopupWindowFlag(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            return intent.getExtras().getBoolean("PopupWindowFlag", false);
        } else {
            return false;
        }
    }

    /**
       * 添加弹出窗口的标志位
       * 
       * @param extras
       * @param flag
       * @return
       */
    public static Bundle putPopupWindowFlag(Bundle extras, boolean flag) {
        if (isNull(extras)) {
            extras = new Bundle();
        }
        extras.putBoolean("PopupWindowFlag", flag);
        return extras;
    }

    private static final Pattern emailPattern = Pattern
        .compile("^\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*(\\.\\w{2,3})+$");

    /**
      * 检查email地址是否合法
      * 
      * @param email 需检查的email地址
      * @return 返回true,表示合法,否则,返回false
      */
    public static boolean isEmailAddress(String email) {
        boolean result = false;
        if (isNull(email)) {
            return result;
        }
        Matcher matcher = emailPattern.matcher(email.trim());
        while (matcher.find()) {
            String url = matcher.group();
            GnLogUtil.i("-----------url=" + url);
            if (email != null && email.trim().equals(url)) {
                result = true;
            }
        }
        return result;
    }

    /**
      * 检查手机号是否匹配，包括检查0开头的11位手机号码
      */
    private static final Pattern phonePattern = Pattern
        .compile("^0?\\d{11}$");

    public static boolean isPhone(String phone) {
        if (isNull(phone)) {
            return false;
        }
        Matcher matcher = phonePattern.matcher(phone.trim());
        return matcher.matches();
    }

    public static void getLocation(Context context) {
        LocationManager lm = (LocationManager)context
            .getSystemService(Context.LOCATION_SERVICE);
        final LocationListener listener =
            new LocationListener() {
                public void onLocationChanged(Location location) {
                }

                public void onProviderDisabled(String provider) {
                }

                public void onProviderEnabled(String provider) {
                }

                public void onStatusChanged(String provider,
                                            int status, Bundle extras) {
                }
            };
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,
            1000L, 0, listener);
        try {
            Location lcation = lm
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lcation == null) {
                return;
            }
            double latitude = lcation.getLatitude();
            double longitude = lcation.getLongitude();
            Geocoder gc = new Geocoder(context);
            gc.getFromLocation(latitude,
                longitude, 1);
        } catch (IOException e) {
            printStackTrace(e);
        } finally {
            lm.removeUpdates(listener);
        }
    }

    /**
      * 设置是否是插拔，如果是则不进行更新Dialog弹出的调用
      */
    public static void getInstallAPKDialog(final Context context,
            List<GnComponentConfigData> reinstalls,
            List<GnComponentConfigData> updates,
            final GnCallbackListener<String> listener) {
        if (System.currentTimeMillis() - sGetInstallAPKDialog < 1000L) {
            sGetInstallAPKDialog = System.currentTimeMillis();
        } else {
            sGetInstallAPKDialog = System.currentTimeMillis();
            final StringBuffer description = new StringBuffer();
            if (reinstalls.size() > 0) {
                for (int i = 0; i < reinstalls.size(); i++) {
                    description.append(reinstalls.get(i).name);
                    if (i != reinstalls.size() - 1) {
                        description.append("\r\n");
                    }
                }
            }
            if (updates.size() > 0) {
                if (isNotNull(description.toString())) {
                    description.append("\r\n");
                }
                for (int i = 0; i < updates.size(); i++) {
                    description.append(updates.get(i).name);
                    if (i != updates.size() - 1) {
                        description.append("\r\n");
                    }
                }
            }
            description.append("\r\n")
                .append("--其它修复和优化");
            final GnDownloadDialog downloadDialog = new GnDownloadDialog(
                context);
            downloadDialog.findViewById(GnPublic.id.default_id)
                .setVisibility(View.GONE);
            downloadDialog.findViewById(GnPublic.id.re_download_button)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadDialog.dismiss();
                        listener.callback(GnResultCode.COM_PLATFORM_SUCCESS,
                            description.toString());
                    }
                });
            listener.callback(GnResultCode.COM_PLATFORM_SUCCESS,
                description.toString());
        }
    }

    /**
      * 显示提示窗口的Dialog
      * 
      * @param context
      * @param message 需要提示的内容
      */
    public static synchronized void getTipDialog(Context context,
            String message) {
        if (System.currentTimeMillis() - sGetTipDialogTime < 1000L) {
            sGetTipDialogTime = System.currentTimeMillis();
        } else {
            sGetTipDialogTime = System.currentTimeMillis();
            AlertDialog.Builder alrt = new AlertDialog.Builder(context);
            alrt.setTitle("提示");
            alrt.setMessage(message);
            alrt.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
            alrt.setCancelable(true);
            alrt.setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            AlertDialog dialog = alrt.create();
            dialog.show();
        }
    }

    /*
       * 创建一个弹出框
       */
    public static Dialog getcheckLocalEnvironmentDialog(Context context,
            CharSequence title, CharSequence message,
            boolean cancelable, boolean cancelableOnTouchOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false);
        return builder.create();
    }

    /*
       * 写入String到文件
       */
    public static boolean writeFile(String path, String data) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(new File(path));
            os.write(data.getBytes());
            os.flush();
        } catch (Exception e) {
            printStackTrace(e);
            return false;
        } finally {
            closeIOStream(os);
        }
        return true;
    }

    /**
      * 删除文件或文件夹
      */
    public static boolean deleteFile(String path) {
        boolean flag = true;
        try {
            new File(path).delete();
        } catch (Exception e) {
            flag = false;
            printStackTrace(e);
        }
        return flag;
    }

    /*
       * 从文件中读取String
       */
    public static String readFile(String path) {
        String data = null;
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                is = new FileInputStream(path);
                byte[] b = new byte[4096];
                int c;
                while ((c = is.read(b)) > 0) {
                    ba.write(b, 0, c);
                }
                ba.flush();
                data = ba.toString();
            }
        } catch (Exception e) {
            printStackTrace(e);
        } finally {
            closeIOStream(is, ba);
        }
        return data;
    }

    /**
      * 判断当前平台是否为模拟器
      * 
      * @return boolean 是否为模拟器
      */
    public static boolean isEmulator(Context context) {
        if (Build.MODEL.toLowerCase(Locale.getDefault())
            .equals("sdk")
            || Build.MODEL.toLowerCase(Locale.getDefault())
            .equals("google_sdk")) {
            return true;
        } else {
            String deviceId = ((TelephonyManager)context
                .getSystemService(Context.TELEPHONY_SERVICE))
                .getDeviceId();
            if (deviceId == null
                || deviceId.equals("000000000000000")) {
                return true;
            }
        }
        return false;
    }

    /**
      * 获取自己的版本号
      * 
      * @param context
      * @return
      */
    public static String getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            printStackTrace(e);
        }
        return String.valueOf(versionCode);
    }

    /**
       * 获取应用的版本名称
       */
    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            if (isNotNull(versionName) && versionName.toLowerCase(Locale.getDefault()).startsWith("v")) {
                versionName = versionName.substring(1);
            }
        } catch (Exception e) {
            versionName = "";
        }
        return versionName;
    }

    /**
      * 如果应用已安装，返回true，否则返回false
      * 
      * @param context
      * @param pkgName
      * @return
      */
    public static boolean findApkIsExist(Context context, String pkgName, String version) {
        String curVersion = getVersionName(context, pkgName);
        return compareVersion(curVersion, version) >= 0;
    }

    /**
      * 启动拥有包名的应用程序
      * 
      * @param context
      * @param pkgName
      * @return 启动成功 TRUE 启动失败FALSE
      */
    public static boolean launchApp(Context context, String pkgName) {
        boolean launched = false;
        if (isInstallByread(context, pkgName)) {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(pkgName);
            context.startActivity(intent);
            launched = true;
        } else {
            launched = false;
        }
        return launched;
    }

    /**
      * 检测是否安装某个应用，通过路径判断
      * 
      * @param context
      * @param pkgName
      * @return
      */
    private static boolean isInstallByread(Context context, String pkgName) {
        boolean installed = false;
        if (GnCommonUtil.isNull(pkgName)) {
            return false;
        }
        String path = context.getFilesDir().getParent();
        StringBuffer sb = new StringBuffer();
        sb.append(path);
        sb.append("/..");
        sb.append("/");
        sb.append(pkgName);
        File file = new File(sb.toString());
        if (!file.exists()) {
            installed = false;
        } else {
            installed = true;
        }
        return installed;
    }

    public static void showNotification(Context context, int notificationId, String content) {
        PendingIntent.getActivity(context, 0, new Intent(), 0);
        Notification notification = new Notification(
                android.R.drawable.stat_sys_download, content,
                System.currentTimeMillis());
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.icon = android.R.drawable.stat_sys_download;
        notification.tickerText = content;
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notificationId, notification);
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(id);
    }

    private static int notificationId = 50000;

    public static int getNotificationId() {
        return notificationId++;
    }

    /**
      * 保存异常的堆栈信息
      * 
      * @param exception
      */
    public static void sendErrorInfo(Context context, Exception exception, String processName) {
        exception.toString();
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] sbs = exception.getStackTrace();
        for (int i = 0, j = sbs.length; i < j; i++) {
            sb.append(sbs[i].toString() + "--new line--");
        }
        String errorInfo = sb.toString();
        GnLogUtil.e("---error info: " + errorInfo);
        GnOperatorLogInfoUtil.saveLog(context, new GnLogInfo(context, GnOperatorType.OPENADERROR,
                processName, errorInfo, true));
    }

    public static String getCurrentMethodName(Exception exception) {
        return exception.getStackTrace()[0].getMethodName();
    }

    public static String getMethodNameByCall() {
        return new Exception().getStackTrace()[1].getMethodName();
    }

    /*
       * 安全的转换String到Integer
       */
    public static Integer parseIntegerFromString(String param) {
        try {
            return isNull(param) ? 0 : Integer.parseInt(param);
        } catch (NumberFormatException e) {
            printStackTrace(e);
        }
        return 0;
    }

    /**
      * 打印Exception
      * 
      * @param e
      */
    public static void printStackTrace(Exception e) {
        if (GnCommonConfig.sPrintExceptionMessage) {
            e.printStackTrace();
        }
    }

    /**
      * 打印错误码
      * 
      * @param activity
      * @param errorCode
      */
    public static void printErrorByActivity(Activity activity, int errorCode) {
        String errorDescription = GnResultCode.getResult(errorCode);
        if (isNull(errorDescription)) {
            GnLogUtil.d("请求错误码 :" + errorCode);
        } else {
            GnLogUtil.d("请求错误码 :" + errorCode + ",错误描述 :"
                + errorDescription);
        }
        activity.finish();
    }

    /**
       * 判断当前应用是否是运行的应用
       * 
       * @param context
       * @return
       */
    public static boolean isTopApp(Context context) {
        return isTopApp(context, context.getPackageName());
    }

    public static boolean isTopApp(Context context, String packageName) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? judgeByCurrentProcess(context, packageName)
                : judgeByCurrentTask(context, packageName);
    }

    /**
       * 5.0.0的判断方式
       * 
       * @param context
       * @return
       */
    private static boolean judgeByCurrentProcess(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = activityManager.getRunningAppProcesses();
        if (tasks == null) {
            return false;
        } else {
            if (packageName.equals(tasks.get(0).processName)) {
                return true;
            }
            return false;
        }

    }

    /**
       * 小于5.0.0的判断方式
       * 
       * @param context
       * @param packageName
       * @return
       */
    @SuppressWarnings("deprecation")
    private static boolean judgeByCurrentTask(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!packageName.equals(topActivity.getPackageName())) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public static boolean checkCurrentAppIsTopApp(final Context context) {
        if (!GnCommonConfig.IS_RUNNING_THREAD) {
            GnCommonConfig.IS_RUNNING_THREAD = true;
            new Thread() {
                public void run() {
                    SystemClock.sleep(GnTimeValue.S2);
                    if (isTopApp(context)) {
                        GnCommonConfig.IS_RUNNING_THREAD = false;
                    } else {
                        GnLogUtil.sendLog(new GnLogInfo(context, GnOperatorType.ENTERSHARE,
                                GnTimeValue.getCurrentDateTime()));
                    }
                }
            }.start();
        }
        return GnCommonConfig.IS_RUNNING_THREAD;
    }

    /**
      * 检测是否已经联网
      * 
      * @param context
      * @return
      */
    public static boolean isConnnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager)context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo[] mNetworkInfo = mConnectivityManager
                .getAllNetworkInfo();
            if (mNetworkInfo != null) {
                for (NetworkInfo ni : mNetworkInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
      * 得到像素值,dp是指的密度，dp作为UI尺寸单位
      * 
      * @param context
      * @param dpValue
      * @return
      */
    public static int parsePxByDp(Context context, int dpValue) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context
            .getResources().getDisplayMetrics());
    }

    /**
      * 得到像素值,sp是指的字体的大小
      * 
      * @param context
      * @param spValue
      * @return
      */
    public static int parsePxBySp(Context context, int spValue) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context
            .getResources().getDisplayMetrics());
    }

    public static Integer[] getDefaultDisplayWidthAndHeight(Context context) {
        // 显示区的宽度和高度
        int width = 0;
        int height = 0;
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            WindowManager wm = activity
                .getWindowManager();
            Display display = wm.getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        } else {
            Resources resources = context
                .getResources();
            DisplayMetrics dm = resources
                .getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        return new Integer[] {width, height};
    }

    /**
      * 这是一个默认的AlertDialog在检查应用程序更新的时候
      * 
      * @param context
      * @param checkUpdateInfoData
      * @return
      */
    public static AlertDialog.Builder isUpdateAppConfig(final Context context,
            final GnCheckUpdate checkUpdateInfoData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        return builder;
    }

    public static List<GnPackageInfo> getInstallApplicationInfo(Context context) {
        List<GnPackageInfo> packages = new ArrayList<GnPackageInfo>();
        List<PackageInfo> installPackageInfos = context
            .getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : installPackageInfos) {
            GnPackageInfo info = new GnPackageInfo();
            info.packageName = packageInfo.applicationInfo.packageName;
            info.versionName = getVersionName(context, packageInfo.applicationInfo.packageName);
            packages.add(info);
        }
        return packages;
    }

    public static File copyApk(Context context, GnComponentConfigData data) {
        File appFile = GnCommonUtil.getDownloadAppPath(context, getSaveLocalApkName(data.packageName, data.currentVersion));
        try {
            OutputStream os;
            if (appFile
                    .getAbsolutePath()
                    .startsWith(
                            Environment.getExternalStorageDirectory()
                                    .getAbsolutePath())) {
                os = new FileOutputStream(appFile);
            } else {
                os = context.openFileOutput(appFile.getName(),
                        Context.MODE_WORLD_READABLE);
            }
            InputStream is;
            try {
                is = context.getAssets().open(data.path);
            } catch (IOException e) {
                closeIOStream(os);
                throw e;
            }
            GnCommonUtil.copyStream(is, os);
            return appFile;
        } catch (FileNotFoundException e) {
            GnCommonUtil.printStackTrace(e);
            GnLogUtil.w("应用下载异常:获取本地保存地址或者读取assets apk文件失败");
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
            GnLogUtil.w("下载jar到本地的时候失败，jar包信息：" + data);
        }
        return null;
    }

    public static String getSaveLocalApkName(String packageName, String currentVersion) {
        return packageName + "userflag" + currentVersion;
    }

    public static void startInstall(Activity activity,
            final GnCommplatformImplForBase base,
            GnBaseInstallListener installListener,
            List<GnInstanllPackageInfo> packagesInfos) {
        if (isNull(packagesInfos) || packagesInfos.isEmpty()) {
            installListener.onReCheck();
        } else {
            if (GnCommonUtil.isGionee()) {
                Dialog dialog = getcheckLocalEnvironmentDialog(activity, "提示", "正在初始化AmigoPlay安全插件...", false, false);
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 配置Intent过滤器
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.PACKAGE_ADDED");
                filter.addDataScheme("package");
                MyBroadcastReceiver receiver = new MyBroadcastReceiver();
                final List<GnInstanllPackageInfo> copies = new ArrayList<GnInstanllPackageInfo>();
                copies.addAll(packagesInfos);
                Thread checkThread = new Thread() {
                    @Override
                    public void run() {
                        SystemClock.sleep(DEFALUT_INSTALL_WAIT_TIME);
                        base.installDefaultApkDialog(copies);
                    }
                };
                receiver.addParamter(copies, checkThread);

                // 注册广播接收者
                activity.registerReceiver(receiver, filter);
                checkThread.start();
                // 启动应用的安装
                for (GnInstanllPackageInfo info : packagesInfos) {
                    defaultInstall(activity, info.filePath);
                }
            } else {
                commonInstall(activity, installListener, packagesInfos);
            }
        }
    }

    public static void startInstallForStandalone(Activity activity, GnCommplatformImplForBase base,
            final GnBaseInstallListener installListener, List<GnInstanllPackageInfo> packagesInfos) {
        if (isNull(packagesInfos) || packagesInfos.isEmpty()) {
            installListener.onReCheck();
        } else {
            if (GnCommonUtil.isGionee()) {
                // 配置Intent过滤器
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.PACKAGE_ADDED");
                filter.addDataScheme("package");
                MyBroadcastReceiver receiver = new MyBroadcastReceiver();
                final List<GnInstanllPackageInfo> copies = new ArrayList<GnInstanllPackageInfo>();
                copies.addAll(packagesInfos);
                Thread checkThread = new Thread() {
                    @Override
                    public void run() {
                        SystemClock.sleep(GnCommonUtil.DEFALUT_INSTALL_WAIT_TIME);
                        installListener.waitInstallCallback();
                    }
                };
                receiver.addParamter(copies, checkThread);

                // 注册广播接收者
                activity.registerReceiver(receiver, filter);
                checkThread.start();
                // 启动应用的安装
                for (GnInstanllPackageInfo info : packagesInfos) {
                    defaultInstall(activity, info.filePath);
                }
            } else {
                installListener.onReCheck();
            }
        }
    }

    static void commonInstall(final Activity activity, final GnBaseInstallListener installListener, final List<GnInstanllPackageInfo> packagesInfos) {
        GnInstallAimgoDialog gnInstallAimgoDialog = GnInstallAimgoDialog
            .getInstance(activity);
        try {
            if (gnInstallAimgoDialog.isShowing()) {
                gnInstallAimgoDialog.dismiss();;
            }
            GnInstallAimgoDialog.sGnInstallAimgoDialog = null;
            gnInstallAimgoDialog = GnInstallAimgoDialog
                .getInstance(activity);
            gnInstallAimgoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        gnInstallAimgoDialog.findViewById(GnPublic.id.re_download_button)
            .setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (GnInstanllPackageInfo info : packagesInfos) {
                        File file = new File(info.filePath);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.fromFile(file);
                        // MIME型
                        intent.setDataAndType(uri,
                            "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    installListener.waitInstallCallback();
                }
            });
        gnInstallAimgoDialog.findViewById(GnPublic.id.cancel_button)
            .setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    installListener.installCancelClick();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
    }

    public static void commonInstallForStandalone(final Activity activity, final GnBaseInstallListener installListener,
            final List<GnInstanllPackageInfo> packagesInfos) {
        for (GnInstanllPackageInfo info : packagesInfos) {
            File file = new File(info.filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            // MIME型
            intent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        installListener.waitInstallCallback();
    }

    public static void defaultInstall(final Context context, final String apkPath) {
        if (!GnCommonUtil.isNull(context)) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (!GnCommonUtil.installByCommand(apkPath)) {
                            // 安装失败再另寻他法
                            if (Build.VERSION.SDK_INT < 17) {
                                GnCommonUtil.installByPackageManager(context, apkPath);
                            } else {
                                GnCommonUtil.installByRoot(context, new File(apkPath));
                            }
                        }
                    } catch (Exception e) {
                        GnCommonUtil.printStackTrace(e);
                    }
                }
            }.start();
        }
    }

    static void installByPackageManager(Context context, String apkPath) {
        final String clzPackageManager = PackageManager.class.getName();
        try {
            Class<?> clzInstallPackageObser = Class
                    .forName("android.content.pm.IPackageInstallObserver");
            Field field;
            try {
                field = PackageManager.class
                        .getDeclaredField("INSTALL_ALLOW_DOWNGRADE");
            } catch (Exception e) {
                field = PackageManager.class
                        .getDeclaredField("INSTALL_REPLACE_EXISTING");
            }
            int installFlags = field.getInt(null);
            Class<?>[] parameter = new Class<?>[4];
            parameter[0] = Uri.class;
            parameter[1] = clzInstallPackageObser;
            parameter[2] = int.class;
            parameter[3] = String.class;
            GnReflectionTools.getMethod(clzPackageManager, context.getPackageManager(),
                    "installPackage", parameter,
                    new Object[] { Uri.fromFile(new File(apkPath)), null,
                            installFlags, context.getPackageName() });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean installByRoot(Context context, File apkPath) {
        Process process;
        boolean result = false;
        InputStream inIs = null;
        String command = null;
        OutputStream outs = null;
        try {
            process = Runtime.getRuntime().exec("su");
            command = "pm install -r " + quoteShellArgument(apkPath.toString()) + "\n";
            outs = process.getOutputStream();
            outs.write(command.getBytes());
            outs.write("exit\n".getBytes());
            outs.flush();

            // 取得命令结果的输出流
            inIs = process.getInputStream();
            // 用一个读输出流类去读
            byte[] buffer = new byte[256];
            int len;
            // 读出命令执行结果
            // 若读取失败，则存在ROOT权限问题
            String output;
            while (true) {
                len = inIs.read(buffer);
                if (-1 == len) {
                    result = false;
                    break;
                }
                output = new String(buffer, 0, len);
                if (output.equals("Success\n")) {
                    result = true;
                    Log.e("成功", output);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outs != null) {
                    outs.flush();
                    outs.close();
                }
                if (inIs != null) {
                    inIs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String quoteShellArgument(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
       * 通过命令方式安装
       * 
       * @param filePath
       * @return
       */
    final static boolean installByCommand(String filePath) {
        String res = null;
        try {
            long startTime = System.currentTimeMillis();
            if (compareVersion("4.2.0", GnCommonUtil.getRomVersion()) <= 0) {
                res = executeCommand("pm", "install", "-r", "-d", filePath);
            } else {
                res = executeCommand("pm", "install", "-r", filePath);
            }
            long endTime = System.currentTimeMillis();
            GnLogUtil.i("install apk time: " + (endTime - startTime) + ", path = "
                + filePath);
        } catch (Exception e) {
            GnLogUtil.e("installApk. path = " + filePath + ", " + e.toString());
        }
        GnLogUtil.i(" path = "
            + filePath + ", result = " + res);
        return res != null && res.contains("Success") ? true : false;
    }

    @SuppressWarnings("deprecation")
    private final static String executeCommand(String... commandLine) throws Exception {
        InputStream stdin = null;
        ByteArrayOutputStream buffer = null;
        ProcessBuilder pb = new ProcessBuilder(commandLine);
        buffer = new ByteArrayOutputStream();
        Process process = null;
        try {
            process = pb.start();

            // the returned output always starts with '/'
            buffer.write('/');
            stdin = process.getInputStream();
            int c;
            while ((c = stdin.read()) != -1) {
                buffer.write(c);
            }

            byte[] bytes = buffer.toByteArray();
            return new String(bytes);

        } finally {
            closeIOStream(stdin, buffer);
            if (process != null)
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    public static boolean isGionee() {
        try {
            Object result = GnReflectionTools.getMethod("android.os.SystemProperties", "get", new Class[] {String.class, String.class},
                    new Object[] {"ro.product.manufacturer", ""});
            if ("GiONEE".toLowerCase(Locale.getDefault()).equals(result.toString().toLowerCase(Locale.getDefault()))) {
                return true;
            }
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return false;
    }

    public static String getModel() {
        String model = "";
        try {
            Object result = GnReflectionTools.getMethod("android.os.SystemProperties", "get", new Class[] {String.class, String.class},
                    new Object[] {"ro.product.model", ""});
            model = result.toString();
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return model;
    }

    /**
       * 按数字逐段比较版本号，如 "4.0.0" < "4.2" < "15"；非数字段按字符串比较，缺少的段按0
       * 
       * @return 负数、0或正数
       */
    public static int compareVersion(String version1, String version2) {
        String[] a = version1.split("\\.");
        String[] b = version2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int result = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y))
                    : x.compareTo(y);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
       * 获取手机当前系统版本号
       * 
       * @return
       */
    public static String getRomVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
       * 获取当前平台
       * 
       * @return
       */
    public static String getPlatform() {
        String platform = "";
        try {
            Object result = GnReflectionTools.getMethod("android.os.SystemProperties", "get", new Class[] {String.class, String.class},
                    new Object[] {"ro.mediatek.platform", ""});
            result = isNull(result) ? GnReflectionTools.getMethod("android.os.SystemProperties", "get", new Class[] {String.class, String.class},
                    new Object[] {"ro.hw_platform", ""}) : result;
            platform = result.toString();
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return platform;
    }

    public boolean checkApkExist(Context context, String packageName) {
        if (isNull(packageName)) {
            return false;
        } else {
            try {
                context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (NameNotFoundException e) {
                return false;
            }
        }
    }
}
