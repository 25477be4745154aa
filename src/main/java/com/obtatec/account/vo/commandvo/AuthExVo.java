/*
 * Carries the string fields of an account authentication command, including a nonce and a
 * password, and names the command to BaseCommandVo through its task ID. It can be created empty
 * and filled by setters, or filled in one step by the eight-argument constructor.
 */
package com.obtatec.account.vo.commandvo;

import java.io.Serializable;

/**
 * 
 * @classDesc:类描述:账号认证（所需参数）
 */
public class AuthExVo extends BaseCommandVo implements Serializable {
	private String a; // 授权码
	private String vid; // 验证ID
	private String vty; // 验证类型
	private String vtx; // 验证信息
	private String sdid;
	private String nonce;
	private String tn; // 授权码交易号
	private String password;
	public AuthExVo() {
		super();
	}
	/**
	 * Arguments map in order to a, vid, vty, vtx, sdid, nonce, tn and password; swapping two
	 * string arguments still compiles but stores values under the wrong fields.
	 */
	public AuthExVo(String authCode, String verifyId, String verifyType, String verifyText, String sdid, String nonce, String transactionNo, String password) {
		super();
		this.a = authCode;
		this.vid = verifyId;
		this.vty = verifyType;
		this.vtx = verifyText;
		this.sdid = sdid;
		this.nonce = nonce;
		this.tn = transactionNo;
		this.password = password;
	}
	public String getA() {
		return a;
	}
	public void setA(String a) {
		this.a = a;
	}
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getVty() {
		return vty;
	}
	public void setVty(String vty) {
		this.vty = vty;
	}
	public String getVtx() {
		return vtx;
	}
	public void setVtx(String vtx) {
		this.vtx = vtx;
	}
	/**
	 * Overrides the base accessors so sdid is read from and written to this class's own field.
	 */
	@Override
	public String getSdid() {
		return sdid;
	}
	@Override
	public void setSdid(String sdid) {
		this.sdid = sdid;
	}
	public String getNonce() {
		return nonce;
	}
	public void setNonce(String nonce) {
		this.nonce = nonce;
	}
	public String getTn() {
		return tn;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * Fixed task ID 42, the same for every instance.
	 */
	@Override
	public int gatTaskID() {
		return 42;
	}
}
