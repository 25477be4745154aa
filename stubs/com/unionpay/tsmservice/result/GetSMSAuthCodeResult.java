/* Stand-in for the UnionPay TSM add-on SDK: an SMS code was sent; it tells the phone it went to. */
package com.unionpay.tsmservice.result;

import java.io.Serializable;

public class GetSMSAuthCodeResult implements Serializable {
    private final String msisdn;

    public GetSMSAuthCodeResult(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
