/*
 * A shop as the list screens hold it; json2ShopItem parses it from a list answer and it is passed
 * on as a Parcelable. All fields have plain accessors. writeToParcel and the Parcel constructor
 * copy them in one fixed order, and the boolean highlight travels as an int 0 or 1.
 */
package com.velroto.superyellowpage.modelbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop as lists show it; passed to the detail screens in intents.
 */
public class ShopItem implements Parcelable {
    private String id;
    private String name;
    private String logo;
    private String largeImage;
    private String address;
    private String website;
    private String price;
    private String slogan;
    private String sloganImg;
    /**
     * json2ShopItem sets an empty array, never null, when cat_id is missing.
     */
    private String[] catIds;
    /**
     * The same rule applies here: empty when tels is missing. Each entry is built by the mapper's
     * tel helper.
     */
    private TelephoneNum[] tels;
    private double lat;
    private double lng;
    private float score;
    /**
     * 1 when the first svcs entry is "tuan", otherwise 0.
     */
    private int tuan;
    /**
     * The mapper uses -1 when dist is missing, so a missing distance differs from a real 0.
     */
    private int dist;
    private int dialNum;
    /**
     * True only when highlight was exactly 1 in the JSON.
     */
    private boolean hightLight;
    private int offset;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String[] getCatIds() {
        return catIds;
    }

    public void setCatIds(String[] catIds) {
        this.catIds = catIds;
    }

    public TelephoneNum[] getTels() {
        return tels;
    }

    public void setTels(TelephoneNum[] tels) {
        this.tels = tels;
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

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getTuan() {
        return tuan;
    }

    public void setTuan(int tuan) {
        this.tuan = tuan;
    }

    public int getDist() {
        return dist;
    }

    public void setDist(int dist) {
        this.dist = dist;
    }

    public int getDialNum() {
        return dialNum;
    }

    public void setDialNum(int dialNum) {
        this.dialNum = dialNum;
    }

    public boolean isHightLight() {
        return hightLight;
    }

    public void setHightLight(boolean hightLight) {
        this.hightLight = hightLight;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Empty instance for setter-based filling.
     */
    public ShopItem() {
    }

    /**
     * Reads in exactly writeToParcel's order. Any field added, removed or reordered in one method
     * must be changed in the other too, or every later field reads shifted data.
     */
    protected ShopItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        logo = in.readString();
        largeImage = in.readString();
        address = in.readString();
        website = in.readString();
        price = in.readString();
        slogan = in.readString();
        sloganImg = in.readString();
        // createStringArray and createTypedArray restore a null array as null and an empty one as
        // empty, matching the writes.
        catIds = in.createStringArray();
        tels = in.createTypedArray(TelephoneNum.CREATOR);
        lat = in.readDouble();
        lng = in.readDouble();
        score = in.readFloat();
        tuan = in.readInt();
        dist = in.readInt();
        dialNum = in.readInt();
        // Booleans travel as ints: 1 means true and any other value false.
        hightLight = in.readInt() == 1;
        offset = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(largeImage);
        dest.writeString(address);
        dest.writeString(website);
        dest.writeString(price);
        dest.writeString(slogan);
        dest.writeString(sloganImg);
        dest.writeStringArray(catIds);
        dest.writeTypedArray(tels, flags);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeFloat(score);
        dest.writeInt(tuan);
        dest.writeInt(dist);
        dest.writeInt(dialNum);
        // Written as 1 or 0 because the read side decodes it with == 1.
        dest.writeInt(hightLight ? 1 : 0);
        dest.writeInt(offset);
    }

    /**
     * Required by the Parcelable contract; Android finds this field by name when it recreates a
     * ShopItem or an array of them.
     */
    public static final Parcelable.Creator<ShopItem> CREATOR = new Parcelable.Creator<ShopItem>() {
        @Override
        public ShopItem createFromParcel(Parcel source) {
            return new ShopItem(source);
        }

        @Override
        public ShopItem[] newArray(int size) {
            return new ShopItem[size];
        }
    };
}
