/*
 * Generic result listener: a coded callback with JSON data, or a plain result string.
 */
package com.obtatec.gsp.service.account.sdk.listener;

public interface IGnCommonListener extends GioneeAccountBaseListener {
	void onCallback(String source, int resultCode, String resultDesc, String jsonData);

	void onComplete(String result);
}
