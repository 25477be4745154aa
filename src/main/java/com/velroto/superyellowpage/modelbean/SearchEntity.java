package com.velroto.superyellowpage.modelbean;

import java.util.List;

/**
 * A shop list answer: status, totals, shops, display groups, custom menus and promotions.
 */
public class SearchEntity {
    public int status;
    public int merchantTotalNum;
    public int enterpriseTotalNum;
    public List<ShopItem> merchantList;
    public List<Category> dispgrpList;
    public List<CustomMenu> customList;
    public List<Promotion> promotionList;
}
