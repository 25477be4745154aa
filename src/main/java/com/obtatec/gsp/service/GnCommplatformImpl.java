/*
 * Gives the platform API a process-wide single entry point that does no work of its own and
 * forwards every call to a GnCommplatformImplForBase delegate. getInstance creates the facade once
 * and stores the delegate in a static field. The overrides only read that field, so getInstance
 * must have run before any of them is called.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.service.account.sdk.listener.AmigoTokenListener;
import com.obtatec.gsp.service.account.sdk.listener.IGetPlayerIdListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.pay.gsp.PayCallback;

public class GnCommplatformImpl extends GnCommplatform {
	
	/**
	 * Created on the first getInstance call; every later call returns this same object.
	 */
	private static GnCommplatform sGnCommplatform;
	/**
	 * Declared as GnCommplatform, so init casts it back to reach the delegate's method. It is null
	 * until getInstance first runs.
	 */
	private static GnCommplatform sGnCommplatformImplForBase;
	
    private GnCommplatformImpl(Context context) {

    }
    
    public static synchronized GnCommplatform getInstance(Context context){
    	if(sGnCommplatform == null){
    		sGnCommplatform = new GnCommplatformImpl(context);
    	}
    	// This runs on every call, not only the first, so the delegate is fetched again from its
    	// own getInstance with the newest context. The cast requires that result to be a
    	// GnCommplatformImplForBase.
    	sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
    	return sGnCommplatform;
    }
      
	@Override
	public boolean isAccountLogin(Context context) {
		return sGnCommplatformImplForBase.isAccountLogin(context);
	}

	@Override
	public void loginAccount(Activity mAccountActivity, int mAMIGOAccountType,
			boolean mMustLogin, IGnUiListener mIGnUiListener) {
		sGnCommplatformImplForBase.loginAccount(mAccountActivity, mAMIGOAccountType, mMustLogin, mIGnUiListener);
	}

	@Override
	public void getAmigoToken(Activity activity,
			AmigoTokenListener amigoListener) {
		sGnCommplatformImplForBase.getAmigoToken(activity, amigoListener);
	}

	@Override
	public void init(Context context, GnEType type, String appKey) {
		((GnCommplatformImplForBase) sGnCommplatformImplForBase).init(context, type, appKey);
	}

	@Override
	@Deprecated
	public boolean checkLocalEnvironment(Activity activity, GnBaseInstallListener gnBaseInstallListener) {
		return sGnCommplatformImplForBase.checkLocalEnvironment(activity, gnBaseInstallListener);
	}

	@Override
	@Deprecated
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sGnCommplatformImplForBase.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void setFloatingBoxOriginPosition(
			GnEFloatingBoxPositionModel eFloatingBoxPositionParam) {
		sGnCommplatformImplForBase.setFloatingBoxOriginPosition(eFloatingBoxPositionParam);
	}

	@Override
	public void getPlayerId(Context context,
			IGetPlayerIdListener iGetPlayerIdListener) {
		sGnCommplatformImplForBase.getPlayerId(context, iGetPlayerIdListener);
	}

	@Override
	public void pay(Activity activity, String payParameter, Bundle extras,
			PayCallback payCallback, int requestCode) {
		sGnCommplatformImplForBase.pay(activity, payParameter, extras, payCallback, requestCode);
	}
    
}
