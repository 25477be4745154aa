/*
 * Keeps one process-wide binding to a remote account service, found by implicit intent, and stores
 * its proxy in a static field that every account query reads. checkIsBind gates most calls: it
 * binds, and off the main thread it waits on mLock until AccountConnection.onServiceConnected
 * stores the proxy and calls notify. The nested thread classes run remote calls away from the main
 * thread. GoldCoinThread and PhoneNumberThread post their results back through runOnUiThread. On a
 * RemoteException, several paths unbind, rebind and retry once.
 */
package com.obtatec.gsp.service.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.obtatec.account.aidl.GSPAccountInterface;
import com.obtatec.gsp.GnException;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.dao.GnSDKSharedPreferences;
import com.obtatec.gsp.service.account.sdk.listener.AmigoTokenListener;
import com.obtatec.gsp.service.account.sdk.listener.IGetPlayerIdListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.service.account.sdk.task.GetAmigoTokenTask;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccountImpl implements IAccount {
	public static final int AUTO_LOGIN = 1;
	public static final int SHIELD_VISITOR = 6;
	private static AccountImpl sInstance = null;
	/**
	 * Null until onServiceConnected runs, and reset to null by unBindAccount and
	 * onServiceDisconnected. getGoldCoin and getPresentEvent read it without checkIsBind, so a
	 * null proxy there lands in their generic catch and they return their default result.
	 */
	public static GSPAccountInterface sGSPAccountInterface = null;

	/**
	 * These are extra keys; MODE and REQUEST_CODE are the only ones this class puts on the
	 * AssistActivity intent.
	 */
	public static final String PID = "pid";
	public static final String MODE = "mode";
	public static final String REQUEST_CODE = "requestCode";
	public static final String A_APP_ID = "a";
	public static final String FOR_PAY_APP_ID = "app_id";
	public static final String COME_FROM_PACKAGE_NAME = "packageName";
	public static final String SHOW_NOTICE = "showNotice";
	public static final String FOR_PAY_PLAYER_ID = "playerId";
	/**
	 * Monitor shared by the timed wait in checkIsBind and the notify in onServiceConnected.
	 */
	final Object mLock = new Object();

	/**
	 * Time in milliseconds of the last accepted login click; starting at 0 lets the first click
	 * through.
	 */
	private long mClickTime = 0;

	/**
	 * The same connection object is used for every bindService and unbindService, so an unbind
	 * refers to the binding made earlier.
	 */
	protected ServiceConnection mServiceConnection = new AccountConnection(this);

	/**
	 * Binding failures here are only printed, so construction always succeeds and checkIsBind
	 * binds again later.
	 */
	private AccountImpl(Context context) {
		try {
			bindAccount(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindAccount(Context context) throws Exception {
		GnLogUtil.i("---开始绑定账号");
		// The action is the fully qualified name of the AIDL interface, so the lookup matches any
		// service declared for that action.
		Intent intent = new Intent(GSPAccountInterface.class.getName());

		// 调用隐式Intent只需要设置好action
		List<ResolveInfo> services = context.getPackageManager()
				.queryIntentServices(intent, 0);
		// Binds only when exactly one service matches; with zero or several matches the proxy
		// stays null, and checkIsBind throws after its wait.
		if (services != null && services.size() == 1) {
			ResolveInfo ri = services.get(0);
			// 获得服务定义的信息，和清单中配置的一样，但是更全面了，获得了要调用的Service的包名和类名，然后拼装成ComponentName
			String pkgName = ri.serviceInfo.packageName;
			String className = ri.serviceInfo.name;
			ComponentName cn = new ComponentName(pkgName, className);
			// The resolved package and class become an explicit component, because newer Android
			// versions reject implicit intents for bindService.
			Intent bindIntent = new Intent();
			bindIntent.setComponent(cn);
			/* 绑定Service */
			context.getApplicationContext().bindService(bindIntent,
					mServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	final void unBindAccount(Context context) {
		try {
			GnLogUtil.i("---解绑定账号");
			// The proxy is cleared before unbinding, so the next checkIsBind always starts a fresh
			// bind; any exception from unbindService is ignored.
			sGSPAccountInterface = null;
			context.getApplicationContext()
					.unbindService(mServiceConnection);

		} catch (Exception e) {
		}
	}

	/**
	 * Synchronized on the class, so only the first caller constructs the instance; only that first
	 * context is used for the initial bind.
	 */
	public static synchronized IAccount getInstance(Context context) {
		if (sInstance == null) {
			if (sInstance == null) {
				sInstance = new AccountImpl(context);
			}
		}
		return sInstance;
	}

	/**
	 * Throws GnException when the gsp package is absent, before any bind attempt; otherwise binds
	 * and blocks a background calling thread up to 600 ms waiting for the connection. The main
	 * thread does not wait, since onServiceConnected is delivered on it.
	 */
	final void checkIsBind(Context context) throws Exception {
		if (GnCommonUtil.isNull(GnCommonUtil.getVersionName(context,
				"com.obtatec.gsp"))) {
			GnLogUtil.i("---没有获取到gsp包信息，忽略绑定");
			throw new GnException("插件没有安装");
		}

		// When a proxy is already held, the method returns at once without binding or waiting.
		if (sGSPAccountInterface == null) {
			bindAccount(context);
			if (Looper.myLooper() != Looper.getMainLooper()) {
				synchronized (mLock) {
					GnLogUtil.i("---获取sGNAccountInterface为null，开始等待");
					try {
						// 最多等待600毫秒，等待onServiceConnected通知
						mLock.wait(600);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			GnLogUtil.i("---获取sGNAccountInterface为null，结束等待");
			// The proxy is the only success test, so a timeout, an interrupt and an early wakeup
			// all end the same way. On the main thread a first bind normally fails here, because
			// the callback cannot run until this call returns.
			if (sGSPAccountInterface == null) {
				throw new Exception(
						"---aidl 绑定不成功。");
			}
		}
	}

	/**
	 * 账号是否登陆
	 */
	public boolean isAccountLogin(Context context) {
		boolean result = false;
		try {
			checkIsBind(context);
			result = sGSPAccountInterface.isAccountLogin(GnCommonConfig.sAppId);
		} catch (GnException e) {
			// A missing plugin cannot be fixed by retrying, so the result stays false.
			GnLogUtil.e(e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.e(e.toString());
			// Any other failure drops the proxy and the binding, so the retry below starts from a
			// new bindService; a second failure still returns false.
			unBindAccount(context);
			try {
				checkIsBind(context);
				result = sGSPAccountInterface.isAccountLogin(GnCommonConfig.sAppId);
			} catch (Exception e1) {
				GnLogUtil.e(e1.toString());
			}
		}
		return result;

	}

	/**
	 * 异步检查绑定
	 * 
	 * @param activity
	 */
	private void asyncCheckIsBind(final Activity activity) {
		// Fire and forget: errors from the background bind are only printed, and the caller never
		// waits.
		new BindThread(this, activity).start();
	}

	/**
	 * 获取账号id
	 * 
	 */
	public void getPlayerId(final Context context,
			final IGetPlayerIdListener listener) {
		// The listener is called on the worker thread, not the UI thread.
		new PlayerIdThread(this, context, listener).start();
	}

	/**
	 * 获取金立域账号
	 * 
	 */
	public void getAmigoToken(Activity activity, AmigoTokenListener listener) {
		try {
			// Runs on the caller's thread; if that is the main thread and no proxy is held yet,
			// this throws and listener.onError gets the error synchronously.
			checkIsBind(activity);
			new GetAmigoTokenTask(listener, sGSPAccountInterface)
					.execute(GnCommonConfig.sAppId);
		} catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.e(e.toString());
			listener.onError(e);
		}

	}

	/**
	 * 账号登陆
	 * @param moreLogin 
	 */
	public void loginAccount(Activity activity, int reqCode, boolean moreLogin, IGnUiListener listener) {
		// Repeated taps within 2000 ms of the last accepted tap are dropped silently, with no
		// callback.
		if (dearUserTMDClickTooFast()) {
			return;
		}
		// Starts a background bind without waiting for it, then launches AssistActivity straight
		// away.
		asyncCheckIsBind(activity);
		Intent intent = new Intent(activity, AssistActivity.class);
		// MODE carries moreLogin as a boolean extra.
		intent.putExtra(MODE, moreLogin);
		intent.putExtra(REQUEST_CODE, reqCode);
		activity.startActivity(intent);
	}

	/** 查询机酷币 **/
	public String getGoldCoin(Activity activity) {
		String goldCoin = "";
		try {
			String resultStr = sGSPAccountInterface
					.getGoldCoin(GnCommonConfig.sAppId); // 注意：调用aidl方法需要在子线程中，可能阻塞
			// 直接解析JSON
			JSONObject josnObject = new JSONObject(resultStr);
			String statusCode = josnObject.getString("status");
			// A coin value is read only when status equals this exact string; any other status
			// leaves the empty string, which GoldCoinResult reports as an error.
			if ("200060000".equals(statusCode)) {
				goldCoin = josnObject.getString("gold_coin");
			}
		} catch (RemoteException e) {
			// Only the binding is reset here, with no retry; the next checkIsBind binds again.
			unBindAccount(activity);
			e.printStackTrace();
			GnLogUtil.e(e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.e(e.toString());
		}
		return goldCoin;
	}

	private boolean dearUserTMDClickTooFast() {
		long minInterval = 2000;
		boolean tooFast = true;
		long time = System.currentTimeMillis();
		// Example: a click at 10000 is accepted and stored; a click at 11500 gives 1500 < 2000 and
		// is rejected without updating mClickTime; a click at 12000 passes.
		if (time - this.mClickTime < minInterval) {
			return tooFast;
		}
		this.mClickTime = System.currentTimeMillis();
		return false;
	}

	
	/** 查询优惠事件 **/
	public boolean getPresentEvent(Activity activity) {
		boolean isSuccess = true;
		try {
			// The last stored timestamp is sent with the request.
			String timestamp = GnSDKSharedPreferences.getInstance(activity)
					.getPresentEeventTimestamp();
			String resultStr = sGSPAccountInterface
					.getPresentEvent(
							GnCommonConfig.sAppId, timestamp);
			// 直接解析JSON
			JSONObject josnObject = new JSONObject(resultStr);
			String statusCode = josnObject.getString("status");
			// The result is true whenever the call and parse succeed, whatever the status; only
			// this status stores the returned timestamp and sets the flag.
			if ("200000000".equals(statusCode)) {
				GnSDKSharedPreferences.getInstance(activity).setPresentEevent(
						josnObject.getString("timestamp"), true);
			}
			return isSuccess;
		} catch (RemoteException e) {
			unBindAccount(activity);
			e.printStackTrace();
			GnLogUtil.e(e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.e(e.toString());
		}
		return false;

	}
	
	/**
	 * 查询机酷币（GameSDK用）
	 * 
	 * @param activity
	 * @param listener
	 */
	public void getGoldCoinForGameSDK(final Activity activity,
			final IGnCommonListener listener) {
		new GoldCoinThread(this, activity, listener).start();
	}

	/**
	 * 查询机酷绑定的手机号（GameSDK用）
	 * 
	 * @param activity
	 * @param listener
	 */
	public void getPhoneNumberForGameSDK(final Activity activity,
			final IGnCommonListener listener) {
		new PhoneNumberThread(this, activity, listener).start();
	}

	static class AccountConnection implements ServiceConnection {
		final AccountImpl account;

		AccountConnection(AccountImpl account) {
			this.account = account;
		}

		public void onServiceConnected(ComponentName className, IBinder service) {
			// notify must be called while holding mLock, or it throws
			// IllegalMonitorStateException.
			synchronized (this.account.mLock) {
				GnLogUtil.e("---账号绑定成功 onServiceConnected");

				AccountImpl.sGSPAccountInterface = GSPAccountInterface.Stub
						.asInterface(service);
				// notify wakes only one waiter; other waiting threads wake at their 600 ms timeout
				// and then find the proxy set.
				this.account.mLock.notify();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			// Clearing the proxy makes the next checkIsBind bind again.
			AccountImpl.sGSPAccountInterface = null;
			GnLogUtil.e("---账号解除绑定 onServiceDisconnected");
		}
	}

	static class BindThread extends Thread {
		final Activity activity;
		final AccountImpl account;

		BindThread(AccountImpl account, Activity activity) {
			this.account = account;
			this.activity = activity;
		}

		public void run() {
			try {
				// On this worker thread checkIsBind actually waits for the connection.
				this.account.checkIsBind(this.activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static class PlayerIdThread extends Thread {
		final IGetPlayerIdListener listener;
		final Context context;
		final AccountImpl account;

		PlayerIdThread(AccountImpl account, Context context,
				IGetPlayerIdListener listener) {
			this.account = account;
			this.context = context;
			this.listener = listener;
		}

		public void run() {
			String playerId = "";
			try {
				this.account.checkIsBind(this.context);
				// getBIInfo is read for the playerId key; a missing map or key leaves playerId
				// empty.
				Map biInfo = AccountImpl.sGSPAccountInterface.getBIInfo(GnCommonConfig.sAppId);
				if (GnCommonUtil.isNotNull(biInfo)) {
					if (GnCommonUtil.isNotNull(biInfo.get("playerId"))) {
						playerId = biInfo.get("playerId").toString();
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				GnLogUtil.e(e.toString());
				this.account.unBindAccount(this.context);
				try {
					this.account.checkIsBind(this.context);
					Map biInfo = AccountImpl.sGSPAccountInterface
							.getBIInfo(GnCommonConfig.sAppId);
					if (GnCommonUtil.isNotNull(biInfo)) {
						if (GnCommonUtil.isNotNull(biInfo.get("playerId"))) {
							playerId = biInfo.get("playerId").toString();
						}
					}
				} catch (Exception e1) {
					GnLogUtil.e(e1.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				GnLogUtil.e(e.toString());
			}
			// Always called exactly once, with an empty string when every attempt failed.
			this.listener.onComplete(playerId);
		}
	}

	static class GoldCoinThread extends Thread {
		final IGnCommonListener listener;
		final Activity activity;
		final AccountImpl account;

		GoldCoinThread(AccountImpl account, Activity activity,
				IGnCommonListener listener) {
			this.account = account;
			this.activity = activity;
			this.listener = listener;
		}

		public void run() {
			try {
				this.account.checkIsBind(this.activity);
			} catch (Exception e) {
				// A bind failure is only printed; getGoldCoin still runs and returns the empty
				// string if the proxy is null.
				e.printStackTrace();
			}
			final String goldCoin = this.account.getGoldCoin(this.activity);

			// The result is handed to the listener on the UI thread.
			this.activity.runOnUiThread(new GoldCoinResult(this, goldCoin));
		}

		static class GoldCoinResult implements Runnable {
			final String goldCoin;
			final GoldCoinThread goldCoinThread;

			GoldCoinResult(GoldCoinThread goldCoinThread, String goldCoin) {
				this.goldCoinThread = goldCoinThread;
				this.goldCoin = goldCoin;
			}

			public void run() {
				// isNull decides between onError and onComplete for the fetched value.
				if (GnCommonUtil.isNull(this.goldCoin))
					this.goldCoinThread.listener.onError(new Exception("get gold coin error"));
				else
					this.goldCoinThread.listener.onComplete(this.goldCoin);
			}
		}
	}

	static class PhoneNumberThread extends Thread {
		final IGnCommonListener listener;
		final Activity activity;
		final AccountImpl account;

		PhoneNumberThread(AccountImpl account, Activity activity,
				IGnCommonListener listener) {
			this.account = account;
			this.activity = activity;
			this.listener = listener;
		}

		public void run() {
			String tn = "";
			try {
				this.account.checkIsBind(this.activity);
				Map biInfo = AccountImpl.sGSPAccountInterface.getBIInfo(GnCommonConfig.sAppId);
				if (GnCommonUtil.isNotNull(biInfo)) {
					if (GnCommonUtil.isNotNull(biInfo.get("tn"))) {
						// The phone number is read from the tn key of the same info map that
						// getPlayerId uses.
						tn = biInfo.get("tn").toString();
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				GnLogUtil.e(e.toString());
				this.account.unBindAccount(this.activity);
				try {
					this.account.checkIsBind(this.activity);
					Map biInfo = AccountImpl.sGSPAccountInterface.getBIInfo(GnCommonConfig.sAppId);
					if (GnCommonUtil.isNotNull(biInfo)) {
						if (GnCommonUtil.isNotNull(biInfo.get("tn"))) {
							tn = biInfo.get("tn").toString();
						}
					}
				} catch (Exception e1) {
					GnLogUtil.e(e1.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				GnLogUtil.e(e.toString());
			}

			final String phoneNumber = tn;
			// The phone number is delivered on the UI thread, and the retry follows the same rules
			// as PlayerIdThread.
			this.activity.runOnUiThread(new PhoneNumberResult(this, phoneNumber));
		}

		static class PhoneNumberResult implements Runnable {
			final String phoneNumber;
			final PhoneNumberThread phoneNumberThread;

			PhoneNumberResult(PhoneNumberThread phoneNumberThread, String phoneNumber) {
				this.phoneNumberThread = phoneNumberThread;
				this.phoneNumber = phoneNumber;
			}

			public void run() {
				// Unlike GoldCoinResult, this always calls onComplete, even with an empty number.
				this.phoneNumberThread.listener.onComplete(this.phoneNumber);
			}
		}
	}

	/**
	 * 用于传递更改账号逻辑的意图常量
	 * 
	 */
	public static class IntentGoalConstants {
		/** 意图key **/
		public static final String INTENT_GOAL = "intent_goal";
		/**
		 * 获取正在登录的普通账号信息
		 */
		public static final int GET_USING_NORMAL_ACCOUNTINFO = 1100;

		final AccountImpl account;

		public IntentGoalConstants(AccountImpl account) {
			this.account = account;
		}
	}
}
