/*
 * Covers the YellowPageApi facade: link routing from an activity, the cached home data, the saved
 * city JSON and signed server calls. route calls startActivityByUrl and reads the next started
 * intent from the Robolectric shadow of the calling activity, so each assertion sees the intent of
 * that call. Signed calls go to the YpTest server, whose recorded calls expose the parameters
 * sent.
 */
package com.velroto.superyellowpage.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velroto.superyellowpage.YellowPageApi;
import com.velroto.superyellowpage.YpTest;
import com.velroto.superyellowpage.activity.AlertActivity;
import com.velroto.superyellowpage.activity.CategoryListActivity;
import com.velroto.superyellowpage.activity.NearlyListActivity;
import com.velroto.superyellowpage.activity.ServiceActivity;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class YellowPageApiTest extends YpTest {
    /**
     * If the call starts no activity, the shadow returns null and the caller's getComponent throws
     * NullPointerException.
     */
    private Intent route(YellowPageApi api, Activity from, String url, String title) {
        api.startActivityByUrl(from, url, title);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void startActivityByUrlRoutesEachKindOfLink() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        YellowPageApi api = VelrotoApiFactory.createYellowPageApi(from);
        // The send-sms link opens AlertActivity. The list link with q and o=2 opens
        // NearlyListActivity with the given title. The cat_id list link opens CategoryListActivity
        // and passes the link on unchanged.
        assertEquals(AlertActivity.class.getName(), route(api, from, "yulorepage-sendsms", null).getComponent().getClassName());
        Intent nearby = route(api, from, "yulorepage-list:q=美食&o=2", "附近美食");
        assertEquals(NearlyListActivity.class.getName(), nearby.getComponent().getClassName());
        assertEquals("附近美食", nearby.getStringExtra("title"));
        Intent list = route(api, from, "yulorepage-list:cat_id=101", "餐饮美食");
        assertEquals(CategoryListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("yulorepage-list:cat_id=101", list.getStringExtra("link"));
        Intent page = route(api, from, "http://weather.service.example/", "天气");
        assertEquals(ServiceActivity.class.getName(), page.getComponent().getClassName());
        // The stored forward_url is not the http link that was passed, and the assertion pins the
        // value stored for it.
        assertEquals("https://www.service.example/0", LogicBizFactory.createSharedPreferencesUtility(app).getString("forward_url", ""));
        try {
            // A tel: link matches no route and throws IllegalArgumentException instead of being
            // ignored.
            api.startActivityByUrl(from, "tel:10086", null);
            fail("an unknown link is refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void cachedHomeDataIsTheOfflineHomeFile() {
        YellowPageApi api = VelrotoApiFactory.createYellowPageApi(app);
        // The cached text reads back unchanged. requestHomeEntityData(false) builds the home
        // entity from it, so the empty category array gives zero categories.
        assertTrue(api.cacheHomeData("{\"status\":\"0\",\"category\":[]}"));
        assertEquals("{\"status\":\"0\",\"category\":[]}", api.getCacheHomeData());
        assertEquals(0, api.requestHomeEntityData(false).allCatList.size());
    }

    @Test
    public void savedCityDataIsReadBack() {
        // City JSON written by saveJsonStrToDisk reads back character for character.
        FileUtil.saveJsonStrToDisk("{\"status\":\"0\",\"cities\":[]}");
        assertEquals("{\"status\":\"0\",\"cities\":[]}", FileUtil.readCityJsonStr());
    }

    @Test
    public void signedCallsNeedKeyAndSecretAndSendTheirSignature() throws Exception {
        YellowPageApi api = VelrotoApiFactory.createYellowPageApi(app);
        // The last recorded call's sig parameter must be exactly 32 lowercase hex characters, the
        // shape of an MD5 hex digest.
        assertEquals(3, api.queryCustomService("s10").getGrouponList().size());
        String sig = YpTest.server.calls.get(YpTest.server.calls.size() - 1).param("sig", "");
        assertTrue(sig, sig.matches("[0-9a-f]{32}"));
        // With the static secret blank the signed call throws; the finally puts it back so later
        // calls in the run still sign, and a null shop id then returns null.
        String secret = com.velroto.superyellowpage.utils.Constant.API_SECRET;
        com.velroto.superyellowpage.utils.Constant.API_SECRET = "";
        try {
            api.queryCustomService("s10");
            fail("no secret, no signed call");
        } catch (IllegalArgumentException expected) {
        } finally {
            com.velroto.superyellowpage.utils.Constant.API_SECRET = secret;
        }
        assertNull(api.queryCustomService(null));
    }
}
