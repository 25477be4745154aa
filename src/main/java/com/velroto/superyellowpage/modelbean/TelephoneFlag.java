package com.velroto.superyellowpage.modelbean;

/**
 * How many users flagged a number, and as what.
 */
public class TelephoneFlag {
    private String type;
    private int num;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
