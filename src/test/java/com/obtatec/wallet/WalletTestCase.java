package com.obtatec.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;

import com.obtatec.account.AccountTestCase;
import com.obtatec.account.activity.LoginActivity;
import com.obtatec.account.service.AccountService2;
import com.obtatec.wallet.components.activities.FlowRechargeActivity;
import com.obtatec.wallet.constants.AccountKeys;
import com.obtatec.wallet.preference.AppState;
import com.unionpay.tsmservice.f;
import com.youju.statistics.YouJuAgent;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import standin.wallet.WalletServer;

/**
 * Runs the wallet against its stand-ins: the wallet server (and the account server of
 * AccountTestCase), the phone's secure-element services, and the host's part that Robolectric
 * leaves out for the tabs MainActivity embeds.
 */
public abstract class WalletTestCase extends AccountTestCase {
    protected WalletServer wallet;

    @Before
    public void startWallet() throws Exception {
        wallet = new WalletServer(server::numberOf);
        System.setProperty("wallet.server", wallet.start(0));
        WalletHost.prepare(app);
        AccountKeys.ACCESS_TOKEN = "";
        AppState.showTrafficTip = true;
        ReflectionHelpers.setStaticField(AppState.class, "instance", null);
        ReflectionHelpers.setStaticField(f.class, "instance", null);
        YouJuAgent.EVENTS.clear();
        AppState.getInstance().setTrafficConfirmed(true);
    }

    @After
    public void stopWallet() {
        wallet.stop();
        System.clearProperty("wallet.server");
    }

    /** Signs in through the account module's login screen with a new account for tn. */
    protected void login(String tn) throws Exception {
        login(tn, new Intent().putExtra("a", AccountKeys.APP_ID));
    }

    /** Signs in on the login screen that intent opens. */
    protected LoginActivity login(String tn, Intent intent) throws Exception {
        server.addUser(tn, "secret123");
        LoginActivity screen = start(LoginActivity.class, intent);
        type(screen, R.id.tn_edittext, tn);
        type(screen, R.id.password_edittext, "secret123");
        click(screen, R.id.submit_btn);
        waitFor(() -> new AccountService2().isAccountLogin(AccountKeys.APP_ID));
        return screen;
    }

    /** Tops up charged through the data top-up screen (signed in); returns the new order's number. */
    protected String placeOrder(String charged) throws Exception {
        int before = wallet.orders().size();
        FlowRechargeActivity flow = start(FlowRechargeActivity.class, new Intent());
        type(flow, R.id.wallet_show_contact_tel, charged);
        waitFor(() -> flow.findViewById(R.id.wallet_flow_recharge_button).isEnabled());
        click(flow, R.id.wallet_flow_recharge_button);
        waitFor(() -> wallet.orders().size() > before);
        return wallet.orders().get(before).getString("orderNo");
    }

    /** The embedded tab activity of MainActivity: T1Activity the life assistant, T2Activity the wallet. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T tab(Activity main, String id) {
        LocalActivityManager tabs = ReflectionHelpers.getField(main, "mLocalActivityManager");
        return (T) tabs.getActivity(id);
    }

    /** The activity started last, which must be of the given type. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("not started: " + type.getSimpleName() + " but " + next,
                next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName()));
        return next;
    }
}
