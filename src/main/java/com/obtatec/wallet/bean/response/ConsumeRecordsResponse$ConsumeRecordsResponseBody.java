package com.obtatec.wallet.bean.response;

import android.text.TextUtils;

import com.obtatec.wallet.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * total starts at "0" and setTotal never stores null or empty, so getTotal never returns null.
 * setList, however, may store a null list.
 */
public class ConsumeRecordsResponse$ConsumeRecordsResponseBody {
    
    private String                      total = "0";
    private List<ConsumeRecordsResponse$ConsumeRecordsDataBean> list  = new ArrayList<ConsumeRecordsResponse$ConsumeRecordsDataBean>();

    public String getTotal() {
        return total;
    }

    // Keeps the previous value unless the new one is a non-empty integer
    public void setTotal(String total) {
        // "3000000000" is rejected as well, because it is outside the int range and parseInt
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

    public List<ConsumeRecordsResponse$ConsumeRecordsDataBean> getList() {
        return list;
    }

    public void setList(List<ConsumeRecordsResponse$ConsumeRecordsDataBean> list) {
        this.list = list;
    }
   
}
