/*
 * Polls payUtil.payService, which ServiceConnectionImpl sets when the bind completes, then calls
 * pay with a callback Stub. Because it sleeps while waiting, it belongs off the UI thread. Results
 * and errors are posted to the activity's UI thread before they reach PayCallback. A startActivity
 * request from the payment app is launched for a result straight away.
 */
package com.obtatec.pay.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.obtatec.pay.gsp.IGnPayCallback;
import com.obtatec.pay.gsp.PayCallback;

/**
 * 等待支付服务绑定（最多3秒），把订单交给支付应用；结果在UI线程交给PayCallback
 */
class PayRunnable implements Runnable {
   /**
    * 30 tries of 100 ms each give the service up to 3 seconds to bind.
    */
   private static final int MAX_RETRY = 30;
   private final GNPayUtil payUtil;
   private final String orderInfo;
   private final Bundle extras;
   private final Activity activity;
   private final PayCallback callback;
   private final int requestCode;

   PayRunnable(GNPayUtil payUtil, String orderInfo, Bundle extras, Activity activity, PayCallback callback, int requestCode) {
      this.payUtil = payUtil;
      this.orderInfo = orderInfo;
      this.extras = extras;
      this.activity = activity;
      this.callback = callback;
      this.requestCode = requestCode;
   }

   @Override
   public void run() {
      // Reset at every run, so each payment gets the full wait.
      payUtil.retryCount = 0;
      while (payUtil.payService == null && payUtil.retryCount < MAX_RETRY) {
         SystemClock.sleep(100);
         payUtil.retryCount++;
      }
      try {
         // If the service is still unbound after the wait, this path ends in onError through the
         // catch below.
         if (payUtil.payService == null) {
            throw new Exception("支付服务不可用");
         }
         payUtil.payService.pay(orderInfo, extras, requestCode, new IGnPayCallback.Stub() {
            @Override
            public void payEnd(final String result) {
               // payEnd arrives on a Binder thread, so the result is moved to the UI thread before
               // the listener sees it.
               activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     callback.onPayEnd(result);
                  }
               });
            }

            @Override
            public void startActivity(int code, String intentAction) {
               // The payment app chooses the action and request code; the result comes back
               // through this activity's onActivityResult.
               activity.startActivityForResult(new Intent(intentAction), code);
            }
         });
      } catch (final Exception e) {
         // Catches both the missing service and a RemoteException thrown by pay.
         activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               callback.onError(e);
            }
         });
      }
   }
}
