package com.obtatec.wallet.bean.request;

import com.obtatec.wallet.bean.request.base.BaseRequestParamter;

/**
 * An order request: sent with the user token rather than the access token.
 */
public class OrderRequest extends BaseRequestParamter {
    private static final long serialVersionUID = 1L;

    public OrderRequest(String transCode) {
        super(transCode);
        setNeedToken(true);
    }
}
