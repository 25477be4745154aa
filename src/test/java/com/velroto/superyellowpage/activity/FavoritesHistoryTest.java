/*
 * Checks the favourites and history screens against the recognition store: listing, opening,
 * removing, clearing, and when a reload's rows reach the list. setUp saves two shops with one
 * phone each, passing true, and records one history visit per number; the tests count these as two
 * favourites and two visits. Every removal goes through a long-press or menu action plus the
 * dialog's positive button. Afterwards the store is queried to see that the change was saved. Two
 * tests hold the main looper still to catch a reload's result before the UI thread applies it.
 */
package com.velroto.superyellowpage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.velroto.superyellowpage.YpTest;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.db.biz.RecognizeDaoBiz;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class FavoritesHistoryTest extends YpTest {
    /**
     * Created in setUp for each test and used both to seed data and to read back what the screens
     * wrote.
     */
    private RecognizeDaoBiz store;

    @Before
    public void setUp() throws Exception {
        store = DAOBizFactory.createRecognizeDaoBiz(app);
        for (String[] shop : new String[][] {{"s3", "速达快递", "4006550300"}, {"s5", "工商银行", "95588"}}) {
            ShopItem item = new ShopItem();
            item.setId(shop[0]);
            item.setName(shop[1]);
            TelephoneNum tel = new TelephoneNum();
            tel.setTelNum(shop[2]);
            item.setTels(new TelephoneNum[] {tel});
            store.saveShopInfoToDB(item, true);
            store.storeToYellowPageHistory(shop[2], 1, shop[1]);
            // The pause keeps the two visits from sharing a time, so the bank visit, stored
            // second, sorts first in the newest-first history.
            Thread.sleep(5);
        }
    }

    /**
     * Clicks the positive button of the latest dialog, the confirmation every removal in these
     * tests waits for.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void favouritesListTheSavedShopsOpensOneAndRemovesOneOnLongPress() throws Exception {
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        ListView list = screen.findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_lv_favorites"));
        YpTest.await("two favourites", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Opening a favourite must start the shop detail screen.
        list.performItemClick(null, 0, 0);
        assertEquals(ShopDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirm();
        YpTest.await("one favourite", () -> list.getAdapter().getCount() == 1);
        assertEquals(1, store.queryFavoriteList().size());
    }

    @Test
    public void favouritesFoundOnAResumeHideTheNoRecordView() throws Exception {
        // Both favourites are withdrawn before the screen is built, so it starts with the
        // no-record view visible.
        store.cancelFavoriteTelephone("4006550300");
        store.cancelFavoriteTelephone("95588");
        ActivityController<FavoritesActivity> screen = Robolectric.buildActivity(FavoritesActivity.class).setup();
        View empty = screen.get().findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_no_any_record"));
        YpTest.await("no favourites", () -> empty.getVisibility() == View.VISIBLE);
        store.addFavoriteTelephone("95588");
        // The pause and resume make the screen read the store again, and the favourite added in
        // between replaces the empty view with one row.
        screen.pause().resume();
        ListView list = screen.get().findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_lv_favorites"));
        YpTest.await("one favourite", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** Runs a reload and, once its result waits for the UI thread, checks that the rows the list shows are still the old ones. */
    private static void reloadKeepsTheShownRowsUntilTheUiThread(Runnable reload, ListView list) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Running pending main-thread tasks first means any task found later was posted by the
        // reload.
        main.idle();
        reload.run();
        // Waits in 10 ms steps, at most 1000 of them or about ten seconds, until the reload posts
        // work to the main looper; the loop never runs the looper, so that work has not executed
        // yet.
        for (int i = 0; i < 1000 && main.isIdle(); i++) {
            Thread.sleep(10);
        }
        // While the posted work waits, the adapter must still show the two rows loaded before the
        // reload.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void favouritesReloadChangesTheShownRowsOnTheUiThread() throws Exception {
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        ListView list = screen.findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_lv_favorites"));
        YpTest.await("two favourites", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The store changes before the reload, so its result holds one row while the list still
        // shows two.
        store.cancelFavoriteTelephone("95588");
        reloadKeepsTheShownRowsUntilTheUiThread(screen::requestData, list);
        YpTest.await("one favourite", () -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void historyReloadChangesTheShownRowsOnTheUiThread() throws Exception {
        HistoryListActivity screen = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        ListView list = screen.findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_lv_history"));
        YpTest.await("two visits", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Removing one number's visits before the reload gives a result of one row against the two
        // shown.
        store.clearHistoryByNumber("95588");
        reloadKeepsTheShownRowsUntilTheUiThread(screen::requestData, list);
        YpTest.await("one visit", () -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void historyListsTheNewestFirstRemovesOneAndClearsAll() throws Exception {
        HistoryListActivity screen = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        ListView list = screen.findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_lv_history"));
        YpTest.await("two visits", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Stored second in setUp, the bank visit is the newest and heads the list.
        assertEquals("工商银行", ((ShopItem) list.getAdapter().getItem(0)).getName());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirm();
        YpTest.await("one visit", () -> list.getAdapter().getCount() == 1);

        // The clear action is fired through the options menu by its resource id and, like a single
        // removal, takes effect only after the dialog is confirmed.
        shadowOf(screen).getOptionsMenu().performIdentifierAction(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_menu_clear"), 0);
        confirm();
        View empty = screen.findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_no_any_record"));
        YpTest.await("no visits", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, store.queryHistoryList().size());
    }
}
