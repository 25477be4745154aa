/*
 * Holds the inputs of an automatic login command, CommandID, u, pk, vtx and a, plus a token flag,
 * and reports task ID 8.
 */
package com.obtatec.account.vo.commandvo;

import java.io.Serializable;

public class AutoLoginVo extends BaseCommandVo implements Serializable {

	private static final long serialVersionUID = -1928268739250497791L;
	private String CommandID; // 登录模块通知Activity模块时使用的广播的类型
	private String u; // 账号
	private String pk; // 公钥
	private String vtx; // 验证信息
	private String a;
	/**
	 * Defaults to true; only setNeedGetToken(false) turns it off.
	 */
	private boolean needGetToken = true;

	/**
	 * Accessors named with gat and sat are not get/set names, so bean tools that find properties
	 * only through get, set or is will not see CommandID, u or pk.
	 */
	public String gatCommandID() {
		return CommandID;
	}

	public void satCommandID(String commandID) {
		CommandID = commandID;
	}

	public String gatU() {
		return u;
	}

	public void satU(String u) {
		this.u = u;
	}

	public String gatPk() {
		return pk;
	}

	public void satPk(String pk) {
		this.pk = pk;
	}

	public String getVtx() {
		return vtx;
	}

	public void setVtx(String vtx) {
		this.vtx = vtx;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	@Override
	public int gatTaskID() {
		return 8;
	}

	public boolean isNeedGetToken() {
		return needGetToken;
	}

	public void setNeedGetToken(boolean needGetToken) {
		this.needGetToken = needGetToken;
	}

}
