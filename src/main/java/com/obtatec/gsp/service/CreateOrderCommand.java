/*
 * Creates a standalone payment order and reports the outcome to the create-order listener. The
 * order details come from the listener's CreateOrderForStandalone and are sent along with the
 * private key passed in and GnCommonConfig.sAppId. A reply without the expected status becomes an
 * error. Listener calls happen on whichever thread runs this command, and nothing here posts to
 * the UI thread.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.GnException;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.pay.a.a_2;

import org.json.JSONObject;

class CreateOrderCommand implements GnCommand {
  final GnCommplatformImplForBase base;
  final IGnCreateOrderListener gnCreateOrderListener;
  final Activity activity;
  final String rsaPrivate;

  CreateOrderCommand(GnCommplatformImplForBase paramGnCommplatformImplForBase, IGnCreateOrderListener paramIGnCreateOrderListener, Activity paramActivity, String paramString) {
    this.base = paramGnCommplatformImplForBase;
    this.gnCreateOrderListener = paramIGnCreateOrderListener;
    this.activity = paramActivity;
    this.rsaPrivate = paramString;
  }
  
  public void run() {
    // This is read before the try block, so an exception from this getter escapes run without any
    // listener call.
    CreateOrderForStandalone createOrderForStandalone = this.gnCreateOrderListener.getCreateOrderForStandalone();
    Exception exception1 = null;
    GnOrderInfo gnOrderInfo = null;
    try {
      String str1 = a_2.le();
      // The value from the first call is passed into this one and is kept as the order's submit
      // time.
      String str2 = a_2.a(this.activity, this.rsaPrivate, GnCommonConfig.sAppId, createOrderForStandalone.getOutOrderNo(), createOrderForStandalone.getSubject(), "", createOrderForStandalone.getTotalFee(), createOrderForStandalone.getTotalFee(), "", str1, null, null, null, null, null, null, null);
      // The reply is parsed as JSON; an unexpected status throws a GnException carrying the whole
      // reply text, which onError receives as is.
      if (!"".equals((new JSONObject(str2)).getString("status")))
        throw new GnException(str2); 
      gnOrderInfo = new GnOrderInfo(createOrderForStandalone.getOutOrderNo(), str1);
    } catch (GnException gnException) {
      exception1 = gnException;
      gnException.printStackTrace();
    } catch (Exception exception) {
      exception.printStackTrace();
      exception1 = new Exception("");
    } finally {
      // the listener is always notified, even when an unexpected error escapes
      if (GnCommonUtil.isNotNull(exception1)) {
        this.gnCreateOrderListener.onError(exception1);
      } else {
        this.gnCreateOrderListener.onComplete(gnOrderInfo);
      } 
    }
  }
}
