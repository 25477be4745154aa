/*
 * Stores a province's int id and name; both fields are write-only, with no getters.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * A province.
 */
public class Province {
    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
