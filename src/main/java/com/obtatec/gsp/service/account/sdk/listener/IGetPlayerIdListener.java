/*
 * Receives the player id; YouJuEventPlayerIdListener adds it to an event map.
 */
package com.obtatec.gsp.service.account.sdk.listener;

public interface IGetPlayerIdListener extends GioneeAccountBaseListener {
	void onComplete(String playerId);
}
