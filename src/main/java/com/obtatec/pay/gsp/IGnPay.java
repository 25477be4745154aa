/*
 * Defines a Binder interface with a single pay call, and a Stub that payment services extend.
 * asInterface returns the local object when the binder lives in this process, and otherwise wraps
 * it in IGnPayProxy. onTransact decodes the proxy's parcel in the same field order and calls pay.
 * The descriptor is checked on both ends, so the proxy must write the same string.
 */
package com.obtatec.pay.gsp;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 支付应用提供的支付服务（绑定action为本接口的类名）
 */
public interface IGnPay extends IInterface {
	/**
	 * On the wire the arguments go as: interface token, orderInfo, a 0/1 flag followed by the
	 * Bundle, requestCode, and the callback's binder.
	 */
	void pay(String orderInfo, Bundle extras, int requestCode, IGnPayCallback callback) throws RemoteException;

   public abstract class Stub extends Binder implements IGnPay {
      static final String DESCRIPTOR = "com.obtatec.pay.gsp.IGnPay";
      /**
       * The code the proxy sends for pay; any other code except INTERFACE_TRANSACTION falls
       * through to Binder's default handling.
       */
      static final int TRANSACTION_pay = IBinder.FIRST_CALL_TRANSACTION;

      public Stub() {
         // Registering the descriptor lets queryLocalInterface find this object, so callers in the
         // same process skip parceling.
         this.attachInterface(this, DESCRIPTOR);
      }

      public static IGnPay asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
         if (localInterface instanceof IGnPay) {
            return (IGnPay) localInterface;
         }
         return new IGnPayProxy(binder);
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
         case TRANSACTION_pay:
            data.enforceInterface(DESCRIPTOR);
            String orderInfo = data.readString();
            // A nonzero flag means the proxy wrote a Bundle after it; zero means extras was null.
            Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            int requestCode = data.readInt();
            this.pay(orderInfo, extras, requestCode, IGnPayCallback.Stub.asInterface(data.readStrongBinder()));
            // Writes the success marker that the proxy's readException expects before returning
            // normally.
            reply.writeNoException();
            return true;
         case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;
         default:
            return super.onTransact(code, data, reply, flags);
         }
      }
   }
}
