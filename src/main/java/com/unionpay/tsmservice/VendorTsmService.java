package com.unionpay.tsmservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obtatec.wallet.components.activities.WelcomeActivity;
import com.obtatec.wallet.util.CommonUtil;

public class VendorTsmService extends Service {

	static final String TAG = CommonUtil.getTag(WelcomeActivity.class);

	public VendorTsmService() {
		super();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return new VendorTsmService$VendorTsmServiceImpl(this);
	}
}
