/*
 * Runs the city picker, the category lists, the more list and the nearby list against the test
 * server and a fixed location. setUp switches to the map-based location mode and sets the
 * location.fix property so that the located city comes out as 北京. Results are read from the list
 * adapters, which the tests poll because loading completes after setup. The nearby test also
 * checks that nothing reaches the server before the user consents.
 */
package com.velroto.superyellowpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.pelnerix.android.common.net.NetUtil;
import com.velroto.superyellowpage.YpTest;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.City;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ListsTest extends YpTest {
    @Before
    public void setUp() throws Exception {
        // The mode is a static field and the property is process-wide, so both stay set for later
        // tests in the same process unless something resets them.
        Constant.locationmode = VelrotoApiFactory.LocationMode.AMAPLOCATION;
        System.setProperty("location.fix", "39.915,116.404,北京市,北京市,东城区,东长安街");
    }

    private int id(String name) {
        return VelrotoResourceMap.getViewId(app, name);
    }

    private static Intent intent(Class<?> screen, String link, String title) {
        // The component is named by package and class name rather than through a context, and link
        // and title are the only extras the screens get.
        return new Intent().setClassName("com.obtatec.wallet", screen.getName()).putExtra("link", link).putExtra("title", title);
    }

    @Test
    public void selectCityOffersTheLocatedCityAndReturnsTheChoiceKeepingTheStoredPosition() throws Exception {
        // A stored latitude is set first, to check that choosing a city leaves it unchanged.
        LogicBizFactory.createSharedPreferencesUtility(app).putFloat("lat", 39.915f);
        SelectCityActivity screen = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        GridView grid = screen.findViewById(id("velroto_superyellowpage_phgv"));
        // The located city is expected at grid index 3.
        YpTest.await("located city", () -> grid.getAdapter() != null && "北京".equals(((City) grid.getAdapter().getItem(3)).getName()));
        int shanghai = 0;
        // Not every grid item is a City, so the scan skips the other items until it reaches 上海.
        while (!(grid.getAdapter().getItem(shanghai) instanceof City) || !"上海".equals(((City) grid.getAdapter().getItem(shanghai)).getName())) {
            shanghai++;
        }
        grid.performItemClick(null, shanghai, 0);
        // The choice is returned with result code 1 and city id 2, while the stored LocationCityId
        // stays 1.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("currentCityId", 0));
        assertEquals(39.915f, LogicBizFactory.createSharedPreferencesUtility(app).getFloat("lat", 0), 0);
        assertEquals(1, LogicBizFactory.createSharedPreferencesUtility(app).getInt("LocationCityId", 0));
    }

    @Test
    public void categoryListShowsTheServersShopsOfTheCategory() throws Exception {
        CategoryListActivity screen = Robolectric.buildActivity(CategoryListActivity.class,
                intent(CategoryListActivity.class, "yulorepage-list:cat_id=102", "快递物流")).setup().get();
        ExpandableListView list = screen.findViewById(id("velroto_superyellowpage_mListView"));
        // Category 102 gives three shops in group 0, and the list is cached to a file named after
        // the category id.
        YpTest.await("server list", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getChildrenCount(0) == 3);
        assertTrue(new java.io.File(Constant.APP_DB_PATH + "cache/list_102.dat").exists());

        CategoryListActivity empty = Robolectric.buildActivity(CategoryListActivity.class,
                intent(CategoryListActivity.class, "yulorepage-list:cat_id=105", "洗衣")).setup().get();
        // Category 105 yields nothing, so the reload row must be visible and the loading view
        // hidden.
        YpTest.await("reload offered", () -> empty.findViewById(id("velroto_superyellowpage_rl_reload")).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, empty.findViewById(id("velroto_superyellowpage_view_loading")).getVisibility());
    }

    @Test
    public void aLongCategoryEndsInAllItsShopsWhichTheMoreListShows() throws Exception {
        CategoryListActivity screen = Robolectric.buildActivity(CategoryListActivity.class,
                intent(CategoryListActivity.class, "yulorepage-list:t=1", "全部")).setup().get();
        ExpandableListView list = screen.findViewById(id("velroto_superyellowpage_mListView"));
        // The t=1 list has four groups. The first group shows five children, and the fifth, at
        // child index 4, opens the more list.
        YpTest.await("groups", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 4);
        assertEquals(5, list.getExpandableListAdapter().getChildrenCount(0));
        // performItemClick takes a flat position, so the group and child are first packed and then
        // converted.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 4)), 0);
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoreCatListActivity.class.getName(), more.getComponent().getClassName());

        MoreCatListActivity moreList = Robolectric.buildActivity(MoreCatListActivity.class, more).setup().get();
        ExpandableListView all = moreList.findViewById(id("velroto_superyellowpage_mListView"));
        // The more list shows six children in its first group, against five in the category list.
        assertEquals(6, all.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void nearbyListWaitsForConsentThenListsTheNearestShopsFirst() throws Exception {
        // With network use not allowed, building the screen must make no server call, which the
        // count of recorded calls confirms.
        NetUtil.setNetworkAllowed(app, false);
        NearlyListActivity screen = Robolectric.buildActivity(NearlyListActivity.class,
                intent(NearlyListActivity.class, "yulorepage-list:q=美食&o=2", "附近美食")).setup().get();
        assertEquals(0, YpTest.server.calls.size());
        ShadowDialog.getLatestDialog().findViewById(id("velroto_superyellowpage_bt_confirm")).performClick();
        ListView list = screen.findViewById(id("velroto_superyellowpage_mListView"));
        YpTest.await("nearby shops", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The nearest shop to the fixed location, s2, must head the list.
        assertEquals("s2", ((ShopItem) list.getAdapter().getItem(0)).getId());
        YpTest.await("consent stored", () -> NetUtil.isNetworkAllowed(app));
    }
}
