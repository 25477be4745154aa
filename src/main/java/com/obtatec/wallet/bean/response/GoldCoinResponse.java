package com.obtatec.wallet.bean.response;

import com.obtatec.wallet.bean.response.base.BaseResponseBean;

public class GoldCoinResponse extends BaseResponseBean {

    private static final long     serialVersionUID = 1L;
    /**
     * Unlike the other responses here, the body starts non-null, so getBody needs no null check
     * unless setBody(null) was called.
     */
    private GoldCoinResponse$GoldCoinResponseBody body             = new GoldCoinResponse$GoldCoinResponseBody();

    public GoldCoinResponse$GoldCoinResponseBody getBody() {
        return body;
    }

    public void setBody(GoldCoinResponse$GoldCoinResponseBody body) {
        this.body = body;
    }

}
