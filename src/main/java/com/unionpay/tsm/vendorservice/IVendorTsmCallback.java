package com.unionpay.tsm.vendorservice;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The TSM app's callback for one request to this app's vendor service. */
public interface IVendorTsmCallback extends IInterface {
    void onResult(Bundle result) throws RemoteException;

    void onError(String errorCode, String errorDesc) throws RemoteException;
}
