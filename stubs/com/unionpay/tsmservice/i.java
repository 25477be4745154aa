/* Stand-in for the UnionPay TSM add-on SDK (not served by any registry): the listener of the connection to the TSM service. */
package com.unionpay.tsmservice;

public interface i {
    void onTsmConnected();

    void onTsmDisconnected();
}
