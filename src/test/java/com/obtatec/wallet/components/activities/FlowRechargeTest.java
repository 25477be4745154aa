package com.obtatec.wallet.components.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.obtatec.account.activity.LoginActivity;
import com.obtatec.wallet.R;
import com.obtatec.wallet.WalletTestCase;
import com.obtatec.wallet.preference.AppState;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class FlowRechargeTest extends WalletTestCase {

    @Test
    public void theNumberBringsItsPackagesAndTheRechargeMakesAnOrderThatStaysUnpaid() throws Exception {
        FlowRechargeActivity flow = start(FlowRechargeActivity.class, new Intent());
        type(flow, R.id.wallet_show_contact_tel, "18612345678");
        waitFor(() -> "广东".equals(text(flow, R.id.wallet_number_attribution)));
        // The 11 digits are shown grouped 3-4-4 in the input field itself.
        assertEquals("186 1234 5678", text(flow, R.id.wallet_show_contact_tel));
        GridView packages = (GridView) flow.findViewById(R.id.wallet_flow_services_list_gridView);
        assertEquals(6, packages.getAdapter().getCount());
        click(flow, R.id.wallet_flow_services_extend);
        assertEquals(8, packages.getAdapter().getCount());
        assertEquals("价格：14.25元", text(flow, R.id.wallet_flow_recharge_id));
        // A package past the sixth, picked and then folded away, gives way to the default one.
        packages.performItemClick(null, 7, 7);
        click(flow, R.id.wallet_flow_services_extend);
        assertEquals(6, packages.getAdapter().getCount());

        // Not signed in yet, so the press starts LoginActivity for a result and no order reaches
        // the server.
        click(flow, R.id.wallet_flow_recharge_button);
        ShadowActivity.IntentForResult login = shadowOf(flow).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(wallet.orders().isEmpty());
        login("13800000003", login.intent);

        // Signed in, the press places order W1001 for 14.25, the default package's price, and
        // stores the number at the front of the contact history.
        click(flow, R.id.wallet_flow_recharge_button);
        waitFor(() -> shadowOf(flow).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(flow).getNextStartedActivityForResult();
        assertEquals(20002, pay.requestCode);
        assertEquals(wallet.baseUrl() + "/pay?order_no=W1001", pay.intent.getStringExtra("url"));
        assertEquals("14.25", wallet.orders().get(0).getString("payment"));
        assertEquals("18612345678", AppState.getInstance().getContactHistory().iterator().next().getPhoneNumber());

        // Cancelling payment keeps the screen open, the order's status stays 1, and no success
        // toast appears.
        shadowOf(flow).receiveResult(pay.intent, Activity.RESULT_CANCELED, null);
        assertFalse(flow.isFinishing());
        assertEquals("1", wallet.orders().get(0).getString("status"));
        assertTrue(!flow.getString(R.string.wallet_recharge_success_result).equals(ShadowToast.getTextOfLatestToast()));
    }
}
