/*
 * Base for HTTP request parameter objects: serialized fields form the body, headerParams holds
 * headers, and subclasses supply getUrl. prepareBodyPar fills sdid and ver from ActivityNames and
 * prepareHeaderPar fills the header map; until they run, both hold only what setters or subclasses
 * put there.
 */
package com.obtatec.account.vo.commandvo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtatec.account.events.ActivityNames;
import com.obtatec.account.utils.AccountValidator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseHttpParVo implements Serializable {

	private static final long serialVersionUID = -5405988427700764436L;
	protected String sdid;
	protected String ver;
	/**
	 * Created per instance and returned by reference from getHeadPar, so callers and subclasses
	 * all change the same map.
	 */
	protected Map<String, String> headerParams = new HashMap<String, String>();

	/**
	 * Overwrites any sdid or ver set earlier whenever hasSdid or hasVer returns true; both return
	 * true here, so a subclass must override them to keep its own values.
	 */
	public void prepareBodyPar() {
		if (hasSdid()) {
			this.sdid = getGlobleSdid();
		}
		if (hasVer()) {
			this.ver = getGlobleVer();
		}
	}

	public String getSdid() {
		return sdid;
	}

	public void setSdid(String sdid) {
		this.sdid = sdid;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	protected boolean hasSdid() {
		return true;
	}

	protected boolean hasVer() {
		return true;
	}

	public void prepareHeaderPar() {
		AccountValidator.addDefaultHeaders(headerParams);
		// Put after the defaults, so it replaces any Content-Type that addDefaultHeaders may have
		// added.
		headerParams.put("Content-Type", "application/json");
	}

	public Map<String, String> getHeadPar() {
		return headerParams;
	}

	public abstract
	@JsonIgnore
	String getUrl();

	protected String getGlobleSdid() {
		return ActivityNames.getSdid();
	}

	protected String getGlobleVer() {
		return ActivityNames.getVer();
	}
}
