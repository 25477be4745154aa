/*
 * Defines the Binder callback through which another component reports back to this app: payEnd
 * carries a result string, and startActivity carries an int code and a string. Stub is the
 * receiving side. asInterface returns the local object when caller and implementation share a
 * process. Otherwise it wraps the binder in IGnPayCallbackProxy, whose transactions
 * Stub.onTransact decodes.
 */
package com.obtatec.pay.gsp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGnPayCallback extends IInterface {
   void payEnd(String result) throws RemoteException;

   void startActivity(int code, String data) throws RemoteException;

   public abstract class Stub extends Binder implements IGnPayCallback {

      public Stub() {
         // Registering the descriptor lets queryLocalInterface in asInterface find this object, so
         // same-process callers skip the proxy.
         this.attachInterface(this, "com.obtatec.pay.gsp.IGnPayCallback");
      }

      public static IGnPayCallback asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.obtatec.pay.gsp.IGnPayCallback");
            IGnPayCallback callback;
            if (localInterface != null && localInterface instanceof IGnPayCallback) {
               callback = (IGnPayCallback) localInterface;
            } else {
               callback = new IGnPayCallbackProxy(binder);
            }

            return callback;
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch(code) {
         case 1:
            // Arguments must be read in the same order and types the sender wrote them.
            // enforceInterface first checks that the parcel's header names this descriptor.
            data.enforceInterface("com.obtatec.pay.gsp.IGnPayCallback");
            this.payEnd(data.readString());
            reply.writeNoException();
            return true;
         case 2:
            data.enforceInterface("com.obtatec.pay.gsp.IGnPayCallback");
            this.startActivity(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
         case 1598968902:
            // INTERFACE_TRANSACTION: report the interface descriptor
            reply.writeString("com.obtatec.pay.gsp.IGnPayCallback");
            return true;
         default:
            return super.onTransact(code, data, reply, flags);
         }
      }
   }
}
