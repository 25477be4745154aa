/*
 * Checks the home screen's category grids with and without the test server. With the server
 * stopped, the grids come from the offline package shipped with the app, the ads row stays hidden
 * and the package version is 1. With the server running, the server's categories join the local
 * services, the ads show and the offline package is updated to version 9. view looks inside the
 * fragment tagged homefragment, so it can be called only once that fragment has a view.
 */
package com.velroto.superyellowpage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.velroto.superyellowpage.YpTest;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends YpTest {
    private View view(HomeActivity home, String name) {
        return home.getFragmentManager().findFragmentByTag("homefragment").getView().findViewById(VelrotoResourceMap.getViewId(app, name));
    }

    @Test
    public void withoutTheServerHomeShowsTheShippedOfflinePackage() throws Exception {
        YpTest.server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView common = (GridView) view(home, "velroto_superyellowpage_gv_common_number");
        // The shipped package yields two common categories.
        YpTest.await("offline categories", () -> common.getAdapter() != null && common.getAdapter().getCount() == 2);
        GridView services = (GridView) view(home, "velroto_superyellowpage_gv_clipper_service");
        assertEquals(2, services.getAdapter().getCount());
        // The click goes to the image inside the second service tile, not the tile itself, and
        // must start the nearby list by action and type rather than by class.
        services.getAdapter().getView(1, null, services).findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_iv_category_pic")).performClick();
        Intent nearby = shadowOf(home).getNextStartedActivity();
        assertEquals("velroto.view", nearby.getAction());
        assertEquals("velroto/nearlylist", nearby.getType());
        assertEquals(View.GONE, view(home, "velroto_superyellowpage_rl_ads").getVisibility());
        assertEquals(1, VelrotoApiFactory.createFileDecoderApi(app).getCurrentOfflineFileVersion());
    }

    @Test
    public void homeShowsTheServersCategoriesAndPromotionsAndUpdatesTheOfflinePackage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView common = (GridView) view(home, "velroto_superyellowpage_gv_common_number");
        YpTest.await("server categories and local services", () -> common.getAdapter() != null && common.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, view(home, "velroto_superyellowpage_rl_ads").getVisibility());
        // The fourth tile, at index 3, opens the category list for cat_id 104 with its own title.
        common.performItemClick(null, 3, 0);
        Intent local = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), local.getComponent().getClassName());
        assertEquals("yulorepage-list:cat_id=104", local.getStringExtra("link"));
        assertEquals("本地酒店", local.getStringExtra("title"));
        // The version is polled until it reaches 9, since the update completes after the screen is
        // shown.
        YpTest.await("package update", () -> VelrotoApiFactory.createFileDecoderApi(app).getCurrentOfflineFileVersion() == 9);
    }
}
