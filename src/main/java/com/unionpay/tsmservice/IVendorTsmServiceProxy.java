package com.unionpay.tsmservice;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.unionpay.tsm.vendorservice.IVendorTsmCallback;

/** Client side of IVendorTsmService, written in the order IVendorTsmService.Stub reads it. */
public class IVendorTsmServiceProxy implements IVendorTsmService {
    private static final String DESCRIPTOR = "com.unionpay.tsmservice.IVendorTsmService";
    private final IBinder remote;

    public IVendorTsmServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void getCPLC(IVendorTsmCallback callback) throws RemoteException {
        call(1, callback, null, null);
    }

    @Override
    public void getDefaultCard(IVendorTsmCallback callback, String arg1) throws RemoteException {
        call(2, callback, arg1, null);
    }

    @Override
    public void setDefaultCard(IVendorTsmCallback callback, String arg1, Bundle arg2) throws RemoteException {
        call(3, callback, arg1, arg2);
    }

    @Override
    public void createSSD(IVendorTsmCallback callback) throws RemoteException {
        call(4, callback, null, null);
    }

    /** Codes 2 and 3 carry the string, code 3 also the bundle (a flag, then its contents). */
    private void call(int code, IVendorTsmCallback callback, String arg, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongBinder(callback == null ? null : callback.asBinder());
            if (code == 2 || code == 3) {
                data.writeString(arg);
            }
            if (code == 3) {
                data.writeInt(bundle == null ? 0 : 1);
                if (bundle != null) {
                    bundle.writeToParcel(data, 0);
                }
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
