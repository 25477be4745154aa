package com.obtatec.wallet.unionpay.buzz;

/** Listens to the events of the TSM service. */
public interface ServiceEventListener {
}
