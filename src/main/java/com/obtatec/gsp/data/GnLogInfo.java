/*
 * Captures one operator log entry with its context, type, source, info text, error flag and
 * creation time, and turns it into a JSON string.
 */
package com.obtatec.gsp.data;

import android.content.Context;

import com.obtatec.gsp.result.GnOperatorType;
import com.obtatec.gsp.util.GnOperatorLogInfoUtil;

import org.json.JSONObject;

/**
 * 一条操作日志
 */
public class GnLogInfo {
	public final Context context;
	final GnOperatorType mType;
	final String mSource;
	final String mInfo;
	final boolean mIsError;
	/**
	 * Field initializers run before the constructor body, so the time is taken when the entry is
	 * built, not when it is sent.
	 */
	final String mTime = GnOperatorLogInfoUtil.getDateTime();

	public GnLogInfo(Context context, GnOperatorType type, String source, String info, boolean isError) {
		this.context = context;
		mType = type;
		mSource = source;
		mInfo = info;
		mIsError = isError;
	}

	public GnLogInfo(Context context, GnOperatorType type, String source) {
		this(context, type, source, "", false);
	}

	@Override
	public String toString() {
		try {
			return new JSONObject().put("type", mType.name()).put("source", mSource).put("info", mInfo)
					.put("error", mIsError).put("time", mTime).toString();
		} catch (Exception e) {
			// Fallback when building the JSON fails; for example, a null type throws inside the
			// try and yields "null," followed by the source.
			return mType + "," + mSource;
		}
	}
}
