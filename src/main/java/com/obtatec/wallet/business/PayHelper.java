package com.obtatec.wallet.business;

import android.app.Activity;
import android.os.Bundle;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnOrderInfo;

/**
 * Pays an order that a web page created, through the services SDK's payer.
 */
public class PayHelper {
    public void pay(Activity activity, AmigoPayer payer, GnOrderInfo order, AmigoPayer.MyPayCallback callback, String payType) {
        Bundle extras = new Bundle();
        extras.putString("pay_type", payType);
        payer.setActivity(activity);
        payer.pay(order, callback, extras);
    }
}
