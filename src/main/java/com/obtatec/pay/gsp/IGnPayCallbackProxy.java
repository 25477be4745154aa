/*
 * Sends callback calls across a Binder. Each method writes the interface token and its arguments
 * into a parcel and transacts with a fixed code: 1 for payEnd and 2 for startActivity. The
 * receiving side must read them in the same order.
 */
package com.obtatec.pay.gsp;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 支付应用一侧使用的回调代理，按IGnPayCallback.Stub的编码发送
 */
class IGnPayCallbackProxy implements IGnPayCallback {
   private static final String DESCRIPTOR = "com.obtatec.pay.gsp.IGnPayCallback";
   private final IBinder mRemote;

   IGnPayCallbackProxy(IBinder remote) {
      mRemote = remote;
   }

   @Override
   public IBinder asBinder() {
      return mRemote;
   }

   @Override
   public void payEnd(String result) throws RemoteException {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeString(result);
      call(1, data);
   }

   @Override
   public void startActivity(int code, String intentData) throws RemoteException {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeInt(code);
      data.writeString(intentData);
      call(2, data);
   }

   /**
    * Flags 0 make the call wait for the reply, and readException rethrows a remote failure. Both
    * parcels are recycled even then, so data must not be used after call returns.
    */
   private void call(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         mRemote.transact(code, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }
   }
}
