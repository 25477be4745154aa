/*
 * Provides the standalone order fields through getCreateOrderForStandalone and receives the
 * resulting GnOrderInfo on completion.
 */
package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;

public interface IGnCreateOrderListener extends GioneeAccountBaseListener {
	CreateOrderForStandalone getCreateOrderForStandalone();

	void onComplete(GnOrderInfo orderInfo);
}
