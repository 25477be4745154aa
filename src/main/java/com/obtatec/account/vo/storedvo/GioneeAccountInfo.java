/*
 * Mutable account record whose accessors reuse AccountInfoVo's short names (getU, getTn, getPk and
 * so on) over plainly named fields, so values move between the two by matching getters and
 * setters. updateGioneeAccountInfo overwrites this record from another one. equals treats two
 * records as the same account when either the user name or the user id matches. hashCode is
 * constant so that records equal under that rule always land in the same hash bucket.
 */
package com.obtatec.account.vo.storedvo;

import com.obtatec.wallet.util.CommonUtil;

import java.util.ArrayList;

public class GioneeAccountInfo{
	private int id;
	private String userId;
	private String userName;
	private int userLevel;
	private String nickName;
	private String portrait;
	private String password;
	/**
	 * -1 until a style is set or copied in.
	 */
	private int accountStyle = -1;
	private ArrayList<SnsInfoVo> snsInfos; 	
	
	public void updateGioneeAccountInfo(GioneeAccountInfo gioneeAccountInfo){
		// Every field except id is copied, so the target keeps its own id, and snsInfos ends up as
		// the same list object in both records.
		this.userId = gioneeAccountInfo.userId;
		this.userName = gioneeAccountInfo.userName;
		this.userLevel = gioneeAccountInfo.userLevel;
		this.nickName = gioneeAccountInfo.nickName;
		this.portrait = gioneeAccountInfo.portrait;
		this.password = gioneeAccountInfo.password;
		this.accountStyle = gioneeAccountInfo.accountStyle;
		this.snsInfos = gioneeAccountInfo.snsInfos;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getU() {
		return userId;
	}
	public void setU(String u) {
		this.userId = u;
	}
	public String getTn() {
		return userName;
	}
	public void setTn(String tn) {
		this.userName = tn;
	}
	public int getUl() {
		return userLevel;
	}
	public void setUl(int ul) {
		this.userLevel = ul;
	}
	public String getNa() {
		return nickName;
	}
	public void setNa(String na) {
		this.nickName = na;
	}
	public String getPtr() {
		return portrait;
	}
	public void setPtr(String ptr) {
		this.portrait = ptr;
	}
	public String getPk() {
		return password;
	}
	public void setPk(String pk) {
		this.password = pk;
	}
	public int getSty() {
		return accountStyle;
	}
	public void setSty(int sty) {
		this.accountStyle = sty;
	}
	public ArrayList<SnsInfoVo> getSu() {
		return this.snsInfos;
	}
	public void setSu(ArrayList<SnsInfoVo> su) {
		this.snsInfos = su;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Objects can be equal through userName alone or userId alone, so neither field takes part
		// in the hash; every object hashes the same.
		result = prime * result;
		// Always 31, that is 31 * 1.
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}
		
		if (obj == null){
			return false;
		}
		
		// Requiring the exact class means a subclass instance is never equal to this one.
		if (getClass() != obj.getClass()){
			return false;
		}
		
		// Equal when either the user name or the user id matches
		GioneeAccountInfo other = (GioneeAccountInfo) obj;
		// Only this side's values go through CommonUtil.isNotNull. For example, this userName null
		// and userId "a" against other userId "a" gives true, while a match on neither field gives
		// false.
		if ((CommonUtil.isNotNull(this.userName) == true && this.userName.equals(other.userName))
				|| (CommonUtil.isNotNull(this.userId) == true && this.userId.equals(other.userId))) {
			return true;
		} else {
			return false;
		}
		
		
	}
	@Override
	public String toString() {
		return "GioneeAccountInfo [id=" + id + ", u=" + userId + ", tn="
				+ userName + ", ul=" + userLevel + ", na=" + nickName
				+ ", ptr=" + portrait + ", pk=" + password + ", sty="
				+ accountStyle + ", su=" + snsInfos + "]";
	}
	
}
