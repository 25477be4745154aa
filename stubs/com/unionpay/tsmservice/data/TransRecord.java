/* Stand-in for the UnionPay TSM add-on SDK: one card transaction (amount, time, type, merchant name). */
package com.unionpay.tsmservice.data;

import java.io.Serializable;

public class TransRecord implements Serializable {
    private String amount;
    private String time;
    private String type;
    private String name;

    public String qz() {
        return amount;
    }

    public String qw() {
        return time;
    }

    public String qy() {
        return type;
    }

    public String qx() {
        return name;
    }
}
