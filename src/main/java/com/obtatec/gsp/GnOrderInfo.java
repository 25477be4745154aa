/*
 * Immutable order number and submit time that CreateOrderCommand hands to onComplete after a
 * successful order request.
 */
package com.obtatec.gsp;

/**
 * 支付所需的订单信息
 */
public class GnOrderInfo {
	public final String orderNo;
	public final String submitTime;

	public GnOrderInfo(String orderNo, String submitTime) {
		this.orderNo = orderNo;
		this.submitTime = submitTime;
	}
}
