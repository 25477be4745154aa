/*
 * Abstract entry point that joins the account and payment interfaces with setup calls. Callers get
 * a concrete instance through the static factory, which loads a separately supplied implementation
 * class by reflection, and subclasses implement initialization, floating-box placement, the
 * environment check and activity-result forwarding.
 */
package com.obtatec.gsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.account.IAccount;
import com.obtatec.gsp.service.pay.IPay;
import com.obtatec.gsp.util.GnReflectionTools;

public abstract class GnCommplatform implements IAccount, IPay {

	/**
	 * 通过反射调用com.gionee.gsp.service.GnCommplatformImpl.getInstance(context)获取实例
	 * @param context 上下文对象
	 * @return 返回获取到的GnCommplatform实例化对象
	 */
	public synchronized static GnCommplatform getInstance(Context context) {
		// The implementation class is looked up by name at run time, so this class compiles
		// without it; synchronized on the class, concurrent calls run one at a time.
		try {
			return (GnCommplatform) GnReflectionTools.getStaticMethod(
					"com.obtatec.gsp.service.GnCommplatformImpl", "getInstance",
					new Class[] { Context.class }, new Object[] { context });
		} catch (Exception e) {
			e.printStackTrace();
			// Any reflection or cast failure is rethrown unchecked; the original cause is only
			// printed, not attached.
			throw new RuntimeException(
					"找不到类或者方法com.gionee.gsp.service.GnCommplatformImpl"
							+ ".getInstance(context)");
		}
	}

	/**
	 * 初始化
	 *
	 * @param ctx    上下文对象
	 */
	public abstract void init(Context ctx, GnEType type, String secret);

	/**
	 * 设置悬浮框的初始位置
	 */
	public abstract void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel model);

	/**
	 * 检查本地运行环境
	 *
	 * @param activity 当前Activity
	 * @param listener 安装监听器
	 */
	@Deprecated
	public abstract boolean checkLocalEnvironment(Activity activity,
	                                              GnBaseInstallListener listener);

	/**
	 * 转发Activity的onActivityResult回调
	 *
	 * @param requestCode 请求代码
	 * @param resultCode  返回代码
	 * @param data        返回的意图对象
	 */
	@Deprecated
	public abstract void onActivityResult(int requestCode, int resultCode,
	                                      Intent data);

}
