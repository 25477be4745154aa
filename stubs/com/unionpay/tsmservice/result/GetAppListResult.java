/* Stand-in for the UnionPay TSM add-on SDK: the card applications the TSM service knows. */
package com.unionpay.tsmservice.result;

import com.unionpay.tsmservice.data.AppDetail;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAppListResult implements Serializable {
    private final ArrayList<AppDetail> appList;

    public GetAppListResult(ArrayList<AppDetail> appList) {
        this.appList = appList;
    }

    public ArrayList<AppDetail> getAppList() {
        return appList;
    }
}
