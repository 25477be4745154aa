/*
 * Checks the rules the SDK's jobs rest on, each against a freshly built rig: the ROM release
 * needed at init, the sorting of the plug-in into outdated and missing lists, how activity result
 * codes reach the login and upgrade listeners, the gold-coin and pay outcomes, and that the AIDL
 * proxies and stubs agree on their transaction codes when calls cross a binder.
 */
package com.obtatec.gsp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.obtatec.account.aidl.GSPAccountInterface;
import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.GspTestRig;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.service.account.sdk.RequestTpye;
import com.obtatec.pay.gsp.IGnPay;
import com.obtatec.pay.gsp.IGnPayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.gsp.AccountPluginService;
import standin.gsp.PayAppService;

/** The rules the jobs rest on: ROM version, component check, result codes and the AIDL codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GnCommplatformRulesTest {

    @Test
    public void initNeedsRom4OrLaterComparedNumerically() {
        // "15" passes and "3.2" fails, which holds only if release parts are compared as numbers;
        // compared as text, "15" would sort below "4".
        String[] releases = {"15", "4.4", "4.0.0", "3.2", "2.3.7"};
        boolean[] passes = {true, true, true, false, false};
        for (int i = 0; i < releases.length; i++) {
            // A new rig per release resets sIsInitSuccess, so each result comes from this release
            // alone.
            GspTestRig rig = new GspTestRig();
            ShadowBuild.setVersionRelease(releases[i]);
            rig.init(GnEType.NO_ACCOUNT_BY_CHANNEL);
            assertEquals(releases[i], passes[i], GnCommonConfig.sIsInitSuccess);
        }
    }

    @Test
    public void componentCheckSortsMissingAndOutdatedPlugins() {
        GspTestRig rig = new GspTestRig();
        rig.init(GnEType.NO_ACCOUNT_BY_CHANNEL);
        Activity activity = rig.activity();
        GnCommplatformImplForBase base = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(rig.app);

        // Index 0 holds outdated plug-ins and index 1 missing ones: with nothing installed the
        // count is [0, 1], and with 0.9.1 it is [1, 0].
        List<GnComponentConfigData>[] missing = base.getGnComponentConfigDataList(activity);
        assertEquals("[0, 1]", "[" + missing[0].size() + ", " + missing[1].size() + "]");
        rig.plugin("0.9.1");
        List<GnComponentConfigData>[] outdated = base.getGnComponentConfigDataList(activity);
        assertEquals("[1, 0]", "[" + outdated[0].size() + ", " + outdated[1].size() + "]");
        rig.plugin("1.0.0");
        // Version 1.0.0 is enough for the local check, which also accepts a null listener.
        assertTrue(base.checkLocalEnvironment(activity, null));
        // Versions compare part by part as numbers, so 1.0 is 1.0.0.
        rig.plugin("1.0");
        assertTrue(base.checkLocalEnvironment(activity, null));
    }

    @Test
    public void loginAndUpgradeResultCodes() {
        GspTestRig rig = new GspTestRig();
        GnCommplatform platform = rig.init(GnEType.NO_ACCOUNT_BY_CHANNEL);
        GnCommplatformImplForBase base = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(rig.app);
        AtomicReference<String> login = new AtomicReference<>();
        AtomicReference<String> upgrade = new AtomicReference<>();
        // Listeners are put straight into the map the result handler reads, keyed by request type,
        // with no login or upgrade call started.
        base.mIGnUiListenerMap.put(RequestTpye.Login, GspTestRig.ui(login));
        base.mIGnUiListenerMap.put(RequestTpye.upgrade, GspTestRig.ui(upgrade));
        int code = GnCommplatformImplForBase.LOGIN_REQUEST_CODE;
        Intent account = new Intent().putExtra("accountStatus", "{\"u\":\"p-7\"}");

        // Result 1001 with an accountStatus JSON extra reaches onComplete with that JSON; without
        // the extra the same code reaches onError.
        platform.onActivityResult(code, 1001, account);
        assertEquals("complete p-7", login.get());
        platform.onActivityResult(code, 1001, new Intent());
        assertTrue(login.get(), login.get().startsWith("error"));
        platform.onActivityResult(code, 1010, null);
        assertEquals("cancel", login.get());
        // The reference is cleared so the next "cancel" is known to come from result 1002 and not
        // from the 1010 before it.
        login.set(null);
        platform.onActivityResult(code, 1002, null);
        assertEquals("cancel", login.get());

        // Request code 1314 routes to the upgrade listener: 1007 with the account extra completes,
        // and 1006 cancels.
        platform.onActivityResult(1314, 1007, account);
        assertEquals("complete p-7", upgrade.get());
        platform.onActivityResult(1314, 1006, null);
        assertEquals("cancel", upgrade.get());
    }

    @Test
    public void goldCoinAndPayStatusCodes() {
        // The plug-in is current but the account is logged out, so the gold-coin call must end in
        // onError.
        GspTestRig rig = new GspTestRig().plugin("1.0.0").account(false);
        rig.init(GnEType.NO_ACCOUNT_BY_CHANNEL);
        Activity activity = rig.activity();
        AtomicReference<String> coins = new AtomicReference<>();
        ((GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(activity))
                .getGoldCoinForGameSDK(activity, GspTestRig.common(coins));
        GspTestRig.await(() -> coins.get() != null);
        assertEquals("error get gold coin error", coins.get());

        AmigoPayer payer = new AmigoPayer(activity);
        AtomicReference<String> result = new AtomicReference<>();
        AmigoPayer.MyPayCallback callback = GspTestRig.payCallback(payer, result);
        PayAppService.setPaidForTest(true);
        payer.pay(new GnOrderInfo("o-1", "20240101120000"), callback);
        GspTestRig.await(() -> result.get() != null);
        assertEquals("success", result.get());
        // onPayEnd is called directly: a JSON status of cancel maps to onPayCancel, and text that
        // is not JSON maps to onPayFail with an empty code.
        callback.onPayEnd("{\"status\":\"cancel\"}");
        assertEquals("cancel", result.get());
        callback.onPayEnd("not json");
        assertEquals("fail ", result.get());
    }

    /** A binder in another process: the stubs' asInterface then hands out their proxies. */
    private static IBinder remote(final Binder stub) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void aidlProxiesSendTheCodesTheirStubsRead() throws Exception {
        // The settings give the plug-in service a logged-in account with the player, phone, coin
        // and timestamp values the calls below must return.
        new GspTestRig().account(true, "player_id", "p-7", "phone", "138", "gold_coin", "42",
                "present_timestamp", "t2");
        GSPAccountInterface account = GSPAccountInterface.Stub.asInterface(remote(
                (Binder) Robolectric.setupService(AccountPluginService.class).onBind(null)));
        assertTrue(account.isAccountLogin("app-1"));
        assertEquals("p-7", account.getUserId("app-1"));
        assertFalse(account.isNeedUpgradeAccount("app-1"));
        Map info = account.getBIInfo("app-1");
        assertEquals("138", info.get("tn"));
        assertTrue(account.getGoldCoin("app-1").contains("42"));
        assertTrue(account.getPresentEvent("app-1", "t1").contains("t2"));
        account.logoutAccount("app-1");
        // After logoutAccount the service has no info left to return for the app.
        assertNull(account.getInfo("app-1"));

        AtomicReference<String> paid = new AtomicReference<>();
        IGnPay pay = IGnPay.Stub.asInterface(remote((Binder) Robolectric.setupService(PayAppService.class).onBind(null)));
        // The callback is wrapped too, so the pay service reaches it through its proxy and the
        // callback's codes are checked as well.
        pay.pay("{}", null, 3, IGnPayCallback.Stub.asInterface(remote(new IGnPayCallback.Stub() {
            public void payEnd(String result) { paid.set(result); }
            public void startActivity(int code, String data) { }
        })));
        // The rig constructor set the pay service to unpaid, so the result reports it.
        assertTrue(paid.get(), paid.get().contains("unpaid"));
    }
}
