/*
 * Facade an app calls to check, list and install components, create orders and pay. Every call
 * except pay and onResume is passed to the GnCommplatformImplForBase object that getInstance
 * fetches. getInstance must run first, since it creates the single instance and sets the static
 * base reference the other methods use. init should run before createOrder, because createOrder
 * sends the key that init stores. Payment goes through one payer object per instance, built lazily
 * by pay, and onResume forwards to it once it exists.
 */
package com.obtatec.gsp.standalone;

import android.app.Activity;
import android.content.Context;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.AmigoPayer.MyPayCallback;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 *  用途：此类为单机版（SP）,SDK对外接口实现类
 */
public class GnCommplatformForStandalone {

	/**
	 * Single shared instance, created on the first getInstance call and returned unchanged
	 * afterwards.
	 */
	private static GnCommplatformForStandalone sGnCommplatform = null;

	//单机时需要上传的RSA私钥
	public static String sRsaPrivate = "";
	
	/**
	 * Reassigned on every getInstance call, not only the first, so it always holds the latest base
	 * lookup.
	 */
	private static GnCommplatformImplForBase sGnCommplatformImplForBase;
	private static Context sContext;

	private GnCommplatformForStandalone(Context context) {
		// Only the application context is kept, so the static field does not hold on to the
		// caller's activity.
		sContext = context.getApplicationContext();
	}

	/**
	 * 初始化
	 * @param context 上下文引用
	 * @return GnCommplatformForStandalone 对象
	 */
	public static synchronized GnCommplatformForStandalone getInstance(Context context) {
		if (sGnCommplatform == null) {
			sGnCommplatform = new GnCommplatformForStandalone(context);
		}
		sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
		return sGnCommplatform;
	}
	
	/**
	 * 初始化
	 * @param context 上下文引用
	 * @param gType 接入类型
	 * @param rsaPrivate RSA私钥
	 */
	public void init(final Context context, final GnEType gType, final String appId, final String rsaPrivate) {
		// The base is initialised before the key is stored; rsaPrivate is not checked here, so a
		// null or empty value is stored as given.
		sGnCommplatformImplForBase.init(context, gType, appId);
		sRsaPrivate = rsaPrivate;
	}
	
	/**
	 * 检查是否已经安装所需要组件
	 * @param activity 当前调用组件的activity对象
	 */
	public boolean checkInstanllState(final Activity activity) {
		return sGnCommplatformImplForBase.checkInstanllState(activity);
	}
	
	/**
	 * Builds one install entry per component config. Empty lists in the array are skipped, and
	 * each config's APK is copied through GnCommonUtil.copyApk, so the entry carries the copy's
	 * absolute path along with the package name and current version. Order follows the array, then
	 * each list; an empty array gives an empty list.
	 */
	public List<GnInstanllPackageInfo> getGnInstanllPackageInfoList(Activity activity) {
		List<GnInstanllPackageInfo> gnInstanllPackageInfoList = new ArrayList<GnInstanllPackageInfo> ();
		List<GnComponentConfigData>[] gnComponentConfigDataList =  sGnCommplatformImplForBase.getGnComponentConfigDataList(activity);
		for(List<GnComponentConfigData> configDataList: gnComponentConfigDataList) {
			if(configDataList.size() == 0) {
				continue;
			}
			for(GnComponentConfigData configData: configDataList) {
				String packageName = configData.packageName; 
				String version = configData.currentVersion;
				File file = GnCommonUtil.copyApk(activity, configData);
				String apkPath = file.getAbsolutePath();
				GnInstanllPackageInfo installPackageInfo = new GnInstanllPackageInfo (packageName, version, apkPath);
				gnInstanllPackageInfoList.add(installPackageInfo);
			}
		}
		return gnInstanllPackageInfoList;
	}

	/**
	 * 检测需要下载的组件
	 * @param activity 当前调用组件的activity对象
	 * @param listener 检测状态返回的监听
	 */
	public void checkUpdate(final Activity activity, final IGnCheckUpdateListener listener) {
		sGnCommplatformImplForBase.checkUpdate(activity, listener);
	}

	/**
	 * 下载组件
	 * @param activity 当前调用组件的activity对象
	 * @param listener 下载状态返回的监听
	 */
	public void download(final Activity activity, final IGnDownloadListener listener) {
		sGnCommplatformImplForBase.download(activity, listener);
	}

	/**
	 * 安装组件
	 * @param activity 当前调用组件的activity对象
	 * @param listener 返回安装状态的监听
	 */
	public void install(final Activity activity, final IGnInstallListener listener, final boolean displayInfo) {
		sGnCommplatformImplForBase.install(activity, listener, displayInfo);
	}
	
	/**
	 * 创建订单
	 * @param activity 当前调用组件的activity对象
	 * @param createOrder 创建订单的封装类
	 * @param listener 返回创建订单的监听
	 */
	public void createOrder(final Activity activity, final CreateOrderForStandalone createOrder, final IGnCreateOrderListener listener) {
		// Sends the key held in sRsaPrivate; if init has not run, that is still the empty string
		// it starts as.
		sGnCommplatformImplForBase.createOrder(activity, sRsaPrivate, listener);
	}
	
	private AmigoPayer amigoPayer;
	/**
	 * Does nothing until pay has created the payer.
	 */
	public void onResume() {
		if(amigoPayer != null) {
			amigoPayer.onResume();
		}
	}
	
	/**
	 * 发起支付
	 * @param activity 当前调用组件的activity对象
	 * @param gnOrderInfo 调用支付所需要的数据封装
	 * @param myPayCallback 返回支付的结果监听
	 */
	public void pay(final Activity activity, final GnOrderInfo gnOrderInfo, final MyPayCallback myPayCallback) {
		 // The payer is built with the first activity and reused; setActivity below points it at
		 // the current caller on every call.
		 if(amigoPayer == null) {
			amigoPayer = new AmigoPayer(activity);
		}
		// Flag 2 is set before each payment; the custom-channel facade sets 3 on its own payer
		// instead.
		amigoPayer.mGspFlag = 2;
		amigoPayer.setActivity(activity);
		amigoPayer.pay(gnOrderInfo, myPayCallback);
	}

}
