/*
 * One service entry with an id, title, link, icon and an optional action, built by
 * JSONMappingUtil.json2ServiceItem from each object of a JSON array.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * A service of the home screen.
 */
public class ServiceItem {
    private String id;
    private String title;
    private String link;
    private String icon;
    /**
     * Null when the entry had no act object, because the mapper's act helper returns null for a
     * missing one.
     */
    private ActionMenu actionMenu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ActionMenu getActionMenu() {
        return actionMenu;
    }

    public void setActionMenu(ActionMenu actionMenu) {
        this.actionMenu = actionMenu;
    }
}
