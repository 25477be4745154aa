/*
 * Holds a constant S2 of 2000 and returns the current date-time text produced by
 * GnOperatorLogInfoUtil.
 */
package com.obtatec.gsp.util;

/**
 * 时间值
 */
public class GnTimeValue {
	public static final long S2 = 2000;

	public static String getCurrentDateTime() {
		return GnOperatorLogInfoUtil.getDateTime();
	}
}
