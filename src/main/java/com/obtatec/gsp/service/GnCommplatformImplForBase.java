/*
 * Implements the aggregated SDK platform as a process-wide singleton that gates every feature call
 * on initialization and on a check of required component packages. initCommon validates the app id
 * and type, loads the component config into the shared static map, and marks initialization done
 * only if every component's ROM, device-model and platform rule holds. Feature calls such as pay,
 * loginAccount or getAmigoToken go through check: the listener's own argument check runs first,
 * then isInstall compares installed packages with that map. Anything missing or outdated is handed
 * to a queued CheckLocalEnvironmentCommand. Other work (operator logs, downloads, install, orders)
 * is queued as named commands on shared service singletons, and login and upgrade results return
 * through onActivityResult to listeners kept in mIGnUiListenerMap.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEDependComponent;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.common.GnLocalConfig;
import com.obtatec.gsp.data.GnBaseAd;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.data.GnLogInfo;
import com.obtatec.gsp.data.GnPackageInfo;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.account.AccountImpl;
import com.obtatec.gsp.service.account.IAccount;
import com.obtatec.gsp.service.account.sdk.RequestTpye;
import com.obtatec.gsp.service.account.sdk.listener.AmigoTokenListener;
import com.obtatec.gsp.service.account.sdk.listener.IGetPlayerIdListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.util.GnCheckWorkMode;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnHttpRequester;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.gsp.util.GnUtils;
import com.obtatec.pay.gsp.PayCallback;
import com.youju.statistics.YouJuAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聚合SDK的实现类
 */
public class GnCommplatformImplForBase extends GnCommplatform {

	/**
	 * Holds the one instance, created lazily by getInstance and kept for the life of the process.
	 */
	private static GnCommplatform sGnCommplatform;
	// 登录的请求requeste returnCode
	static int LOGIN_REQUEST_CODE = 9499;
	// 更新的请求requeste returnCode
	private static int UPGRA_REQUEST_CODE = 1314;
	/** key:GnComponentConfigData.id */
	static Map<Integer, GnComponentConfigData> sNeedCheckComponentMap = new HashMap<Integer, GnComponentConfigData>();
	static Boolean DOWNLOAD_LOCK = new Boolean(true);

	/**
	 * key:请求类型 value请求回调函数
	 */
	public HashMap<RequestTpye, IGnUiListener> mIGnUiListenerMap = new HashMap<RequestTpye, IGnUiListener>();

	// 发送和获取数据的对象
	GnHttpRequester mGnHttpRequester = new GnHttpRequester();
	// 用于保存本地配置的对象
	GnLocalConfig mGnLocalConfig = new GnLocalConfig();

	/**
	 * 用于游戏等应用的异步获取消息的对象
	 */
	GnGetMessageService mGnGetMessageService = GnGetMessageService
			.getInStance();
	/**
	 * 单线程执行任务的服务对象
	 */
	GnSingleThreadService mGnSingleThreadService = GnSingleThreadService
			.getInStance();
	/**
	 * 用于外部应用的异步发送消息的对象
	 */
	GnSendMessageService mGnSendMessageService = GnSendMessageService
			.getInStance();
	/**
	 * 用于发送的异步发送日志消息的对象
	 */
	GnSendLogService mGnSendLogService = GnSendLogService.getInStance();

	/**
	 * Private, so instances come only from getInstance; the component map and the init flag are
	 * static and shared regardless.
	 */
	private GnCommplatformImplForBase(Context pContext) {
		// Only the application context is kept, so no Activity passed in at creation is retained
		// by the singleton.
		mContext = pContext.getApplicationContext();
		mAccount = AccountImpl.getInstance(pContext);
		mGnCommplatformImpl = this;
		// BusinessSub receives this instance; initCommon later reads the component config through
		// it, so it must exist before init runs.
		mBusinessSub = new BusinessSub(mGnCommplatformImpl);
	}

	// 账户
	IAccount mAccount;

	// 相关业务的扩展类
	BusinessSub mBusinessSub;

	/**
	 * Always set to this in the constructor.
	 */
	private GnCommplatformImplForBase mGnCommplatformImpl;

	/**
	 * Application context; installDefaultApkDialog starts activities from it, which is why it adds
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	private Context mContext;

	/**
	 * Synchronized so concurrent first calls create one instance. The context of the first call
	 * wins; contexts passed later are ignored.
	 */
	public synchronized static GnCommplatform getInstance(Context pContext) {
		if (null == sGnCommplatform) {
			sGnCommplatform = new GnCommplatformImplForBase(pContext);
		}
		return sGnCommplatform;
	}

	@SuppressWarnings("rawtypes")
	static boolean isNeedCallback(GnCallbackListener pGnCallbackListener,
			String pTaskName,GnBaseService pService) {
		// A callback is delivered only if a listener exists, has not been destroyed, and the
		// service still holds a task with that name; all three must hold.
		return pGnCallbackListener != null
				&& pGnCallbackListener.isDestroy() == false
				&& pService.isExist(pTaskName);
	}
	
	private void printLog(GnBaseAd pGnBaseAd) {
		// A resultCode equal to COM_PLATFORM_SUCCESS logs nothing. A positive code has its
		// description replaced by the table text from GnResultCode; zero or negative codes keep
		// whatever resultDesc the caller set.
		if (pGnBaseAd.resultCode != GnResultCode.COM_PLATFORM_SUCCESS) {
			if (pGnBaseAd.resultCode > 0) {
				// 通过错误码获取错误描述
				pGnBaseAd.resultDesc = GnResultCode
						.getResult(pGnBaseAd.resultCode);
			}
			if (GnCommonUtil.isNull(pGnBaseAd.resultDesc)) {
				GnLogUtil.d("请求错误码 :" + pGnBaseAd.resultCode);
			} else {
				GnLogUtil.d("请求错误码 :" + pGnBaseAd.resultCode + ",错误描述 :"
						+ pGnBaseAd.resultDesc);
			}
		}
	}

	/**
	 * 打印本地任务返回请求错误日志
	 */
	final void printLocalServiceLog(GnBaseAd pGnBaseAd) {
		// The positive-code description lookup happens even when exception printing is off, so
		// pGnBaseAd.resultDesc is rewritten whether or not anything is logged.
		if (pGnBaseAd.resultCode != GnResultCode.COM_PLATFORM_SUCCESS) {
			if (pGnBaseAd.resultCode > 0) {
				// 通过错误码获取错误描述
				pGnBaseAd.resultDesc = GnResultCode
						.getResult(pGnBaseAd.resultCode);
			}
			if (GnCommonConfig.sPrintExceptionMessage) {
				printLog(pGnBaseAd);
			}
		}
	}

	/**
	 * 获取聚合SDK的公共请求后台参数
	 * 
	 * @param pContext
	 * @return
	 */
	final Map<String, String> getCommonParameters(Context pContext) {
		// Builds a fresh map on each call. isEmulator is sent as "1" or "0", and the display size
		// comes from a two-element array: index 0 is width and index 1 is height.
		Map<String, String> parameters = new HashMap<String, String>();

		parameters.put("app_id", GnCommonConfig.sAppId);
		parameters.put("packageName", pContext.getPackageName());
		parameters.put("imsi", GnCommonUtil.getSimSerialNumber(pContext));
		parameters.put("isEmulator",
				GnCommonUtil.isEmulator(pContext) == true ? "1" : "0");

		Integer[] screenWidthAndHeight = GnCommonUtil
				.getDefaultDisplayWidthAndHeight(pContext);
		parameters.put("defaultDisplayWidth",
				String.valueOf(screenWidthAndHeight[0]));
		parameters.put("defaultDisplayHeight",
				String.valueOf(screenWidthAndHeight[1]));

		return parameters;
	}

	protected void sendOperatorLog(final Context pContext,
			final List<GnLogInfo> pGnLogInfos, GnCallbackListener<String> pGnCallbackListener) {
		// The command is queued on the shared message service under the task name
		// "sendOperatorLog", so it runs asynchronously and this method returns at once.
		GnBaseService<String> gnBaseService = GnSendMessageService.getInStance();
		gnBaseService.add(
				new SendOperatorLogCommand(this, pContext, pGnLogInfos, pGnCallbackListener, gnBaseService)
				, "sendOperatorLog");
	}

	/**
	 * 下载应用 <br>
	 */
	final void downloadApp(final Activity pActivity,
			final List<GnComponentConfigData> pCanDownLoadPackageInfos,
			final List<GnInstanllPackageInfo> pInstanllPackageInfos,
			final GnDownloadDialog pGnDownloadDialog,
			GnCallbackListener<String> pGnCallbackListener,  final List<Integer> pInstalledComponent) {

		// Queued under "downloadApp" on the same message service; the command receives the lists,
		// dialog and listener as given and runs later.
		GnBaseService<String> gnBaseService = GnSendMessageService.getInStance();
		gnBaseService.add(new DownloadAppCommand(this, pCanDownLoadPackageInfos, pActivity,
				pGnDownloadDialog, pInstalledComponent, pInstanllPackageInfos, pGnCallbackListener)
				, "downloadApp");
	}

	/**
	 * 获取JSON中的地址
	 */
	final String getDownloadURL(String message) {
		// Stays empty unless a model path is read, so a parse failure before the loop returns "".
		String downloadurl = "";
		try {
			Log.i("info", "" + message);
			JSONObject json = new JSONObject(message);
			// 更新日志
			String releaseNote = json.getString("releaseNote");
			// 显示版本
			String displayVersion = json.getString("displayVersion");
			// 组数组
			JSONArray models = json.getJSONArray("models");
			// Each entry overwrites downloadurl, so the path of the last entry in "models" is
			// returned. If a key is missing, getString throws and parsing stops there, and the
			// last path already read is returned.
			for (int i = 0; i < models.length(); i++) {
				JSONObject model = (JSONObject) models.get(i);
				// 下载地址
				downloadurl = model.getString("path");
				// 文件大小
				String fileSize = model.getString("size");
			}
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}
		return downloadurl;
	}

	/**
	 * getDownloadFileNameForStandalone(获取标准的下载名称) <br>
	 */
	final String getDownloadFileNameForStandalone(String message) {
		// Joins productName and version with underscores. For
		// {"productName":"Game","version":"1.2"} the result is "Game_1.2_ForStandalone.apk"; if
		// the JSON cannot be parsed, only "_ForStandalone.apk" is returned.
		String fileName = "";
		try {
			Log.i("info", "" + message);
			JSONObject json = new JSONObject(message);
			String productName = json.optString("productName");
			String version = json.optString("version");
			if (GnCommonUtil.isNotNull(productName)) {
				fileName += productName;
			}
			if (GnCommonUtil.isNotNull(version)) {
				fileName += "_" + version;
			}
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}
		return fileName + "_ForStandalone" + ".apk";
	}

	/**
	 * @category 获取下载文件的名称
	 */
	final String getProductNameForStandalone(String message) {
		String downloadurl = "";
		try {
			Log.i("info", "" + message);
			JSONObject json = new JSONObject(message);
			// optString gives "" when the key is absent, and a parse failure also leaves "", so
			// callers cannot tell the two cases apart.
			downloadurl = json.optString("productName");
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}
		return downloadurl;
	}

	/**
	 * @category 获取下载文件的版本
	 */
	final String getVersionNameForStandalone(String message) {
		String downloadurl = "";
		try {
			Log.i("info", "" + message);
			JSONObject json = new JSONObject(message);
			// Same pattern as getProductNameForStandalone, reading "version" instead.
			downloadurl = json.optString("version");
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}
		return downloadurl;
	}

	private boolean checkIsInit() {
		// Logs the current app id and type to help find a call made before init, then reports
		// false; isInstall stops at this check.
		if (!GnCommonConfig.sIsInitSuccess) {
			Log.e("GSP",
					"apiKey:" + GnCommonConfig.sAppId + ",sGnEType:"
							+ GnCommonConfig.sGnEType);
			Log.e("GSP",
					"调用具体业务接口之前，请先调用init方法。如果已经调用了init，请观察控制台是否有输出警告消息。");
			return false;
		}
		return true;
	}

	@Override
	public void init(Context pContext, GnEType pGnEType, String pAppId) {
		// All work is delegated to initCommon, which is public so it can also be called directly.
		initCommon(pContext, pGnEType, pAppId);

	}

	public void initCommon(Context pContext, GnEType pGnEType, String pAppId) {
		// The flag is tested again inside the lock so that only one thread performs the setup;
		// once sIsInitSuccess is true, later calls return without doing anything.
		if (!GnCommonConfig.sIsInitSuccess) {
			synchronized (GnCommonConfig.sIsInitSuccess) {
				if (!GnCommonConfig.sIsInitSuccess) {
					try {
						Log.w("GSP","请求GSP版本是:"+GnCommonConfig.sGSPVersion);
						
						// Empty app id or type throws before any static state changes.
						if (GnCommonUtil.isNull(pAppId)) {
							throw new RuntimeException("apiKey为空");
						}
						if (GnCommonUtil.isNull(pGnEType)) {
							throw new RuntimeException("GnEType为空");
						}
						GnCommonConfig.sAppId = pAppId;
						GnCommonConfig.sGnEType = pGnEType;

						// In test mode, test data is prepared before the component config is read.
						if (GnCheckWorkMode.getInstance().mIsTestMode) {
							// 初始化游戏人员的数据
							GnCheckWorkMode.getInstance().initTestMode();
						}

						Map<Integer, GnComponentConfigData> readGnComponentConfig = mBusinessSub
								.readGnComponentConfig(pContext);
						// The shared map is cleared and refilled from the config on every init
						// attempt, keyed by component id; isInstall reads it later to decide what
						// to install.
						sNeedCheckComponentMap.clear();
						sNeedCheckComponentMap.putAll(readGnComponentConfig);
						
						// On a ROM below 4.0.0 the checks and setup are skipped entirely, so
						// initialization never completes and isInstall later shows the ROM tip
						// instead.
						if(!platformVersionIsTooLow()){
							for (Map.Entry<Integer, GnComponentConfigData> entry : sNeedCheckComponentMap
									.entrySet()) {
								GnComponentConfigData value = entry.getValue();
								
								String rom = value.rom;
								String model = value.model;
								String platform = value.platform;
								
								// Any one component that fails a requirement returns from
								// initCommon entirely, not just from that component, so
								// sIsInitSuccess stays false and every later checkIsInit fails.
								// ROM versions compare numerically, part by part.
								if(!GnCommonUtil.isNull(rom)&&(GnCommonUtil.compareVersion(GnCommonUtil.getRomVersion(), rom)<0)){
									//当前rom版本达不到最低要求,忽略SDK
									Log.w("GSP",value.name+" 请求rom版本号是"+rom+",当前rom："+GnCommonUtil.getRomVersion()+",达不到最低的要求,忽略请求。");
									return;
								}
								
								// The model rule is a comma-separated list that must contain the
								// device model exactly. "A,B" accepts device "B", but "A, B" does
								// not, because entries are not trimmed.
								if(!GnCommonUtil.isNull(model)){
									String[] split = model.split(",");
									boolean eguelMode=false;
									for(String s:split){
										if(s.equals(GnCommonUtil.getModel())){
											eguelMode=true;
											break;
										}
									}
									if(!eguelMode){
										//当前手机机型不在要求的机型中,忽略SDK
										Log.w("GSP",value.name+" 请求手机机型是"+model+",当前的手机机型是："+GnCommonUtil.getModel()+",达不到最低的要求,忽略请求。");
										return;
									}
								}
								
								// Platform must equal the device platform exactly; an empty rule
								// accepts any platform.
								if(!GnCommonUtil.isNull(platform)&&
										!platform.equals(GnCommonUtil.getPlatform())){
									//当前平台达不到最低要求,忽略SDK
									Log.w("GSP",value.name+" 请求平台是"+platform+",当前的平台是："+GnCommonUtil.getPlatform()+",达不到最低的要求,忽略请求。");
									return;
								}
							}
							
							// A second pass runs only after every component passed the device
							// rules; checkAccount always returns true, so the account component
							// does not stop init here.
							for (Map.Entry<Integer, GnComponentConfigData> entry : sNeedCheckComponentMap
									.entrySet()) {
								GnComponentConfigData value = entry.getValue();
								System.out.println("----gnComponentConfigData.id=" + value.id);
								if(value.id==GnEDependComponent.ACCOUNT.getValue()
										&& !checkAccount(null)){
									//请求的SDK里面包含账户组件且检查未通过,不完成初始化
									return;
								}
							}
							
							// Statistics start only after all checks pass; the session
							// continuation window is 5 × 60 × 1000 = 300000 ms.
							YouJuAgent.init(pContext, pAppId, "com.obtatec.gsp"); 
							// 归档应用数据回到应用外的时长
							YouJuAgent.setContinueSessionMillis(5*60*1000);
							
							if (isGameType()) {
								// 如果应用类型游戏则尝试加载悬浮窗
								showSuspendedWindow(pContext);
							}
							//初始化成功
							GnCommonConfig.sIsInitSuccess = true;
						}
						
					} catch (Throwable e) {
						// Any failure, including the RuntimeExceptions above, is rethrown
						// unchanged, and sIsInitSuccess stays false.
						throw e;
					}
				}
			}
		}

	}

	/**
	 * 是否是游戏类型的应用
	 */
	public static boolean isGameType() {
		// True only for GnEType.GAME; until init sets the type this compares against whatever
		// sGnEType holds.
		return GnCommonConfig.sGnEType == GnEType.GAME ? true : false;
	}

	/**
	 * 启动游戏后，如果游戏类型则尝试加载悬浮窗体 <br>
	 * 
	 * @param pContext
	 */
	private void showSuspendedWindow(Context pContext) {
		try {
			// Loading the marker class first acts as a probe: if the floating-window classes are
			// absent, ClassNotFoundException is caught and no service starts.
			Class<?> forName = Class
					.forName("com.obtatec.gsp.floatingwindow.GSPFlag");
			// 如果反射成功才加载
			Intent intent = new Intent(pContext, Class
					.forName("com.obtatec.gsp.floatingwindow.FloatingWindowService"));
			pContext.startService(intent);
		} catch (ClassNotFoundException e) {
		}
	}

	private boolean platformVersionIsTooLow() {
		String romVersion = GnCommonUtil.getRomVersion();
		// Numeric comparison part by part, e.g. "3.9.9" < "4.0.0" < "15".
		if (GnCommonUtil.compareVersion(romVersion, "4.0.0") < 0) {
			return true;
		}
		return false;
	}

	/**
	 * 账户组件检查，当前总是通过<br>
	 * 
	 * @param pActivity
	 * @return
	 */
	private boolean checkAccount(Activity pActivity) {
		// The argument is not read, so passing null from initCommon is accepted.
		return true;
	}

	/**
	 * 弹出提示框
	 * 
	 * @param pActivity
	 */
	private void showTipDialog(final Activity pActivity) {
		// Always logged. The dialog needs a non-null activity and is posted to the UI thread, since
		// callers may be on a worker thread.
		final String message = "当前rom:" + GnCommonUtil.getRomVersion() + ",\r\n"
				+ "请升级rom到4.0.0或以上版本.";
		// Uses the one-argument overload's fixed message, built from the current ROM version.
		Log.w("GSP", message);

		if (GnUtils.isNotNull(pActivity)) {
			pActivity.runOnUiThread(new RomTipDialogRunnable(this, pActivity, message));
		}
	}

	/**
	 * 弹出提示框
	 * 
	 * @param pActivity
	 */
	private void showTipDialog(final Activity pActivity, final String pMessage) {
		// Same flow as the ROM tip, but with a caller-supplied message.
		Log.w("GSP", pMessage);
		if (GnUtils.isNotNull(pActivity)) {
			pActivity.runOnUiThread(new TipDialogRunnable(this, pActivity, pMessage));
		}
	}

	@Override
	public boolean checkLocalEnvironment(Activity pActivity,
			GnBaseInstallListener pGnBaseInstallListener) {
		// Fresh lists are made here because isInstall only appends to them.
		boolean isInstall = true;
		List<GnComponentConfigData> upgrade = new ArrayList<GnComponentConfigData>();
		List<GnComponentConfigData> add = new ArrayList<GnComponentConfigData>();

		/**
		 * 判断依赖的组件是否需要安装或更新
		 */
		isInstall = isInstall(pActivity, upgrade, add);
		// On failure the dialog task is queued and false is returned at once; the result the user
		// picks arrives later through the listener.
		if (!isInstall) {
			showDialog(pActivity, pGnBaseInstallListener, upgrade, add);
		}
		return isInstall;
	}

	/**
	 * Runs the same check as checkLocalEnvironment but queues nothing, though a low ROM still
	 * shows the tip dialog.
	 */
	public boolean checkInstanllState(Activity pActivity) {
		List<GnComponentConfigData> upgrade = new ArrayList<GnComponentConfigData>();
		List<GnComponentConfigData> add = new ArrayList<GnComponentConfigData>();
		return isInstall(pActivity, upgrade, add);
	}

	public List<GnComponentConfigData>[] getGnComponentConfigDataList(
			Activity pActivity) {
		List<GnComponentConfigData> upgrade = new ArrayList<GnComponentConfigData>();
		List<GnComponentConfigData> add = new ArrayList<GnComponentConfigData>();
		/**
		 * 判断依赖的组件是否需要安装或更新
		 */
		isInstall(pActivity, upgrade, add);
		// Index 0 holds components that need an upgrade and index 1 those that need installing;
		// both are empty if the ROM or init check fails first.
		return new List[] { upgrade, add };
	}

	/**
	 * The listener's argument check runs first. onReCheck fires only when everything is already
	 * present. Otherwise the dialog path runs and gives the listener its one result.
	 */
	private void check(Activity pActivity,
			GnBaseInstallListener pGnBaseInstallListener) {
		// A false doCheck, such as a null callback in pay, ends the call before any package scan.
		if (!pGnBaseInstallListener.doCheck(pActivity, null)) {
			return;
		}
		boolean isInstall = checkLocalEnvironment(pActivity,
				pGnBaseInstallListener);
		if (isInstall) {
			pGnBaseInstallListener.onReCheck();
		}
	}

	private boolean platformLimitCheck(Activity pActivity) {
		// True means the ROM meets the 4.0.0 minimum; false also triggers the tip dialog.
		boolean retult = true;
		// 检测平台限制是否满足
		boolean platformVersionLimit = platformVersionIsTooLow();
		if (platformVersionLimit) {
			showTipDialog(pActivity);
			retult = false;
		}
		return retult;
	}

	protected boolean isInstall(final Activity pActivity,
			List<GnComponentConfigData> pUpgradeComponent,
			List<GnComponentConfigData> pAddComponent) {
		/**
		 * 平台版本限制
		 */
		if (!platformLimitCheck(pActivity)) {
			return false;
		}
		boolean isInstall = this.checkIsInit();
		/**
		 * 检测初始化
		 */
		if (!isInstall) {
			return false;
		}

		/**
		 * 1、检测当前需要判断的组件是否已经存在
		 */
		List<GnPackageInfo> installApplicationInfo = GnCommonUtil
				.getInstallApplicationInfo(pActivity);
		int apkExist;
		for (Map.Entry<Integer, GnComponentConfigData> entry : sNeedCheckComponentMap
				.entrySet()) {
			GnComponentConfigData value = entry.getValue();
			apkExist = findApkByPackageInfo(installApplicationInfo, value);

			// Result 1, installed with a high enough version, adds to neither list.
			if (apkExist == 0) {
				// 未找到，提示安装
				pAddComponent.add(value);
			} else if (apkExist == 2) {
				// 不满足，提示更新
				pUpgradeComponent.add(value);
			}
		}
		printNeedToAddAndUpdateId(pUpgradeComponent, pAddComponent);

		// True only when both lists are empty; with an empty component map nothing is added and
		// the result is true.
		isInstall = pUpgradeComponent.size() > 0 || pAddComponent.size() > 0 ? false
				: true;

		return isInstall;
	}

	private void showDialog(final Activity pActicity,
			final GnBaseInstallListener pGnBaseInstallListener,
			List<GnComponentConfigData> pUpgradeComponent,
			List<GnComponentConfigData> pAddComponent) {
		// Queued on the single-thread service under the task name "checkLocalEnvironment"; the task
		// installs bundled components or shows the download dialog on the UI thread.
		mGnSingleThreadService.add(
				new CheckLocalEnvironmentCommand(this, pActicity, pGnBaseInstallListener)
, "checkLocalEnvironment");
	}

	/**
	 * 下载APK <br>
	 * 
	 * @category 下载APK
	 */
	final void downLoadAPK(final Activity pActivity,
			final GnBaseInstallListener pGnCallbackListener,
			final List<GnInstanllPackageInfo> pInstanllPackageInfos,
			final List<GnComponentConfigData> pCanDownLoadPackageInfos) {
		// Posted to the UI thread because callers may be on a worker thread and the dialog must be
		// shown on the UI thread.
		pActivity.runOnUiThread(new DownloadDialogRunnable(this, pActivity, pGnCallbackListener,
				pInstanllPackageInfos, pCanDownLoadPackageInfos));
	}

	/**
	 * 将需要更新和安装的组件分配为下载任务或本地安装任务<br>
	 * 
	 * @param pTargetCompleteDownloadInfos
	 *            需要下载的组件回传
	 * @param pInstanllPackageInfos
	 *            可直接安装的包回传
	 */
	final void checkDownload(
			List<GnComponentConfigData> pUpgrade,
			List<GnComponentConfigData> pAdd, Activity pActivity,
			List<GnComponentConfigData> pTargetCompleteDownloadInfos,
			List<GnInstanllPackageInfo> pInstanllPackageInfos

	) {
		// Upgrades are assigned before new installs, so both output lists keep that order.
		if (pUpgrade.size() > 0) {
			for (int i = 0; i < pUpgrade.size(); i++) {
				GnComponentConfigData value = pUpgrade.get(i);
				assignedTasks(pActivity, value, pTargetCompleteDownloadInfos,
						pInstanllPackageInfos);
			}

		}

		if (pAdd.size() > 0) {
			for (int i = 0; i < pAdd.size(); i++) {
				GnComponentConfigData value = pAdd.get(i);
				assignedTasks(pActivity, value, pTargetCompleteDownloadInfos,
						pInstanllPackageInfos);
			}
		}

	}

	private void assignedTasks(Context pContext,
			GnComponentConfigData pGnComponentConfigData,
			List<GnComponentConfigData> pCanDownLoadPackageInfos,
			List<GnInstanllPackageInfo> pInstanllPackageInfos) {
		// In test mode without bundled packages, every component is sent to download without
		// trying a local copy.
		if (GnCheckWorkMode.getInstance().mIsTestMode
				&& !GnCheckWorkMode.getInstance().mIsLoadAssetsGSP) {
			// 非自动安装模式，则不判断
			pCanDownLoadPackageInfos.add(pGnComponentConfigData);
		} else {
			// Otherwise a bundled APK is copied out; a null file means no local copy, so the
			// component falls back to download.
			File file = GnCommonUtil.copyApk(pContext,
					pGnComponentConfigData);
			if (GnCommonUtil.isNull(file)) {
				pCanDownLoadPackageInfos.add(pGnComponentConfigData);
			} else {
				// A copied package is recorded with its package name, the configured
				// currentVersion and the copy's absolute path for local install.
				pInstanllPackageInfos.add(new GnInstanllPackageInfo(
						pGnComponentConfigData.packageName,
						pGnComponentConfigData.currentVersion,
						file.getAbsolutePath()));
			}
		}
	}

	/**
	 * 打印哪些组件需要安装和更新
	 */
	private void printNeedToAddAndUpdateId(
			List<GnComponentConfigData> pUpdateGnComponentConfigDatas, List<GnComponentConfigData> pAddGnApks) {

		int i = 0;
		// Ids are listed with a trailing comma. With upgrades 3 and 5 and an install of 7, the
		// text is the upgrade label then "3,5,", then the install label then "7,".
		StringBuffer sb = new StringBuffer();

		if (pUpdateGnComponentConfigDatas.size() > 0) {
			GnLogUtil.i("需要升级的应用有：" + pUpdateGnComponentConfigDatas);

			sb.append("需要升级的应用id有：");
			for (i = 0; i < pUpdateGnComponentConfigDatas.size(); i++) {
				sb.append(pUpdateGnComponentConfigDatas.get(i).id + ",");
			}
		}

		if (pAddGnApks.size() > 0) {
			GnLogUtil.i("需要安装的应用有：" + pAddGnApks);

			sb.append("需要安装的应用id有：");
			for (i = 0; i < pAddGnApks.size(); i++) {
				sb.append(pAddGnApks.get(i).id + ",");
			}
		}

		GnLogUtil.i("需要安装和更新的应用id有：\r\n" + sb.toString());
	}

	/**
	 * @category 返回0表示未安装、返回1表示已安装，且条件符合、返回2表示已安装，但版本不满足
	 * @param pGnPackageInfos
	 * @param pCompareApkinfo
	 * @return
	 */
	private int findApkByPackageInfo(List<GnPackageInfo> pGnPackageInfos,
			GnComponentConfigData pCompareApkinfo) {
		// The first package-name match decides. Version names compare numerically, part by part,
		// and an equal version counts as satisfied. No match returns 0.
		int returnValue = 0;

		// Example: installed "1.2.0" against required "1.10" compares 2 < 10 in the second part,
		// so the result is 2 and an upgrade is requested.
		for (GnPackageInfo gnPackageInfo : pGnPackageInfos) {
			if (gnPackageInfo.packageName.equals(pCompareApkinfo.packageName)) {
				returnValue = 2;
				if (GnCommonUtil.compareVersion(gnPackageInfo.versionName,
						pCompareApkinfo.currentVersion) >= 0) {
					returnValue = 1;
				}
				return returnValue;
			}
		}

		return returnValue;
	}

	/**
	 * The anonymous listener adds the argument rules for this call; pPayMOde and the parameter
	 * string travel to PayInstallListener unchanged.
	 */
	public void pay(final Activity pActicity, final String pPayParameter,
			final PayCallback pPayCallback, final int pPayMOde) {
		
		check(pActicity, new PayInstallListener(this, pActicity, pPayCallback, this, pActicity,
				pPayParameter, pPayCallback, pPayMOde) {
			@Override
			protected void doReCheck() {
				String errorDesc = "";
				// When the callback exists, the fixed description is delivered to it as an error
				// through sendPayErrorReceiver; otherwise it is only logged.
				if (pPayCallback != null) {
					errorDesc = "重新检查后，可直接调用下列支付接口";
					Log.e("GSP",errorDesc);
					sendPayErrorReceiver(pActicity, pPayParameter, pPayCallback,
							pPayMOde, errorDesc);
				} else {
					errorDesc = "pay接口中 PayCallback 不能为空";
					Log.e("GSP",errorDesc);
				}
				
			}
			
			@Override
			protected boolean doCheck(Activity pActicity, String methodName) {
				// A null PayCallback fails doCheck, so check returns before the component scan and
				// nothing is reported to the caller.
				if (pPayCallback == null) {
					Log.e("GSP","pay接口中 PayCallback 不能为空");
					return false;
				} else {
					return true;
				}
			}
		});
	}

	/**
	 * Same flow as the other pay overload; the Bundle goes to PayWithBundleInstallListener.
	 */
	public void pay(final Activity pActicity, final String pPayParameter,
			final Bundle args, final PayCallback pPayCallback, final int pPayMOde) {
		
		check(pActicity, new PayWithBundleInstallListener(this, pActicity, pPayCallback, this, pActicity,
				pPayParameter, args, pPayCallback, pPayMOde) {
			@Override
			protected void doReCheck() {
				String errorDesc = "";
				// Same branch as the pay overload without a Bundle.
				if (pPayCallback != null) {
					errorDesc = "重新检查后，可直接调用下列支付接口";
					Log.e("GSP",errorDesc);
					sendPayErrorReceiver(pActicity, pPayParameter, pPayCallback,
							pPayMOde, errorDesc);
				} else {
					errorDesc = "pay接口中 PayCallback 不能为空";
					Log.e("GSP",errorDesc);
				}
				
			}
			
			@Override
			protected boolean doCheck(Activity pActicity, String methodName) {
				if (pPayCallback == null) {
					Log.e("GSP","pay接口中 PayCallback 不能为空");
					return false;
				} else {
					return true;
				}
			}
		});
	}

	/**
	 * 把支付不能进行的原因交给调用方的支付回调
	 */
	void sendPayErrorReceiver(Activity pActivity, String pPayParameter, PayCallback pPayCallback,
			int pPayMode, String pErrorDesc) {
		// The description becomes the message of a new Exception passed to onError, so
		// pPayCallback must be non-null here.
		pPayCallback.onError(new Exception(pErrorDesc));
	}

	/**
	 * 静默安装等待超时后，用系统的安装界面安装仍未装好的组件
	 */
	public void installDefaultApkDialog(List<GnInstanllPackageInfo> pInstanllPackageInfos) {
		// Starts one system install screen per package. NEW_TASK is required because the context
		// is the application context, not an Activity.
		for (GnInstanllPackageInfo info : pInstanllPackageInfos) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(info.filePath)),
					"application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	@Override
	public boolean isAccountLogin(Context pContext){
		// Delegates to the account component created in the constructor.
		return mAccount.isAccountLogin(pContext);
	}

	@Override
	public void getAmigoToken(final Activity pActivity,
			final AmigoTokenListener pAmigoTokenListener) {
		// The same listener is passed twice to AmigoTokenInstallListener.
		check(pActivity,new AmigoTokenInstallListener(this, pActivity, pAmigoTokenListener, this, pActivity,
				pAmigoTokenListener) {
			@Override
			protected void doReCheck() {
				// Both callbacks are sent with ERROR_REQUEST_FAILED and an empty last argument;
				// the first argument is null.
				pAmigoTokenListener.onCallback(null, ErrorCode.ERROR_REQUEST_FAILED, "Amigo帐号未登录", "");
				pAmigoTokenListener.onExtendCallback(null, "", ErrorCode.ERROR_REQUEST_FAILED, "Amigo帐号未登录", "");
				
			}
			
			@Override
			protected boolean doCheck(Activity pActicity, String methodName) {
				// A null listener stops the call here, before any component scan.
				if (pAmigoTokenListener == null) {
					Log.e("GSP","getAmigoToken接口中 AmigoTokenListener 不能为空");
					return false;
				} else {
					return true;
				}
			}
		});
	}

	public void getGoldCoinForGameSDK(final Activity pActivity,
			final IGnCommonListener pIGnCommonListener) {
		// Same pattern as getAmigoToken, but only onCallback is used to report failure.
		check(pActivity,new GoldCoinInstallListener(this, pActivity, pIGnCommonListener, this, pActivity,
				pIGnCommonListener) {
			@Override
			protected void doReCheck() {
				pIGnCommonListener.onCallback(null, ErrorCode.ERROR_REQUEST_FAILED, "Amigo帐号/金币商城未登录", "");
				
			}
			
			@Override
			protected boolean doCheck(Activity pActicity, String methodName) {
				if (pIGnCommonListener == null) {
					Log.e("GSP","getGoldCoinForGameSDK接口中 AmigoTokenListener 不能为空");
					return false;
				} else {
					return true;
				}
			}
		});
	}

	public void getPhoneNumberForGameSDK(final Activity pActivity,
			final IGnCommonListener pIGnCommonListener) {
		// Same pattern as getGoldCoinForGameSDK; the failure text is identical.
		check(pActivity,new PhoneNumberInstallListener(this, pActivity, pIGnCommonListener, this, pActivity,
				pIGnCommonListener) {
			@Override
			protected void doReCheck() {
				pIGnCommonListener.onCallback(null, ErrorCode.ERROR_REQUEST_FAILED, "Amigo帐号/金币商城未登录", "");
				
			}
			
			@Override
			protected boolean doCheck(Activity pActicity, String methodName) {
				if (pIGnCommonListener == null) {
					Log.e("GSP","getPhoneNumberForGameSDK接口中 AmigoTokenListener 不能为空");
					return false;
				} else {
					return true;
				}
			}
		});
	}

	public void startGoldRechargeActivity(final Activity pActivity, final String pAppKey,
			final IGnCommonListener pIGnCommonListener, final Intent pIntent) {
		// The app key and Intent are passed to the listener for starting the recharge screen.
		check(pActivity,new GoldRechargeInstallListener(this, pActivity, pIGnCommonListener, this, pAppKey,
				pIntent, pActivity) {
			@Override
			protected void doReCheck() {
				pIGnCommonListener.onCallback(null, ErrorCode.ERROR_REQUEST_FAILED, "Amigo帐号/金币商城未登录", "");
				
			}
			
			@Override
			protected boolean doCheck(Activity pActicity, String methodName) {
				if (pIGnCommonListener == null) {
					Log.e("GSP","startGoldRechargeActivity接口中 AmigoTokenListener 不能为空");
					return false;
				} else {
					return true;
				}
			}
		});
		
	}

	public void startRechargeRecordForWalletActivity(final Activity pActivity,
			final IGnCommonListener pIGnCommonListener, final Intent pIntent) {
		// Same pattern as startGoldRechargeActivity, without an app key.
		check(pActivity,new RechargeRecordInstallListener(this, pActivity, pIGnCommonListener, this, pIntent,
				pActivity) {
			@Override
			protected void doReCheck() {
				pIGnCommonListener.onCallback(null, ErrorCode.ERROR_REQUEST_FAILED, "Amigo帐号/金币商城未登录", "");
				
			}
			
			@Override
			protected boolean doCheck(Activity pActicity, String methodName) {
				if (pIGnCommonListener == null) {
					Log.e("GSP","startGoldRechargeActivity接口中 AmigoTokenListener 不能为空");
					return false;
				} else {
					return true;
				}
			}
		});
		
	}

	@Override
	public void loginAccount(final Activity pActicity, final int pType ,final boolean pIsFullScreenShow, final IGnUiListener pIGnUiListener) {
		// 包装调用方的登录回调
		final IGnUiListener callback=new IGnUiListener() {
			@Override
			public void onComplete(JSONObject pJSONObject) {
				if (pIGnUiListener != null) {
					pIGnUiListener.onComplete(pJSONObject);
				}
			}

			@Override
			public void onError(Exception pException) {
				if (pIGnUiListener != null) {
					pIGnUiListener.onError(pException);
				}
			}

			@Override
			public void onCancel() {
				if (pIGnUiListener != null) {
					pIGnUiListener.onCancel();
				}
			}
		};
		// The wrapper is passed both directly and inside PresentEventUiListener, so the same
		// null-checked callback receives every login outcome.
		check(pActicity, new LoginInstallListener(this, pActicity, callback, this,
				new PresentEventUiListener(this, callback, pActicity), pType, pActicity, pIsFullScreenShow, callback) {
			@Override
			protected void doReCheck() {
				//do nothing
			}
			
			// Login has no argument rule, so doCheck always passes and the component check always
			// runs.
			@Override
			protected boolean doCheck(Activity pActicity, String methodName) {
				//do nothing
				return true;
			}
		});
	}

	/**
	 * mAccount is always an AccountImpl, created in the constructor, so the cast holds.
	 */
	public void addYouJuEvent(final Context pContext, final String pEvent,
			final Map<String, Object> pEventParams) {
		
		// The event is sent inside the player-id callback, with the player id added to the
		// caller's params.
		((AccountImpl)mAccount).getPlayerId(pContext,
				new YouJuEventPlayerIdListener(this, pEventParams, pContext, pEvent));

	}
	
	public Map<String, Object> getYouJuBaseInfoMap(final Context pContext){
		// Builds a new map per call with the app id under "gameAppId"; the context is not read.
		final Map<String, Object> map=new HashMap<String, Object>();
		map.put("gameAppId", GnCommonConfig.sAppId);
		return map;
	}

	/**
	 * Login and upgrade results are looked up by request type in mIGnUiListenerMap, so the
	 * matching listener must be registered before the result arrives.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 账户模块登录返回
		if (LOGIN_REQUEST_CODE == requestCode) {

			// If no Login listener is registered, the lookup is null and the NullPointerException
			// is caught; because the lookup in the handler is still null, no callback fires.
			switch (resultCode) {

			case ResultCode.LOGIN_SUCCESS: {
				try {
					// The result Intent must carry an "accountStatus" string that parses as JSON;
					// a missing or malformed value ends in onError.
					String accountStatus = data
							.getStringExtra("accountStatus");
					JSONObject obj = new JSONObject(accountStatus);

					mIGnUiListenerMap.get(RequestTpye.Login).onComplete(obj);
				} catch (Exception e) {
					e.printStackTrace();
					if (mIGnUiListenerMap.get(RequestTpye.Login) != null) {
						mIGnUiListenerMap.get(RequestTpye.Login).onError(e);
					}
				}
				break;
			}

			// Result 1010 and every code other than LOGIN_SUCCESS are both reported as onCancel.
			case 1010: {
				try {
					mIGnUiListenerMap.get(RequestTpye.Login).onCancel();
				} catch (Exception e) {
					e.printStackTrace();
					if (mIGnUiListenerMap.get(RequestTpye.Login) != null) {
						mIGnUiListenerMap.get(RequestTpye.Login).onError(e);
					}
				}
				break;
			}

			default: {
				try {
					mIGnUiListenerMap.get(RequestTpye.Login).onCancel();
				} catch (Exception e) {
					e.printStackTrace();
					if (mIGnUiListenerMap.get(RequestTpye.Login) != null) {
						mIGnUiListenerMap.get(RequestTpye.Login).onError(e);
					}
				}
				break;
			}

			}

		} else if (UPGRA_REQUEST_CODE == requestCode) {
			// One try covers every branch, so a missing extra, bad JSON or a missing listener all
			// lead to the guarded onError.
			try {
				switch (resultCode) {
				// 资料更新后返回
				case ResultCode.UPGRADE_USING_ACCOUNT_SUCCESS: {
					String accountStatus = data
							.getStringExtra("accountStatus");
					JSONObject obj = new JSONObject(accountStatus);
					mIGnUiListenerMap.get(RequestTpye.upgrade).onComplete(obj);
					break;
				}

				default: {
					mIGnUiListenerMap.get(RequestTpye.upgrade).onCancel();
					break;
				}
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (mIGnUiListenerMap.get(RequestTpye.upgrade) != null) {
					mIGnUiListenerMap.get(RequestTpye.upgrade).onError(e);
				}
			}
		}
	}

	@Override
	public void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel pPositionModel) {
		// Stored in the shared static config, so it applies process-wide rather than per instance.
		GnCommonConfig.sOriginPositionModel=pPositionModel;
	}
	
	@Override
	public void getPlayerId(Context context,IGetPlayerIdListener listener){
		// No init or component check runs before this delegation.
		mAccount.getPlayerId(context, listener);
	}
	
	 public void checkUpdate(final Activity pActivity,final IGnCheckUpdateListener pIGnCheckUpdateListener){
		 // doReCheck is empty, so this method itself sends nothing to the listener on that path.
		 check(pActivity, new CheckUpdateInstallListener(this, pActivity, pIGnCheckUpdateListener, this,
				 pActivity, pIGnCheckUpdateListener) {
				@Override
				protected void doReCheck() {
				}
				
				@Override
				protected boolean doCheck(Activity pActicity, String methodName) {
					if (pIGnCheckUpdateListener == null) {
						Log.e("GSP","checkUpdate接口中 IGnCheckUpdateListener 不能为空");
						return false;
					} else {
						return true;
					}
				}
			});
	 }

	public void download(Activity pActivity,  IGnDownloadListener pIGnDownloadListener){
		  this.check(pActivity, new StandaloneDownloadInstallListener(this, pActivity, pIGnDownloadListener, this,
				  pIGnDownloadListener, pActivity) {
				@Override
				protected void doReCheck() {
					// gnDownloadListener is the listener held by the base class; on this path only
					// a log line is written and no callback is made.
					if (gnDownloadListener != null) {
						String errorDesc = "download不能为空重新检查后";
						Log.e("GSP",errorDesc);
					}
					
				}
				
				@Override
				protected boolean doCheck(Activity pActicity, String methodName) {
					// A null listener ends the call before the component scan.
					if (gnDownloadListener == null) {
						Log.e("GSP","startAPPStoreActivity接口中 AmigoTokenListener 不能为空");
						return false;
					} else {
						return true;
					}
				}
			});
	  }

	public void install(Activity pActivity,
		   final IGnInstallListener pIGnInstallListener,final boolean pStartApp) {

		// Queued under "install" on the message service without calling check, so no init or
		// component check runs first.
		GnBaseService<String> gnBaseService = GnSendMessageService.getInStance();
		gnBaseService.add(
				new StandaloneInstallCommand(this, pActivity, pIGnInstallListener, pStartApp)
				, "install");
	}

	public void createOrder(final Activity pActivity, final String pOrderParameter,
			final IGnCreateOrderListener pIGnCreateOrderListener) {
		// Queued under "createOrder" without calling check, so it runs even before init.
		GnSendMessageService.getInStance().add(
				new CreateOrderCommand(this, pIGnCreateOrderListener, pActivity, pOrderParameter)
				, "createOrder");
	}

	public void setApiKey(String apiKey) {
		// An empty key throws and leaves the current app id unchanged.
		if (GnCommonUtil.isNull(apiKey)) {
			throw new RuntimeException("apiKey为空");
		}
		// Only the app id is replaced. Init and the component checks are not repeated, and the
		// statistics setup keeps the id given at init.
		GnCommonConfig.sAppId = apiKey;
		Log.w("GSP", "请注意，你动态设置了apiKey，dynamicSettingApiKey:"
				+ GnCommonConfig.sAppId);
	}

}
