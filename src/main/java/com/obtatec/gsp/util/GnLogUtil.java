/*
 * Wraps Android logging so that each level writes under the single tag "GSP", and only while
 * GnCommonConfig.LOG is true. sendLog passes an operator log entry, with the context it carries,
 * to GnOperatorLogInfoUtil.
 */
package com.obtatec.gsp.util;

import android.util.Log;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnLogInfo;

public class GnLogUtil {

	public static void v(String msg) {

		if (GnCommonConfig.LOG) {
			Log.v("GSP", msg);
		}

	}

	public static void d(String msg) {

		if (GnCommonConfig.LOG) {
			Log.d("GSP", msg);
		}

	}

	public static void i(String msg) {

		if (GnCommonConfig.LOG) {
			Log.i("GSP", msg);
		}

	}

	public static void w(String msg) {

		if (GnCommonConfig.LOG) {
			Log.w("GSP", msg);
		}

	}

	public static void e(String msg) {

		if (GnCommonConfig.LOG) {
			Log.e("GSP", msg);
		}

	}

	/**
	 * Saves the entry and sends it to the server in the background.
	 */
	public static void sendLog(GnLogInfo gnLogInfo) {
		// Uses the context stored in the entry itself. Saving and uploading continue on a
		// background thread.
		GnOperatorLogInfoUtil.saveLog(gnLogInfo.context, gnLogInfo);
	}

}
