package com.velroto.superyellowpage.activity;

import static org.junit.Assert.assertEquals;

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
        YpTest.await("offline categories", () -> common.getAdapter() != null && common.getAdapter().getCount() == 2);
        assertEquals(2, ((GridView) view(home, "velroto_superyellowpage_gv_clipper_service")).getAdapter().getCount());
        assertEquals(View.GONE, view(home, "velroto_superyellowpage_rl_ads").getVisibility());
        assertEquals(1, VelrotoApiFactory.createFileDecoderApi(app).getCurrentOfflineFileVersion());
    }

    @Test
    public void homeShowsTheServersCategoriesAndPromotionsAndUpdatesTheOfflinePackage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView common = (GridView) view(home, "velroto_superyellowpage_gv_common_number");
        YpTest.await("server categories and local services", () -> common.getAdapter() != null && common.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, view(home, "velroto_superyellowpage_rl_ads").getVisibility());
        YpTest.await("package update", () -> VelrotoApiFactory.createFileDecoderApi(app).getCurrentOfflineFileVersion() == 9);
    }
}
