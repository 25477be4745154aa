/* Stand-in for the UnionPay TSM add-on SDK: asks for an SMS code for a card application, card number and phone. */
package com.unionpay.tsmservice.request;

import com.unionpay.tsmservice.AppID;

public class GetSMSAuthCodeRequestParams {
    private AppID appID;
    private String pan;
    private String msisdn;

    /** Sets the application. */
    public void a(AppID appID) {
        this.appID = appID;
    }

    /** Sets the card number. */
    public void dP(String pan) {
        this.pan = pan;
    }

    /** Sets the phone number. */
    public void dQ(String msisdn) {
        this.msisdn = msisdn;
    }

    public AppID getAppID() {
        return appID;
    }

    public String getPan() {
        return pan;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
