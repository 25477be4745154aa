package com.obtatec.wallet.bean.response;

import com.obtatec.wallet.bean.response.base.BaseResponseBean;

/**
 * The body stays null until setBody is called; there is no default instance.
 */
public class ConsumeRecordsResponse extends BaseResponseBean {

    private static final long         serialVersionUID = 1L;

    private ConsumeRecordsResponse$ConsumeRecordsResponseBody body;

    public ConsumeRecordsResponse$ConsumeRecordsResponseBody getBody() {
        return body;
    }

    public void setBody(ConsumeRecordsResponse$ConsumeRecordsResponseBody body) {
        this.body = body;
    }
}
