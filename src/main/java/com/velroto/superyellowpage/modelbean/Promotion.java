/*
 * Holds one promotion banner as JSONMappingUtil.json2Promotion builds it from a JSON array. It
 * carries a title, a single image string, a list of parsed image URIs, a link type and target, a
 * clickable flag and an optional action. Every field is a plain get/set pair with no checks, so
 * string fields are null when their key was missing.
 */
package com.velroto.superyellowpage.modelbean;

import android.net.Uri;
import java.util.ArrayList;

/**
 * A promotion banner.
 */
public class Promotion {
    private String title;
    private String image;
    /**
     * json2Promotion always sets a list here: it is empty, not null, when the images key is
     * missing.
     */
    private ArrayList<Uri> images;
    private String linkType;
    private String linkTo;
    private boolean clickable;
    /**
     * Null when the entry had no act object.
     */
    private ActionMenu actionMenu;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ArrayList<Uri> getImages() {
        return images;
    }

    public void setImages(ArrayList<Uri> images) {
        this.images = images;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public ActionMenu getActionMenu() {
        return actionMenu;
    }

    public void setActionMenu(ActionMenu actionMenu) {
        this.actionMenu = actionMenu;
    }
}
