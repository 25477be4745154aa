/*
 * Abstract receiver for an asynchronous result code plus a typed value; isDestroy defaults to
 * false.
 */
package com.obtatec.gsp;

/**
 * 异步任务的结果回调
 */
public abstract class GnCallbackListener<T> {

	public abstract void callback(int resultCode, T value);

	public boolean isDestroy() {
		return false;
	}
}
