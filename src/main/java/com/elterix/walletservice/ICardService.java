/*
 * Declares a Binder IPC contract of three int-returning methods and the server-side Stub that
 * decodes incoming transactions into calls on them. A client gets an ICardService from
 * Stub.asInterface, which returns the implementation itself when it lives in the same process and
 * wraps the binder in a CardServiceProxy otherwise. A concrete subclass of Stub supplies the three
 * methods, and onTransact maps codes 1 to 3 to isDefaultCard, cardSwitch and versionMaintain.
 */
package com.elterix.walletservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICardService extends IInterface {
    /**
     * The response array is an out parameter: only its length crosses the process boundary, and
     * the array the implementation fills is written back in the reply.
     */
    int versionMaintain(String request, String[] response) throws RemoteException;

    int isDefaultCard(String cardId) throws RemoteException;

    int cardSwitch(String cardId) throws RemoteException;

    public static abstract class Stub extends Binder implements ICardService {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, which asInterface relies on to skip parceling in-process.
            attachInterface(this, "com.elterix.walletservice.ICardService");
        }

        public static ICardService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder is local, so calls go straight to the
            // implementation with no parceling.
            IInterface iin = obj.queryLocalInterface("com.elterix.walletservice.ICardService");
            if (iin == null || !(iin instanceof ICardService)) {
                return new CardServiceProxy(obj);
            }
            return (ICardService) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Rejects a parcel whose interface token differs from this descriptor, so a
                    // mismatched sender fails instead of having its data misread.
                    data.enforceInterface("com.elterix.walletservice.ICardService");
                    int defaultCardResult = isDefaultCard(data.readString());
                    reply.writeNoException();
                    reply.writeInt(defaultCardResult);
                    return true;
                case 2:
                    data.enforceInterface("com.elterix.walletservice.ICardService");
                    int switchResult = cardSwitch(data.readString());
                    reply.writeNoException();
                    reply.writeInt(switchResult);
                    return true;
                case 3:
                    data.enforceInterface("com.elterix.walletservice.ICardService");
                    String versionRequest = data.readString();
                    int versionResponseLength = data.readInt();
                    // A negative length means the caller passed null, so null is handed on; with
                    // length 2 the implementation receives new String[2] with both slots null and
                    // fills them before writeStringArray sends them back.
                    String[] versionResponse = versionResponseLength < 0 ? null : new String[versionResponseLength];
                    int versionResult = versionMaintain(versionRequest, versionResponse);
                    reply.writeNoException();
                    reply.writeInt(versionResult);
                    reply.writeStringArray(versionResponse);
                    return true;
                case 1598968902:
                    // interface descriptor query
                    reply.writeString("com.elterix.walletservice.ICardService");
                    return true;
                default:
                    // Codes not listed fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
