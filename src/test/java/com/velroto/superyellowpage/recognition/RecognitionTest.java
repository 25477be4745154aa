/*
 * Drives number recognition and tagging through the factory-built APIs on the YpTest application.
 * queryNumberInfo answers from the local store, the offline package, the region tables or the
 * server, depending on the number and the flags passed. The callback form returns the offline
 * answer at once and delivers a server result later. The tag tests go through TagNumberActivity
 * and CustomTagActivity, then check the cache API, the mark DAO's upload queue and the flag count
 * the server reports.
 */
package com.velroto.superyellowpage.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.velroto.superyellowpage.CacheManageApi;
import com.velroto.superyellowpage.YpTest;
import com.velroto.superyellowpage.activity.CustomTagActivity;
import com.velroto.superyellowpage.activity.TagNumberActivity;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.CallLogItem;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class RecognitionTest extends YpTest {
    private RecognitionTagApi api;

    @Before
    public void setUp() throws Exception {
        api = VelrotoApiFactory.createRecognitionTagApi(app);
    }

    /**
     * A call log entry with type 1 and only a number set.
     */
    private static CallLogItem call(String number) {
        CallLogItem item = new CallLogItem();
        item.setNumber(number);
        item.setType(1);
        return item;
    }

    /**
     * Only the number is filled in, which is all the rt extra of the mark screen needs here.
     */
    private static RecognitionTelephone number(String tel) {
        RecognitionTelephone rt = new RecognitionTelephone();
        TelephoneNum num = new TelephoneNum();
        num.setTelNum(tel);
        rt.setTel(num);
        return rt;
    }

    @Test
    public void aNumberIsRecognisedFromTheStoreThePackageTheRegionOrTheServer() throws Exception {
        AtomicReference<RecognitionTelephone> online = new AtomicReference<RecognitionTelephone>();
        // The return value is the package's shop for this number. The callback later receives the
        // server's entry with id s1, and await polls until it arrives.
        RecognitionTelephone offline = api.queryNumberInfo(call("01065550101"), true, new RecognitionTagApi.RecognitionCallback() {
            @Override
            public void recognitionSuccess(RecognitionTelephone tel) {
                online.set(tel);
            }

            @Override
            public void recognitionFailed() {
            }
        });
        assertEquals("城南披萨", offline.getName());
        YpTest.await("online refresh", () -> online.get() != null);
        assertEquals("s1", online.get().getId());

        // The recognised name is also stored, so the recognize DAO returns the same name for the
        // number afterwards.
        assertEquals("必胜客宅急送", api.queryNumberInfo(call("4008123123"), false).getName());
        assertEquals("必胜客宅急送", DAOBizFactory.createRecognizeDaoBiz(app).getRecognitionEntity("4008123123").getName());

        // A mobile prefix gives province and operator, and the 020 area code gives its city. A
        // number without an area code is placed in the city saved under LocationCityId, here 2.
        assertEquals("北京移动", api.queryNumberInfo(call("13800138000"), true, true, RecognitionTagApi.NetworkLimitation.ALLLIMIT).getLocation());
        assertEquals("广州", api.queryNumberInfo(call("02087654321"), true, true, RecognitionTagApi.NetworkLimitation.ALLLIMIT).getLocation());
        LogicBizFactory.createSharedPreferencesUtility(app).putInt("LocationCityId", 2);
        assertEquals("上海", api.queryNumberInfo(call("65550999"), true, true, RecognitionTagApi.NetworkLimitation.ALLLIMIT).getLocation());

        // Results keep the input order: the two short service numbers get names, and the mobile
        // number gets a location.
        List<RecognitionTelephone> batch = api.queryNumberInfoBatch(Arrays.asList(call("95588"), call("95555"), call("13912345678")), false);
        assertEquals("工商银行", batch.get(0).getName());
        assertEquals("招商银行", batch.get(1).getName());
        assertEquals("上海", batch.get(2).getLocation());
    }

    @Test
    public void aNumberMarkedOnTheMarkScreenIsStoredUploadedAndCountedByTheServer() throws Exception {
        TagNumberActivity screen = Robolectric.buildActivity(TagNumberActivity.class,
                new Intent(app, TagNumberActivity.class).putExtra("rt", number("01065550999"))).setup().get();
        // The grid id is found by name through VelrotoResourceMap; the adapter fills later, so the
        // test waits until all eight tags are there.
        GridView tags = screen.findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_lv_sign"));
        YpTest.await("tags", () -> tags.getAdapter() != null && tags.getAdapter().getCount() == 8);
        // Tag position 1 marks the number and finishes the screen. The cache then names the tag,
        // the upload queue drains, and the server reports flag type 2 with a count of 1.
        tags.performItemClick(null, 1, 1);
        YpTest.await("marked", screen::isFinishing);
        CacheManageApi cache = VelrotoApiFactory.createCacheManageApi(app);
        assertEquals("骚扰电话", cache.getNumberTag("01065550999").getName());
        YpTest.await("uploaded", () -> DAOBizFactory.createMarkDaoBiz(app).getNonUploadedTels().isEmpty());
        RecognitionTelephone seen = api.queryNumberInfo(call("01065550999"), false);
        assertEquals("2", seen.getFlag().getType());
        assertEquals(1, seen.getFlag().getNum());
    }

    @Test
    public void theLastTagOpensTheCustomMarkWhichStoresTheTypedText() throws Exception {
        TagNumberActivity screen = Robolectric.buildActivity(TagNumberActivity.class,
                new Intent(app, TagNumberActivity.class).putExtra("rt", number("01065550888"))).setup().get();
        GridView tags = screen.findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_lv_sign"));
        YpTest.await("tags", () -> tags.getAdapter() != null && tags.getAdapter().getCount() == 8);
        // Position 7, the last of the eight tags, opens CustomTagActivity instead of finishing.
        // That screen is built from the started intent, and the confirmed text becomes the cached
        // tag name.
        tags.performItemClick(null, 7, 7);
        Intent custom = shadowOf(screen).getNextStartedActivity();
        CustomTagActivity mark = Robolectric.buildActivity(CustomTagActivity.class, custom).setup().get();
        ((EditText) mark.findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_et_info"))).setText("送水");
        mark.findViewById(VelrotoResourceMap.getViewId(app, "velroto_superyellowpage_bt_confirm")).performClick();
        YpTest.await("marked", mark::isFinishing);
        assertTrue(VelrotoApiFactory.createCacheManageApi(app).isNumberTagged("01065550888"));
        assertEquals("送水", VelrotoApiFactory.createCacheManageApi(app).getNumberTag("01065550888").getName());
    }
}
