package com.obtatec.wallet.bean.response;

import com.obtatec.wallet.bean.response.base.BaseResponseBean;

/**
 * The body stays null until setBody is called, so callers must check it before calling getData.
 */
public class RechargeRecordsResponse extends BaseResponseBean {

    private static final long         serialVersionUID = 1L;

    private RechargeRecordsResponse$RechargeRecordsResponseBody body;

    public RechargeRecordsResponse$RechargeRecordsResponseBody getBody() {
        return body;
    }

    public void setBody(RechargeRecordsResponse$RechargeRecordsResponseBody body) {
        this.body = body;
    }

    
}
