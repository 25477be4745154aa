/*
 * Stand-in for the pay app (billing) that serves IGnPay by AIDL. It takes no money and always answers unpaid; only
 * a test's own call to setPaidForTest(true) makes it answer paid. Declared in the manifest with the action the code
 * binds. It keeps the last order it was given.
 */
package standin.gsp;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.obtatec.pay.gsp.IGnPay;
import com.obtatec.pay.gsp.IGnPayCallback;
import com.obtatec.pay.gsp.PayCallback;

public class PayAppService extends Service {
    private static volatile boolean sPaid;
    public static volatile String sLastOrder;
    public static volatile Bundle sLastExtras;

    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IGnPay.Stub() {
            @Override
            public void pay(String orderInfo, Bundle extras, int requestCode, IGnPayCallback callback)
                    throws RemoteException {
                sLastOrder = orderInfo;
                sLastExtras = extras;
                callback.payEnd(sPaid ? AccountPluginService.json("status", PayCallback.STATUS_PAID)
                        : AccountPluginService.json("status", "unpaid", "description", "stand-in pay app: not paid"));
            }
        };
    }
}
