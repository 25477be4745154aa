/*
 * Checks the merchant search that LogicBizFactory builds over the YpTest application. It covers
 * paging by start and page size, and answers from the offline package shipped with the app when
 * the server has no match or the device is offline. It also checks that no request reaches the
 * test server when network access is switched off. Each test gets a fresh SearchBiz from setUp,
 * and every query goes through the same packaged database path.
 */
package com.velroto.superyellowpage.biz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.pelnerix.android.common.net.NetUtil;
import com.velroto.superyellowpage.YpTest;
import com.velroto.superyellowpage.biz.search.SearchBiz;
import com.velroto.superyellowpage.modelbean.SearchEntity;
import com.velroto.superyellowpage.utils.Constant;

import org.junit.Before;
import org.junit.Test;

public class SearchRulesTest extends YpTest {
    private SearchBiz search;

    @Before
    public void setUp() throws Exception {
        search = LogicBizFactory.createSearchBiz(app);
    }

    /**
     * Passes null, zeros and the false flag for every other argument, so only the link, start and
     * page size vary between the calls in this class.
     */
    private SearchEntity query(String link, int start, int n) throws Exception {
        return search.queryMerchants(null, link, 0, start, n, 0, 0, false, Constant.APP_DB_PATH);
    }

    @Test
    public void pagesFollowStartAndSize() throws Exception {
        // Category 101 holds six merchants: a page of four from start 0 returns four, and start 4
        // returns the remaining 6 - 4 = 2, the second of which has id s14.
        SearchEntity first = query("yulorepage-list:cat_id=101", 0, 4);
        assertEquals(4, first.merchantList.size());
        assertEquals(6, first.merchantTotalNum);
        SearchEntity second = query("yulorepage-list:cat_id=101", 4, 4);
        assertEquals(2, second.merchantList.size());
        assertEquals("s14", second.merchantList.get(1).getId());
    }

    @Test
    public void theShippedPackageAnswersWhatTheServerDoesNotOrWhenOffline() throws Exception {
        assertEquals("顺捷物流", query("yulorepage-list:q=95550400", 0, 20).merchantList.get(0).getName());
        // Setting the active network info to null makes the device look offline; the next call
        // passes true for the flag, and category 102 still comes back with two merchants and its
        // display group.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SearchEntity category = search.queryMerchants(null, "yulorepage-list:cat_id=102", 0, 0, 20, 0, 0, true, Constant.APP_DB_PATH);
        assertEquals(2, category.merchantList.size());
        assertEquals("常用号码", category.dispgrpList.get(0).getName());
    }

    @Test
    public void withoutTheUsersConsentTheShippedPackageAnswersAndNothingIsAsked() throws Exception {
        // With network access switched off, the keyword query must still be answered from the
        // package, while the fake server records zero calls.
        NetUtil.setNetworkAccess(app, false);
        assertEquals("速达快递", query("yulorepage-list:q=快递", 0, 20).merchantList.get(0).getName());
        assertEquals(0, YpTest.server.calls.size());
    }
}
