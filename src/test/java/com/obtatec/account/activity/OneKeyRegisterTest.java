/*
 * Covers one-key registration, where the phone sends an SMS to the server and the number it came
 * from is registered. The first test follows the entry screen to OneKeyRegisterActivity and runs
 * the queued service request after which the SMS has been sent. It then passes that SMS to the
 * server as coming from TN and checks that result 1013 carries the number, user id and password.
 * The entry screen must pass these on to SetPasswordActivity under request 1017. The second test
 * sets up a two-SIM device and checks that the chosen SIM's subscription sends the SMS.
 */
package com.obtatec.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.obtatec.account.AccountTestCase;
import com.obtatec.account.service.AccountService2;
import com.obtatec.wallet.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import standin.account.AccountServer;

public class OneKeyRegisterTest extends AccountTestCase {
    private static final String TN = "13700000004";

    @Test
    public void theNumberThatSentTheSmsIsRegisteredAndGetsItsPasswordSet() throws Exception {
        WalletOneKeRegisterActivity entry = start(WalletOneKeRegisterActivity.class, new Intent());
        click(entry, R.id.register_button);
        OneKeyRegisterActivity oneKey = follow(entry, OneKeyRegisterActivity.class);
        // runTask runs just the next queued AccountService request; once it has run, SmsManager
        // must hold the sent message read below.
        runTask();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // The SMS reaches the server from "+86" plus TN, while the result below must name TN
        // without the prefix, e.g. "+8613700000004" registers as "13700000004".
        server.receiveSms("+86" + TN, sms.getDestinationAddress(), sms.getText());
        waitFor(oneKey::isFinishing);

        // 1013 is the screen's success code; the user id it returns must also be the one now
        // stored for APP_ID.
        assertEquals(1013, shadowOf(oneKey).getResultCode());
        Intent data = shadowOf(oneKey).getResultIntent();
        assertEquals(TN, data.getStringExtra("username"));
        assertEquals(data.getStringExtra("userId"), new AccountService2().getUserId(APP_ID));
        // Handing 1013 and its data back makes the entry screen start SetPasswordActivity for
        // result 1017, with the same server-issued password in its extras.
        shadowOf(entry).receiveResult(oneKey.getIntent(), 1013, data);
        org.robolectric.shadows.ShadowActivity.IntentForResult setPassword = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(1017, setPassword.requestCode);
        assertEquals(SetPasswordActivity.class.getName(), setPassword.intent.getComponent().getClassName());
        assertEquals(data.getStringExtra("password"), setPassword.intent.getStringExtra("password"));
    }

    @Test
    public void twoSimsAreOfferedAndThePickedOneRegisters() throws Exception {
        // Two ready slots and two active subscriptions, ids 1 and 2 in slots 0 and 1, are set
        // before the screen starts, so the SIM dialog it shows must list both.
        ShadowBuild.setManufacturer("GIONEE");
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setPhoneCount(2);
        shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimState(1, TelephonyManager.SIM_STATE_READY);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setDisplayName("SIM 1").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setDisplayName("SIM 2").buildSubscriptionInfo());

        start(OneKeyRegisterActivity.class, new Intent().putExtra("a", APP_ID));
        ListView sims = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_sim_dilog_lv);
        assertEquals(2, sims.getAdapter().getCount());
        // Picking item 1, the SIM in slot 1, queues service task 21; after it runs, the SMS to the
        // server's upstream number must have gone through subscription 2, not the default manager.
        assertTrue(shadowOf(sims).performItemClick(1));
        assertEquals(21, shadowOf(app).peekNextStartedService().getIntExtra("task", 0));
        runTask();
        assertEquals(AccountServer.UPSTREAM, shadowOf(SmsManager.getSmsManagerForSubscriptionId(2)).getLastSentTextMessageParams().getDestinationAddress());
    }
}
