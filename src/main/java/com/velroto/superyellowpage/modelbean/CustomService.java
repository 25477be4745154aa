/*
 * Bundles a shop's custom menus, group-buy offers and one review; each stays null until set.
 */
package com.velroto.superyellowpage.modelbean;

import java.util.List;

/**
 * A shop's custom menus, group buys and review.
 */
public class CustomService {
    private List<CustomMenu> customList;
    private List<Groupon> grouponList;
    private Comments comments;

    public List<CustomMenu> getCustomList() {
        return customList;
    }

    public void setCustomList(List<CustomMenu> customList) {
        this.customList = customList;
    }

    public List<Groupon> getGrouponList() {
        return grouponList;
    }

    public void setGrouponList(List<Groupon> grouponList) {
        this.grouponList = grouponList;
    }

    public Comments getComments() {
        return comments;
    }

    public void setComments(Comments comments) {
        this.comments = comments;
    }
}
