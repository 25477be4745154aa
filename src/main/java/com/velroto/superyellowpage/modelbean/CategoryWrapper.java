package com.velroto.superyellowpage.modelbean;

import java.util.List;

/**
 * A category as a list group shows it: its title and the short list of shops shown under it.
 */
public class CategoryWrapper {
    private final Category category;
    private String name;
    private List<ShopItem> shortShopList;

    public CategoryWrapper(Category category) {
        this.category = category;
        this.name = category.getName();
    }

    public Category getCategory() {
        return category;
    }

    public String getId() {
        return category.getId();
    }

    public List<CustomMenu> getCustomList() {
        return category.getCustomList();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ShopItem> getShortShopList() {
        return shortShopList;
    }

    public void setShortShopList(List<ShopItem> shortShopList) {
        this.shortShopList = shortShopList;
    }
}
