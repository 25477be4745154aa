/*
 * Command carrying vty and reporting task ID 9, built with or without an activity name.
 */
package com.obtatec.account.vo.commandvo;

import java.io.Serializable;

/**
 * 刷新GVC VO
 */
public class RefreshGvcVo extends BaseCommandVo implements Serializable {

	private static final long serialVersionUID = 1425490106039563802L;
	private String vty;

	/**
	 * @param activityName
	 *            界面接受本地广播时区分多个界面的名字
	 * @param verifyType
	 *            验证类型
	 */
	public RefreshGvcVo(String activityName, String verifyType) {
		super();
		this.activityName = activityName;
		this.vty = verifyType;
	}

	/**
	 * Leaves activityName as BaseCommandVo sets it, for callers that do not name a receiving
	 * activity.
	 */
	public RefreshGvcVo(String verifyType) {
		super();
		this.vty = verifyType;
	}

	public String getVty() {
		return vty;
	}

	public void setVty(String vty) {
		this.vty = vty;
	}

	@Override
	public int gatTaskID() {
		return 9;
	}
}
