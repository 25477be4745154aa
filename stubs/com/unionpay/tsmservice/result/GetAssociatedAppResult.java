/* Stand-in for the UnionPay TSM add-on SDK: the card applications that belong to a card number. */
package com.unionpay.tsmservice.result;

import com.unionpay.tsmservice.data.AppDetail;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAssociatedAppResult implements Serializable {
    private final ArrayList<AppDetail> appList;

    public GetAssociatedAppResult(ArrayList<AppDetail> appList) {
        this.appList = appList;
    }

    public ArrayList<AppDetail> getAppList() {
        return appList;
    }
}
