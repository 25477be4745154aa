/*
 * Holds SDK-wide settings and state as public static fields that any class reads or writes
 * directly, with no locking. CreateOrderCommand and GoldRechargeInstallListener read sAppId, so it
 * has to be set before either of them runs.
 */
package com.obtatec.gsp.common;

import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GnEType;

/**
 * SDK的全局配置与状态
 */
public class GnCommonConfig {
	public static Boolean sIsInitSuccess = false;
	public static String sAppId;
	public static GnEType sGnEType;
	public static String sGSPVersion = "";
	public static String sAccountLogoutNotifyAction;
	public static GnEFloatingBoxPositionModel sOriginPositionModel = GnEFloatingBoxPositionModel.LEFT_TOP;
	public static boolean sPrintExceptionMessage = false;
	public static boolean LOG = false;
	public static boolean IS_RUNNING_THREAD = false;
}
