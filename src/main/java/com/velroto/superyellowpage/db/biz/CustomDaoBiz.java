package com.velroto.superyellowpage.db.biz;

import com.velroto.superyellowpage.modelbean.CustomMenu;

import java.util.List;

/**
 * The custom service menus kept per shop.
 */
public interface CustomDaoBiz {
    List<CustomMenu> getAll(String shopId);

    int delete(String shopId);

    void generalInsert(CustomMenu[] menus, String shopId);
}
