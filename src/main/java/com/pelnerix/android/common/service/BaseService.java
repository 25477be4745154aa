/*
 * Provides an abstract event-listening Service that holds a ServiceHandler for itself;
 * onMessageMainThread is a no-op hook subclasses may override.
 */
package com.pelnerix.android.common.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.os.Handler;
import android.os.Message;

import com.pelnerix.android.common.event.EventListener;

public abstract class BaseService extends Service implements EventListener {
	@SuppressLint("HandlerLeak")
	protected Handler mHandler = new ServiceHandler(this);

	protected void onMessageMainThread(Message msg) {
	}
}
