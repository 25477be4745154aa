/*
 * Describes one shop in a search result: names and images, address, links, a phone list, a
 * distance, an attached action and ratings. Fields are set one at a time. Only the hot flag and
 * the phone list can be read back.
 */
package com.velroto.superyellowpage.modelbean;

import java.util.List;

/**
 * A shop of a search answer for the host app.
 */
public class SearchItem {
    private String id;
    private String name;
    private String logo;
    private String image;
    private String address;
    private String website;
    private String slogan;
    private String sloganImg;
    /**
     * Kept as the raw int. isHot reports true only for exactly 1, so 0, 2 or -1 all read as not
     * hot.
     */
    private int hot;
    private List<TelsNumber> tels;
    private int dist;
    private SearchItemAct act;
    private int tuan;
    private double score;
    /**
     * An int here, unlike the String price of ShopItem and RecognitionTelephone.
     */
    private int price;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setSloganImg(String sloganImg) {
        this.sloganImg = sloganImg;
    }

    public boolean isHot() {
        return hot == 1;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public List<TelsNumber> getTels() {
        return tels;
    }

    public void setTels(List<TelsNumber> tels) {
        this.tels = tels;
    }

    public void setDist(int dist) {
        this.dist = dist;
    }

    public void setAct(SearchItemAct act) {
        this.act = act;
    }

    public void setTuan(int tuan) {
        this.tuan = tuan;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
