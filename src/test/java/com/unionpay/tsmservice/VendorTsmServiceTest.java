/*
 * Calls VendorTsmService the way the TSM app does: each call binds a fresh service, wraps its
 * binder in IVendorTsmServiceProxy and waits for the callback's result or error. The default card
 * is kept by SecureElement across these separate services, so a card set in one call is seen by
 * the next. The tests read the CPLC and default card, switch the default and restore it, create an
 * SSD, and check the errors for an unknown AID and a missing one.
 */
package com.unionpay.tsmservice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.obtatec.wallet.WalletTestCase;
import com.unionpay.UnionPayConstants;
import com.unionpay.tsm.vendorservice.IVendorTsmCallback;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.wallet.SecureElement;

public class VendorTsmServiceTest extends WalletTestCase {
    /**
     * A second card AID, different from the secure element's default.
     */
    private static final String OTHER_CARD = "A0000006320101050113510000000000";

    /** What the TSM app's callback was given. */
    private static final class Answer extends IVendorTsmCallback.Stub {
        /**
         * Both fields may be written from another thread while waitFor polls them, hence volatile;
         * an error is stored as "code:description".
         */
        volatile Bundle result;
        volatile String error;

        @Override
        public void onResult(Bundle result) {
            this.result = result;
        }

        @Override
        public void onError(String errorCode, String errorDesc) {
            error = errorCode + ":" + errorDesc;
        }
    }

    /**
     * Returns once either the result or the error field is set.
     */
    private Answer ask(Call call) throws Exception {
        Answer answer = new Answer();
        call.run(new IVendorTsmServiceProxy(Robolectric.setupService(VendorTsmService.class).onBind(new Intent())), answer);
        waitFor(() -> answer.result != null || answer.error != null);
        return answer;
    }

    private interface Call {
        void run(IVendorTsmService service, Answer answer) throws Exception;
    }

    @Test
    public void theTsmAppGetsTheCplcAndTheDefaultCardItSetsAndAnSsd() throws Exception {
        assertEquals(SecureElement.CPLC, ask((s, a) -> s.getCPLC(a)).result.getString("key_cplc"));
        assertEquals(SecureElement.defaultAid(), ask((s, a) -> s.getDefaultCard(a, "")).result.getString("key_card_aid"));
        Bundle card = new Bundle();
        card.putString("extra_card_aid", OTHER_CARD);
        // The original default is kept here so it can be restored after the switch.
        String first = SecureElement.defaultAid();
        assertEquals("0", ask((s, a) -> s.setDefaultCard(a, "", card)).result.getString("key_result_code"));
        assertEquals(OTHER_CARD, ask((s, a) -> s.getDefaultCard(a, "")).result.getString("key_card_aid"));
        card.putString("extra_card_aid", "A000000000");
        // An AID the secure element rejects comes back as error "-1:secure element request
        // failed", not as a result.
        assertEquals("-1:secure element request failed", ask((s, a) -> s.setDefaultCard(a, "", card)).error);
        card.putString("extra_card_aid", first);
        ask((s, a) -> s.setDefaultCard(a, "", card));
        assertEquals("0", ask((s, a) -> s.createSSD(a)).result.getString("key_result_code"));
    }

    @Test
    public void aDefaultCardWithoutAidIsRefused() throws Exception {
        // A bundle without extra_card_aid is refused with the code and description from ERROR_INFO
        // entries 0 and 1.
        assertEquals(UnionPayConstants.ERROR_INFO[0] + ":" + UnionPayConstants.ERROR_INFO[1],
                ask((s, a) -> s.setDefaultCard(a, "", new Bundle())).error);
    }
}
