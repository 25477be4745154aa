/*
 * Switches the default card by its aid through the same bind, call and unbind path as CardManager,
 * using the card service's action instead of the wallet service's.
 */
package com.obtatec.wallet.manager;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.elterix.walletservice.ICardService;

/**
 * Makes a card the default one through the phone's card service.
 */
public class DefaultCardManager {
    private static final DefaultCardManager instance = new DefaultCardManager();

    public static DefaultCardManager getInstance() {
        return instance;
    }

    public void setDefaultCard(Context context, final String aid, CardManager.CardCallback callback) {
        CardManager.run(context, "com.elterix.walletservice.ICardService", new CardManager.ServiceCall() {
            @Override
            public int call(IBinder service) throws RemoteException {
                // The code cardSwitch returns goes to the callback as is; -1 and -2 come from run
                // when no service binds or the call throws.
                return ICardService.Stub.asInterface(service).cardSwitch(aid);
            }
        }, callback);
    }
}
