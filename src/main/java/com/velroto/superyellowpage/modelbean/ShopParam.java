/*
 * One row of a shop's detail list: an int type, main and sub text, a tag, left and right icon
 * strings, a data string and an optional action. All fields are plain accessors with no checks.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * One row of the shop detail list.
 */
public class ShopParam {
    /**
     * No range is enforced here; it stays 0 until set.
     */
    private int type;
    private String text;
    private String subText;
    private String tag;
    private String iconLeft;
    private String iconRight;
    private String data;
    /**
     * May be null; nothing in this class creates it.
     */
    private ActionMenu actionMenu;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIconLeft() {
        return iconLeft;
    }

    public void setIconLeft(String iconLeft) {
        this.iconLeft = iconLeft;
    }

    public String getIconRight() {
        return iconRight;
    }

    public void setIconRight(String iconRight) {
        this.iconRight = iconRight;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public ActionMenu getActionMenu() {
        return actionMenu;
    }

    public void setActionMenu(ActionMenu actionMenu) {
        this.actionMenu = actionMenu;
    }
}
