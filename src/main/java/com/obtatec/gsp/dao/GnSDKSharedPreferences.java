/*
 * Persists a present-event timestamp and a has-event flag in the private preferences file gsp_sdk.
 * getInstance builds a new wrapper on every call, but each instance reads the same file, so a
 * value written through one is visible through any other.
 */
package com.obtatec.gsp.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存见面礼活动的时间戳和是否有未领取的活动
 */
public class GnSDKSharedPreferences {
	private static final String TIMESTAMP = "present_event_timestamp";
	private static final String HAS_EVENT = "has_present_event";
	private final SharedPreferences mPreferences;

	private GnSDKSharedPreferences(Context context) {
		mPreferences = context.getSharedPreferences("gsp_sdk", Context.MODE_PRIVATE);
	}

	public static GnSDKSharedPreferences getInstance(Context context) {
		return new GnSDKSharedPreferences(context);
	}

	public String getPresentEeventTimestamp() {
		// Before any write, the getters return their defaults, and the flag reads as false.
		return mPreferences.getString(TIMESTAMP, "");
	}

	public void setPresentEevent(String timestamp, boolean hasEvent) {
		// Both keys go through one editor, so they are committed together; apply writes to disk in
		// the background while later reads already see the new values.
		mPreferences.edit().putString(TIMESTAMP, timestamp).putBoolean(HAS_EVENT, hasEvent).apply();
	}

	public boolean hasPresentEevent() {
		return mPreferences.getBoolean(HAS_EVENT, false);
	}
}
