/*
 * Walks the card screen, MyCardActivity, through adding a card and through an opened card's
 * detail, info and recharge steps. top() reads whichever fragment fills android.R.id.content, so
 * each assertion names the current step. open() must run first because it sets the cards field
 * that top() reads, and it waits for the two-card list. Time-based steps are driven by advancing
 * the main looper's clock.
 */
package com.obtatec.wallet.unionpay.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.WalletTestCase;
import com.obtatec.wallet.unionpay.component.fragment.BankCardDetailFragment;
import com.obtatec.wallet.unionpay.component.fragment.BankCardInfoFragment;
import com.obtatec.wallet.unionpay.component.fragment.CardNumberFragment;
import com.obtatec.wallet.unionpay.component.fragment.CertificateFragment;
import com.obtatec.wallet.unionpay.component.fragment.MyCardFragment;
import com.obtatec.wallet.unionpay.component.fragment.RechargeFragment;
import com.obtatec.wallet.unionpay.component.fragment.UserElementFragment;
import com.unionpay.tsmservice.f;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MyCardTest extends WalletTestCase {
    private MyCardActivity cards;

    /**
     * Idling first lets pending fragment transactions commit, so the fragment returned is the one
     * on show now.
     */
    private Fragment top() {
        shadowOf(Looper.getMainLooper()).idle();
        return cards.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Starts the screen, waits for the card list fragment, then waits until its adapter holds 2
     * cards.
     */
    private ListView open() throws Exception {
        cards = start(MyCardActivity.class, new Intent());
        waitFor(() -> top() instanceof MyCardFragment);
        ListView list = (ListView) cards.findViewById(R.id.upMyCardLv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    @Test
    public void aCardIsAddedThroughItsNumberCertificateAndSmsCode() throws Exception {
        open();
        click(cards, R.id.upMyCardOpenMoreContainer);
        assertTrue(top() instanceof CardNumberFragment);
        type(cards, R.id.upCardNumberInputEt, "6226400100000000");
        click(cards, R.id.upCardNumberNextStepBtn);
        // The first number is refused with the backend's "10001:card not found" toast and the step
        // does not change; the second number moves on to the certificate step.
        waitFor(() -> "10001:card not found".equals(ShadowToast.getTextOfLatestToast()));
        type(cards, R.id.upCardNumberInputEt, "6214830100001234");
        click(cards, R.id.upCardNumberNextStepBtn);
        waitFor(() -> top() instanceof CertificateFragment);
        click(cards, R.id.upCertificateCertificateTypeEt);
        Dialog types = ShadowDialog.getLatestDialog();
        // The type picker puts its list as the first child of the dialog's custom frame; item 1 is
        // "护照", passport.
        ListView typeList = (ListView) ((FrameLayout) types.findViewById(android.R.id.custom)).getChildAt(0);
        typeList.performItemClick(null, 1, 1);
        assertEquals("护照", text(cards, R.id.upCertificateCertificateTypeEt));
        click(cards, R.id.upCertificateNextStepBtn);
        waitFor(() -> top() instanceof UserElementFragment);
        click(cards, R.id.upUserElementGetAuthCodeBtn);
        Button code = (Button) cards.findViewById(R.id.upUserElementGetAuthCodeBtn);
        // Requesting the code switches the button to a 60-second countdown label and disables it;
        // the SMS request captured in f carries the entered card number.
        waitFor(() -> "60秒后重新获取".equals(code.getText().toString()));
        assertEquals("6214830100001234", f.sLastSmsRequest.getPan());
        assertFalse(code.isEnabled());
        // Advancing 61 s, one past the 60-second countdown, re-enables the button and restores its
        // label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(code.isEnabled());
        assertEquals(cards.getString(R.string.up_user_element_get_auth_code), code.getText().toString());
        // Back pops one step, from the SMS step to the certificate step.
        cards.onBackPressed();
        assertTrue(top() instanceof CertificateFragment);
    }

    @Test
    public void anOpenedCardShowsItsDetailInfoAndRecharge() throws Exception {
        ListView list = open();
        list.performItemClick(null, 0, 0);
        waitFor(() -> top() instanceof BankCardDetailFragment);
        // 3 s of looper time lets the balance load before its text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("账户余额：120.00元", text(cards, R.id.upBankCardDetailBalanceTv));
        click(cards, R.id.upBankCardDetailBankCardInfoSv);
        assertTrue(top() instanceof BankCardInfoFragment);
        click(cards, R.id.upBankCardInfoQueryCompleteInfoBtn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        cards.onBackPressed();
        assertTrue(top() instanceof BankCardDetailFragment);
        click(cards, R.id.upBankCardDetailRechargeSv);
        assertTrue(top() instanceof RechargeFragment);
        FrameLayout decor = (FrameLayout) cards.getWindow().getDecorView();
        // Recharging adds a second child to the window's decor view. The first back removes it,
        // and only the second back leaves the recharge step.
        click(cards, R.id.upRechargeRechargeBtn);
        assertEquals(2, decor.getChildCount());
        cards.onBackPressed();
        assertEquals(1, decor.getChildCount());
        cards.onBackPressed();
        assertTrue(top() instanceof BankCardDetailFragment);
    }
}
