/*
 * Checks listing and deleting calls on the standalone call log screen and on the shop detail
 * screen's call log page. The call log behind both is an in-memory SQLite table. setUp registers
 * that table as a content provider under the system call log authority and seeds three calls: two
 * from the shop number and one from the bank number at a clashing time. Each test opens a screen
 * for the shop number and polls until the list adapter reaches the expected count. It then
 * long-presses a row, answers the dialog the screen shows, and checks that the bank's call is
 * still there.
 */
package com.velroto.superyellowpage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.widget.ListView;

import com.velroto.superyellowpage.YpTest;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.fragment.CallLogFragment;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class CallLogTest extends YpTest {
    /** The phone's call log, as a table. */
    public static class Calls extends ContentProvider {
        /**
         * Opened in onCreate; each provider instance has its own in-memory database, so rows last
         * only as long as this test's provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names match the CallLog.Calls fields; subscription_id may be left null, as
            // the second test does.
            db.execSQL("CREATE TABLE calls (number TEXT, name TEXT, type INTEGER, date INTEGER, duration INTEGER, subscription_id INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The uri is ignored: every query reads the one calls table with the caller's columns,
            // selection and order.
            return db.query("calls", columns, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert gives the new row id, or -1 if the insert fails, and that number is
            // appended to the caller's uri.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("calls", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int deleted = db.delete("calls", selection, args);
            // Only delete notifies observers registered on the uri, so a screen watching the log
            // can learn of the removal; insert and update change the table without notice.
            getContext().getContentResolver().notifyChange(uri, null);
            return deleted;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("calls", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        // setupContentProvider creates the provider and binds it to the call log authority, so
        // resolver calls on CallLog.Calls.CONTENT_URI reach the table above.
        Calls calls = Robolectric.setupContentProvider(Calls.class, CallLog.AUTHORITY);
        // Each row is number, type, date, duration. The bank number's date 2000 equals the second
        // shop call's date, which bankCalls relies on.
        Object[][] rows = {{"4008123123", 1, 1000L, 65}, {"4008123123", 3, 2000L, 0}, {"95588", 2, 2000L, 10}};
        for (Object[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("number", (String) row[0]);
            values.put("type", (Integer) row[1]);
            values.put("date", (Long) row[2]);
            values.put("duration", (Integer) row[3]);
            values.put("subscription_id", 1);
            calls.insert(CallLog.Calls.CONTENT_URI, values);
        }
    }

    private int id(String name) {
        return VelrotoResourceMap.getViewId(app, name);
    }

    @Test
    public void callLogScreenListsTheNumbersCallsAndDeletesOneOnLongPress() throws Exception {
        CalllogActivity screen = Robolectric.buildActivity(CalllogActivity.class,
                new Intent(app, CalllogActivity.class).putExtra("number", "4008123123")).setup().get();
        ListView list = screen.findViewById(id("velroto_superyellowpage_fm_detail_calllog_list"));
        // Only the shop number's two calls are listed, not the bank's call.
        YpTest.await("two calls", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The listener gets a null row view, and the item list dialog it raises is answered by
        // choosing its first item.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        YpTest.await("one call left", () -> list.getAdapter().getCount() == 1);
        assertEquals(1, bankCalls());
    }

    @Test
    public void callLogScreenListsACallWithoutASubscriptionWithTheOthers() throws Exception {
        // This extra shop call leaves subscription_id unset, so it is stored as null; the screen
        // must still list it with the seeded ones, for a count of 3.
        ContentValues values = new ContentValues();
        values.put("number", "4008123123");
        values.put("type", 1);
        values.put("date", 3000L);
        values.put("duration", 5);
        // Inserted through the app's content resolver, so the row goes through the registered
        // authority rather than straight into the provider object.
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
        CalllogActivity screen = Robolectric.buildActivity(CalllogActivity.class,
                new Intent(app, CalllogActivity.class).putExtra("number", "4008123123")).setup().get();
        ListView list = screen.findViewById(id("velroto_superyellowpage_fm_detail_calllog_list"));
        YpTest.await("three calls", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
    }

    /** The bank's call has the same time as the second shop call, so a delete of that call keeps it. */
    private int bankCalls() {
        try (Cursor cursor = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "number = ?", new String[] {"95588"}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void detailScreensCallLogPageListsTheCallsAndDeletesAfterConfirmation() throws Exception {
        // The first merchant the search returns for this keyword is opened, and its page is
        // expected to show the two seeded shop calls.
        ShopItem shop = LogicBizFactory.createSearchBiz(app).queryMerchants(null, "yulorepage-list:q=必胜客", 0, 0, 20, 0, 0, false,
                Constant.APP_DB_PATH).merchantList.get(0);
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(app, ShopDetailActivity.class).putExtra("shopItem", shop)).setup().get();
        // The call log page is a fragment that appears after setup, so both the fragment and its
        // view are polled for.
        YpTest.await("call log page", () -> page(detail) != null && page(detail).getView() != null);
        ListView list = page(detail).getView().findViewById(id("velroto_superyellowpage_fm_detail_calllog_list"));
        // This adapter adds a footer row, so two calls give a count of 3 and one call gives 2.
        YpTest.await("two calls and the footer", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Unlike the standalone screen, this listener is passed a real row view built by the
        // adapter, and the delete waits for the dialog's positive button.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        YpTest.await("one call and the footer", () -> list.getAdapter().getCount() == 2);
        assertEquals(1, bankCalls());
    }

    private static Fragment page(ShopDetailActivity detail) {
        // Returns the first CallLogFragment the fragment manager holds, or null while none has
        // been added yet.
        for (Fragment fragment : detail.getFragmentManager().getFragments()) {
            if (fragment instanceof CallLogFragment) {
                return fragment;
            }
        }
        return null;
    }
}
