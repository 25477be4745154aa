/*
 * Error code handed to callers when a request fails, fixed at -1.
 */
package com.obtatec.gsp.service;

/**
 * 回调给调用方的错误码
 */
public class ErrorCode {
	public static final int ERROR_REQUEST_FAILED = -1;
}
