package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;
import com.obtatec.gsp.util.GnCommonUtil;

import java.util.ArrayList;

/**
 * The base onComplete does nothing; subclasses override it to act on success.
 */
public abstract class GnBaseInstallListener{

	Activity mActivity;
	GioneeAccountBaseListener mGioneeAccountBaseListener;
	GnCommplatformImplForBase mGnCommplatformImpl;
	
	public GnBaseInstallListener(Activity activity, GioneeAccountBaseListener gioneeAccountBaseListener, GnCommplatformImplForBase gnCommplatformImplForBase){
		this.mActivity = activity;
		this.mGioneeAccountBaseListener = gioneeAccountBaseListener;
		this.mGnCommplatformImpl = gnCommplatformImplForBase;
	}
	
	public void onComplete(){
		
	}

	/**
	 * Checks the caller's arguments before the environment check; false drops the call.
	 */
	protected boolean doCheck(Activity activity, String methodName) {
		return true;
	}

	/**
	 * What a failed environment check would report; check() calls it no more, as the install
	 * path gives the listener its one result (installCancelClick or onComplete).
	 */
	protected void doReCheck() {
	}

	/**
	 * The user declined to install the components.
	 */
	public void installCancelClick() {
		onError();
	}
	
	public void onError(){
		// Posting to the UI thread means the listener's onError always runs there.
		this.mActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				mGioneeAccountBaseListener.onError(new Exception("请先安装Amigo Play安全插件"));
			}
			
		});
	}
	
	public void onReCheck(){
		if(this.mGnCommplatformImpl.isInstall(this.mActivity, new ArrayList<GnComponentConfigData>(), new ArrayList<GnComponentConfigData>())){  //重新检测有没有安装Amigo Play安全插件
			this.onComplete();
		}else{
			this.onError();
		}
	}
	
	public void waitInstallCallback(){	 //等待应用返回前台后，再检测安装结果
		GnGetMessageService.getInStance().add(new GnCommand(){
			@Override
			public void run() {
				// Polls every 100 ms. An interrupt or a finishing activity ends the loop with an error;
				// otherwise the loop ends once the activity is on top and a single recheck has run.
				while(true){
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						onError();
						break;
					}
					if(mActivity.isFinishing()){
						onError();
						break;
					}
					boolean isTop = GnCommonUtil.isTopApp(mActivity); //判断界面是否在前台
					if(isTop){
						onReCheck();
						break;
					}
				}
			}
			
		}, "waitInstallCallback");
	}
}
