package com.obtatec.wallet.bean.response;

import com.obtatec.wallet.bean.response.base.BaseResponseBean;

/**
 * The body stays null until setBody is called; there is no default instance.
 */
public class WapOrderResponse extends BaseResponseBean {

    private static final long     serialVersionUID = 1L;

    private WapOrderResponse$WapOrderResponseBody body;

    public WapOrderResponse$WapOrderResponseBody getBody() {
        return body;
    }

    public void setBody(WapOrderResponse$WapOrderResponseBody body) {
        this.body = body;
    }

}
