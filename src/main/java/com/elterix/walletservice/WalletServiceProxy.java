/*
 * Turns each IWalletService method into one blocking Binder transaction through the static call,
 * which CardServiceProxy also uses. Each method passes its transaction code, whether it has an
 * out-array, and its arguments in wire order. call writes the interface token, then the arguments,
 * then the array length. On return it reads the exception header, then the int result, then, if
 * asked, the string array into the caller's array.
 */
package com.elterix.walletservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IWalletService: each call is written in the order IWalletService.Stub reads it.
 * An out-array goes as its length and comes back filled after the result.
 */
public class WalletServiceProxy implements IWalletService {
    private static final String DESCRIPTOR = "com.elterix.walletservice.IWalletService";
    private final IBinder remote;

    public WalletServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int cardsListQuery(String[] response) throws RemoteException {
        return call(remote, DESCRIPTOR, 1, true, response);
    }

    @Override
    public int cardSwitch(String cardId) throws RemoteException {
        return call(remote, DESCRIPTOR, 2, false, null, cardId);
    }

    @Override
    public int cplcDataQuery(String[] response) throws RemoteException {
        return call(remote, DESCRIPTOR, 3, true, response);
    }

    @Override
    public int cardDownload(String cardId) throws RemoteException {
        return call(remote, DESCRIPTOR, 4, false, null, cardId);
    }

    @Override
    public int cardPerso(String cardId) throws RemoteException {
        return call(remote, DESCRIPTOR, 5, false, null, cardId);
    }

    @Override
    public int cardLoadPerso(String cardId, String request) throws RemoteException {
        return call(remote, DESCRIPTOR, 6, false, null, cardId, request);
    }

    @Override
    public int cardTopupPrep(String cardId, String request, String[] response) throws RemoteException {
        return call(remote, DESCRIPTOR, 7, true, response, cardId, request);
    }

    @Override
    public int cardTopupFinish(String cardId, String request) throws RemoteException {
        return call(remote, DESCRIPTOR, 8, false, null, cardId, request);
    }

    @Override
    public int cardQuery(String cardId, String request, String[] response) throws RemoteException {
        return call(remote, DESCRIPTOR, 9, true, response, cardId, request);
    }

    @Override
    public int topupQuery(String cardId, int start, int count, String[] response) throws RemoteException {
        // start and count are autoboxed to Integer, so call writes them with writeInt. The data
        // is: token, cardId, start, count, response.length.
        return call(remote, DESCRIPTOR, 10, true, response, cardId, start, count);
    }

    @Override
    public int versionMaintain(String request, String[] response) throws RemoteException {
        return call(remote, DESCRIPTOR, 11, true, response, request);
    }

    /** Writes the arguments (String or Integer) and, with an out-array, its length; returns the result code. */
    static int call(IBinder remote, String descriptor, int code, boolean outArray, String[] response, Object... args)
            throws RemoteException {
        // Both Parcels come from the pool and go back in the finally block on every path,
        // including a RemoteException thrown by transact.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            for (Object arg : args) {
                // Only an Integer gets writeInt. Anything else, null included, is cast to String,
                // so a null argument goes out as a null string and any other type throws
                // ClassCastException before anything is sent.
                if (arg instanceof Integer) {
                    data.writeInt((Integer) arg);
                } else {
                    data.writeString((String) arg);
                }
            }
            if (outArray) {
                // A null out-array is sent as length -1, and nothing is read back into it.
                data.writeInt(response == null ? -1 : response.length);
            }
            // Flags 0 makes this a two-way call that blocks, so reply is filled when transact
            // returns.
            remote.transact(code, data, reply, 0);
            // The reply begins with the exception header. Reading it first rethrows any exception
            // the remote reported and keeps the result int in place.
            reply.readException();
            int result = reply.readInt();
            if (outArray && response != null) {
                // readStringArray fills the caller's array in place; that is how results reach the
                // out-parameter.
                reply.readStringArray(response);
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
