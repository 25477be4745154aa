/*
 * Carries what was resolved for one phone number and can be passed between components as a
 * Parcelable. That covers the owner, the main and extra numbers, a user flag, place, images, links
 * and ratings. JSONMappingUtil.json2RecognitionTelephone fills it through the setters.
 * writeToParcel and the Parcel constructor then copy every field in one fixed order, which both
 * methods must keep in step. TelephoneFlag is not Parcelable, so it is flattened into a string and
 * an int, with null and -1 marking that there is no flag.
 */
package com.velroto.superyellowpage.modelbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is known about a number: the shop or owner, its numbers, flag and place.
 */
public class RecognitionTelephone implements Parcelable {
    private String id;
    private String name;
    /**
     * The main number; it is written with writeParcelable, so a null value survives the round trip
     * as null.
     */
    private TelephoneNum tel;
    /**
     * Extra numbers. writeTypedArray and createTypedArray keep a null array null and an empty one
     * empty. The JSON mapper leaves this null when other_tels is missing.
     */
    private TelephoneNum[] otherTels;
    /**
     * Not Parcelable itself; see the last two writes in writeToParcel and the rebuild at the end
     * of the Parcel constructor.
     */
    private TelephoneFlag flag;
    private String location;
    private String logo;
    private String largeImage;
    private String website;
    private String address;
    private String weibo;
    private String cityName;
    private String cityId;
    private String districtName;
    private String districtId;
    private String intro;
    private String url;
    /**
     * auth and highRisk come from optInt in the mapper, so both are 0 when the server omits them.
     */
    private int auth;
    private int highRisk;
    private String slogan;
    private String sloganImg;
    private long dateTime;
    private double lat;
    private double lng;
    private String price;
    private float score;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TelephoneNum getTel() {
        return tel;
    }

    public void setTel(TelephoneNum tel) {
        this.tel = tel;
    }

    public TelephoneNum[] getOtherTels() {
        return otherTels;
    }

    public void setOtherTels(TelephoneNum[] otherTels) {
        this.otherTels = otherTels;
    }

    public TelephoneFlag getFlag() {
        return flag;
    }

    public void setFlag(TelephoneFlag flag) {
        this.flag = flag;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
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

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getHighRisk() {
        return highRisk;
    }

    public void setHighRisk(int highRisk) {
        this.highRisk = highRisk;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getSloganImg() {
        return sloganImg;
    }

    public void setSloganImg(String sloganImg) {
        this.sloganImg = sloganImg;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Empty instance for the JSON mapper to fill through the setters.
     */
    public RecognitionTelephone() {
    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel. Each read must match the write at
     * the same position and type. A field added to one method but not the other shifts every later
     * read onto the wrong bytes.
     */
    protected RecognitionTelephone(Parcel in) {
        id = in.readString();
        name = in.readString();
        // TelephoneNum's class loader is passed so the nested Parcelable can be found and created.
        tel = in.readParcelable(TelephoneNum.class.getClassLoader());
        otherTels = in.createTypedArray(TelephoneNum.CREATOR);
        location = in.readString();
        logo = in.readString();
        largeImage = in.readString();
        website = in.readString();
        address = in.readString();
        weibo = in.readString();
        cityName = in.readString();
        cityId = in.readString();
        districtName = in.readString();
        districtId = in.readString();
        intro = in.readString();
        url = in.readString();
        auth = in.readInt();
        highRisk = in.readInt();
        slogan = in.readString();
        sloganImg = in.readString();
        dateTime = in.readLong();
        lat = in.readDouble();
        lng = in.readDouble();
        price = in.readString();
        score = in.readFloat();
        // The flattened flag comes last, as a type string and then a count.
        String flagType = in.readString();
        int flagNum = in.readInt();
        // A flag is rebuilt unless both parts hold the absence markers. Example: a flag of type
        // "0" with num 5 is written as "0" and 5 and reads back as a new flag with those values.
        // No flag is written as null and -1, so flag stays null. A flag whose type is null and
        // whose num is -1 also reads back as null.
        if (flagType != null || flagNum != -1) {
            flag = new TelephoneFlag();
            flag.setType(flagType);
            flag.setNum(flagNum);
        }
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // The flags are passed on so the nested number sees the same write mode as its parent.
        dest.writeParcelable(tel, flags);
        dest.writeTypedArray(otherTels, flags);
        dest.writeString(location);
        dest.writeString(logo);
        dest.writeString(largeImage);
        dest.writeString(website);
        dest.writeString(address);
        dest.writeString(weibo);
        dest.writeString(cityName);
        dest.writeString(cityId);
        dest.writeString(districtName);
        dest.writeString(districtId);
        dest.writeString(intro);
        dest.writeString(url);
        dest.writeInt(auth);
        dest.writeInt(highRisk);
        dest.writeString(slogan);
        dest.writeString(sloganImg);
        dest.writeLong(dateTime);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(price);
        dest.writeFloat(score);
        // The flag is flattened here: a missing flag becomes a null type and a count of -1.
        dest.writeString(flag == null ? null : flag.getType());
        dest.writeInt(flag == null ? -1 : flag.getNum());
    }

    /**
     * Required by the Parcelable contract. Android looks this static field up by name to recreate
     * the class, for example from an intent extra or a typed array.
     */
    public static final Parcelable.Creator<RecognitionTelephone> CREATOR = new Parcelable.Creator<RecognitionTelephone>() {
        @Override
        public RecognitionTelephone createFromParcel(Parcel source) {
            return new RecognitionTelephone(source);
        }

        @Override
        public RecognitionTelephone[] newArray(int size) {
            return new RecognitionTelephone[size];
        }
    };
}
