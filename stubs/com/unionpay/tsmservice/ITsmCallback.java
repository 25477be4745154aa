/* Stand-in for the UnionPay TSM add-on SDK: the callback each TSM request answers through. */
package com.unionpay.tsmservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITsmCallback extends IInterface {
    void onResult(Bundle result) throws RemoteException;

    void onError(String errorCode, String errorDesc) throws RemoteException;

    abstract class Stub extends Binder implements ITsmCallback {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
