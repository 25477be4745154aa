/*
 * Checks the request layer behind the wallet's screens: BusinessManager.sendRequest is driven from
 * a bare FragmentActivity. Each outcome, a response or an exception, is appended to answers so a
 * test can wait on its size and inspect the last entry. The tests cover access-token expiry and
 * renewal, the refusal to send without traffic consent, and a cached answer served ahead of a
 * failed refresh. They also cover JSON and Java serialization of two beans, and the top-up
 * screen's number checks.
 */
package com.obtatec.wallet.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.obtatec.wallet.R;
import com.obtatec.wallet.WalletTestCase;
import com.obtatec.wallet.bean.request.ConsumeRecordRequest;
import com.obtatec.wallet.bean.request.ServicesListRequest;
import com.obtatec.wallet.bean.response.ConsumeRecordsResponse;
import com.obtatec.wallet.bean.response.RechargeCounterResponse;
import com.obtatec.wallet.bean.response.ServicesListResponse;
import com.obtatec.wallet.components.activities.FlowRechargeActivity;
import com.obtatec.wallet.constants.AccountKeys;
import com.obtatec.wallet.preference.AppState;
import com.obtatec.wallet.util.CustomException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WalletRulesTest extends WalletTestCase {
    /**
     * Never cleared within a test, so every wait compares its size with a count taken before the
     * request.
     */
    private final List<Object> answers = new ArrayList<Object>();

    private FragmentActivity host() {
        // A plain activity set up through resume, used only as the activity argument of
        // sendRequest.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void records(FragmentActivity host) throws Exception {
        int before = answers.size();
        BusinessManager.getInstance().sendRequest(host, new ConsumeRecordRequest("u"), new RequestCallback<ConsumeRecordsResponse>() {
            public void onRequestComplete(ConsumeRecordsResponse response) {
                answers.add(response);
            }

            public void onRequestReady() {
            }

            public void onError(Exception e) {
                answers.add(e);
            }
        });
        // Waits for exactly one more answer than before, so only the first outcome of this request
        // is seen by last().
        waitFor(() -> answers.size() > before);
    }

    private void services(FragmentActivity host, int expected) throws Exception {
        BusinessManager.getInstance().sendRequest(host, new ServicesListRequest(), new RequestCallback<ServicesListResponse>() {
            public void onRequestComplete(ServicesListResponse response) {
                answers.add(response);
            }

            public void onRequestReady() {
            }

            public void onError(Exception e) {
                answers.add(e);
            }
        });
        // expected is the total size of answers, not what this call adds: after one earlier
        // answer, expecting 3 means this call produced two, a cached response and then an error.
        waitFor(() -> answers.size() == expected);
    }

    private Object last() {
        return answers.get(answers.size() - 1);
    }

    @Test
    public void anExpiredAccessTokenIsDroppedAndTheUserTokenGetsANewOne() throws Exception {
        login("13800000008");
        FragmentActivity host = host();
        // A token the wallet server never issued: the request fails with the expiry message and
        // the client resets the token to an empty string.
        AccountKeys.ACCESS_TOKEN = "stale";
        records(host);
        assertTrue(last() instanceof CustomException);
        assertEquals(host.getString(R.string.pay_access_token_expire), ((Exception) last()).getMessage());
        assertEquals("", AccountKeys.ACCESS_TOKEN);
        // With the token empty, the next request obtains a new token, and the one after it reuses
        // that token unchanged.
        records(host);
        assertTrue(last() instanceof ConsumeRecordsResponse);
        String issued = AccountKeys.ACCESS_TOKEN;
        assertTrue(issued.length() > 0);
        records(host);
        assertTrue(last() instanceof ConsumeRecordsResponse);
        assertEquals(issued, AccountKeys.ACCESS_TOKEN);
        // Once the server forgets its tokens, a request carrying the issued token fails again.
        wallet.expireTokens();
        records(host);
        assertTrue(last() instanceof CustomException);
    }

    @Test
    public void withoutTheTrafficConsentNoRequestGoesOut() throws Exception {
        // Setup turned consent on; withdrawing it makes the client refuse locally, so the server
        // records no transaction code.
        AppState.getInstance().setTrafficConfirmed(false);
        services(host(), 1);
        assertEquals("还没有流量确认，不支持网络操作", ((Exception) last()).getMessage());
        assertTrue(wallet.transCodes().isEmpty());
    }

    @Test
    public void aCachedAnswerComesFirstAndStaysWhenTheServerIsGone() throws Exception {
        FragmentActivity host = host();
        services(host, 1);
        assertTrue(last() instanceof ServicesListResponse);
        wallet.stop();
        // With the server stopped, answers.get(1) is the cached list of 8 services from the first
        // call and the last entry is the failed refresh; the records request gets an exception as
        // its first answer.
        services(host, 3);
        assertEquals(8, ((ServicesListResponse) answers.get(1)).getBody().getList().size());
        assertTrue(last() instanceof Exception);
        records(host);
        assertTrue(last() instanceof Exception);
    }

    @Test
    public void aConsumeRecordWithAnEmptyFieldComesBackFromItsJson() {
        ConsumeRecordsResponse.ConsumeRecordsDataBean record = new ConsumeRecordsResponse.ConsumeRecordsDataBean();
        record.setOrderNo("A0001");
        // Only the order number is set; after the JSON round trip the unset detail URL must come
        // back as null.
        ConsumeRecordsResponse.ConsumeRecordsDataBean back = ConsumeRecordsResponse.ConsumeRecordsDataBean.toConsumeRecordsDataBean(record.toJsonObject());
        assertEquals("A0001", back.getOrderNo());
        assertNull(back.getDetailUrl());
    }

    @Test
    public void aRechargeCounterWithAChannelSerializes() throws Exception {
        RechargeCounterResponse counter = new RechargeCounterResponse();
        // A channel in the list makes writeObject walk into RechargeChannelVo as well; the test
        // fails if any reached object is not serializable.
        counter.getRechargeChannelVoList().add(new RechargeCounterResponse.RechargeChannelVo());
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(counter);
    }

    @Test
    public void theTopUpScreenChecksTheNumberAndShowsTheServersRefusal() throws Exception {
        FlowRechargeActivity flow = start(FlowRechargeActivity.class, new Intent());
        // Pressed before any number is typed, the extend control asks for a contact; a five-digit
        // number then fails the phone-number check.
        click(flow, R.id.wallet_flow_services_extend);
        waitFor(() -> flow.getString(R.string.wallet_first_select_contact).equals(ShadowToast.getTextOfLatestToast()));
        type(flow, R.id.wallet_show_contact_tel, "12345");
        click(flow, R.id.wallet_flow_services_extend);
        waitFor(() -> flow.getString(R.string.wallet_tel_error).equals(ShadowToast.getTextOfLatestToast()));
        // A full-length number whose region lookup finds nothing shows the unknown-region toast
        // and leaves the recharge button disabled.
        type(flow, R.id.wallet_show_contact_tel, "15012345678");
        waitFor(() -> "未知归属地".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!flow.findViewById(R.id.wallet_flow_recharge_button).isEnabled());
    }
}
