/*
 * Command holding CommandID and a value a for a local login, reporting task ID 56.
 */
package com.obtatec.account.vo.commandvo;

import java.io.Serializable;

public class LocalLoginVo extends BaseCommandVo implements Serializable {
	private static final long serialVersionUID = -858267211640787661L;
	private String CommandID; // 登录模块通知Activity模块时使用的广播的类型
	private String a;

	/**
	 * 
	 * @param activityName
	 *            界面接受本地广播时区分多个界面的名字
	 * @param commandID
	 *            commandID广播，数据都在此广播中推送
	 */
	public LocalLoginVo(String activityName, String commandID) {
		super();
		// activityName is a field inherited from BaseCommandVo; a stays null until setA is called.
		this.activityName = activityName;
		CommandID = commandID;
	}

	public String gatCommandID() {
		return CommandID;
	}

	public void satCommandID(String commandID) {
		CommandID = commandID;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	@Override
	public int gatTaskID() {
		return 56;
	}
}
