/*
 * Exercises the SDK jobs that reach an HTTP update server run locally from a temp folder: the
 * update check, the APK download, the install through the system package installer, the
 * download-then-install flow that a missing plug-in triggers before a held call can run, and
 * statistics and operator-log reporting. start() writes a version listing and an APK into the
 * folder, starts GspUpdateServer on it and puts its address in the gsp.server system property
 * before the rig initialises the SDK. Each test sets the installed plug-in version through the
 * rig, drives a job, and uses GspTestRig.await to pump the main looper until a listener result
 * appears. stop() undoes the server, the test-mode flag, the property and the folder.
 */
package com.obtatec.gsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.dialog.GnInstallAimgoDialog;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.standalone.GnCommplatformForStandalone;
import com.obtatec.gsp.standalone.customchannel.GnCommplatformForCustomChannelStandalone;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.util.GnCheckWorkMode;
import com.obtatec.gsp.util.GnCommonUtil;
import com.youju.statistics.YouJuAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.gsp.GspUpdateServer;

/** The jobs that reach the update server, against its stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GnCommplatformServerJobsTest {
    private GspTestRig rig;
    private GspUpdateServer server;
    private File folder;
    /**
     * The cast is needed because getInstance returns a wider type; this is the instance the SDK
     * itself uses, so jobs started through it share the SDK's state.
     */
    private GnCommplatformImplForBase base;
    private Activity activity;

    @Before
    public void start() throws Exception {
        folder = Files.createTempDirectory("gsp-server").toFile();
        // The one entry maps the plug-in package to version 1.1.0, the APK file name and the
        // release note that the update-check test reads back.
        Files.write(new File(folder, "versions.properties").toPath(),
                "com.obtatec.gsp = 1.1.0 gsp-1.1.0.apk Faster sign-in\\n".getBytes());
        // The APK body is plain text so the download test can compare the fetched bytes with it
        // exactly.
        Files.write(new File(folder, "gsp-1.1.0.apk").toPath(), "APK 1.1.0".getBytes());
        server = new GspUpdateServer(folder);
        // Port 0 lets the socket layer pick a free port; the returned string is the address the
        // SDK is pointed at.
        System.setProperty("gsp.server", server.start(0));
        rig = new GspTestRig();
        rig.init(GnEType.NO_ACCOUNT_BY_CHANNEL);
        base = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(rig.app);
        activity = rig.activity();
    }

    @After
    public void stop() {
        server.stop();
        // The flag lives on a singleton and the missing-plug-in test sets it to true, so it is
        // reset here to keep later tests from inheriting it.
        GnCheckWorkMode.getInstance().mIsTestMode = false;
        System.clearProperty("gsp.server");
        // The folder's files are deleted first because File.delete does not remove a directory
        // that still has entries.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
    }

    /**
     * Reduces the three check-update callbacks to one string: the new-version JSON text, "none",
     * or "error " plus the message. isCancel returns false so the job runs to the end, and await
     * fails with "timed out" if no callback arrives.
     */
    private String checkUpdate() {
        AtomicReference<String> result = new AtomicReference<>();
        base.checkUpdate(activity, new IGnCheckUpdateListener() {
            public boolean isCancel() { return false; }
            public void onNewVesion(String info) { result.set(info); }
            public void onNoNewVesion() { result.set("none"); }
            public void onError(Exception e) { result.set("error " + e.getMessage()); }
        });
        GspTestRig.await(() -> result.get() != null);
        return result.get();
    }

    /**
     * Replaces the shadow ActivityManager's process list with a single entry, which is how these
     * tests say which app is in front: the package installer while it is open, then the SDK's own
     * package once the user is back.
     */
    private void setTopApp(String processName) {
        ActivityManager.RunningAppProcessInfo top = new ActivityManager.RunningAppProcessInfo();
        top.processName = processName;
        shadowOf((ActivityManager) rig.app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(top));
    }

    @Test
    public void checkUpdateAnswersTheNewerVersionOnly() throws Exception {
        // The server offers 1.1.0, so with 1.0.0 installed the check returns JSON carrying that
        // version and its release note.
        rig.plugin("1.0.0");
        JSONObject update = new JSONObject(checkUpdate());
        assertEquals("1.1.0", update.getString("version"));
        assertEquals("Faster sign-in", update.getString("releaseNote"));

        // With 1.1.0 installed the versions are equal and the answer is "none", so only a strictly
        // newer version counts as an update.
        rig.plugin("1.1.0");
        assertEquals("none", checkUpdate());
    }

    @Test
    public void downloadFetchesTheApkTheUpdateNames() throws Exception {
        rig.plugin("1.0.0");
        // The version JSON from the check is handed back through getCurrentVersionInfo, and that
        // is how the download job learns which APK to fetch.
        String versionInfo = checkUpdate();
        // With external storage unmounted, the APK must land in the app's files directory, as
        // checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        AtomicReference<List<GnInstanllPackageInfo>> done = new AtomicReference<>();
        base.download(activity, new IGnDownloadListener() {
            public String getCurrentVersionInfo() { return versionInfo; }
            public boolean isCancel() { return false; }
            public void onComplete(List<GnInstanllPackageInfo> list) { done.set(list); }
            public void onError(Exception e) { throw new AssertionError(e); }
        });
        GspTestRig.await(() -> done.get() != null);
        GnInstanllPackageInfo apk = done.get().get(0);
        assertEquals(GspTestRig.PLUGIN, apk.packageName);
        assertEquals("1.1.0", apk.versionName);
        assertEquals(rig.app.getFilesDir(), new File(apk.filePath).getParentFile());
        assertEquals("APK 1.1.0", new String(Files.readAllBytes(new File(apk.filePath).toPath())));
    }

    @Test
    public void installOpensTheInstallerAndReportsOnceThePackageIsThere() throws Exception {
        // Version 0.9.0 is installed, which the component check treats as outdated.
        rig.plugin("0.9.0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Both standalone flavours must point at the same bundled APK file, and it is copied into
        // the files directory because external storage is unmounted.
        List<GnInstanllPackageInfo> bundled = GnCommplatformForStandalone.getInstance(rig.app).getGnInstanllPackageInfoList(activity);
        assertEquals(bundled.get(0).filePath, GnCommplatformForCustomChannelStandalone.getInstance(rig.app)
                .getGnInstanllPackageInfoList(activity).get(0).filePath);
        File apk = new File(bundled.get(0).filePath);
        assertEquals(rig.app.getFilesDir(), apk.getParentFile());
        // The bundled file is recognised by its fixed leading text, not by its size.
        assertTrue(new String(Files.readAllBytes(apk.toPath())).startsWith("Stand-in for the services plug-in package"));
        AtomicReference<String> result = new AtomicReference<>();
        // With the installer in front, the install job must keep waiting rather than report
        // completion.
        setTopApp("com.android.packageinstaller");
        base.install(activity, new IGnInstallListener() {
            public List<GnInstanllPackageInfo> getNeedToInstallList() {
                return bundled;
            }
            public void onComplete() { result.set("installed"); }
            public void onError(Exception e) { result.set("error"); }
        }, false);
        // peekNextStartedActivity leaves the recorded intent in place, so getNextStartedActivity
        // can still take it on the next line.
        GspTestRig.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getPath(), installer.getData().getPath());

        // Installing 1.0.0 and bringing the SDK's own package back to the front gives the waiting
        // job both conditions it needs to call onComplete.
        rig.plugin("1.0.0");
        setTopApp(rig.app.getPackageName());
        GspTestRig.await(() -> result.get() != null);
        assertEquals("installed", result.get());
    }

    @Test
    public void missingPluginIsDownloadedInstalledAndTheCallRunsAfterwards() {
        // No plug-in is installed in this test, so the gold-coin call cannot run yet and must wait
        // until the plug-in is there; the account is logged in and holds 42 coins.
        rig.account(true, "gold_coin", "42");
        AtomicReference<String> coins = new AtomicReference<>();
        // The flag is set on the shared check-work-mode singleton and reset in stop().
        GnCheckWorkMode.getInstance().mIsTestMode = true;
        base.getGoldCoinForGameSDK(activity, GspTestRig.common(coins));
        // Nothing has been delivered yet, so the call was held rather than answered or failed at
        // once.
        assertNull(coins.get());

        GspTestRig.await(() -> ShadowDialog.getLatestDialog() instanceof GnDownloadDialog);
        Dialog download = ShadowDialog.getLatestDialog();
        // The download dialog and the install dialog use the same button id; clicking it here
        // starts the download, after which the install dialog replaces the closed download dialog.
        download.findViewById(GnPublic.id.re_download_button).performClick();
        GspTestRig.await(() -> ShadowDialog.getLatestDialog() instanceof GnInstallAimgoDialog);
        assertTrue(!download.isShowing());

        setTopApp("com.android.packageinstaller");
        // The click on the install dialog opens the system installer, so the intent must point at
        // the APK the download just wrote.
        ShadowDialog.getLatestDialog().findViewById(GnPublic.id.re_download_button).performClick();
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertTrue(new File(installer.getData().getPath()).exists());

        // Once the plug-in is present and the SDK's package is back in front, the held gold-coin
        // call runs and delivers the account's value.
        rig.plugin("1.1.0");
        setTopApp(rig.app.getPackageName());
        GspTestRig.await(() -> "42".equals(coins.get()));
    }

    @Test
    public void statisticsEventAndOperatorLogReachTheirServices() {
        // The account settings give player_id p-7, which the statistics event must carry as
        // playerId.
        rig.plugin("1.0.0").account(true, "player_id", "p-7");
        // The base info map is copied into a HashMap so an extra key can be added without touching
        // the map the SDK returned.
        Map<String, Object> params = new HashMap<>(base.getYouJuBaseInfoMap(rig.app));
        params.put("screen", "home");
        base.addYouJuEvent(rig.app, "open", params);
        // YouJuAgent.EVENTS records every event passed to the statistics agent, so the test reads
        // the first one back.
        GspTestRig.await(() -> !YouJuAgent.EVENTS.isEmpty());
        YouJuAgent.Event event = YouJuAgent.EVENTS.get(0);
        assertEquals("open", event.name);
        assertEquals("p-7", event.params.get("playerId"));
        // gameAppId is the "app-1" that the rig passes to init.
        assertEquals("app-1", event.params.get("gameAppId"));
        assertEquals("home", event.params.get("screen"));

        // The error report must reach the server's operator-log list with its tag; the whole log
        // line is the assertion message, so a failure shows what was sent.
        GnCommonUtil.sendErrorInfo(rig.app, new Exception("boom"), "wallet:main");
        GspTestRig.await(() -> !server.operatorLogs.isEmpty());
        assertTrue(server.operatorLogs.get(0), server.operatorLogs.get(0).contains("wallet:main"));
    }
}
