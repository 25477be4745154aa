package com.velroto.superyellowpage.utils;

import android.os.Build;

/**
 * Device facts sent with a crash report.
 */
public class CrashHandler {
	public static String mVersionName = Build.VERSION.RELEASE;
	public static String mDeviceName = Build.MODEL;
}
