/*
 * Keeps payUtil.payService in step with the bind: it is set to an IGnPay on connect and cleared on
 * disconnect, and PayRunnable polls exactly this field.
 */
package com.obtatec.pay.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obtatec.pay.gsp.IGnPay;

class ServiceConnectionImpl implements ServiceConnection {
   private final GNPayUtil payUtil;

   ServiceConnectionImpl(GNPayUtil payUtil) {
      this.payUtil = payUtil;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder service) {
      payUtil.payService = IGnPay.Stub.asInterface(service);
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      payUtil.payService = null;
   }
}
