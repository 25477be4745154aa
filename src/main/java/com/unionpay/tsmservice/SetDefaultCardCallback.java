package com.unionpay.tsmservice;

import android.os.Bundle;

import com.unionpay.tsm.vendorservice.IVendorTsmCallback;

/** Answers that the card is now the default one. */
public class SetDefaultCardCallback extends SeResultCallback {

    public SetDefaultCardCallback(VendorTsmService.VendorTsmServiceImpl service, IVendorTsmCallback callback) {
        super(service, callback);
    }

    @Override
    void fill(Bundle result) {
    }
}
