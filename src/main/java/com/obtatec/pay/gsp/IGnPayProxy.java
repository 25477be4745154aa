/*
 * Client-side proxy for IGnPay: pay writes its arguments in the order Stub.onTransact reads them
 * and makes a blocking transact with TRANSACTION_pay.
 */
package com.obtatec.pay.gsp;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 远端支付服务的代理，按IGnPay.Stub的编码发送
 */
class IGnPayProxy implements IGnPay {
   private final IBinder mRemote;

   IGnPayProxy(IBinder remote) {
      mRemote = remote;
   }

   @Override
   public IBinder asBinder() {
      return mRemote;
   }

   @Override
   public void pay(String orderInfo, Bundle extras, int requestCode, IGnPayCallback callback) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken(IGnPay.Stub.DESCRIPTOR);
         data.writeString(orderInfo);
         // The stub reads this flag before deciding whether to unparcel a Bundle, which is how a
         // null extras survives the trip.
         if (extras != null) {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
         } else {
            data.writeInt(0);
         }
         data.writeInt(requestCode);
         // A null callback is sent as a null binder instead of failing here.
         data.writeStrongBinder(callback == null ? null : callback.asBinder());
         mRemote.transact(IGnPay.Stub.TRANSACTION_pay, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }
   }
}
