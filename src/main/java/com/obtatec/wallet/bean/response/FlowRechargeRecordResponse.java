/*
 * Adds no fields of its own; everything it carries comes from BaseResponseBean.
 */
package com.obtatec.wallet.bean.response;

import com.obtatec.wallet.bean.response.base.BaseResponseBean;

public class FlowRechargeRecordResponse extends BaseResponseBean {
    private static final long serialVersionUID = 1L;
}
