/*
 * Holds a search answer's custom entry: icon, title, subtitle and a SearchItemAct, all set through
 * setters only.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * A custom service entry of a search answer.
 */
public class Custom {
    private String icon;
    private String title;
    private String subtitle;
    private SearchItemAct act;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAct(SearchItemAct act) {
        this.act = act;
    }
}
