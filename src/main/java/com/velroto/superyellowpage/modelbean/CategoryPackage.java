/*
 * Describes one section of a shop's detail list: an int type, a title, and row lists for
 * parameters, group buys, a review and call-log entries. Each starts null. Nothing here ties type
 * to which list is filled.
 */
package com.velroto.superyellowpage.modelbean;

import java.util.List;

/**
 * One group of the shop detail list: its type, title and rows.
 */
public class CategoryPackage {
    private int type;
    private String typeName;
    private List<ShopParam> paramsList;
    private List<Groupon> grouponList;
    private Comments comments;
    /**
     * Reuses CallLogBean, so a detail section can carry call-log rows.
     */
    private List<CallLogBean> callLogList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<ShopParam> getParamsList() {
        return paramsList;
    }

    public void setParamsList(List<ShopParam> paramsList) {
        this.paramsList = paramsList;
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

    public List<CallLogBean> getCallLogList() {
        return callLogList;
    }

    public void setCallLogList(List<CallLogBean> callLogList) {
        this.callLogList = callLogList;
    }
}
