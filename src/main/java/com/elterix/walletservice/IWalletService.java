package com.elterix.walletservice;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Each String[] response is an out-parameter. The caller picks its length or passes null, and the
 * service fills the slots.
 */
public interface IWalletService extends IInterface {
    int cardLoadPerso(String cardId, String request) throws RemoteException;

    int cardTopupFinish(String cardId, String request) throws RemoteException;

    int cardTopupPrep(String cardId, String request, String[] response) throws RemoteException;

    int cardPerso(String cardId) throws RemoteException;

    int cardQuery(String cardId, String request, String[] response) throws RemoteException;

    /**
     * start and count are passed through unchanged; nothing here checks their range.
     */
    int topupQuery(String cardId, int start, int count, String[] response) throws RemoteException;

    int cplcDataQuery(String[] response) throws RemoteException;

    int cardDownload(String cardId) throws RemoteException;

    int cardSwitch(String cardId) throws RemoteException;

    int versionMaintain(String request, String[] response) throws RemoteException;

    int cardsListQuery(String[] response) throws RemoteException;
}
