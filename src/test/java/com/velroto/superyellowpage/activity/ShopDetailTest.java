/*
 * Checks the shop detail screen from two entry points: a shop picked from a search result, and a
 * phone number alone. For a shop, it checks the first package's phone rows and the detail tab, and
 * that opening the shop records a history visit. It also checks that the favourite menu item
 * toggles both the store and its own title, and that the all-phones row opens the phone list. For
 * a number, it checks the packages built from the server's data, the groupons kept in the
 * database, and the title taken from the server when the screen is opened by call. tab and has are
 * used inside polled conditions, returning null or false until the data is present.
 */
package com.velroto.superyellowpage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.velroto.superyellowpage.YpTest;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.db.biz.RecognizeDaoBiz;
import com.velroto.superyellowpage.fragment.ShopDetailFragment;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.CallLogItem;
import com.velroto.superyellowpage.modelbean.CategoryPackage;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.ShopParam;
import com.velroto.superyellowpage.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

public class ShopDetailTest extends YpTest {
    private static Fragment tab(ShopDetailActivity detail) {
        for (Fragment fragment : detail.getFragmentManager().getFragments()) {
            if (fragment instanceof ShopDetailFragment) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Compares each stored entry's phone number with tel; an empty list gives false.
     */
    private static boolean has(List<RecognitionTelephone> list, String tel) {
        for (RecognitionTelephone rt : list) {
            if (tel.equals(rt.getTel().getTelNum())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shopFromAListShowsItsPhonesAndAddressIsKeptInTheHistoryAndFavouritesAndListsAllPhones() throws Exception {
        ShopItem shop = LogicBizFactory.createSearchBiz(app).queryMerchants(null, "yulorepage-list:q=饺子", 0, 0, 20, 0, 0, false,
                Constant.APP_DB_PATH).merchantList.get(0);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is started through the yellow page API from a plain activity, and the intent
        // that call started is then used to build the detail screen.
        VelrotoApiFactory.createYellowPageApi(list).startDetailActivity(list, shop);
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        // The first package holds the phone rows: the first phone at row 0, the show-all-phones
        // row at row 2 and a row of type 4 after it.
        List<ShopParam> rows = detail.pkgList.get(0).getParamsList();
        assertEquals("01065550202", rows.get(0).getText());
        assertEquals("查看全部电话", rows.get(2).getText());
        assertEquals(4, rows.get(3).getType());
        YpTest.await("detail tab", () -> tab(detail) != null && tab(detail).getView() != null);
        ExpandableListView tabList = tab(detail).getView().findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_fm_detail_shop_list"));
        // The detail tab's list shows four children in its first group.
        assertEquals(4, tabList.getExpandableListAdapter().getChildrenCount(0));
        RecognizeDaoBiz store = DAOBizFactory.createRecognizeDaoBiz(app);
        // Opening the shop must add its first phone to the history.
        YpTest.await("history", () -> has(store.queryHistoryList(), "01065550202"));

        RoboMenu menu = new RoboMenu(detail);
        // onCreateOptionsMenu is called by hand on a RoboMenu so that the test can reach the menu
        // items and click them.
        detail.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.findItem(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_bt_topbar_collection"))).click();
        YpTest.await("favourite", () -> has(store.queryFavoriteList(), "01065550202"));
        // A second menu is built after the favourite is stored, and its star item must read 取消收藏.
        RoboMenu again = new RoboMenu(detail);
        detail.onCreateOptionsMenu(again);
        RoboMenuItem star = (RoboMenuItem) again.findItem(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_bt_topbar_collection"));
        YpTest.await("starred", () -> "取消收藏".equals(star.getTitle()));
        // The same item is clicked twice more; each click flips the stored favourite, and the
        // item's title follows.
        star.click();
        YpTest.await("unfavoured", () -> !has(store.queryFavoriteList(), "01065550202"));
        YpTest.await("star offered again", () -> !"取消收藏".equals(star.getTitle()));
        star.click();
        YpTest.await("favourite again", () -> has(store.queryFavoriteList(), "01065550202"));

        ExpandableListView view = detail.findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_scorllview"));
        // Child 2 of the first group is the show-all-phones row, and performItemClick needs its
        // flat position.
        view.performItemClick(null, view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 0);
        Intent more = shadowOf(detail).getNextStartedActivity();
        MoreTelActivity phones = Robolectric.buildActivity(MoreTelActivity.class, more).setup().get();
        // The phone list must show three numbers for this shop.
        assertEquals(3, ((ListView) phones.findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_mListView"))).getAdapter().getCount());
    }

    @Test
    public void aKnownNumberShowsTheShopsServicesGrouponsAndCommentAndKeepsThem() throws Exception {
        CallLogItem call = new CallLogItem();
        call.setNumber("4008123123");
        // The number is looked up through the recognition API before the detail screen is opened
        // for it.
        VelrotoApiFactory.createRecognitionTagApi(app).queryNumberInfo(call, false);
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(app, ShopDetailActivity.class).putExtra("telNum", "4008123123")).setup().get();
        // Five packages are built: the first, quick services, two groupons, a show-all row naming
        // three groupons, and a package of type 6.
        YpTest.await("services, groupons and comment", () -> detail.pkgList.size() == 5);
        CategoryPackage services = detail.pkgList.get(1), groupons = detail.pkgList.get(2);
        assertEquals("快捷服务", services.getTypeName());
        assertEquals(2, groupons.getGrouponList().size());
        assertEquals("查看全部3条团购", detail.pkgList.get(3).getTypeName());
        assertEquals(6, detail.pkgList.get(4).getType());
        // All three groupons for shop s10 are kept in the database, while the groupon package
        // lists two.
        assertEquals(3, DAOBizFactory.createGrouponDaoBiz(app).getAllGrouponByShopId("s10").size());
        YpTest.await("pager", () -> tab(detail) != null);

        ShopDetailActivity byCall = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent("velroto.view").setType("velroto/detail_call").putExtra("telNum", "4008203333")).setup().get();
        // The title must become the shop name the server returns for that number.
        YpTest.await("the server's name", () -> "如家酒店".equals(byCall.getActionBar().getTitle()));
        // For a number reached by call, the pager holds two fragments.
        YpTest.await("pager with the call log", () -> tab(byCall) != null && byCall.getFragmentManager().getFragments().size() == 2);
    }
}
