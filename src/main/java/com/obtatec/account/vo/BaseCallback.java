/*
 * Holds an activity name with a success code and a fail code, all set once in the constructor and
 * read only through getters, so an instance never changes.
 */
package com.obtatec.account.vo;

public class BaseCallback {
	private String activityName;
	private int successCode;
	private int failCode;

	public BaseCallback(String activityName, int successCode, int failCode) {
		this.activityName = activityName;
		this.successCode = successCode;
		this.failCode = failCode;
	}

	public String getActivityName() {
		return activityName;
	}

	public int getSuccessCode() {
		return successCode;
	}

	public int getFailCode() {
		return failCode;
	}
}
