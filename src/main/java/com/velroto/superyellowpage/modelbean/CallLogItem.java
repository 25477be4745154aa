/*
 * Pairs a phone number with an int call type, using plain accessors.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * A number to recognise, with its call type.
 */
public class CallLogItem {
    private String number;
    private int type;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
