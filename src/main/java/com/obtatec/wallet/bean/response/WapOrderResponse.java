/*
 * Models the response to a WAP order request: a body carrying the order number, submit time, token
 * id and a WAP pay URL, all as strings.
 */
package com.obtatec.wallet.bean.response;

import com.obtatec.wallet.bean.response.base.BaseResponseBean;

public class WapOrderResponse extends BaseResponseBean {

    private static final long     serialVersionUID = 1L;

    /**
     * Null until setBody is called, so getBody().getOrderNo() on a fresh response throws
     * NullPointerException.
     */
    private WapOrderResponseBody body;

    public WapOrderResponseBody getBody() {
        return body;
    }

    public void setBody(WapOrderResponseBody body) {
        this.body = body;
    }

    public static class WapOrderResponseBody {
        private String orderNo;

        private String awalletOrderSubmitTime;

        private String tokenId;

        /**
         * Unlike the other fields, this name keeps its underscores, and so do its accessors
         * getWap_pay_url and setWap_pay_url.
         */
        private String wap_pay_url;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getAwalletOrderSubmitTime() {
            return awalletOrderSubmitTime;
        }

        public void setAwalletOrderSubmitTime(String awalletOrderSubmitTime) {
            this.awalletOrderSubmitTime = awalletOrderSubmitTime;
        }

        public String getTokenId() {
            return tokenId;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public String getWap_pay_url() {
            return wap_pay_url;
        }

        public void setWap_pay_url(String wap_pay_url) {
            this.wap_pay_url = wap_pay_url;
        }

    }
}
