/*
 * Tests the game-SDK platform layer against a test rig that installs the plug-in at a given
 * version and takes key-value pairs for its account answers. The cases cover init and the
 * component check, and account queries answered through the plug-in, including the error when it
 * cannot be bound. They also cover the login path through AssistActivity and its result codes, and
 * the extras of the recharge screens. Payment and order creation must end unpaid, the floating
 * window must appear for a logged-in game, and a ROM below 4.0.0 must get the upgrade tip.
 * Listeners hand their answers to AtomicReferences that GspTestRig.await polls.
 */
package com.obtatec.gsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.dialog.GnInstallAimgoDialog;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.AmigoTokenListener;
import com.obtatec.gsp.service.account.sdk.listener.IGetPlayerIdListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.service.account.AccountImpl;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.standalone.GnCommplatformForStandalone;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.pay.a.a_2;
import com.youju.statistics.YouJuAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.gsp.AccountPluginService;
import standin.gsp.PayAppService;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GnCommplatformJobsTest {

    /**
     * The platform instance for the rig's app is cast to the base implementation to reach its
     * component, account and recharge calls.
     */
    static GnCommplatformImplForBase base(GspTestRig rig) {
        return (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(rig.app);
    }

    @Test
    public void initPassesTheComponentCheckOrReportsTheMissingComponent() {
        // Init must succeed with no plug-in installed and pass the app id "app-1" to the
        // statistics agent.
        GspTestRig rig = new GspTestRig();
        rig.init(GnEType.NO_ACCOUNT_BY_CHANNEL);
        assertTrue(GnCommonConfig.sIsInitSuccess);
        assertEquals("app-1", YouJuAgent.sAppId);

        Activity activity = rig.activity();
        // Index 0 holds the components to upgrade and index 1 those to add: with no plug-in there
        // is nothing to upgrade, the plug-in must be added, and the check fails until version
        // 1.0.0 is installed.
        List<GnComponentConfigData>[] upgradeAndAdd = base(rig).getGnComponentConfigDataList(activity);
        assertEquals(0, upgradeAndAdd[0].size());
        assertEquals(GspTestRig.PLUGIN, upgradeAndAdd[1].get(0).packageName);
        assertFalse(base(rig).checkInstanllState(activity));

        rig.plugin("1.0.0");
        assertTrue(base(rig).checkInstanllState(activity));
    }

    @Test
    public void accountQueriesAnswerFromThePlugin() throws Exception {
        // account takes a login flag then key-value pairs; the answers below must match these
        // values.
        GspTestRig rig = new GspTestRig().plugin("1.0.0")
                .account(true, "player_id", "p-7", "phone", "13800000000", "gold_coin", "42", "token", "tk-1");
        GnCommplatform platform = rig.init(GnEType.NO_ACCOUNT_BY_CHANNEL);
        Activity activity = rig.activity();

        assertTrue(platform.isAccountLogin(rig.app));

        AtomicReference<String> playerId = new AtomicReference<>();
        // The player id comes back through the listener, possibly off the calling thread, so the
        // test waits for it before comparing.
        platform.getPlayerId(rig.app, new IGetPlayerIdListener() {
            public void onComplete(String id) { playerId.set(id); }
            public void onError(Exception e) { }
        });
        GspTestRig.await(() -> playerId.get() != null);
        assertEquals("p-7", playerId.get());

        AtomicReference<String> coins = new AtomicReference<>();
        AtomicReference<String> phone = new AtomicReference<>();
        // Gold coins and phone number are asked for together; both answers must arrive before
        // either is checked.
        base(rig).getGoldCoinForGameSDK(activity, GspTestRig.common(coins));
        base(rig).getPhoneNumberForGameSDK(activity, GspTestRig.common(phone));
        GspTestRig.await(() -> coins.get() != null && phone.get() != null);
        assertEquals("42", coins.get());
        assertEquals("13800000000", phone.get());

        AtomicReference<String> token = new AtomicReference<>();
        platform.getAmigoToken(activity, new AmigoTokenListener() {
            // The code and JSON are joined into one string: code 0 with {"token":"tk-1"} gives
            // "0{"token":"tk-1"}", and substring(1) drops the one-digit code to parse the JSON.
            public void onCallback(String source, int code, String desc, String json) { token.set(code + json); }
            public void onExtendCallback(String source, String extend, int code, String desc, String json) { }
            public void onError(Exception e) { }
        });
        GspTestRig.await(() -> token.get() != null);
        assertEquals("tk-1", new JSONObject(token.get().substring(1)).getString("token"));
        assertTrue(token.get().startsWith("0"));

        // A plug-in that can't be bound ends the token call with an error.
        AccountImpl.sGSPAccountInterface = null;
        // declareComponentUnbindable makes binding to the plug-in service fail, and the cached
        // interface was cleared on the line above, so the call has to bind.
        shadowOf(rig.app).declareComponentUnbindable(new ComponentName(rig.app, AccountPluginService.class));
        token.set(null);
        platform.getAmigoToken(activity, new AmigoTokenListener() {
            public void onCallback(String source, int code, String desc, String json) { token.set("callback"); }
            public void onExtendCallback(String source, String extend, int code, String desc, String json) { }
            public void onError(Exception e) { token.set("error " + e.getMessage()); }
        });
        GspTestRig.await(() -> token.get() != null);
        // The listener prefixes "error " to the exception message, so this is the exact message of
        // the failed bind.
        assertEquals("error ---aidl 绑定不成功。", token.get());
    }

    @Test
    public void loginStartsTheLoginActionAndHandsItsResultToTheCaller() {
        GspTestRig rig = new GspTestRig().plugin("1.0.0");
        GnCommplatform platform = rig.init(GnEType.NO_ACCOUNT_BY_CHANNEL);
        Activity activity = rig.activity();
        AtomicReference<String> result = new AtomicReference<>();
        // The login is asked for with request code 77; the platform must start AssistActivity,
        // which starts the GSP login action for result.
        platform.loginAccount(activity, 77, false, GspTestRig.ui(result));

        Intent assist = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssistActivity.class.getName(), assist.getComponent().getClassName());
        // AssistActivity is built from the intent the platform started; on create it must ask for
        // the GSP login with code 77, app id "app-1" and mode 6.
        AssistActivity assistActivity = Robolectric.buildActivity(AssistActivity.class, assist).create().get();
        ShadowActivity.IntentForResult login = shadowOf(assistActivity).getNextStartedActivityForResult();
        assertEquals("com.obtatec.account.activity.GSPLoginActivity", login.intent.getAction());
        assertEquals(77, login.requestCode);
        assertEquals("app-1", login.intent.getStringExtra("a"));
        assertEquals(6, login.intent.getIntExtra("mode", 0));

        // Result 1001 with "u" of p-7 must reach the caller's listener as "complete p-7" and
        // finish the assist screen.
        shadowOf(assistActivity).receiveResult(login.intent, 1001,
                new Intent().putExtra("accountStatus", "{\"u\":\"p-7\"}"));
        assertEquals("complete p-7", result.get());
        assertTrue(assistActivity.isFinishing());

        // A second assist screen from the same intent gets 1010 with no data, which the listener
        // must record as "cancel".
        assistActivity = Robolectric.buildActivity(AssistActivity.class, assist).create().get();
        login = shadowOf(assistActivity).getNextStartedActivityForResult();
        shadowOf(assistActivity).receiveResult(login.intent, 1010, null);
        assertEquals("cancel", result.get());
    }

    @Test
    public void rechargeScreensStartWithTheAppIdAndTheCallersExtras() {
        GspTestRig rig = new GspTestRig().plugin("1.0.0");
        rig.init(GnEType.NO_ACCOUNT_BY_CHANNEL);
        Activity activity = rig.activity();
        AtomicReference<String> unused = new AtomicReference<>();

        // The gold screen must get the "come_form" value passed in, the platform's app id and
        // every extra of the caller's intent, such as "amount".
        base(rig).startGoldRechargeActivity(activity, "1", GspTestRig.common(unused), new Intent().putExtra("amount", "10"));
        Intent gold = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obtatec.pay.components.activities.GoldRechargeActivity", gold.getAction());
        assertEquals("1", gold.getStringExtra("come_form"));
        assertEquals("app-1", gold.getStringExtra("app_id"));
        assertEquals("10", gold.getStringExtra("amount"));

        // The record screen must get the platform's app id together with the caller's "tab" extra.
        base(rig).startRechargeRecordForWalletActivity(activity, GspTestRig.common(unused), new Intent().putExtra("tab", "2"));
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obtatec.pay.components.activities.RechargeRecordForWalletActivity", record.getAction());
        assertEquals("app-1", record.getStringExtra("app_id"));
        assertEquals("2", record.getStringExtra("tab"));

        // An intent with no extras opens both screens too.
        base(rig).startGoldRechargeActivity(activity, "1", GspTestRig.common(unused), new Intent());
        // Each call starts exactly one screen, so each read of the next started activity checks
        // the call just made.
        assertEquals("app-1", shadowOf(activity).getNextStartedActivity().getStringExtra("app_id"));
        base(rig).startRechargeRecordForWalletActivity(activity, GspTestRig.common(unused), new Intent());
        assertEquals("app-1", shadowOf(activity).getNextStartedActivity().getStringExtra("app_id"));
    }

    @Test
    public void payAndCreateOrderEndUnpaid() {
        GspTestRig rig = new GspTestRig().plugin("1.0.0");
        // The standalone platform is set up on its own with its app id and RSA key before paying.
        GnCommplatformForStandalone standalone = GnCommplatformForStandalone.getInstance(rig.app);
        standalone.init(rig.app, GnEType.NO_ACCOUNT_BY_CHANNEL, "app-1", "rsa-key");
        Activity activity = rig.activity();

        AtomicReference<String> paid = new AtomicReference<>();
        AmigoPayer payer = new AmigoPayer(activity);
        // The pay call must end through the callback as "fail unpaid", and the pay service must
        // have seen order o-1.
        payer.pay(new GnOrderInfo("o-1", "20240101120000"), GspTestRig.payCallback(payer, paid));
        GspTestRig.await(() -> paid.get() != null);
        assertEquals("fail unpaid", paid.get());
        assertTrue(PayAppService.sLastOrder.contains("o-1"));

        AtomicReference<String> order = new AtomicReference<>();
        // The order comes from the listener's own CreateOrderForStandalone; either callback's text
        // counts, but it must contain the unpaid status.
        standalone.createOrder(activity, null, new IGnCreateOrderListener() {
            public CreateOrderForStandalone getCreateOrderForStandalone() {
                return new CreateOrderForStandalone("o-2", "coins", "100");
            }
            public void onComplete(GnOrderInfo info) { order.set("created " + info.orderNo); }
            public void onError(Exception e) { order.set(e.getMessage()); }
        });
        GspTestRig.await(() -> order.get() != null);
        assertTrue(order.get(), order.get().contains(a_2.STATUS_UNPAID));
    }

    @Test
    public void floatingWindowShowsItsButtonForALoggedInGameAndTogglesThePopup() {
        GspTestRig rig = new GspTestRig().plugin("1.0.0").account(true, "player_id", "p-7");
        rig.init(GnEType.GAME);
        Intent started;
        // The services started at init are drained until the floating window appears; if they run
        // out, started is null and the next check throws.
        do {
            started = shadowOf(rig.app).getNextStartedService();
        } while (!FloatingWindowService.class.getName().equals(started.getComponent().getClassName()));

        ServiceController<FloatingWindowService> service = Robolectric.buildService(FloatingWindowService.class, started)
                .create();
        // Idling the main looper lets the created service add its views to the window manager.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(rig.app.getSystemService(Context.WINDOW_SERVICE));
        // Views are indexed in the order they were added: 0 is the floating button, and its first
        // click adds the left menu as view 1.
        View button = windows.getViews().get(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(YouJuAgent.sResumed);

        button.performClick();
        View leftMenu = windows.getViews().get(1);
        assertEquals(View.VISIBLE, leftMenu.getVisibility());
        assertNotNull(leftMenu.findViewById(GnPublic.id.rapid_recharge_button));
        // A second click on the button must hide the menu again rather than add another view.
        button.performClick();
        assertEquals(View.GONE, leftMenu.getVisibility());
        // Destroying the service ends its lifecycle before the test finishes.
        service.destroy();
    }

    @Test
    public void tooOldRomGetsTheUpgradeTip() {
        GspTestRig rig = new GspTestRig().plugin("1.0.0");
        // With release 3.2 below 4.0.0, init must fail and the component check must fail too.
        ShadowBuild.setVersionRelease("3.2");
        rig.init(GnEType.NO_ACCOUNT_BY_CHANNEL);
        assertFalse(GnCommonConfig.sIsInitSuccess);

        assertFalse(base(rig).checkInstanllState(rig.activity()));
        shadowOf(Looper.getMainLooper()).idle();
        // The shown dialog text must contain both quoted phrases, one naming 3.2 and the other
        // 4.0.0.
        String tip = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(tip, tip.contains("当前rom:3.2") && tip.contains("请升级rom到4.0.0"));

        // Nothing is missing, so no install prompt: the call ends with its one error.
        List<String> results = new java.util.ArrayList<>();
        // Each callback adds one entry, so the list shows how many answers the call gave; exactly
        // one error message is expected.
        base(rig).getGoldCoinForGameSDK(rig.activity(), new IGnCommonListener() {
            public void onCallback(String source, int code, String desc, String json) { results.add(desc); }
            public void onComplete(String value) { results.add(value); }
            public void onError(Exception e) { results.add(e.getMessage()); }
        });
        GspTestRig.await(() -> !results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // After the answer and a main-looper idle, the last dialog must not be the install dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof GnInstallAimgoDialog);
        assertEquals(java.util.Arrays.asList("请先安装Amigo Play安全插件"), results);
    }
}
