/*
 * Integer result codes from 1001 to 1011 for login, visitor, registration, upgrade, cancel and
 * info outcomes; the constants are static, and an instance only keeps a platform reference.
 */
package com.obtatec.gsp.service;

/**
 * ---返回码---
 */
public class ResultCode {
	public static final int LOGIN_SUCCESS = 1001;
	public static final int LOGIN_VISITOR = 1002;
	public static final int FINSH_SELF = 1003;
	public static final int REGISTER_SUCCESS = 1004;
	public static final int LOGIN_GIONEE_ACCOUNT = 1005;
	public static final int UPGRADE_AVAILABLE_ACCOUNT_SUCCESS = 1006;
	public static final int UPGRADE_USING_ACCOUNT_SUCCESS = 1007;
	public static final int UPGRADE_CANCEL = 1008;
	public static final int GET_BIINFO_SUCCESS = 1009;
	public static final int LOGIN_CACEL = 1010;
	public static final int BACK2LOGIN = 1011;

	final GnCommplatformImplForBase platform;

	public ResultCode(GnCommplatformImplForBase platform) {
		this.platform = platform;
	}
}
