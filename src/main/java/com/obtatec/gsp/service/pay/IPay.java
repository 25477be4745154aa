/*
 * Payment entry points. The logo variant is a default method that drops the Bitmap and calls the
 * five-argument pay with a null Bundle.
 */
package com.obtatec.gsp.service.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.obtatec.pay.gsp.PayCallback;
import com.obtatec.pay.util.GNPayUtil;

/**
 * 支付接口
 */
public interface IPay {
	/**
	 * As an interface field it is public, static and final, and it is fetched once when IPay
	 * initializes.
	 */
	GNPayUtil sGNPayUtil = GNPayUtil.getInstance();

	void pay(Activity activity, String payParameter, Bundle extras, PayCallback payCallback, int requestCode);

	/** 带商户图标的支付；图标不随支付发送 */
	default void pay(Activity activity, String payParameter, PayCallback payCallback, int requestCode, Bitmap logo) {
		pay(activity, payParameter, (Bundle) null, payCallback, requestCode);
	}
}
