package com.obtatec.gsp.service.account;

/**
 * 用于传递更改账号逻辑的意图常量
 * 
 */
public class AccountImpl$IntentGoalConstants {
	/** 意图key **/
	public static final String INTENT_GOAL = "intent_goal";
	/**
	 * 获取正在登录的普通账号信息
	 */
	public static final int GET_USING_NORMAL_ACCOUNTINFO = 1100;

	/**
	 * Holds the outer AccountImpl instance; the constants do not use it.
	 */
	final AccountImpl account;

	public AccountImpl$IntentGoalConstants(AccountImpl account) {
		this.account = account;
	}
}
