/*
 * A shared single-thread executor runs every service call, so calls from several binds are
 * answered one at a time, in the order their services connect. run is the common path, also used
 * by DefaultCardManager: it resolves the action to a service, binds it by explicit component,
 * makes the call once connected, unbinds and only then reports the code.
 */
package com.obtatec.wallet.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.elterix.walletservice.IWalletService;
import com.obtatec.wallet.util.LogUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the secure element through the phone's wallet service: its CPLC data and its card list
 * (JSON in element 0 of the buffer). Each call binds the service that handles the action, asks on
 * a worker thread and answers the service's result code (0 success, -1 no service, -2 failed).
 */
public class CardManager {
    private static final CardManager instance = new CardManager();
    /**
     * One worker for the whole process; a slow service call holds back every later one.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Answered on the executor thread, or on the caller's thread for -1; this class never posts it
     * to the UI thread.
     */
    public interface CardCallback {
        void onResult(int resultCode);
    }

    /**
     * One remote method run against the bound binder; its return is the code passed on.
     */
    interface ServiceCall {
        int call(IBinder service) throws RemoteException;
    }

    public static CardManager getInstance() {
        return instance;
    }

    /**
     * The service fills the caller's array, which the caller reads once onResult reports 0.
     */
    public void getCplc(Context context, final String[] cplc, CardCallback callback) {
        run(context, "com.elterix.walletservice.IWalletService", new ServiceCall() {
            @Override
            public int call(IBinder service) throws RemoteException {
                return IWalletService.Stub.asInterface(service).cplcDataQuery(cplc);
            }
        }, callback);
    }

    public void getDefaultCard(Context context, final String[] cards, CardCallback callback) {
        run(context, "com.elterix.walletservice.IWalletService", new ServiceCall() {
            @Override
            public int call(IBinder service) throws RemoteException {
                return IWalletService.Stub.asInterface(service).cardsListQuery(cards);
            }
        }, callback);
    }

    static void run(final Context context, String action, final ServiceCall call, final CardCallback callback) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, final IBinder service) {
                // Kept so the worker can unbind this very connection after the call.
                final ServiceConnection self = this;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        int code;
                        try {
                            // Any exception, RemoteException included, becomes -2.
                            code = call.call(service);
                        } catch (Exception e) {
                            LogUtil.e("CardManager", e);
                            code = -2;
                        }
                        // Unbind comes before the callback, so the binder is no longer held when
                        // the caller hears back.
                        context.unbindService(self);
                        callback.onResult(code);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // The action string is matched as an intent action; if several services handle it, the
        // first one listed is taken.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(new Intent(action), 0);
        // No service handles the action: -1 at once, without binding.
        if (services == null || services.isEmpty()) {
            callback.onResult(-1);
            return;
        }
        ServiceInfo info = services.get(0).serviceInfo;
        // Binds by explicit component, since newer Android versions refuse implicit service
        // intents.
        Intent intent = new Intent().setComponent(new ComponentName(info.packageName, info.name));
        // A refused bind also yields -1, and onServiceConnected then never runs.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            callback.onResult(-1);
        }
    }
}
