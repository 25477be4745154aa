/* Stand-in for the UnionPay TSM add-on SDK: one card application. Status "05" open, "06" not open, "02" in approval, "01" refused. */
package com.unionpay.tsmservice.data;

import com.unionpay.tsmservice.AppID;

import java.io.Serializable;

public class AppDetail implements Serializable {
    private final AppID appID;
    private final String appName;
    private final String pan;
    private final String status;

    public AppDetail(AppID appID, String appName, String pan, String status) {
        this.appID = appID;
        this.appName = appName;
        this.pan = pan;
        this.status = status;
    }

    public AppID getAppID() {
        return appID;
    }

    public String getAppName() {
        return appName;
    }

    public String getPan() {
        return pan;
    }

    public String getStatus() {
        return status;
    }
}
