/*
 * One phone number with its description, type, rank, flag and source. The mapper's tel helper
 * fills it, and as a Parcelable it travels inside ShopItem and RecognitionTelephone parcels. Its
 * writeToParcel and Parcel constructor share one fixed field order.
 */
package com.velroto.superyellowpage.modelbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone number of a shop: number, description, type, ranking, flag and source.
 */
public class TelephoneNum implements Parcelable {
    private String telNum;
    private String telDesc;
    /**
     * telType and telRanking come from optInt, so each is 0 when its key is missing.
     */
    private int telType;
    private int telRanking;
    private String telFlag;
    private String telSource;

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getTelDesc() {
        return telDesc;
    }

    public void setTelDesc(String telDesc) {
        this.telDesc = telDesc;
    }

    public int getTelType() {
        return telType;
    }

    public void setTelType(int telType) {
        this.telType = telType;
    }

    public int getTelRanking() {
        return telRanking;
    }

    public void setTelRanking(int telRanking) {
        this.telRanking = telRanking;
    }

    public String getTelFlag() {
        return telFlag;
    }

    public void setTelFlag(String telFlag) {
        this.telFlag = telFlag;
    }

    public String getTelSource() {
        return telSource;
    }

    public void setTelSource(String telSource) {
        this.telSource = telSource;
    }

    public TelephoneNum() {
    }

    /**
     * Must read in writeToParcel's order: two strings, two ints, then two strings.
     */
    protected TelephoneNum(Parcel in) {
        telNum = in.readString();
        telDesc = in.readString();
        telType = in.readInt();
        telRanking = in.readInt();
        telFlag = in.readString();
        telSource = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(telNum);
        dest.writeString(telDesc);
        dest.writeInt(telType);
        dest.writeInt(telRanking);
        dest.writeString(telFlag);
        dest.writeString(telSource);
    }

    /**
     * Used by createTypedArray in ShopItem and RecognitionTelephone to rebuild number arrays, and
     * found by name when a single number is unparcelled.
     */
    public static final Parcelable.Creator<TelephoneNum> CREATOR = new Parcelable.Creator<TelephoneNum>() {
        @Override
        public TelephoneNum createFromParcel(Parcel source) {
            return new TelephoneNum(source);
        }

        @Override
        public TelephoneNum[] newArray(int size) {
            return new TelephoneNum[size];
        }
    };
}
