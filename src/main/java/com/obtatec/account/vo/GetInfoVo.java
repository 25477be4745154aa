/*
 * Serializable holder of four strings: token, u, tn and ul.
 */
package com.obtatec.account.vo;

import java.io.Serializable;

public class GetInfoVo implements Serializable {

	private static final long serialVersionUID = -86407937312955816L;
	private String token;
	private String u;
	private String tn;
	private String ul;
	
	public String getToken() {
		return token;
	}
	/**
	 * Each setter returns this, so a value can be built in one chain, e.g. new
	 * GetInfoVo().setToken(t).setU(x); fields never set stay null.
	 */
	public GetInfoVo setToken(String token) {
		this.token = token;
		return this;
	}
	public String getU() {
		return u;
	}
	public GetInfoVo setU(String u) {
		this.u = u;
		return this;
	}
	public String getTn() {
		return tn;
	}
	public GetInfoVo setTn(String tn) {
		this.tn = tn;
		return this;
	}
	
	public String getUl() {
		return ul;
	}
	public GetInfoVo setUl(String ul) {
		this.ul = ul;
		return this;
	}
	
}
