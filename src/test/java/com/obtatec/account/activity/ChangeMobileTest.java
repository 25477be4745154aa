/*
 * Drives the change-of-number flow from start to end. A user registered on the test server under
 * the old number is also cached with its password, so the wallet tab first shows that number. The
 * password screen, the new-number screen with its SMS code and the success screen then run in
 * turn. The phone-change listener under key 104 is wrapped so the test records every number it is
 * told. At the end the listener, the wallet tab and the cached account must all carry the new
 * number.
 */
package com.obtatec.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.obtatec.account.data.AccountCache;
import com.obtatec.account.sdk.SdkRegistry;
import com.obtatec.account.sdk.listener.PhoneChangeListener;
import com.obtatec.wallet.R;
import com.obtatec.wallet.WalletTestCase;
import com.obtatec.wallet.components.activities.MainActivity;
import com.obtatec.wallet.components.activities.MyWalletActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChangeMobileTest extends WalletTestCase {
    private static final String OLD_TN = "13600000005";
    private static final String NEW_TN = "13600000006";

    @Test
    public void behindTheOldPasswordTheNumberChangesAndTheAppIsTold() throws Exception {
        // The server and the local cache hold the same account and password for APP_ID, so the
        // password check below can pass.
        String userId = server.addUser(OLD_TN, "secret123");
        AccountCache.getInstance().saveAccountWithPassword(userId, OLD_TN, "secret123", APP_ID);
        MyWalletActivity wallet = tab(start(MainActivity.class, new Intent()), "T2Activity");
        assertTrue(text(wallet, R.id.wallet_account_state_tv).contains(OLD_TN));
        final List<String> told = new ArrayList<String>();
        // The wrapper records each number and then forwards it to the listener taken here, so that
        // listener's own work still runs and the wallet tab's text can be checked at the end.
        PhoneChangeListener walletListener = (PhoneChangeListener) SdkRegistry.getInstance(app).listeners.get(104);
        SdkRegistry.getInstance(app).listeners.put(104, (PhoneChangeListener) tn -> {
            told.add(tn);
            walletListener.onPhoneNumberChanged(tn);
        });
        // The password screen must be exported in the manifest, since it is started here by an
        // explicit intent that carries only the app id in "a".
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, PreChangeMobleActivity.class), 0).exported);

        PreChangeMobleActivity verify = start(PreChangeMobleActivity.class, new Intent().putExtra("a", APP_ID));
        type(verify, R.id.password_et, "secret123");
        click(verify, R.id.next_step_btn);
        // The password check runs off the main thread; the screen finishing marks its end, and it
        // must then have started the new-number screen.
        waitFor(verify::isFinishing);
        ChangeMobilePhoneNumActivity change = follow(verify, ChangeMobilePhoneNumActivity.class);
        type(change, R.id.set_mobile_num_et, NEW_TN);
        click(change, R.id.get_Auth_code_btn);
        // A disabled code button with a countdown running shows the code request was accepted;
        // only then does the server hold an SMS for NEW_TN to deliver.
        waitFor(() -> !change.getCodeButton.isEnabled() && change.countDownTimer != null);
        receiveSms(NEW_TN);
        // The incoming SMS fills the code field: the expected value is the SMS text with every
        // non-digit removed, so "code 123456." becomes "123456".
        assertEquals(server.lastSms(NEW_TN).replaceAll("\\D", ""), text(change, R.id.auth_code_edittext));
        click(change, R.id.submit_btn);
        waitFor(change::isFinishing);

        follow(change, ChangeMobileSucceedReportActivity.class);
        // Exactly one call, with the new number, proves the listener was told once and not for the
        // old number.
        assertEquals(Arrays.asList(NEW_TN), told);
        assertTrue(text(wallet, R.id.wallet_account_state_tv).contains(NEW_TN));
        assertEquals(NEW_TN, AccountCache.getInstance().getAccount(APP_ID).getTn());
    }
}
