package com.velroto.superyellowpage;

/**
 * Receives the result of an asynchronous data request.
 */
public interface AsyncDataCallback<T> {
	void requestSuccess(T data);

	void requestFailed(Exception e);
}
