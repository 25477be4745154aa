/*
 * Paged request for recharge records that needs a token and reuses ConsumeRecordRequest's body
 * type.
 */
package com.obtatec.wallet.bean.request;

import com.obtatec.wallet.bean.request.ConsumeRecordRequest.PageRequestBody;
import com.obtatec.wallet.bean.request.base.BaseRequestParamter;

public class RechargeRecordRequest extends BaseRequestParamter {
    private static final long serialVersionUID = 1L;

    /**
     * Unlike the consume request, the constructor sets no user id here, so user_id stays null
     * unless the caller sets it.
     */
    private PageRequestBody body = new PageRequestBody();

    public RechargeRecordRequest() {
        super("rechargeRecords");
        setNeedToken(true);
    }

    public PageRequestBody getBody() {
        return body;
    }
}
