/*
 * Binder client for GSPAccountInterface, built the same way as GNAccountInterfaceProxy. Each
 * method passes its Stub transaction code, a reply type and its string arguments to
 * AidlTransaction.call under this interface's descriptor. It then casts the decoded reply.
 */
package com.obtatec.account.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

/**
 * 远端账户插件的代理，按GSPAccountInterface.Stub的编码发送
 */
class GSPAccountInterfaceProxy implements GSPAccountInterface {
    /**
     * Sent as the interface token on every call; it must match the descriptor of the remote stub.
     */
    private static final String DESCRIPTOR = "com.obtatec.account.aidl.GSPAccountInterface";
    private final IBinder mRemote;

    GSPAccountInterfaceProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    private Object call(int code, int resultType, Object... args) throws RemoteException {
        return AidlTransaction.call(mRemote, DESCRIPTOR, code, resultType, args);
    }

    @Override
    public boolean isAccountLogin(String appId) throws RemoteException {
        // The boolean travels as an int; any non-zero reply means true.
        return (Integer) call(GSPAccountInterface.Stub.TRANSACTION_isAccountLogin, AidlTransaction.INT, appId) != 0;
    }

    @Override
    public String getUserId(String appId) throws RemoteException {
        return (String) call(GSPAccountInterface.Stub.TRANSACTION_getUserId, AidlTransaction.STRING, appId);
    }

    @Override
    public boolean isNeedUpgradeAccount(String appId) throws RemoteException {
        return (Integer) call(GSPAccountInterface.Stub.TRANSACTION_isNeedUpgradeAccount, AidlTransaction.INT, appId) != 0;
    }

    @Override
    public void logoutAccount(String appId) throws RemoteException {
        // Sends appId and reads back only a possible remote exception.
        call(GSPAccountInterface.Stub.TRANSACTION_logoutAccount, AidlTransaction.NONE, appId);
    }

    @Override
    public Map getBIInfo(String key) throws RemoteException {
        // The map is read with this class's loader so that app classes inside it can be
        // unparcelled. The raw Map is returned without any element type check.
        return (Map) call(GSPAccountInterface.Stub.TRANSACTION_getBIInfo, AidlTransaction.MAP, key);
    }

    @Override
    public String getInfo(String a) throws RemoteException {
        return (String) call(GSPAccountInterface.Stub.TRANSACTION_getInfo, AidlTransaction.STRING, a);
    }

    @Override
    public String getGoldCoin(String a) throws RemoteException {
        return (String) call(GSPAccountInterface.Stub.TRANSACTION_getGoldCoin, AidlTransaction.STRING, a);
    }

    @Override
    public String getPresentEvent(String key, String countString) throws RemoteException {
        // key is written before countString, matching the parameter order.
        return (String) call(GSPAccountInterface.Stub.TRANSACTION_getPresentEvent, AidlTransaction.STRING, key, countString);
    }
}
