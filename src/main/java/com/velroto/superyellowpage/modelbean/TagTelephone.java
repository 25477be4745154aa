/*
 * Records a phone number, the tag the user marked it with, and an int uploaded state. Values are
 * stored as given, without checking the number's format or which ints uploaded may take.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * A number the user tagged, and whether the tag was uploaded.
 */
public class TagTelephone {
    private String number;
    private String markTag;
    private int uploaded;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMarkTag() {
        return markTag;
    }

    public void setMarkTag(String markTag) {
        this.markTag = markTag;
    }

    public int getUploaded() {
        return uploaded;
    }

    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
