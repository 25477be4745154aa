/*
 * An empty listener for the service's events that only keeps a reference to the card activity.
 */
package com.obtatec.wallet.unionpay.component;

import com.obtatec.wallet.unionpay.buzz.ServiceEventListener;

class MyCardServiceEventListener implements ServiceEventListener {
    private final MyCardActivity activity;

    MyCardServiceEventListener(MyCardActivity activity) {
        this.activity = activity;
    }
}
