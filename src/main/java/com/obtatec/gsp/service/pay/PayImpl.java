/*
 * Implements IPay as an eagerly created singleton that forwards every pay overload to sGNPayUtil.
 */
package com.obtatec.gsp.service.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.obtatec.pay.gsp.PayCallback;

public class PayImpl implements IPay {

    /**
     * Created once when the class loads, so getInstance always returns this same object.
     */
    private static PayImpl sInstance = new PayImpl();

    public static synchronized IPay getInstance() {
        return sInstance;
    }

    public void pay(Activity act, String params, PayCallback cb, int requestCode) {
        // Without a logo argument, null is forwarded in the logo position.
        sGNPayUtil.pay(act, params, cb, requestCode, null);
    }

    @Override
    public void pay(Activity act, String params, Bundle ex, PayCallback cb, int requestCode) {
        // Extras go through payAsync, and no logo is passed.
        sGNPayUtil.payAsync(act, params, cb, requestCode, null, ex);
    }

    @Override
    public void pay(Activity act, String params, PayCallback cb,
        int requestCode, Bitmap connubialLogo) {
        // The logo is passed through unchanged.
        sGNPayUtil.pay(act, params, cb, requestCode, connubialLogo);
    }
}
