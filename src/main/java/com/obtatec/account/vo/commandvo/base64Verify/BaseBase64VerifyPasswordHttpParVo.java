/*
 * Base for request parameters that put vid, vty and vtx in the body and send the password with a
 * user identifier in a Basic Authorization header. The constructor places the identifier in e or
 * tn, and getHeadPar joins it with the encoded password each time it is called.
 */
package com.obtatec.account.vo.commandvo.base64Verify;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.vo.commandvo.BaseHttpParVo;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class BaseBase64VerifyPasswordHttpParVo extends BaseHttpParVo implements Serializable {

	private static final long serialVersionUID = -7879540925848730016L;

	protected String vid;
	protected String vty;
	protected String vtx;
	/**
	 * JsonIgnore keeps pt, e and tn out of the serialized body; in this class they are read only
	 * by getHeadPar.
	 */
	protected @JsonIgnore String pt;

	protected @JsonIgnore String e;
	protected @JsonIgnore String tn;

	public BaseBase64VerifyPasswordHttpParVo(String verifyId, String verifyType, String verifyText, String password, String usernameOrAlias) {
		super();
		this.vid = verifyId;
		this.vty = verifyType;
		this.vtx = verifyText;
		this.pt = password;

		// An identifier that AccountValidator.isValid accepts goes to e, any other goes to tn, and
		// the unused field stays null.
		if (AccountValidator.isValid(usernameOrAlias)) {
			this.e = usernameOrAlias;
		} else {
			tn = usernameOrAlias;
		}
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

	public String getPt() {
		return pt;
	}

	public void setPt(String pt) {
		this.pt = pt;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getE() {
		return e;
	}

	public void setE(String e) {
		this.e = e;
	}

	@Override
	protected boolean hasSdid() {
		return true;
	}

	@Override
	protected boolean hasVer() {
		return true;
	}

	@Override
	public @JsonIgnore Map<String, String> getHeadPar() {
		try { 
			String encodedPassword = AccountValidator.encodePassword(pt); 
			// tn wins whenever it is non-null; e.g. tn "abc" with encoded password "xyz" gives
			// "abc:xyz", which the next step encodes as "YWJjOnh5eg==".
			String auth = (tn == null ? this.e : tn) + ":" + encodedPassword;

			// Base64.DEFAULT wraps long output with newlines and ends it with one, which would
			// split the header value, so every newline is removed.
			String encodedAuth = Base64.encodeToString(auth.getBytes("utf-8"), Base64.DEFAULT).replace("\n", "");

			String authorizationValue = " Basic " + encodedAuth;
			headerParams.put("Authorization", authorizationValue);
			return headerParams;
		} catch (UnsupportedEncodingException e) {  
			e.printStackTrace();
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return null;
	}

	public abstract
	@JsonIgnore
	String getUrl();

}
