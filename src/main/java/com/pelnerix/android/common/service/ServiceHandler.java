package com.pelnerix.android.common.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands messages to the service on the main thread. */
class ServiceHandler extends Handler {
    private final BaseService service;

    ServiceHandler(BaseService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        service.onMessageMainThread(msg);
    }
}
