/*
 * Process-wide Application that sets up shared services at startup and then holds them as a
 * singleton. onCreate stores the static instance first, then creates the toast, picks the account
 * environment from marker files, starts statistics, initialises GnCommplatform, registers a
 * listener under key 104, configures the image loader and sets an app op. Other code reaches the
 * user-agent strings, encoded device id, toast, handler and image options through getters.
 * Location and Velroto setup run only when initLocation or initVelroto is called. TaskExecutor is
 * shut down on low memory and on termination.
 */
package com.obtatec.wallet;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.amap.api.location.e;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obtatec.account.constants.AccountConstants;
import com.obtatec.account.sdk.SdkRegistry;
import com.obtatec.account.utils.EncodeUtil;
import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;
import com.obtatec.wallet.business.StatisticsReporter;
import com.obtatec.wallet.business.TaskExecutor;
import com.obtatec.wallet.components.activities.MainActivity;
import com.obtatec.wallet.components.activities.WalletPhoneChangeListener;
import com.obtatec.wallet.components.activities.widget.CustomToast;
import com.obtatec.wallet.constants.AccountKeys;
import com.obtatec.wallet.data.DataStore;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.LogUtil;
import com.obtatec.wallet.util.ReflectUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.velroto.superyellowpage.app.ApplicationMap;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.impl.VelrotoPageConfiguration;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class GlobalApp extends Application {
   public static final String TAG;
   private static GlobalApp instance;
   private String encodedImei;
   private String userAgentBase;
   private String userAgentFull;
   private MainActivity mainActivity;
   /**
    * Filled by addActivity; this code only appends to it.
    */
   private List<Activity> mList = new LinkedList<>();
   /**
    * Built during construction, which for an Application runs on the main thread, so posted work
    * runs on the main looper.
    */
   private Handler mainHandler = new Handler();
   private CustomToast toast;
   private DisplayImageOptions displayOptions;
   public e locationCallback;
   public double latitude;
   public double longitude;
   public double lastLatitude;
   public double lastLongitude;
   public String cityName;
   public LocationClient mLocationClient;
   public LocationListener locationListener;
   public DataStore dataStore;

   public GlobalApp() {
      // Default options for displayImage callers: stub, empty and error drawables for the three
      // load states, memory and disk caching, and EXIF orientation. RGB_565 uses two bytes per
      // pixel instead of the four of ARGB_8888.
      this.displayOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE_SAFE).build();
      this.locationCallback = new LocationCallback(this);
   }

   /**
    * Returns null until onCreate has run.
    */
   public static synchronized GlobalApp getInstance() {
      return instance;
   }

   public void setMainActivity(MainActivity activity) {
      this.mainActivity = activity;
   }

   public void clearMainActivity() {
      this.mainActivity = null;
   }

   public MainActivity getMainActivity() {
      return this.mainActivity;
   }

   public void addActivity(Activity activity) {
      this.mList.add(activity);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // Set first because the toast constructor argument and initLocation read the static
      // instance.
      instance = this;

      try {
         // A toast failure is rethrown and aborts startup, unlike the environment and statistics
         // steps below, whose errors are only logged.
         this.toast = (CustomToast)ReflectUtil.newInstance(CustomToast.class.getName(), Context.class, instance);
      } catch (Exception ex) {
         ex.printStackTrace();
         throw new RuntimeException(ex);
      }

      try {
         this.checkEnvFiles();
         LogUtil.e("AccountStorage---inite");
      } catch (Exception ex) {
         LogUtil.e(TAG, LogUtil.getThreadName() + "PayApp onCreate Exception:" + ex);
         ex.printStackTrace();
      }

      try {
         StatisticsReporter.init(this, AccountKeys.APP_ID, AccountKeys.STATISTICS_KEY);
      } catch (Exception ex) {
         LogUtil.e(TAG, LogUtil.getThreadName() + "PayApp onCreate Exception:" + ex);
         ex.printStackTrace();
      }

      // The remaining steps are not wrapped in try blocks, so an exception from any of them
      // propagates out of onCreate.
      GnCommplatform.getInstance(this).init(this, GnEType.NO_ACCOUNT_BY_CHANNEL, AccountKeys.APP_ID);
      SdkRegistry.getInstance(this).listeners.put(104, new WalletPhoneChangeListener());
      initImageLoader(this.getApplicationContext());
      // Runs last, and catches and logs its own failures, so it cannot abort startup.
      this.setWriteSmsPermission();
   }

   // Sets app op 15 (write SMS) to allowed for this package through the hidden AppOpsManager.setMode
   private void setWriteSmsPermission() {
      try {
         Class<?> appOpsClass = Class.forName("android.app.AppOpsManager");
         AppOpsManager appOps = (AppOpsManager) this.getSystemService("appops");
         Method setMode = appOpsClass.getMethod("setMode", new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE});
         // Arguments are the op code, this app's uid, its package name and mode 0. A rejected call
         // surfaces as InvocationTargetException and falls to the generic catch.
         setMode.invoke(appOps, new Object[]{Integer.valueOf(15), Integer.valueOf(this.getApplicationInfo().uid), this.getApplicationInfo().packageName, Integer.valueOf(0)});
         LogUtil.d("setWriteSmsPermission ok");
      } catch (ClassNotFoundException ex) {
         LogUtil.e("ClassNotFoundException");
      } catch (Exception ex) {
         LogUtil.e("setWriteSmsPermission error E:" + ex.toString());
      }

   }

   public static void initImageLoader(Context context) {
      // Uses low thread priority 3 and keeps one cached size per image in memory. Disk file names
      // are MD5 hashes, and the disk cache is 52428800 bytes, which is 50 × 1024 × 1024, or 50 MB.
      // LIFO order loads the most recently requested image first.
      ImageLoaderConfiguration config = (new ImageLoaderConfiguration.Builder(context)).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(52428800).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
      ImageLoader.getInstance().init(config);
   }

   @Override
   public void onTrimMemory(int level) {
      LogUtil.d(TAG, LogUtil.getThreadName() + "level:" + level);
      super.onTrimMemory(level);
   }

   // Marker files on external storage choose the account environment
   private void checkEnvFiles() {
      // When external storage is not mounted nothing is changed, so PRO_ENV and DEV_ENV keep
      // whatever values AccountConstants already holds.
      boolean mounted = Environment.getExternalStorageState().equals("mounted");
      LogUtil.i(TAG, "SDCard exist=" + mounted);
      if (mounted) {
         String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
         File testFile = new File(rootPath + "/account1234567890test");
         // The test marker switches production off: if present PRO_ENV becomes false, if absent
         // true.
         if (testFile.exists()) {
            LogUtil.i(TAG, "file exist");
            AccountConstants.PRO_ENV = false;
         } else {
            LogUtil.i(TAG, "file not exist");
            AccountConstants.PRO_ENV = true;
         }

         File devFile = new File(rootPath + "/account1234567890dev");
         if (devFile.exists()) {
            LogUtil.i(TAG, "file exist");
            AccountConstants.DEV_ENV = false;
         } else {
            LogUtil.i(TAG, "file not exist");
            AccountConstants.DEV_ENV = false;
         }

         LogUtil.i(TAG, "AccountConstants.PRO_ENV=" + AccountConstants.PRO_ENV);
      }

   }

   public String getVer() throws Exception {
      // Rebuilds while either string is empty. Without a readable device id, encodedImei stays
      // null, so every call repeats initUserAgent.
      if (TextUtils.isEmpty(this.userAgentBase) || TextUtils.isEmpty(this.encodedImei)) {
         this.initUserAgent();
      }

      return this.userAgentBase;
   }

   private static String getSystemProperty(String key, String defaultValue) {
      String value;
      try {
         Class<?> propertiesClass = Class.forName("android.os.SystemProperties");
         Method getMethod = propertiesClass.getMethod("get", new Class[]{String.class, String.class});
         // SystemProperties.get is static, so the Class object passed as receiver is ignored. Any
         // reflective failure falls back to defaultValue.
         value = (String)getMethod.invoke(propertiesClass, new Object[]{key, defaultValue});
      } catch (Exception ex) {
         ex.printStackTrace();
         value = defaultValue;
      }

      return value;
   }

   private void initUserAgent() throws Exception {
      String model = Build.MODEL;
      String romVersion = getSystemProperty("ro.gn.gnznvernumber", "");
      String deviceId = CommonUtil.getDeviceId(this);
      if (!TextUtils.isEmpty(deviceId)) {
         // Only a non-empty id is encoded. Otherwise encodedImei keeps its previous value, which
         // is null on the first run.
         this.encodedImei = EncodeUtil.get(deviceId);
      }

      String modelPart;
      if (model == null) {
         modelPart = "";
      } else {
         modelPart = model;
      }

      String versionPart = romVersion;
      if (romVersion == null) {
         versionPart = "";
      }

      String imeiPart;
      if (this.encodedImei == null) {
         imeiPart = "";
      } else {
         imeiPart = this.encodedImei;
      }

      // For example, model M1, ROM version V2, version name 3.0 and encoded id X give
      // M1/V2/com.obtatec.account/3.0/X. userAgentBase is the same without the trailing /X. A
      // missing part leaves an empty segment, as in M1//com.obtatec.account/3.0.
      this.userAgentFull = modelPart + "/" + versionPart + "/" + "com.obtatec.account/" + CommonUtil.getVersionName(this) + "/" + imeiPart;
      this.userAgentBase = modelPart + "/" + versionPart + "/" + "com.obtatec.account/" + CommonUtil.getVersionName(this);
      Log.i(TAG, "ua info = " + this.userAgentFull);
   }

   public String getImei() {
      String deviceId = CommonUtil.getDeviceId(this);
      // An invalid id only produces a log line and a short toast; it is still encoded and
      // returned.
      if (this.isImeiInvalid(deviceId)) {
         LogUtil.e("imei is error. imei =" + deviceId);
         this.getToast().showToastShort(R.string.imei_is_null);
      }

      return EncodeUtil.get(deviceId);
   }

   public String getUserAgent() throws Exception {
      if (TextUtils.isEmpty(this.userAgentFull) || TextUtils.isEmpty(this.encodedImei)) {
         this.initUserAgent();
      }

      return this.userAgentFull;
   }

   private boolean isImeiValid(String imei) {
      boolean valid;
      // Valid means non-empty with at least 10 characters, so a 9-character id fails.
      if (!TextUtils.isEmpty(imei) && imei.length() >= 10) {
         valid = true;
      } else {
         LogUtil.e("imei is error. imei =" + imei);
         valid = false;
      }

      return valid;
   }

   private boolean isImeiInvalid(String imei) {
      return !this.isImeiValid(imei);
   }

   @Override
   public void onLowMemory() {
      // Stops the shared task executor before the garbage collection request; System.gc is only a
      // hint to the runtime.
      TaskExecutor.shutdown();
      LogUtil.d(TAG, LogUtil.getThreadName() + "MyApplication  onError  onLowMemory");
      super.onLowMemory();
      System.gc();
   }

   @Override
   public void onTerminate() {
      // Android calls onTerminate only in emulated process environments, so this shutdown does not
      // run on production devices.
      TaskExecutor.shutdown();
      LogUtil.d(TAG, LogUtil.getThreadName() + "MyApplication  onError  onTerminate");
      super.onTerminate();
   }

   public Handler getHandler() {
      return this.mainHandler;
   }

   public CustomToast getToast() {
      return this.toast;
   }

   public DisplayImageOptions getDisplayOptions() {
      return this.displayOptions;
   }

   public void displayImage(ImageView view, String url, DisplayImageOptions options) {
      // Each call creates new loading and listener callbacks bound to this app. Options can be
      // getDisplayOptions() or a caller's own set.
      ImageLoader.getInstance().displayImage(url, view, options, new ImageLoadingCallback(this), new ImageLoadListener(this));
   }

   public void initLocation() {
      // Relies on onCreate having set instance. If it has not, requireNonNull on the next line
      // throws NullPointerException, unless the LocationClient constructor fails first.
      this.mLocationClient = new LocationClient(instance);
      this.locationListener = new LocationListener(Objects.requireNonNull(instance));
      this.mLocationClient.b(this.locationListener);
      LocationClientOption option = new LocationClientOption();
      option.aI("bd09ll");
      option.i(true);
      option.j(false);
      option.k(false);
      option.o(true);
      option.p(false);
      option.l(false);
      option.m(true);
      option.n(true);
      // The options are applied before start, so the client begins with this configuration.
      this.mLocationClient.setLocOption(option);
      this.mLocationClient.start();
      this.mLocationClient.dh();
      // dataStore stays null until initLocation has run.
      this.dataStore = DataStore.getInstance(instance);
   }

   public void initVelroto() {
      try {
         // Any configuration or initialisation error is caught and printed, so the caller
         // continues without an exception.
         ApplicationMap.getInstance().init((new VelrotoPageConfiguration.Builder()).apiKey("YOUR_VELROTO_API_KEY").locationMode(VelrotoApiFactory.LocationMode.AMAPLOCATION).apiSecret("YOUR_VELROTO_API_SECRET").build(instance));
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   static {
      // TAG is final and static, so it is computed once when the class loads.
      TAG = CommonUtil.getTag(GlobalApp.class);
   }
}
