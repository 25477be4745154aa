/*
 * Request parameters whose body carries only vty besides the inherited sdid and ver; getUrl
 * returns LogTags.REFRESH_GVC_URL and is JsonIgnore, so the URL stays out of the serialized body.
 */
package com.obtatec.account.vo.commandvo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtatec.account.constants.LogTags;

import java.io.Serializable;

public class RefreshGVCHttpParVo extends BaseHttpParVo implements Serializable {
	private static final long serialVersionUID = -7633296815951323568L;
	private String vty;

	public String getVty() {
		return vty;
	}

	public void setVty(String vty) {
		this.vty = vty;
	}

	/**
	 * @param verifyType
	 *            验证类型
	 */
	public RefreshGVCHttpParVo(String verifyType) {
		super();
		this.vty = verifyType;
	}

	@Override
	public @JsonIgnore String getUrl() {
		return LogTags.REFRESH_GVC_URL;
	}
}
