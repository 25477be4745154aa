package com.velroto.superyellowpage.modelbean;

import java.util.List;

/**
 * The home screen's data: services, categories (all and hot), local services and promotions.
 */
public class HomeEntity {
    public List<ServiceItem> serviceList;
    public List<Category> allCatList;
    public List<Category> hotCatList;
    public List<ServiceItem> localsvcsList;
    public List<Promotion> promotionList;
}
