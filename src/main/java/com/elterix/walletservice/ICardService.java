package com.elterix.walletservice;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICardService extends IInterface {
    /**
     * The response array is an out-parameter: the service fills it and its entries travel back in
     * the reply.
     */
    int versionMaintain(String request, String[] response) throws RemoteException;

    int isDefaultCard(String cardId) throws RemoteException;

    int cardSwitch(String cardId) throws RemoteException;
}
