/*
 * Stand-in for the pay SDK's order module (outside billing code): it signs nothing and reaches no pay server.
 * Every order it is asked to create is refused as unpaid, so order creation stays behind the payment check.
 */
package com.obtatec.pay.a;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class a_2 {
    public static final String STATUS_UNPAID = "unpaid";

    /** The order's submit time, yyyyMMddHHmmss. */
    public static String le() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** Creates an order from the key, the app id and the order fields; answers the pay server's JSON. */
    public static String a(Activity activity, String... keyAppIdAndOrder) {
        return "{\"status\":\"" + STATUS_UNPAID + "\",\"description\":\"no pay server: order not created\"}";
    }
}
