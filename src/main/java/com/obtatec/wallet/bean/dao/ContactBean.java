package com.obtatec.wallet.bean.dao;

/**
 * A number that was topped up, kept in the history with its contact name, province and package.
 */
public class ContactBean {
    private String name;
    private String phoneNumber;
    private String provName;
    private String flowPackageId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public String getFlowPackageId() {
        return flowPackageId;
    }

    public void setFlowPackageId(String flowPackageId) {
        this.flowPackageId = flowPackageId;
    }
}
