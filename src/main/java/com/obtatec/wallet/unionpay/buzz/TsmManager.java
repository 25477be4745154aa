/*
 * Keeps one process-wide instance, which init builds from the application context, and forwards
 * each request to the object that f.ay returns. Each request carries a TsmCallback tagged with its
 * request type: 1009 for the app list, 1001 for associated apps and 1003 for the SMS code. Call
 * init before getInstance, which returns null until then. release clears the instance, so the next
 * init builds a new one.
 */
package com.obtatec.wallet.unionpay.buzz;

import android.content.Context;
import android.os.Handler;

import com.unionpay.tsmservice.f;
import com.unionpay.tsmservice.request.GetAssociatedAppRequestParams;
import com.unionpay.tsmservice.request.GetSMSAuthCodeRequestParams;

/**
 * Sends the card screens' requests to the TSM service. Each answer reaches the given handler as
 * TsmCallback delivers it (what 0 result, 1 error; arg1 the request type).
 */
public final class TsmManager {
    private static TsmManager instance;
    private f tsmService;

    private TsmManager(Context context) {
        tsmService = f.ay(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity; once an
            // instance exists, later init calls do nothing.
            instance = new TsmManager(context.getApplicationContext());
        }
    }

    public static synchronized TsmManager getInstance() {
        return instance;
    }

    public void getAppList(Handler handler) {
        tsmService.getAppList(new TsmCallback(1009, handler));
    }

    public void getAssociatedApp(GetAssociatedAppRequestParams params, Handler handler) {
        tsmService.getAssociatedApp(params, new TsmCallback(1001, handler));
    }

    public void getSMSAuthCode(GetSMSAuthCodeRequestParams params, Handler handler) {
        tsmService.getSMSAuthCode(params, new TsmCallback(1003, handler));
    }

    public void release() {
        synchronized (TsmManager.class) {
            instance = null;
        }
    }
}
