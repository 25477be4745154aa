/*
 * Facade for the custom-channel variant. Like the standalone facade, it forwards install-state
 * checks, component listing, installation and order creation to the base implementation fetched in
 * getInstance. Unlike it, init rejects a missing RSA key. pay also requires a channel value and
 * hands it, with the app's user id, to the payer in a Bundle. getInstance must run first, since it
 * sets the static base reference that every other method reads.
 */
package com.obtatec.gsp.standalone.customchannel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.AmigoPayer.MyPayCallback;
import com.obtatec.gsp.GnECustomChannel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用途：此类为单机自定义渠道版（SP）,SDK对外接口实现类
 * 
 */
public class GnCommplatformForCustomChannelStandalone {

	/**
	 * Created once by getInstance and returned on later calls.
	 */
	private static GnCommplatformForCustomChannelStandalone sGnCommplatform = null;
	private static GnCommplatformImplForBase sGnCommplatformImplForBase;
	private static Context sContext;
	/**
	 * Key sent with each createOrder; it stays empty until init completes.
	 */
	public static String sRsaPrivate = "";
	/**
	 * Bundle keys under which pay passes the channel name and the user id to the payer.
	 */
	private static final String INTENT_EXTRA_CUSTOM_CHANNEL = "custom_channel";
	private static final String INTENT_EXTRA_CP_USER_ID = "cp_user_id";

	private GnCommplatformForCustomChannelStandalone(Context context) {
		sContext = context.getApplicationContext();
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文引用
	 * @return GnCommplatformForCustomChannelStandalone 对象
	 */
	public static synchronized GnCommplatformForCustomChannelStandalone getInstance(Context context) {
		if (sGnCommplatform == null) {
			sGnCommplatform = new GnCommplatformForCustomChannelStandalone(context);
		}
		sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
		return sGnCommplatform;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文引用
	 * @param gType
	 *            接入类型
	 * @param rsaPrivate
	 *            RSA私钥，不能为空
	 */
	public void init(Context context, GnEType gType, String appId, String rsaPrivate) {
		// The base is initialised before the key is validated. A key that GnCommonUtil.isNull
		// rejects therefore still initialises the base, then throws and leaves sRsaPrivate
		// unchanged.
		sGnCommplatformImplForBase.init(context, gType, appId);
		if(GnCommonUtil.isNull(rsaPrivate)) {
			throw new RuntimeException("rsaPrivate为空");
		}
		sRsaPrivate = rsaPrivate;
	}

	/**
	 * 检查是否已经安装所需要组件
	 * 
	 * @param activity
	 *            当前调用组件的activity对象
	 */
	public boolean checkInstanllState(final Activity activity) {
		return sGnCommplatformImplForBase.checkInstanllState(activity);
	}

	/**
	 * Same copy-and-collect walk as the standalone facade: empty config lists are skipped, and
	 * each config's copied APK supplies the path in its entry.
	 */
	public List<GnInstanllPackageInfo> getGnInstanllPackageInfoList(final Activity activity) {
		List<GnInstanllPackageInfo> gnInstanllPackageInfoList = new ArrayList<GnInstanllPackageInfo>();
		List<GnComponentConfigData>[] gnComponentConfigDataList = sGnCommplatformImplForBase
				.getGnComponentConfigDataList(activity);
		for (List<GnComponentConfigData> configDataList : gnComponentConfigDataList) {
			if (configDataList.size() == 0) {
				continue;
			}
			for (GnComponentConfigData configData : configDataList) {
				String packageName = configData.packageName;
				String version = configData.currentVersion;
				File file = GnCommonUtil.copyApk(activity, configData);
				String apkPath = file.getAbsolutePath();
				GnInstanllPackageInfo installPackageInfo = new GnInstanllPackageInfo(packageName, version, apkPath);
				gnInstanllPackageInfoList.add(installPackageInfo);
			}
		}
		return gnInstanllPackageInfoList;
	}

	/**
	 * 安装组件
	 * 
	 * @param activity
	 *            当前调用组件的activity对象
	 * @param listener
	 *            返回安装状态的监听
	 */
	public void install(final Activity activity, final IGnInstallListener listener, final boolean displayInfo) {
		sGnCommplatformImplForBase.install(activity, listener, displayInfo);
	}

	/**
	 * 创建订单
	 * 
	 * @param activity
	 *            当前调用组件的activity对象
	 * @param createOrder
	 *            创建订单的封装类
	 * @param listener
	 *            返回创建订单的监听
	 */
	public void createOrder(final Activity activity, final CreateOrderForStandalone createOrder,
			final IGnCreateOrderListener listener) {
		sGnCommplatformImplForBase.createOrder(activity, sRsaPrivate, listener);
	}

	private AmigoPayer amigoPayer;

	public void pay(final Activity activity, final GnOrderInfo gnOrderInfo, final MyPayCallback myPayCallback,
			final GnECustomChannel customChannel, final String cpUserId) {
		// The payer is created once and pointed at the current activity on every call.
		if (amigoPayer == null) {
			amigoPayer = new AmigoPayer(activity);
		}
		// This entry point sets flag 3 before each payment, where the standalone facade sets 2.
		amigoPayer.mGspFlag = 3;
		amigoPayer.setActivity(activity);

		Bundle data = new Bundle();
		// The check runs after the payer has been set up, so a rejected call still leaves the flag
		// and activity updated. The exception goes to the caller, not the callback. cpUserId is
		// not checked and is stored as given.
		if (GnCommonUtil.isNull(customChannel)) {
			throw new RuntimeException("customChannel为空");
		}
		// The payer receives the enum constant's toString value, which is its name unless the enum
		// overrides it.
		data.putString(INTENT_EXTRA_CUSTOM_CHANNEL, customChannel.toString());
		data.putString(INTENT_EXTRA_CP_USER_ID, cpUserId);

		amigoPayer.pay(gnOrderInfo, myPayCallback, data);
	}

}
