/*
 * Supplies onError, the failure callback that the other listener interfaces inherit.
 */
package com.obtatec.gsp.service.account.sdk.listener;

/**
 * 所有SDK回调的公共父接口
 */
public interface GioneeAccountBaseListener {
	void onError(Exception e);
}
