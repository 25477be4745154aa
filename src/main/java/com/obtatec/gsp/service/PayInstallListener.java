/*
 * After the base install listener completes, starts a payment with the order string, callback and
 * type through the PayImpl singleton, without a Bundle. The second activity argument is the one
 * that pays; the first goes to the superclass.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;
import com.obtatec.gsp.service.pay.PayImpl;
import com.obtatec.pay.gsp.PayCallback;

class PayInstallListener extends GnBaseInstallListener {
  final GnCommplatformImplForBase base;
  final Activity activity;
  final String orderInfo;
  final PayCallback payCallBack;
  final int type;

  PayInstallListener(GnCommplatformImplForBase paramGnCommplatformImplForBase1, Activity paramActivity1, GioneeAccountBaseListener paramGioneeAccountBaseListener, GnCommplatformImplForBase paramGnCommplatformImplForBase2, Activity paramActivity2, String paramString, PayCallback paramPayCallback, int paramInt) {
    super(paramActivity1, paramGioneeAccountBaseListener, paramGnCommplatformImplForBase2);
    this.base = paramGnCommplatformImplForBase1;
    this.activity = paramActivity2;
    this.orderInfo = paramString;
    this.payCallBack = paramPayCallback;
    this.type = paramInt;
  }
  
  /**
   * The result of getInstance is cast to PayImpl because this four-argument pay is not declared on
   * IPay. Any other implementation would throw ClassCastException here.
   */
  public void onComplete() {
    ((PayImpl)PayImpl.getInstance()).pay(this.activity, this.orderInfo, this.payCallBack, this.type);
  }
}
