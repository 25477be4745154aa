package com.unionpay.tsmservice;

import android.os.Bundle;
import android.os.RemoteException;

import com.obtatec.wallet.manager.CardManager;
import com.unionpay.tsm.vendorservice.IVendorTsmCallback;

/**
 * Passes the secure element's answer to the TSM app: code 0 gives the result bundle (with
 * key_result_code "0"), any other code an error.
 */
abstract class SeResultCallback implements CardManager.CardCallback {
    final VendorTsmService.VendorTsmServiceImpl service;
    private final IVendorTsmCallback callback;

    SeResultCallback(VendorTsmService.VendorTsmServiceImpl service, IVendorTsmCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    abstract void fill(Bundle result);

    @Override
    public void onResult(int resultCode) {
        try {
            if (resultCode == 0) {
                Bundle result = new Bundle();
                result.putString("key_result_code", "0");
                fill(result);
                callback.onResult(result);
            } else {
                callback.onError(String.valueOf(resultCode), "secure element request failed");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
