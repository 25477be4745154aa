/* Stand-in for the UnionPay TSM add-on SDK: asks which card applications a card number (PAN) belongs to. */
package com.unionpay.tsmservice.request;

public class GetAssociatedAppRequestParams {
    private String pan;

    /** Sets the card number. */
    public void dO(String pan) {
        this.pan = pan;
    }

    public String getPan() {
        return pan;
    }
}
