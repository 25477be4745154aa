package com.obtatec.wallet.bean.response;

public class RechargeRecordsResponse$RechargeRecordsResponseBody {
    /**
     * data starts non-null, so getData().getTotal() yields "0" and getList() an empty list before
     * anything is set.
     */
    private RechargeRecordsResponse$RechargeRecordsResponseBody$RechargeRecordsResponseBodyData data = new RechargeRecordsResponse$RechargeRecordsResponseBody$RechargeRecordsResponseBodyData();

    public RechargeRecordsResponse$RechargeRecordsResponseBody$RechargeRecordsResponseBodyData getData() {
        return data;
    }

    public void setData(RechargeRecordsResponse$RechargeRecordsResponseBody$RechargeRecordsResponseBodyData data) {
        this.data = data;
    }

}
