/*
 * Holds the five strings needed to describe an Android Intent for a menu, service or promotion.
 * Each has a plain getter and setter and stays null until set. Nothing here checks that the values
 * form a valid intent; that is left to whoever builds it.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * What to start for a menu, service or promotion: an intent's action, category, data, type and package.
 */
public class ActionMenu {
    private String action;
    private String category;
    /**
     * The data is kept as a plain string, not a Uri.
     */
    private String data;
    private String type;
    private String packageName;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
