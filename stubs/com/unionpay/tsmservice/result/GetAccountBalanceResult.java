/* Stand-in for the UnionPay TSM add-on SDK: the result of a TSM request the wallet never sends; it holds only what TsmCallback reads. */
package com.unionpay.tsmservice.result;

import java.io.Serializable;

public class GetAccountBalanceResult implements Serializable {
    private Balance balance = new Balance();

    public Balance qC() {
        return balance;
    }

    public static class Balance implements Serializable {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
