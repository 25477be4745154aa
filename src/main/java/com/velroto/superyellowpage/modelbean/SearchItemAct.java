/*
 * Holds the action, data and type of what selecting a search item starts; all three fields are
 * write-only.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * What a search item starts.
 */
public class SearchItemAct {
    private String action;
    private String data;
    private String type;

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }
}
