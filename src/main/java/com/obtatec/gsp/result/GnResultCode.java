/*
 * Defines the result codes used across the SDK and turns them into display text for results.
 */
package com.obtatec.gsp.result;

import android.content.Context;

import com.obtatec.gsp.data.GnBaseAd;

/**
 * 结果码与其描述
 */
public class GnResultCode {
	public static final int COM_PLATFORM_SUCCESS = 0;
	public static final int UNKNOWN_ERROR = 1;
	public static final int SAVE_FILE_FAILED = 2;
	public static final int DOWNLOAD_APP_FAILED = 3;
	public static final int CANCEL = 4;

	public static String getResult(int resultCode) {
		// UNKNOWN_ERROR has no case of its own; it and any unlisted code, such as 99, fall to the
		// default text.
		switch (resultCode) {
		case COM_PLATFORM_SUCCESS:
			return "成功";
		case SAVE_FILE_FAILED:
			return "保存文件失败";
		case DOWNLOAD_APP_FAILED:
			return "下载应用失败";
		case CANCEL:
			return "已取消";
		default:
			return "未知错误";
		}
	}

	/**
	 * Writes the code and its text into the given result, and e must be non-null. For
	 * SAVE_FILE_FAILED with the message "disk full", the description becomes 保存文件失败:disk full.
	 */
	public static void addResult(Context context, GnBaseAd gnBaseAd, int resultCode, Exception e) {
		gnBaseAd.resultCode = resultCode;
		gnBaseAd.resultDesc = getResult(resultCode) + ":" + e.getMessage();
	}
}
