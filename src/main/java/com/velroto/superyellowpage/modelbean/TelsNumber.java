/*
 * Holds one phone-number record (two strings and two ints) and makes it Parcelable so Android can
 * pass it between components. writeToParcel and readFromParcel must use the same field order: des,
 * num, type, rank. CREATOR rebuilds instances through the Parcel constructor, which hands off to
 * readFromParcel.
 */
package com.velroto.superyellowpage.modelbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 电话号码信息<br>
 */
public class TelsNumber implements Parcelable{
	
	private String tel_des;
	private String tel_num;
	private int tel_type;
	private int tel_rank;
	
	public String getTel_des() {
		return tel_des;
	}
	public void setTel_des(String tel_des) {
		this.tel_des = tel_des;
	}
	public String getTel_num() {
		return tel_num;
	}
	public void setTel_num(String tel_num) {
		this.tel_num = tel_num;
	}
	public int getTel_type() {
		return tel_type;
	}
	public void setTel_type(int tel_type) {
		this.tel_type = tel_type;
	}
	public int getTel_rank() {
		return tel_rank;
	}
	public void setTel_rank(int tel_rank) {
		this.tel_rank = tel_rank;
	}
	@Override
	public String toString() {
		return "TelsNumber [tel_des=" + tel_des + ", tel_num=" + tel_num + ", tel_type=" + tel_type + ", tel_rank="
				+ tel_rank + "]";
	}
	
	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The write order is the wire format. Adding, removing or reordering a field here without
		// the same change in readFromParcel shifts every later read onto the wrong value.
		dest.writeString(tel_des);
		dest.writeString(tel_num);
		dest.writeInt(tel_type);
		dest.writeInt(tel_rank);
	}

	public TelsNumber() {
		
	}
	public TelsNumber(Parcel source) {
		readFromParcel(source);
		
	}
	public static final Parcelable.Creator<TelsNumber> CREATOR = new Creator<TelsNumber>() {

		@Override
		public TelsNumber[] newArray(int size) {

			return new TelsNumber[size];
		}

		@Override
		public TelsNumber createFromParcel(Parcel source) {

			return new TelsNumber(source);
		}
		
	};

	/**
	 * Reads back in exactly the order writeToParcel wrote. It is protected so a subclass can
	 * extend it, and it is called from the Parcel constructor.
	 */
	protected void readFromParcel(Parcel source) {
		tel_des = source.readString();
		tel_num = source.readString();
		tel_type = source.readInt();
		tel_rank = source.readInt();
	}
	

}
