/*
 * Drives CustomDialogActivity through its business_type extra and checks what each dialog leaves
 * behind: the result code, the traffic-consent flag in AppState, and whether the screen finishes.
 * It also checks that WelcomeActivity ends when the traffic tip is refused, and that the wallet
 * tab's help entry opens a page loading the wallet server's help URL.
 */
package com.obtatec.wallet.components.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obtatec.wallet.R;
import com.obtatec.wallet.WalletTestCase;
import com.obtatec.wallet.preference.AppState;

import org.junit.Test;

public class DialogAndHelpTest extends WalletTestCase {

    private CustomDialogActivity dialog(String type) {
        return start(CustomDialogActivity.class, new Intent().putExtra("business_type", type));
    }

    @Test
    public void theTrafficTipKeepsTheConsentAndItsRefusalEndsTheStart() {
        AppState.getInstance().setTrafficConfirmed(false);
        CustomDialogActivity tip = dialog("traffic_tip");
        // Back is ignored on the traffic tip, so the user has to choose; cancel then leaves
        // consent unconfirmed.
        tip.onBackPressed();
        assertFalse(tip.isFinishing());
        click(tip, R.id.cancel_button);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(tip).getResultCode());
        assertTrue(AppState.getInstance().isTrafficUnconfirmed());

        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        Intent asked = started(welcome, CustomDialogActivity.class);
        // Welcome started the tip for a result; handing it RESULT_CANCELED makes Welcome finish.
        shadowOf(welcome).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertTrue(welcome.isFinishing());

        CustomDialogActivity again = dialog("traffic_tip");
        click(again, R.id.ok_button);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertFalse(AppState.getInstance().isTrafficUnconfirmed());
    }

    @Test
    public void theSmsTipAsksWithItsTextAndAnUnknownDialogCloses() {
        CustomDialogActivity sms = dialog("sms_tip");
        assertEquals(sms.getString(R.string.pay_sms_tip_text), text(sms, R.id.pay_traffic_tip_text));
        click(sms, R.id.ok_button);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        // An unknown business type, or no extra at all, makes the dialog finish as soon as it
        // starts.
        assertTrue(dialog("game_card_type").isFinishing());
        assertTrue(start(CustomDialogActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void theWalletTabOpensTheHelpPage() {
        MyWalletActivity wallet = start(MyWalletActivity.class, new Intent());
        click(wallet, R.id.wallet_help_entry);
        // The intent recorded from the wallet tab is replayed to start the help page, whose web
        // view shadow then reports the loaded URL.
        CommonProblemActivity help = start(CommonProblemActivity.class, started(wallet, CommonProblemActivity.class));
        assertEquals(this.wallet.baseUrl() + "/help/common_problem.html",
                shadowOf((android.webkit.WebView) help.findViewById(R.id.wallet_common_problem_webview)).getLastLoadedUrl());
    }
}
