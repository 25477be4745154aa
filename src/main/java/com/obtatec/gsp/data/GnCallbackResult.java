/*
 * Mutable code-and-text holder; DownloadAppCommand fills it on each exit path, then reports it
 * once.
 */
package com.obtatec.gsp.data;

/**
 * 回调结果
 */
public class GnCallbackResult {
	public int resultCode;
	public String resultValue;

	public void addCallbackResult(int resultCode, String resultValue) {
		this.resultCode = resultCode;
		this.resultValue = resultValue;
	}
}
