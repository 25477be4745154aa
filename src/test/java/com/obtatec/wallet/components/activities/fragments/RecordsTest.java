/*
 * Exercises the records screen, MyWalletActivity, for consume and recharge records against the
 * wallet backend that WalletTestCase provides. The helpers reach the rows adapter behind the
 * pull-to-refresh list's header wrapper, and they fetch the list's refresh listener so pulls can
 * be fired without gestures. The tests cover login from the screen, paging up and resetting,
 * opening and paying an order through the details and web views, month-title grouping after a
 * refresh, and the empty layout. Activity results are delivered by hand with receiveResult because
 * Robolectric does not route them.
 */
package com.obtatec.wallet.components.activities.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtatec.wallet.R;
import com.obtatec.wallet.WalletTestCase;
import com.obtatec.wallet.bean.response.ConsumeRecordsResponse.ConsumeRecordsDataBean;
import com.obtatec.wallet.components.activities.ConsumeDetailsActivity;
import com.obtatec.wallet.components.activities.MainActivity;
import com.obtatec.wallet.components.activities.MyWalletActivity;
import com.obtatec.wallet.components.activities.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class RecordsTest extends WalletTestCase {
    /**
     * The extra selects which records the screen loads; the tests pass "ConsumeRecord" or
     * "RechargeRecord".
     */
    private MyWalletActivity records(String type) {
        return start(MyWalletActivity.class, new Intent().putExtra("record_type_extra", type));
    }

    private static PullToRefreshListView list(Activity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.wallet_consumption_record_list);
    }

    /**
     * The ListView wraps the rows in a HeaderViewListAdapter for the refresh header, so counts and
     * items are read from the wrapped adapter. List position 2 is therefore the row at index 1 of
     * the wrapped adapter, as the getItem(1) check in the payment test shows.
     */
    private static ListAdapter rowsAdapter(Activity activity) {
        return ((HeaderViewListAdapter) list(activity).getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    private static int rows(Activity activity) {
        return rowsAdapter(activity).getCount();
    }

    /**
     * The listener is not exposed, so it is read reflectively from mOnRefreshListener2; calling it
     * directly stands in for a pull gesture.
     */
    private static PullToRefreshBase.OnRefreshListener2<ListView> pull(Activity activity) {
        return ReflectionHelpers.getField(list(activity), "mOnRefreshListener2");
    }

    @Test
    public void consumeRecordsComePageByPageAndPullingDownStartsAgain() throws Exception {
        MyWalletActivity screen = records("ConsumeRecord");
        waitFor(() -> list(screen).getVisibility() == View.VISIBLE);
        // Before login, the list is shown but empty.
        assertEquals(0, rows(screen));
        click(screen, R.id.wallet_login_button);
        // The login screen is started for a result; login(phone, intent) completes it, and
        // RESULT_OK is then delivered so the screen reloads with 12 rows.
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        login("13800000005", login.intent);
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null);
        waitFor(() -> rows(screen) == 12);
        assertEquals("已登录：13800000005", text(screen, R.id.wallet_account_state_tv));
        ConsumeRecordFragment fragment = (ConsumeRecordFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.wallet_record_container);
        // Each pull up asks for the next page: page 1 gives 12 rows and page 2 adds 2, for 14.
        pull(screen).onPullUpToRefresh(list(screen));
        waitFor(() -> rows(screen) == 14);
        assertEquals(2, fragment.pageNo);
        // A third pull finds nothing more, so the pay_no_data toast shows while pageNo stays 2 and
        // the rows stay at 14.
        pull(screen).onPullUpToRefresh(list(screen));
        waitFor(() -> screen.getString(R.string.pay_no_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, fragment.pageNo);
        assertEquals(14, rows(screen));
        // A pull down restarts from page 1, dropping back to 12 rows.
        pull(screen).onPullDownToRefresh(list(screen));
        waitFor(() -> rows(screen) == 12 && fragment.pageNo == 1);
    }

    @Test
    public void anUnpaidOrderOpensItsDetailsAndItsPaymentEndsUnpaidUntilPaid() throws Exception {
        login("13800000006");
        String order = placeOrder("13912345678");
        MainActivity main = start(MainActivity.class, new Intent());
        MyWalletActivity screen = tab(main, "T2Activity");
        waitFor(() -> rows(screen) == 2);
        // Clicks position 2 with id 1, the single order under its month title in the wrapped
        // adapter's two rows.
        list(screen).getRefreshableView().performItemClick(null, 2, 1);
        ShadowActivity.IntentForResult detailsIntent = shadowOf(main).getNextStartedActivityForResult();
        // The click comes from the tab inside MainActivity, so the details screen is started for
        // result code 880 through the main activity.
        assertEquals(880, detailsIntent.requestCode);
        assertEquals(order, detailsIntent.intent.getStringExtra("order_no"));
        ConsumeDetailsActivity details = start(ConsumeDetailsActivity.class, detailsIntent.intent);
        assertEquals("等待支付", ((TextView) details.findViewById(R.id.wallet_consume_details_order_status)).getText().toString());

        click(details, R.id.wallet_consume_details_pay_button);
        ShadowActivity.IntentForResult pay = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertTrue(pay.intent.getStringExtra("url").startsWith(wallet.baseUrl() + "/pay?token_id="));
        // A cancelled payment shows the pay-failed toast and keeps the details screen open.
        shadowOf(details).receiveResult(pay.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> details.getString(R.string.wallet_order_status_pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.isFinishing());

        // Once the order is marked paid, result code 9001 makes the details screen finish with
        // RESULT_OK. Forwarding that result to main refreshes the row to the "payment succeeded"
        // status.
        wallet.markPaid(order);
        shadowOf(details).receiveResult(pay.intent, 9001, null);
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        shadowOf(main).receiveResult(detailsIntent.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        waitFor(() -> "支付成功".equals(((ConsumeRecordsDataBean) rowsAdapter(screen).getItem(1)).getStatusDesc()));
    }

    @Test
    public void aPaidOrderRefreshesItsPageUnderTheMonthTitles() throws Exception {
        login("13800000005");
        MyWalletActivity screen = records("ConsumeRecord");
        waitFor(() -> rows(screen) == 12);
        pull(screen).onPullUpToRefresh(list(screen));
        waitFor(() -> rows(screen) == 14);
        list(screen).getRefreshableView().performItemClick(null, 2, 1);
        ShadowActivity.IntentForResult details = shadowOf(screen).getNextStartedActivityForResult();
        // Returning RESULT_OK from the details screen makes the list reload.
        shadowOf(screen).receiveResult(details.intent, Activity.RESULT_OK, null);
        waitFor(() -> list(screen).getVisibility() == View.VISIBLE);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows(screen); i++) {
            ConsumeRecordsDataBean row = (ConsumeRecordsDataBean) rowsAdapter(screen).getItem(i);
            // Month titles are written as "|" plus their time, and orders as " " plus the order
            // number after its first three characters.
            shown.append(row.isTitle() ? "|" + row.getOrderSubmitTime() : " " + row.getOrderNo().substring(3));
        }
        // The expected text holds 2 month titles and 12 orders, 14 rows, so both loaded pages
        // still show after the refresh.
        assertEquals("|201606 01 02 03 04 05 06 07|201605 08 09 10 11 12", shown.toString());
    }

    @Test
    public void rechargeRecordsShowTheCoinsByMonth() throws Exception {
        login("13800000007");
        MyWalletActivity screen = records("RechargeRecord");
        waitFor(() -> rows(screen) == 2);
        // Row 1 is rendered through the adapter's getView to read the amount text it binds.
        TextView amount = (TextView) rowsAdapter(screen).getView(1, null, list(screen).getRefreshableView())
                .findViewById(R.id.wallet_recharge_a_amount_tv);
        assertEquals("20 A币", amount.getText().toString());

        // An account with no consume records gets the empty layout in place of the list.
        login("13800000008");
        MyWalletActivity empty = records("ConsumeRecord");
        waitFor(() -> empty.findViewById(R.id.wallet_consume_record_no_record_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(empty).getVisibility());
    }
}
