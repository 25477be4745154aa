/* Stand-in for the UnionPay TSM add-on SDK: the id of a card application (AID and version). */
package com.unionpay.tsmservice;

import java.io.Serializable;

public class AppID implements Serializable {
    private final String aid;
    private final String version;

    public AppID(String aid, String version) {
        this.aid = aid;
        this.version = version;
    }

    public String getAid() {
        return aid;
    }

    public String getVersion() {
        return version;
    }
}
