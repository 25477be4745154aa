package com.obtatec.wallet.bean.response;

import android.text.TextUtils;

import com.obtatec.wallet.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * total starts at "0" and setTotal never stores null or empty, so getTotal never returns null.
 * setList may still store a null list.
 */
public class RechargeRecordsResponse$RechargeRecordsResponseBody$RechargeRecordsResponseBodyData {

    private String           total = "0";
    private List<RechargeRecordsResponse$RechargeRecordsDataBean> list  = new ArrayList<RechargeRecordsResponse$RechargeRecordsDataBean>();

    public String getTotal() {
        return total;
    }

    // Keeps the previous value unless the new one is a non-empty integer
    public void setTotal(String total) {
        // A value outside the int range, such as "3000000000", is rejected too, because parseInt
        // throws.
        if (TextUtils.isEmpty(total)) return;
        try {
            Integer.parseInt(total);
        }
        catch(NumberFormatException e) {
            LogUtil.e("", "setTotal() total is not integer, total is " + total);
            return ;
        }
        this.total = total;
    }

    public List<RechargeRecordsResponse$RechargeRecordsDataBean> getList() {
        return list;
    }

    public void setList(List<RechargeRecordsResponse$RechargeRecordsDataBean> list) {
        this.list = list;
    }

}
