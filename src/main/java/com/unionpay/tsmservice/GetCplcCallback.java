package com.unionpay.tsmservice;

import android.os.Bundle;

import com.unionpay.tsm.vendorservice.IVendorTsmCallback;

/** Answers the CPLC data of the secure element. */
public class GetCplcCallback extends SeResultCallback {
    private final String[] cplc;

    public GetCplcCallback(VendorTsmService.VendorTsmServiceImpl service, IVendorTsmCallback callback, String[] cplc) {
        super(service, callback);
        this.cplc = cplc;
    }

    @Override
    void fill(Bundle result) {
        result.putString("key_cplc", cplc[0]);
    }
}
