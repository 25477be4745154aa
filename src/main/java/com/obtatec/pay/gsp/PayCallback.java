/*
 * Result listener for a payment: onPayEnd gets the JSON text, and the two constants are its status
 * values.
 */
package com.obtatec.pay.gsp;

import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;

/**
 * 支付结果回调。支付应用以JSON {"status":..., "description":...} 报告结果
 */
public interface PayCallback extends GioneeAccountBaseListener {
	String STATUS_PAID = "paid";
	String STATUS_CANCEL = "cancel";

	void onPayEnd(String result);
}
