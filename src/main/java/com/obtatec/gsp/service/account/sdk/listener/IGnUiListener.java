/*
 * Account UI outcome: a JSON result, a cancel, or the inherited onError.
 */
package com.obtatec.gsp.service.account.sdk.listener;

import org.json.JSONObject;

public interface IGnUiListener extends GioneeAccountBaseListener {
	void onComplete(JSONObject jsonObject);

	void onCancel();
}
