/*
 * Holds one custom menu entry: title, subtitle, left and right icons, a URL, the shop id, gid, an
 * ActionMenu and a highlight flag. Each field has a plain getter and setter and starts null or
 * false.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * A custom service menu of a shop or a search.
 */
public class CustomMenu {
    private String title;
    private String subTitle;
    private String icon;
    private String iconRight;
    private String url;
    private String shopId;
    private String gid;
    /**
     * May be null when the entry carries only a URL; callers must check it before building an
     * intent.
     */
    private ActionMenu actionMenu;
    /**
     * The spelling hightLight carries into the accessor names isHightLight and setHightLight.
     */
    private boolean hightLight;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconRight() {
        return iconRight;
    }

    public void setIconRight(String iconRight) {
        this.iconRight = iconRight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public ActionMenu getActionMenu() {
        return actionMenu;
    }

    public void setActionMenu(ActionMenu actionMenu) {
        this.actionMenu = actionMenu;
    }

    public boolean isHightLight() {
        return hightLight;
    }

    public void setHightLight(boolean hightLight) {
        this.hightLight = hightLight;
    }
}
