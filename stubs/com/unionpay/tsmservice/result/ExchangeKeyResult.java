/* Stand-in for the UnionPay TSM add-on SDK: the result of a TSM request the wallet never sends; it holds only what TsmCallback reads. */
package com.unionpay.tsmservice.result;

import java.io.Serializable;

public class ExchangeKeyResult implements Serializable {
    private String key;

    public String getKey() {
        return key;
    }
}
