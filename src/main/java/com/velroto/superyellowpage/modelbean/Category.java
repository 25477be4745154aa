/*
 * Holds one shop category: id, name, icon, link and hot flag, plus the shop list and custom menus
 * once they are loaded. All fields have plain accessors with no checks.
 */
package com.velroto.superyellowpage.modelbean;

import java.util.List;

/**
 * A category of shops, with its shops and custom menus once loaded.
 */
public class Category {
    private String id;
    private String name;
    private String icon;
    private String link;
    private int hot;
    /**
     * Null until set, like customList; callers must check before iterating.
     */
    private List<ShopItem> shopList;
    private List<CustomMenu> customList;
    /**
     * Stored as an int rather than a boolean and exposed as getNew and setNew.
     */
    private int isNew;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public List<ShopItem> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopItem> shopList) {
        this.shopList = shopList;
    }

    public List<CustomMenu> getCustomList() {
        return customList;
    }

    public void setCustomList(List<CustomMenu> customList) {
        this.customList = customList;
    }

    /** 1 when the category is new. */
    public int getNew() {
        return isNew;
    }

    public void setNew(int isNew) {
        this.isNew = isNew;
    }
}
