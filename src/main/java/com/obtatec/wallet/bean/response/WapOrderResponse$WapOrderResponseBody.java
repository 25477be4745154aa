package com.obtatec.wallet.bean.response;

/**
 * All three values are strings that stay null until set. The submit time is kept as given and is
 * not parsed into a date.
 */
public class WapOrderResponse$WapOrderResponseBody {
    private String orderNo;

    private String awalletOrderSubmitTime;

    private String tokenId;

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
