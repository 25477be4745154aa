/*
 * Holds one shop review as received: the shop id and a count, links to the review and to more
 * reviews, the reviewer's nickname, creation time and text excerpt, an overall rating with three
 * separate ratings, and the source with its logo. Every field has a plain getter and setter with
 * no checks. Unset strings read as null and unset numbers as zero, so a zero rating cannot be told
 * apart from a missing one.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * A shop's review as the review source gives it.
 */
public class Comments {
    private String shopId;
    private int count;
    private String more_reviews_url;
    private int review_id;
    private String user_nickname;
    /**
     * created_time is a long whose unit this class does not fix.
     */
    private long created_time;
    private String text_excerpt;
    /**
     * The overall rating is a double, while the product, decoration and service ratings are ints.
     */
    private double review_rating;
    private int product_rating;
    private int decoration_rating;
    private int service_rating;
    private String review_url;
    /**
     * source and source_logo are plain strings, stored as received.
     */
    private String source;
    private String source_logo;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMore_reviews_url() {
        return more_reviews_url;
    }

    public void setMore_reviews_url(String more_reviews_url) {
        this.more_reviews_url = more_reviews_url;
    }

    public int getReview_id() {
        return review_id;
    }

    public void setReview_id(int review_id) {
        this.review_id = review_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public long getCreated_time() {
        return created_time;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public String getText_excerpt() {
        return text_excerpt;
    }

    public void setText_excerpt(String text_excerpt) {
        this.text_excerpt = text_excerpt;
    }

    public double getReview_rating() {
        return review_rating;
    }

    public void setReview_rating(double review_rating) {
        this.review_rating = review_rating;
    }

    public int getProduct_rating() {
        return product_rating;
    }

    public void setProduct_rating(int product_rating) {
        this.product_rating = product_rating;
    }

    public int getDecoration_rating() {
        return decoration_rating;
    }

    public void setDecoration_rating(int decoration_rating) {
        this.decoration_rating = decoration_rating;
    }

    public int getService_rating() {
        return service_rating;
    }

    public void setService_rating(int service_rating) {
        this.service_rating = service_rating;
    }

    public String getReview_url() {
        return review_url;
    }

    public void setReview_url(String review_url) {
        this.review_url = review_url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_logo() {
        return source_logo;
    }

    public void setSource_logo(String source_logo) {
        this.source_logo = source_logo;
    }
}
