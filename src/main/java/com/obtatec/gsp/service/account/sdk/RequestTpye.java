/*
 * Keys for stored account UI listeners; LoginInstallListener stores its listener under Login.
 */
package com.obtatec.gsp.service.account.sdk;

/**
 * 账户界面的请求类型
 */
public enum RequestTpye {
	Login, upgrade
}
