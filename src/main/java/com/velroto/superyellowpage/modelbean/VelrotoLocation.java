/*
 * Holds a located point, the address parts a server answer gives for it, an optional offline
 * package description and a raw answer string. json2Address fills the address parts and the
 * package. It does not set latitude, longitude or responseJson; those change only through their
 * setters.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * A located position and the address the server gives for it.
 */
public class VelrotoLocation {
    private double latitude;
    private double longitude;
    /**
     * json2Address reads these address parts with a null default, so each is null when the answer
     * lacks its key.
     */
    private String address;
    private String province;
    private String cityName;
    private String cityId;
    private String district;
    private String streetName;
    private String streetNum;
    /**
     * Set only when the answer has a pkg object; otherwise it stays null.
     */
    private PkgInfo pkgInfo;
    /**
     * json2Address leaves this null; it holds only what its setter is given.
     */
    private String responseJson;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public PkgInfo getPkgInfo() {
        return pkgInfo;
    }

    public void setPkgInfo(PkgInfo pkgInfo) {
        this.pkgInfo = pkgInfo;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }
}
