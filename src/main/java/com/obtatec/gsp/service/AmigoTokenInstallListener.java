/*
 * Once the base install step finishes, onComplete asks the outer platform's account for an amigo
 * token for the stored activity and passes the result to the stored token listener.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.AmigoTokenListener;
import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;

class AmigoTokenInstallListener extends GnBaseInstallListener {
	final Activity activity;
	final AmigoTokenListener listener;
	final GnCommplatformImplForBase platform;

	AmigoTokenInstallListener(GnCommplatformImplForBase outerPlatform,
			Activity baseActivity, GioneeAccountBaseListener baseListener,
			GnCommplatformImplForBase basePlatform, Activity activity,
			AmigoTokenListener listener) {
		super(baseActivity, baseListener, basePlatform);
		// The outer platform, not basePlatform from the superclass, supplies the mAccount used in
		// onComplete.
		this.platform = outerPlatform;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onComplete() {
		this.platform.mAccount.getAmigoToken(this.activity,
				this.listener);
	}
}
