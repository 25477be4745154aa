/*
 * Robolectric tests of the number cache's background work. The first test stores one mark, fakes a
 * last-known network location and an active Wi-Fi connection, and sends the connectivity-change
 * broadcast. It checks that a start of IntelligentCacheService was requested, then runs that
 * service by hand and waits in turn for offline package version 9, a package number resolving, no
 * marks left to upload and, after a minute of main-looper time, a number near the faked place
 * resolving. The second test downloads from the server named by the system property
 * yellowpage.server and checks the last broadcast.
 */
package com.velroto.superyellowpage.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.velroto.superyellowpage.YpTest;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.modelbean.CallLogItem;
import com.velroto.superyellowpage.modelbean.PkgInfo;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.TagTelephone;
import com.velroto.superyellowpage.recognition.RecognitionTagApi;
import com.velroto.superyellowpage.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;

public class CacheServiceTest extends YpTest {
    @Test
    public void onWifiTheServiceUpdatesThePackageUploadsMarksAndCachesTheNumbersAroundItsPlace() throws Exception {
        // Gives the upload step a mark to send, so the later wait on getNonUploadedTels becoming
        // empty shows that marks were uploaded.
        TagTelephone mark = new TagTelephone();
        mark.setNumber("01065550777");
        mark.setMarkTag("广告推销");
        DAOBizFactory.createMarkDaoBiz(app).insert(mark);
        // The location-cache wait expects a number around this place (39.91, 116.40).
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.91);
        here.setLongitude(116.40);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Set before the broadcast so that whatever handles it sees a connected Wi-Fi network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));

        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Delivers the broadcast. Robolectric only records the requested service start, so the
        // service is built and started explicitly with start id 1.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(IntelligentCacheService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(IntelligentCacheService.class, start).create().startCommand(0, 1);

        YpTest.await("package update", () -> VelrotoApiFactory.createFileDecoderApi(app).getCurrentOfflineFileVersion() == 9);
        YpTest.await("the package's numbers", () -> "工商银行".equals(name(offline("95588"))));
        YpTest.await("marks uploaded", () -> DAOBizFactory.createMarkDaoBiz(app).getNonUploadedTels().isEmpty());
        // Runs main-thread work posted with delays of up to one minute before the location-cache
        // wait begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        YpTest.await("location cache", () -> "北京饭店".equals(name(offline("01065137766"))));
    }

    @Test
    public void aFlaggedPackageDownloadAnnouncesTheOfflineUpdate() throws Exception {
        PkgInfo pkg = new PkgInfo();
        pkg.setPkgUrl(System.getProperty("yellowpage.server") + "/download/offline.zip");
        VelrotoApiFactory.createFileDecoderApi(app).downloadFile(app, pkg, Constant.APP_SUB_DIRNAME, "0_YOUR.zip", 1);
        // Only the most recent broadcast is checked, and an empty list would throw here.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.velroto.update.OFFLINEFILE", sent.get(sent.size() - 1).getAction());
    }

    private RecognitionTelephone offline(String number) {
        CallLogItem call = new CallLogItem();
        call.setNumber(number);
        return VelrotoApiFactory.createRecognitionTagApi(app).queryNumberInfo(call, true, true, RecognitionTagApi.NetworkLimitation.ALLLIMIT);
    }

    /**
     * Returns null instead of throwing, so the wait conditions stay false until the data arrives.
     */
    private static String name(RecognitionTelephone rt) {
        return rt == null ? null : rt.getName();
    }
}
