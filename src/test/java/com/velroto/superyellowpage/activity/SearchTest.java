/*
 * Exercises the search screen: keyword search online and offline, the saved keyword history, the
 * city name in the options menu, and typing suggestions. The hotline shop is placed in the list as
 * a header. For that reason rows subtracts headers and footers from the adapter count to count
 * only the other results.
 */
package com.velroto.superyellowpage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velroto.superyellowpage.YpTest;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

public class SearchTest extends YpTest {
    private <T extends View> T view(SearchListActivity screen, String name) {
        return screen.findViewById(VelrotoResourceMap.getViewId(app, name));
    }

    private static int rows(ListView list) {
        // Gives 0 while no adapter is set, so polls can call it before results arrive. With one
        // header and no footer, an adapter count of 3 means 2 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void keywordSearchShowsTheHotlineShopAboveTheOthersAndKeepsTheHistoryUntilCleared() throws Exception {
        ActivityController<SearchListActivity> controller = Robolectric.buildActivity(SearchListActivity.class).setup();
        SearchListActivity screen = controller.get();
        screen.onQueryTextSubmit("快递");
        ListView list = view(screen, "velroto_superyellowpage_mListView");
        // The header appears once results arrive, and it carries the hotline shop's name.
        YpTest.await("search results", () -> list.getHeaderViewsCount() == 1);
        assertEquals(2, rows(list));
        assertEquals("速达快递", ((TextView) view(screen, "velroto_superyellowpage_ll_search_item_head_main_shopName")).getText().toString());
        // Pausing must save the submitted keyword in the shared preferences under keywords.
        controller.pause();
        assertEquals("快递", LogicBizFactory.createSharedPreferencesUtility(app).getString("keywords", ""));

        controller.resume();
        view(screen, "velroto_superyellowpage_bt_delete").performClick();
        // The history is deleted before the screen is destroyed, so a freshly built screen has no
        // history to show.
        controller.pause().stop().destroy();
        SearchListActivity again = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        assertEquals(View.GONE, view(again, "velroto_superyellowpage_rl_history").getVisibility());
    }

    @Test
    public void offlineTheKeywordIsLookedUpInTheShippedPackage() throws Exception {
        // With no active network, the keyword must be answered from the shipped package.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SearchListActivity screen = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        screen.onQueryTextSubmit("饺子");
        ListView list = view(screen, "velroto_superyellowpage_mListView");
        YpTest.await("offline result", () -> list.getHeaderViewsCount() == 1);
        assertEquals("老街饺子馆", ((TextView) view(screen, "velroto_superyellowpage_ll_search_item_head_main_shopName")).getText().toString());
    }

    @Test
    public void aFixBeforeTheMenuIsBuiltNamesTheCityInTheMenu() throws Exception {
        Constant.locationmode = VelrotoApiFactory.LocationMode.AMAPLOCATION;
        System.setProperty("location.fix", "31.23,121.47,上海市,上海市,黄浦区,南京东路");
        // Only create runs, so the options menu is not built yet; running the main looper lets the
        // location be handled first.
        SearchListActivity screen = Robolectric.buildActivity(SearchListActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is built by hand after that, and its city item must already read 上海.
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        assertEquals("上海", menu.findItem(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_bt_city")).getTitle());
    }

    @Test
    public void typingShowsTheServersSuggestions() throws Exception {
        SearchListActivity screen = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        // Calling onQueryTextChange directly asks for suggestions without going through a search
        // view.
        screen.onQueryTextChange("快递");
        ListView suggestions = view(screen, "velroto_superyellowpage_suggestionListView");
        YpTest.await("suggestions", () -> rows(suggestions) == 2);
        assertEquals(View.VISIBLE, view(screen, "velroto_superyellowpage_rl_suggestion").getVisibility());
    }
}
