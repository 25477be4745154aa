/*
 * Binder client for GNAccountInterface. Each method passes its transaction code from
 * GNAccountInterface.Stub, the reply type it expects and its arguments, in parameter order, to the
 * private call helper. It then casts whatever AidlTransaction.call decodes. The only state is the
 * remote binder, and every call blocks until the remote returns.
 */
package com.obtatec.account.aidl;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * 远端账户服务的代理，按GNAccountInterface.Stub的编码发送
 */
class GNAccountInterfaceProxy implements GNAccountInterface {
    /**
     * Written as the interface token on every call; the receiving stub checks it against its own
     * descriptor, so the two must match.
     */
    private static final String DESCRIPTOR = "com.obtatec.account.aidl.GNAccountInterface";
    private final IBinder mRemote;

    GNAccountInterfaceProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Returns the remote binder itself, so callers can compare proxies or register for the
        // binder's death.
        return mRemote;
    }

    private Object call(int code, int resultType, Object... args) throws RemoteException {
        return AidlTransaction.call(mRemote, DESCRIPTOR, code, resultType, args);
    }

    @Override
    public String getInfo(String a) throws RemoteException {
        return (String) call(GNAccountInterface.Stub.TRANSACTION_getInfo, AidlTransaction.STRING, a);
    }

    @Override
    public String getAccountStatus() throws RemoteException {
        return (String) call(GNAccountInterface.Stub.TRANSACTION_getAccountStatus, AidlTransaction.STRING);
    }

    @Override
    public String getWeiboAccessToken(String a, String URI) throws RemoteException {
        // Both strings are written in parameter order, and the remote side must read them in that
        // same order.
        return (String) call(GNAccountInterface.Stub.TRANSACTION_getWeiboAccessToken, AidlTransaction.STRING, a, URI);
    }

    @Override
    public String getUserId() throws RemoteException {
        return (String) call(GNAccountInterface.Stub.TRANSACTION_getUserId, AidlTransaction.STRING);
    }

    @Override
    public String getBaiduPcsToken(String a, String appName) throws RemoteException {
        return (String) call(GNAccountInterface.Stub.TRANSACTION_getBaiduPcsToken, AidlTransaction.STRING, a, appName);
    }

    @Override
    public void logoutGioneeAccount() throws RemoteException {
        call(GNAccountInterface.Stub.TRANSACTION_logoutGioneeAccount, AidlTransaction.NONE);
    }

    @Override
    public boolean hasAccountInfo() throws RemoteException {
        // The boolean comes back as an int; any non-zero reply means true.
        return (Integer) call(GNAccountInterface.Stub.TRANSACTION_hasAccountInfo, AidlTransaction.INT) != 0;
    }

    @Override
    public void dataStatistics(String status) throws RemoteException {
        call(GNAccountInterface.Stub.TRANSACTION_dataStatistics, AidlTransaction.NONE, status);
    }

    @Override
    public String preOneKeyRegister(int needToLoadGps) throws RemoteException {
        // needToLoadGps is boxed to an Integer, so AidlTransaction writes it with writeInt rather
        // than as a string.
        return (String) call(GNAccountInterface.Stub.TRANSACTION_preOneKeyRegister, AidlTransaction.STRING, needToLoadGps);
    }

    @Override
    public void getOneKeyRegisterResult(String userName, String password) throws RemoteException {
        // NONE reads nothing after the exception check, so only a remote error can come back from
        // this call.
        call(GNAccountInterface.Stub.TRANSACTION_getOneKeyRegisterResult, AidlTransaction.NONE, userName, password);
    }

    @Override
    public int getUserLevel() throws RemoteException {
        return (Integer) call(GNAccountInterface.Stub.TRANSACTION_getUserLevel, AidlTransaction.INT);
    }

    @Override
    public Bitmap getCurrentPortrait() throws RemoteException {
        // Null when the remote wrote a zero flag instead of a bitmap.
        return (Bitmap) call(GNAccountInterface.Stub.TRANSACTION_getCurrentPortrait, AidlTransaction.BITMAP);
    }
}
