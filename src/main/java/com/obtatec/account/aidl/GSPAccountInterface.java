/*
 * Declares an account query API served over Binder, with most calls keyed by an app id, plus the
 * Stub a service extends to serve it. asInterface returns the local object in the same process or
 * a GSPAccountInterfaceProxy across processes. onTransact checks the interface token, reads one or
 * two string arguments, calls the implementation, and writes a no-exception marker followed by the
 * result. Booleans return as ints, getBIInfo returns a Parcel map, and every other result is a
 * string.
 */
package com.obtatec.account.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * Transaction codes in GSPAccountInterface.Stub do not follow declaration order. getPresentEvent
 * is +6 and getGoldCoin is +7, so callers must use the stub's numbers.
 */
public interface GSPAccountInterface extends IInterface {
    /**
     * Returned to callers as the int 1 or 0.
     */
    public boolean isAccountLogin(String appId) throws RemoteException;

    /**
     * 获取用户id
     * @param appId 应用id
     * @throws RemoteException 
     */
    public String getUserId(String appId) throws RemoteException;

    /**
     * 是否需要升级账户
     * @param appId 应用id
     * @throws RemoteException
     */
    public boolean isNeedUpgradeAccount(String appId) throws RemoteException;

    /**
     * 登出账户
     * @param appId 应用id
     * @throws RemoteException
     */
    public void logoutAccount(String appId) throws RemoteException;

    /**
     * 获取BI统计所需的用户信息
     * @param key
     * @throws RemoteException
     */
    public Map getBIInfo(String key) throws RemoteException;
    
    /**
     *   获取用户信息
     */
    public String getInfo(String a) throws RemoteException;
    

    /**
     *   获取金币
     */
    public String getGoldCoin(String a) throws RemoteException;
    
    /**
     *   获取赠送事件的参数
     */    
    public String getPresentEvent(String key,String countString) throws RemoteException;

    /**
     * Abstract because the service provides the eight methods; this class only decodes
     * transactions and dispatches to them.
     */
    abstract public class Stub extends android.os.Binder implements
            com.obtatec.account.aidl.GSPAccountInterface {
        /**
         * Token written first by callers and checked by enforceInterface on each call. It is also
         * the key for queryLocalInterface and the reply to INTERFACE_TRANSACTION, so it must match
         * on both sides.
         */
        private static final java.lang.String DESCRIPTOR = "com.obtatec.account.aidl.GSPAccountInterface";

        /**
         * Codes begin at FIRST_CALL_TRANSACTION, which is 1, so isAccountLogin is 1 and
         * getGoldCoin is 8.
         */
        static final int TRANSACTION_isAccountLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getUserId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isNeedUpgradeAccount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_logoutAccount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getBIInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getPresentEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getGoldCoin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so asInterface can find it through
            // queryLocalInterface and skip the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a GSPAccountInterface, generating a proxy if needed.
         */
        static public com.obtatec.account.aidl.GSPAccountInterface asInterface(final android.os.IBinder obj) {
            // A null binder yields null, not a proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.obtatec.account.aidl.GSPAccountInterface))) {
                return ((com.obtatec.account.aidl.GSPAccountInterface) iin);
            }
            // Cross-process case: calls are marshalled into Parcels by the proxy.
            return new com.obtatec.account.aidl.GSPAccountInterfaceProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a binder thread for each incoming call. It returns true for the eight codes
         * handled here and otherwise defers to Binder.onTransact.
         */
        @Override
        public boolean onTransact(final int code, final android.os.Parcel data, final android.os.Parcel reply, final int flags)
                throws android.os.RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_isAccountLogin: {
                // Throws SecurityException when the caller's token is not DESCRIPTOR, before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                boolean _result = this.isAccountLogin(_arg0);
                reply.writeNoException();
                // A boolean is encoded as the int 1 for true and 0 for false.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_getUserId: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _result = this.getUserId(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_isNeedUpgradeAccount: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                boolean _result = this.isNeedUpgradeAccount(_arg0);
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_logoutAccount: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.logoutAccount(_arg0);
                reply.writeNoException();
                return true;
            }
            //BI 统计
            case TRANSACTION_getBIInfo: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0 = data.readString();
                java.util.Map _result = this.getBIInfo(_arg0);
                reply.writeNoException();
                // writeMap writes the entry count, then each key and value through writeValue. A
                // null map is written as a count of -1, and a value of an unsupported type makes
                // it throw RuntimeException.
                reply.writeMap(_result);
                return true;
            }
        
            case TRANSACTION_getInfo: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                String _result = this.getInfo(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
        
            case TRANSACTION_getPresentEvent: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                // The second string is read after the first, so the caller must write key first
                // and countString second.
                String _arg1 = data.readString();
                String _result = this.getPresentEvent(_arg0,_arg1);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
        
            case TRANSACTION_getGoldCoin: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _result = this.getGoldCoin(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            }
            // Codes that none of the cases match, such as system transactions, are handled by
            // Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
