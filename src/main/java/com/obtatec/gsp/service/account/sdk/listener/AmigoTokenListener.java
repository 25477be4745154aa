/*
 * GetAmigoTokenTask calls onCallback, then onExtendCallback, with the same code, description and
 * data.
 */
package com.obtatec.gsp.service.account.sdk.listener;

public interface AmigoTokenListener extends GioneeAccountBaseListener {
	void onCallback(String source, int resultCode, String resultDesc, String jsonData);

	void onExtendCallback(String source, String extend, int resultCode, String resultDesc, String jsonData);
}
