/*
 * Queues operator log entries in a shared static list and uploads them through GnLocalService.
 * saveLog appends an entry on a new thread and then calls sendLogImmediately. While holding the
 * list's lock and only when connected, sendLogImmediately copies the list, clears it and passes
 * the copy to sendOperatorLog. If the callback reports anything other than success, the copy is
 * added back, so those entries go out with the next send. While offline, entries stay queued.
 */
package com.obtatec.gsp.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.data.GnLogInfo;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.GnLocalService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Gsp 日志记录类，记录用户在组件中操作的行为
 * 里的日志功能：日志信息的保存与发送
 * 
 */
@SuppressLint("SimpleDateFormat")
public class GnOperatorLogInfoUtil {

	/* 作为日志时间的SimpleDateFormat,记录操作日志的时候日志时间类型的输出*/
	public static final SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	// 存储日志信息的集合
	public static List<GnLogInfo> mGNLogInfoList = new ArrayList<GnLogInfo>();

	static GnHttpRequester mGnHttpRequester = new GnHttpRequester();
	static GnLocalService mGnLocalService = GnLocalService.getInstance();

	/**
	 * 保存并发送日志信息
	 * 
	 * @param context
	 * @param gnLogInfo
	 *            要保存的日志信息
	 */
	public static void saveLog(final Context context, final GnLogInfo gnLogInfo) {

		new Thread() {// 启动线程
			@Override
			public void run() {

				synchronized (mGNLogInfoList) {
					mGNLogInfoList.add(gnLogInfo);

					// The size is at least 1 right after the add, so every saved entry starts a
					// send attempt.
					if (mGNLogInfoList.size() >= 1) {
						sendLogImmediately(context);
					}

				}

			}
		}.start();
	}

	/**
	 * 获得日志时间的方法
	 * 
	 * @return
	 */
	public static String getDateTime() {
		Calendar cal = Calendar.getInstance();
		return sdf.format(cal.getTime());
	}

	/**
	 * 立即发送已保存的日志
	 * 
	 * @param context
	 */
	public static void sendLogImmediately(Context context) {
		synchronized (mGNLogInfoList) {

			if (GnCommonUtil.isConnnected(context)) {

				// Copying and then clearing lets new entries queue while this batch is in flight.
				final List<GnLogInfo> list = new ArrayList<GnLogInfo>(
						mGNLogInfoList);
				mGNLogInfoList.clear();

				mGnLocalService.sendOperatorLog(context, list,
						new GnCallbackListener<String>() {

							@Override
							public void callback(int result, String data) {
								// 上报失败的时候，把数据再重新加回集合
								if (result != GnResultCode.COM_PLATFORM_SUCCESS) {

									// The callback may run on another thread, so it takes the same
									// lock before restoring the failed batch.
									synchronized (mGNLogInfoList) {
										mGNLogInfoList.addAll(list);
										list.clear();
									}

								}

							}

						});
			}

		}
	}

}
