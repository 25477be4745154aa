package com.velroto.superyellowpage.modelbean;

/**
 * One choice of a selector list.
 */
public class SelectObj {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
