/*
 * Request parameters for LogTags.CHANGE_MOBILE_NO_REFRESH_URL, carrying s and tn in the body next
 * to the inherited sdid and ver.
 */
package com.obtatec.account.vo.commandvo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtatec.account.constants.LogTags;

import java.io.Serializable;
import java.util.Map;

public class ChangeMobileNoRefreshHttpParVo extends BaseHttpParVo implements Serializable {
	private static final long serialVersionUID = 1453025716106766943L;
	/**
	 * 发送请求携带的随机码
	 */
	private String s;
	/**
	 * 授权码交易号
	 */
	private String tn;

	public ChangeMobileNoRefreshHttpParVo(String sessionKey, String transactionNo) {
		super();
		this.s = sessionKey;
		this.tn = transactionNo;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	@JsonIgnore
	public String getUrl() {
		return LogTags.CHANGE_MOBILE_NO_REFRESH_URL;
	}

	/**
	 * Returns the same map as the base method; the override only adds JsonIgnore so the headers
	 * are not serialized into the body as a headPar property.
	 */
	@JsonIgnore
	public Map<String, String> getHeadPar() {
		return headerParams;
	}
}
