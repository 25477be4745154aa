/*
 * Holds one group-buy offer of a shop with plain accessors for every field. The fields are ids,
 * titles, two links, a detail text, city, source, category and subcategory, and a logo. It also
 * holds three yes/no flags, three money-like doubles, a start and end time, and a bought count.
 * Unset strings are null, unset flags false and unset numbers zero.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * A group-buy offer of a shop.
 */
public class Groupon {
    private String shopId;
    private String id;
    private String title;
    private String shortTitle;
    /**
     * Two links are kept, url and wapUrl; choosing between them is up to the caller.
     */
    private String url;
    private String wapUrl;
    private String detail;
    private String city;
    private String source;
    private String category;
    private String subCategory;
    private String logo;
    /**
     * soldOut, refund and reservation are independent flags; none is derived from the others.
     */
    private boolean soldOut;
    private boolean refund;
    private boolean reservation;
    /**
     * rebate, price and value are stored as given; nothing here computes one from the others.
     */
    private double rebate;
    private double price;
    private double value;
    /**
     * startTime and endTime are longs whose unit this class does not fix.
     */
    private long startTime;
    private long endTime;
    /**
     * The count is an int and defaults to zero.
     */
    private int bought;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    public boolean isRefund() {
        return refund;
    }

    public void setRefund(boolean refund) {
        this.refund = refund;
    }

    public boolean isReservation() {
        return reservation;
    }

    public void setReservation(boolean reservation) {
        this.reservation = reservation;
    }

    public double getRebate() {
        return rebate;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getBought() {
        return bought;
    }

    public void setBought(int bought) {
        this.bought = bought;
    }
}
