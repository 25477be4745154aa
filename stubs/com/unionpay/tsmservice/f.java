/*
 * Stand-in for the UnionPay TSM add-on SDK (not served by any registry): the handle to the TSM service. Binding
 * connects at once; the requests the wallet sends are answered, on the main thread, from the small card list this
 * stand-in holds. A card number it does not hold is refused with error 10001.
 */
package com.unionpay.tsmservice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.unionpay.tsmservice.data.AppDetail;
import com.unionpay.tsmservice.request.GetAssociatedAppRequestParams;
import com.unionpay.tsmservice.request.GetSMSAuthCodeRequestParams;
import com.unionpay.tsmservice.result.GetAppListResult;
import com.unionpay.tsmservice.result.GetAssociatedAppResult;
import com.unionpay.tsmservice.result.GetSMSAuthCodeResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class f {
    private static f instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<i> listeners = new ArrayList<i>();
    private final ArrayList<AppDetail> cards = new ArrayList<AppDetail>();
    private boolean bound;
    /** The last SMS code request, for tests. */
    public static volatile GetSMSAuthCodeRequestParams sLastSmsRequest;

    private f() {
        cards.add(new AppDetail(new AppID("A0000003330101060103030000010000", "01.00.00"), "中国银行信用卡", "6226400123456789", "05"));
        cards.add(new AppDetail(new AppID("A0000003330101020001050000020000", "01.00.00"), "招商银行借记卡", "6214830100001234", "06"));
    }

    /** The one handle of the process. */
    public static synchronized f ay(Context context) {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    /** Adds a connection listener. */
    public void a(i listener) {
        listeners.add(listener);
    }

    /** Removes a connection listener. */
    public void b(i listener) {
        listeners.remove(listener);
    }

    /** Binds the TSM service; the listeners hear of the connection. */
    public boolean qp() {
        bound = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (i listener : new ArrayList<i>(listeners)) {
                    listener.onTsmConnected();
                }
            }
        });
        return true;
    }

    public void unbind() {
        bound = false;
    }

    public int getAppList(ITsmCallback callback) {
        return answer(callback, new GetAppListResult(new ArrayList<AppDetail>(cards)), null);
    }

    public int getAssociatedApp(GetAssociatedAppRequestParams params, ITsmCallback callback) {
        ArrayList<AppDetail> found = cardsOf(params.getPan());
        return answer(callback, new GetAssociatedAppResult(found), found.isEmpty() ? "10001" : null);
    }

    public int getSMSAuthCode(GetSMSAuthCodeRequestParams params, ITsmCallback callback) {
        sLastSmsRequest = params;
        boolean known = !cardsOf(params.getPan()).isEmpty() && params.getMsisdn() != null;
        return answer(callback, new GetSMSAuthCodeResult(params.getMsisdn()), known ? null : "10001");
    }

    private ArrayList<AppDetail> cardsOf(String pan) {
        ArrayList<AppDetail> found = new ArrayList<AppDetail>();
        for (AppDetail card : cards) {
            if (card.getPan().equals(pan)) {
                found.add(card);
            }
        }
        return found;
    }

    /** Answers later on the main thread; -1 when the service is not bound. */
    private int answer(final ITsmCallback callback, final Serializable result, final String errorCode) {
        if (!bound) {
            return -1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (errorCode != null) {
                        callback.onError(errorCode, "card not found");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", result);
                        callback.onResult(bundle);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        return 0;
    }
}
