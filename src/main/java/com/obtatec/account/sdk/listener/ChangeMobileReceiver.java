/*
 * On the change-mobile-success action, reads the "newPhoneNumber" extra and hands it to the
 * PhoneChangeListener registered under key 104 in SdkRegistry. Other actions are only logged.
 */
package com.obtatec.account.sdk.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.account.sdk.SdkRegistry;
import com.obtatec.account.utils.LogUtils;

public class ChangeMobileReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.e(intent.getAction());
		// equals is called on the action itself, so an intent with no action throws here, and
		// nothing in this method catches it.
		if (intent.getAction().equals("com.obtatec.changeMobileSucess")) {
			Bundle bundle = intent.getExtras();
			String newPhoneNumber = bundle.getString("newPhoneNumber");
			((PhoneChangeListener) SdkRegistry.getInstance(context).listeners.get(104)).onPhoneNumberChanged(newPhoneNumber);
		}

	}

}
