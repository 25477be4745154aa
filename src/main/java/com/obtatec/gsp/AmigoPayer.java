/*
 * Pays an order by turning GnOrderInfo into a JSON string of order_no, submit_time and gsp_flag,
 * then handing it to GnCommplatform.pay with the activity, extras and callback. The result comes
 * back through MyPayCallback.onPayEnd, which sorts it into success, cancel or fail. An order that
 * cannot be built fails through onError. mGspFlag is read when pay runs, so it must be set before
 * then.
 */
package com.obtatec.gsp;

import android.app.Activity;
import android.os.Bundle;

import com.obtatec.pay.gsp.PayCallback;

import org.json.JSONObject;

/**
 * 支付入口：把订单交给GnCommplatform的支付（组件检查后由支付应用完成），结果回调MyPayCallback
 */
public class AmigoPayer {
	/** 接入方式标识，随支付一起发送 */
	public int mGspFlag;
	/**
	 * Set by the constructor or setActivity. It is used both to get GnCommplatform and as the
	 * activity that pays.
	 */
	private Activity mActivity;

	public AmigoPayer(Activity activity) {
		mActivity = activity;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	/** 支付结果由支付服务回调送达，回到前台时没有要取回的结果 */
	public void onResume() {
	}

	public void pay(GnOrderInfo orderInfo, MyPayCallback callback) {
		pay(orderInfo, callback, null);
	}

	public void pay(GnOrderInfo orderInfo, MyPayCallback callback, Bundle extras) {
		String order;
		try {
			// catch Exception also catches the NullPointerException from a null orderInfo, which
			// ends in onPayFail("", message).
			order = new JSONObject().put("order_no", orderInfo.orderNo).put("submit_time", orderInfo.submitTime)
					.put("gsp_flag", mGspFlag).toString();
		} catch (Exception e) {
			callback.onError(e);
			return;
		}
		GnCommplatform.getInstance(mActivity).pay(mActivity, order, extras, callback, mGspFlag);
	}

	/**
	 * MyPayCallback is an inner class, so it is created through an AmigoPayer instance, as in
	 * payer.new MyPayCallback() {...}.
	 */
	public abstract class MyPayCallback implements PayCallback {
		public abstract void onPaySuccess();

		public abstract void onPayCancel();

		public abstract void onPayFail(String errorCode, String errorMessage);

		@Override
		public void onPayEnd(String result) {
			JSONObject json;
			try {
				json = new JSONObject(result);
			} catch (Exception e) {
				// A result that does not parse as JSON fails with an empty code and the raw result
				// as the message.
				onPayFail("", result);
				return;
			}
			String status = json.optString("status");
			if (STATUS_PAID.equals(status)) {
				onPaySuccess();
			} else if (STATUS_CANCEL.equals(status)) {
				onPayCancel();
			} else {
				// Any other status goes here with the status as the code and "description" as the
				// message, which is empty when absent.
				onPayFail(status, json.optString("description"));
			}
		}

		@Override
		public void onError(Exception e) {
			// getMessage may be null, and the null is passed on as the message.
			onPayFail("", e.getMessage());
		}
	}
}
