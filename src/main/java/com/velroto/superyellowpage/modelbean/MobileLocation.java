/*
 * Holds where a number is registered as three ints with plain accessors: province id, city id and
 * operator type. Unset values read as zero.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * Where a mobile number is registered.
 */
public class MobileLocation {
    private int provinceId;
    private int cityId;
    /**
     * The operator type is an int code with no mapping in this class.
     */
    private int mobileOperatorType;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getMobileOperatorType() {
        return mobileOperatorType;
    }

    public void setMobileOperatorType(int mobileOperatorType) {
        this.mobileOperatorType = mobileOperatorType;
    }
}
