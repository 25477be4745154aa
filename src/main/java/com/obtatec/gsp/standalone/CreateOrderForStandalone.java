/*
 * Immutable holder for a standalone order's out order number, subject and total fee, kept as the
 * strings given, without checks.
 */
package com.obtatec.gsp.standalone;

/**
 * 单机版创建订单的封装类
 */
public class CreateOrderForStandalone {
	private final String mOutOrderNo;
	private final String mSubject;
	private final String mTotalFee;

	public CreateOrderForStandalone(String outOrderNo, String subject, String totalFee) {
		mOutOrderNo = outOrderNo;
		mSubject = subject;
		mTotalFee = totalFee;
	}

	public String getOutOrderNo() {
		return mOutOrderNo;
	}

	public String getSubject() {
		return mSubject;
	}

	public String getTotalFee() {
		return mTotalFee;
	}
}
