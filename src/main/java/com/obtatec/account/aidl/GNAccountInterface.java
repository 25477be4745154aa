/*
 * Declares a remote account service API and the Binder-side Stub that turns incoming transactions
 * into calls on it. A service subclasses Stub and implements the twelve methods. A client passes
 * the IBinder it receives to asInterface, which returns the service object directly in the same
 * process or a GNAccountInterfaceProxy otherwise. For each call, onTransact checks the interface
 * token, reads the arguments in the order the caller wrote them, invokes the matching method, and
 * writes a no-exception marker followed by any result.
 */
package com.obtatec.account.aidl;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Each method is dispatched by a TRANSACTION_ code in GNAccountInterface.Stub, numbered in
 * declaration order. Caller and stub must agree on those numbers, so inserting a method in the
 * middle shifts every later code.
 */
public interface GNAccountInterface extends IInterface {
    /**
     * 获取用户信息
     * 
     * @param a
     *            传进来的APPkey
     * @return 用户信息
     * @throws RemoteException
     */
    public String getInfo(String a) throws RemoteException;

    /**
     * 获取账户状态
     * 
     * @return 账户状态
     * @throws RemoteException
     */
    public String getAccountStatus() throws RemoteException;

    /**
     * 获取微博的accessToken,用作微博授权
     * 
     * @param a
     *            传进来的APPkey
     * @param URI
     *            传进来的URI
     * @return 返回微博的accessToken
     * @throws RemoteException
     */
    public String getWeiboAccessToken(String a, String URI) throws RemoteException;

    /**
     * 获取用户的userid
     * 
     * @return userId
     * @throws RemoteException
     */
    public String getUserId() throws RemoteException;

    /**
     * 传入百度应用的appKey和appName,返回百度的accessToken,用作百度授权
     * 
     * @param a
     *            传进来的APPkey
     * @param appName
     *            传进来的应用名
     * @return 返回百度的accessToken
     * @throws RemoteException
     */
    public String getBaiduPcsToken(String a, String appName) throws RemoteException;

    /**
     * 退出当前账户
     * 
     * @throws RemoteException
     */
    public void logoutGioneeAccount() throws RemoteException;

    /**
     * 是否存在账户信息
     * 
     * @throws RemoteException
     */
    public boolean hasAccountInfo() throws RemoteException;

    /**
     * 上报用户登陆和登出的数据
     * 
     * @param status
     *            账户状态
     * @throws RemoteException
     */
    public void dataStatistics(String status) throws RemoteException;

    /**
     * 获取一键注册需要的数据
     * 
     * @param needToLoadGps
     *            需要获取的数据类型
     * @return json格式的数据
     * @throws RemoteException
     */
    public String preOneKeyRegister(int needToLoadGps) throws RemoteException;

    /**
     * 返回一键注册的结果
     * 
     * @param userName
     *            username
     * @param password
     *            password
     * @throws RemoteException
     */
    public void getOneKeyRegisterResult(String userName, String password) throws RemoteException;

    /**
     * Sent back as a plain int with writeInt.
     */
    public int getUserLevel() throws RemoteException;

    /**
     * May return null. The stub then writes a 0 flag and no bitmap, so readers must check the flag
     * before reading a Bitmap.
     */
    public Bitmap getCurrentPortrait() throws RemoteException;

    /**
     * Abstract because the service supplies the twelve interface methods; the stub only handles
     * marshalling and dispatch.
     */
    abstract public class Stub extends android.os.Binder implements
            com.obtatec.account.aidl.GNAccountInterface {
        /**
         * The interface token is written first by callers, checked by enforceInterface on every
         * call, used by queryLocalInterface for the in-process lookup, and returned for
         * INTERFACE_TRANSACTION. A change here breaks clients that use the old string.
         */
        private static final java.lang.String DESCRIPTOR = "com.obtatec.account.aidl.GNAccountInterface";

        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1, so getInfo is 1 and
         * getCurrentPortrait is 12; any code outside these goes to Binder.onTransact.
         */
        static final int TRANSACTION_getInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getAccountStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getWeiboAccessToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getUserId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getBaiduPcsToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_logoutGioneeAccount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_hasAccountInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_dataStatistics = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_preOneKeyRegister = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getOneKeyRegisterResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getUserLevel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getCurrentPortrait = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // object itself; asInterface relies on that to skip the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a GNAccountInterface, generating a proxy if needed.
         */
        static public com.obtatec.account.aidl.GNAccountInterface asInterface(final android.os.IBinder obj) {
            // A null binder gives null rather than a proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process case: the binder is the service object itself, so calls are direct Java
            // calls with no Parcel involved.
            if (((iin != null) && (iin instanceof com.obtatec.account.aidl.GNAccountInterface))) {
                return ((com.obtatec.account.aidl.GNAccountInterface) iin);
            }
            // The binder belongs to another process, so each call goes through a proxy that writes
            // the token and arguments into a Parcel.
            return new com.obtatec.account.aidl.GNAccountInterfaceProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a binder thread of the service for each incoming call. It returns true for this
         * interface's codes and otherwise delegates to Binder.onTransact, which handles system
         * codes and returns false for unknown ones.
         */
        @Override
        public boolean onTransact(final int code, final android.os.Parcel data, final android.os.Parcel reply, final int flags)
                throws android.os.RemoteException {
            switch (code) {
            // Lets a caller ask which interface the binder implements; it is answered before any
            // token check.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_getInfo: {
                // Reads the token the proxy wrote first and throws SecurityException unless it
                // equals DESCRIPTOR, so arguments are read only after a match.
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                // Reads must follow the proxy's write order exactly, since a Parcel has no field
                // names.
                _arg0 = data.readString();
                java.lang.String _result = this.getInfo(_arg0);
                // writeNoException must precede the result, because the reading side consumes the
                // exception header before the value.
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getAccountStatus: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _result = this.getAccountStatus();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getWeiboAccessToken: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                // The arguments are read in order: the app key first, then the URI.
                java.lang.String _result = this.getWeiboAccessToken(_arg0, _arg1);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getUserId: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _result = this.getUserId();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getBaiduPcsToken: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                java.lang.String _result = this.getBaiduPcsToken(_arg0, _arg1);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_logoutGioneeAccount: {
                data.enforceInterface(DESCRIPTOR);
                this.logoutGioneeAccount();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_hasAccountInfo: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.hasAccountInfo();
                reply.writeNoException();
                // A boolean travels as an int: 1 for true, 0 for false.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_dataStatistics: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.dataStatistics(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_preOneKeyRegister: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                // The int is passed to preOneKeyRegister unchanged; the stub applies no range
                // checks.
                _arg0 = data.readInt();
                java.lang.String _result = this.preOneKeyRegister(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getOneKeyRegisterResult: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                this.getOneKeyRegisterResult(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getUserLevel: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getUserLevel();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getCurrentPortrait: {
                data.enforceInterface(DESCRIPTOR);
                android.graphics.Bitmap _result = this.getCurrentPortrait();
                reply.writeNoException();
                // A leading 1 or 0 tells the reader whether a Bitmap follows; a null portrait
                // produces only the int 0.
                if ((_result != null)) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the Bitmap as a return value, which lets
                    // it release resources once written.
                    _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            }
            // Reached for codes none of the cases above handle.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
