/*
 * Declares a Binder IPC contract of eleven int-returning methods, most keyed by a card id string,
 * plus the server-side Stub that decodes transactions into calls on them. Stub.asInterface returns
 * the in-process implementation directly or wraps a remote binder in WalletServiceProxy.
 * onTransact maps codes 1 to 11 onto the eleven methods in an order that differs from their
 * declaration order. Each case checks the interface token, reads its arguments in a fixed
 * sequence, calls the method, then writes a no-exception marker, the int result and, for methods
 * with a response array, the filled array.
 */
package com.elterix.walletservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWalletService extends IInterface {
    int cardLoadPerso(String cardId, String request) throws RemoteException;

    int cardTopupFinish(String cardId, String request) throws RemoteException;

    /**
     * Every String[] response parameter is an out parameter: only its length is sent, and the
     * array the implementation fills is returned in the reply.
     */
    int cardTopupPrep(String cardId, String request, String[] response) throws RemoteException;

    int cardPerso(String cardId) throws RemoteException;

    int cardQuery(String cardId, String request, String[] response) throws RemoteException;

    /**
     * The stub passes start and count through unchanged and places no bounds on them.
     */
    int topupQuery(String cardId, int start, int count, String[] response) throws RemoteException;

    int cplcDataQuery(String[] response) throws RemoteException;

    int cardDownload(String cardId) throws RemoteException;

    int cardSwitch(String cardId) throws RemoteException;

    int versionMaintain(String request, String[] response) throws RemoteException;

    int cardsListQuery(String[] response) throws RemoteException;

    /**
     * Server side of IWalletService, mirroring ICardService.Stub but with its own codes.
     */
    public static abstract class Stub extends Binder implements IWalletService {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, so asInterface can hand it back without a proxy.
            attachInterface(this, "com.elterix.walletservice.IWalletService");
        }

        public static IWalletService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder is in this process, so calls skip parceling
            // entirely.
            IInterface iin = obj.queryLocalInterface("com.elterix.walletservice.IWalletService");
            if (iin == null || !(iin instanceof IWalletService)) {
                return new WalletServiceProxy(obj);
            }
            return (IWalletService) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Rejects a parcel whose interface token differs from this descriptor, so data
                    // meant for another interface is not misread.
                    data.enforceInterface("com.elterix.walletservice.IWalletService");
                    // Case 1 carries no string argument, so the array length is the first value
                    // after the interface token.
                    int cardsListLength = data.readInt();
                    // A negative length stands for a null array from the caller; length 3 instead
                    // gives the implementation new String[3] with all slots null to fill.
                    String[] cardsList = cardsListLength < 0 ? null : new String[cardsListLength];
                    int cardsListResult = cardsListQuery(cardsList);
                    reply.writeNoException();
                    reply.writeInt(cardsListResult);
                    // The filled array follows the result; a null array is written as a null
                    // marker rather than skipped.
                    reply.writeStringArray(cardsList);
                    return true;
                case 2:
                    data.enforceInterface("com.elterix.walletservice.IWalletService");
                    int switchResult = cardSwitch(data.readString());
                    reply.writeNoException();
                    reply.writeInt(switchResult);
                    return true;
                case 3:
                    data.enforceInterface("com.elterix.walletservice.IWalletService");
                    int cplcLength = data.readInt();
                    String[] cplcData = cplcLength < 0 ? null : new String[cplcLength];
                    int cplcResult = cplcDataQuery(cplcData);
                    reply.writeNoException();
                    reply.writeInt(cplcResult);
                    reply.writeStringArray(cplcData);
                    return true;
                case 4:
                    data.enforceInterface("com.elterix.walletservice.IWalletService");
                    int downloadResult = cardDownload(data.readString());
                    reply.writeNoException();
                    reply.writeInt(downloadResult);
                    return true;
                case 5:
                    data.enforceInterface("com.elterix.walletservice.IWalletService");
                    int persoResult = cardPerso(data.readString());
                    reply.writeNoException();
                    reply.writeInt(persoResult);
                    return true;
                case 6:
                    data.enforceInterface("com.elterix.walletservice.IWalletService");
                    // Java evaluates arguments left to right, so the first readString is the card
                    // id and the second the request, matching the order they sit in the parcel.
                    int loadPersoResult = cardLoadPerso(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(loadPersoResult);
                    return true;
                case 7:
                    data.enforceInterface("com.elterix.walletservice.IWalletService");
                    String topupPrepCardId = data.readString();
                    String topupPrepRequest = data.readString();
                    int topupPrepLength = data.readInt();
                    // The array length is read after both strings, so a sender must write card id,
                    // request and then the length in that sequence.
                    String[] topupPrepResponse = topupPrepLength < 0 ? null : new String[topupPrepLength];
                    int topupPrepResult = cardTopupPrep(topupPrepCardId, topupPrepRequest, topupPrepResponse);
                    reply.writeNoException();
                    reply.writeInt(topupPrepResult);
                    reply.writeStringArray(topupPrepResponse);
                    return true;
                case 8:
                    data.enforceInterface("com.elterix.walletservice.IWalletService");
                    // As in case 6, left-to-right argument evaluation reads the card id before the
                    // request.
                    int topupFinishResult = cardTopupFinish(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(topupFinishResult);
                    return true;
                case 9:
                    data.enforceInterface("com.elterix.walletservice.IWalletService");
                    String queryCardId = data.readString();
                    String queryRequest = data.readString();
                    int queryLength = data.readInt();
                    String[] queryResponse = queryLength < 0 ? null : new String[queryLength];
                    int queryResult = cardQuery(queryCardId, queryRequest, queryResponse);
                    reply.writeNoException();
                    reply.writeInt(queryResult);
                    reply.writeStringArray(queryResponse);
                    return true;
                case 10:
                    data.enforceInterface("com.elterix.walletservice.IWalletService");
                    String topupQueryCardId = data.readString();
                    int topupQueryStart = data.readInt();
                    int topupQueryCount = data.readInt();
                    // The four values come in a fixed order: card id, start, count, then the
                    // response length; reading any out of order would shift every later value.
                    int topupQueryLength = data.readInt();
                    String[] topupQueryResponse = topupQueryLength < 0 ? null : new String[topupQueryLength];
                    int topupQueryResult = topupQuery(topupQueryCardId, topupQueryStart, topupQueryCount, topupQueryResponse);
                    reply.writeNoException();
                    // The reply layout is marker, int result, then array, and a reader must take
                    // them in that order.
                    reply.writeInt(topupQueryResult);
                    reply.writeStringArray(topupQueryResponse);
                    return true;
                case 11:
                    data.enforceInterface("com.elterix.walletservice.IWalletService");
                    String versionRequest = data.readString();
                    int versionLength = data.readInt();
                    String[] versionResponse = versionLength < 0 ? null : new String[versionLength];
                    int versionResult = versionMaintain(versionRequest, versionResponse);
                    reply.writeNoException();
                    reply.writeInt(versionResult);
                    reply.writeStringArray(versionResponse);
                    return true;
                case 1598968902:
                    // interface descriptor query
                    reply.writeString("com.elterix.walletservice.IWalletService");
                    return true;
                default:
                    // Codes not listed fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
