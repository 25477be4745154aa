/*
 * Client stub that hands each card call to WalletServiceProxy.call with its own descriptor, so
 * marshalling, reply reading and Parcel recycling are shared. Its transaction codes 1 to 3 reuse
 * numbers that WalletServiceProxy gives to other methods, so only the descriptor token tells them
 * apart.
 */
package com.elterix.walletservice;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Client side of ICardService, written in the order ICardService.Stub reads it.
 */
public class CardServiceProxy implements ICardService {
    private static final String DESCRIPTOR = "com.elterix.walletservice.ICardService";
    private final IBinder remote;

    public CardServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int isDefaultCard(String cardId) throws RemoteException {
        return WalletServiceProxy.call(remote, DESCRIPTOR, 1, false, null, cardId);
    }

    @Override
    public int cardSwitch(String cardId) throws RemoteException {
        return WalletServiceProxy.call(remote, DESCRIPTOR, 2, false, null, cardId);
    }

    @Override
    public int versionMaintain(String request, String[] response) throws RemoteException {
        // Only this method has an out-array: the length of response is written after request.
        return WalletServiceProxy.call(remote, DESCRIPTOR, 3, true, response, request);
    }
}
