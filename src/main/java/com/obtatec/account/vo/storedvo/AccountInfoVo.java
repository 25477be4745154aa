/*
 * Serializable holder for an account's profile fields, keeping the key in encoded form in memory.
 * setPk encodes through AccountCrypto, and getPk decodes the stored value on every read.
 * gatUserName and gatAccountTpye derive a display name and an account type from the name fields
 * and sty.
 */
package com.obtatec.account.vo.storedvo;

import com.obtatec.account.utils.AccountCrypto;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountInfoVo implements Serializable{
	private static final long serialVersionUID = -2795422540509814582L;
    
	/**
	 * Stays 0 until setLogin_status is called.
	 */
	private int login_status = 0;
	
	// Field names are part of the serialized form
	private String u;
	private String tn;
    private int ul = 0;
    private String na;
    private String ptr;

    // Stored encoded; getPk() decodes it
    private String pk;
    /**
     * Default -1 is what gatAccountTpye returns when tn is null and no style was set.
     */
    private int sty = -1;
    private ArrayList<SnsInfoVo> su; 
	private ArrayList<PlayerInfo> ply;  
	private long client_td;
	private String visitorNa;
	private String visitorID;
	

	public int getLogin_status() {
		return login_status;
	}
	public void setLogin_status(int login_status) {
		this.login_status = login_status;
	}
	public String getU() {
		return u;
	}
	public void setU(String u) {
		this.u = u;
	}
	public String getTn() {
		return tn;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	public int getUl() {
		return ul;
	}
	public void setUl(int ul) {
		this.ul = ul;
	}
	public String getNa() {
		return na;
	}
	public void setNa(String na) {
		this.na = na;
	}
	public String getPtr() {
		return ptr;
	}
	public void setPtr(String ptr) {
		this.ptr = ptr;
	}
	public int getSty() {
		return sty;
	}
	public void setSty(int sty) {
		this.sty = sty;
	}
	public ArrayList<SnsInfoVo> getSu() {
		return su;
	}
	public void setSu(ArrayList<SnsInfoVo> su) {
		this.su = su;
	}
	public ArrayList<PlayerInfo> getPly() {
		return ply;
	}
	public void setPly(ArrayList<PlayerInfo> ply) {
		this.ply = ply;
	}
	public String getPk() {
		// A null key passes through, so decode is only ever handed a value that setPk encoded.
		return pk==null?pk:AccountCrypto.decode(pk);
	}
	public void setPk(String pk) {
		// Null is stored as is, so getPk returns null without calling decode.
		if(pk == null){
			this.pk = pk;
		}else{
			this.pk = AccountCrypto.encode(pk);
		}
	}
	public long getClient_td() {
		return client_td;
	}
	public void setClient_td(long client_td) {
		this.client_td = client_td;
	}
	public String getVisitorID() {
		return visitorID;
	}
	public void setVisitorID(String visitorID) {
		this.visitorID = visitorID;
	}
	public String getVisitorNa() {
		return visitorNa;
	}
	public void setVisitorNa(String visitorNa) {
		this.visitorNa = visitorNa;
	}
	
	 public String gatUserName(){
		 // Falls back to the nickname, for example tn null and na "Bob" gives "Bob"; both null
		 // gives null.
		 return getTn()!= null?getTn():getNa();
	 }

	public int gatAccountTpye() {
		// Any non-null tn makes the type 0; otherwise sty is returned, which is -1 if it was never
		// set.
		return this.tn == null ? this.sty : 0;
	}
}
