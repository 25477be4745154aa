package com.obtatec.gsp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.account.AccountImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import com.youju.statistics.YouJuAgent;

import standin.gsp.AccountPluginService;
import standin.gsp.PayAppService;

/** Puts the SDK, its outside apps and the device into a known state for one test. */
final class GspTestRig {
    static final String PLUGIN = "com.obtatec.gsp";

    final Application app = RuntimeEnvironment.getApplication();

    GspTestRig() {
        GnCommonConfig.sIsInitSuccess = false;
        GnCommonConfig.sGnEType = null;
        AccountImpl.sGSPAccountInterface = null;
        PayAppService.setPaidForTest(false);
        YouJuAgent.sAppId = null;
        YouJuAgent.EVENTS.clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        serve(AccountPluginService.class);
        serve(PayAppService.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    private void serve(Class<? extends Service> service) {
        ComponentName name = new ComponentName(app, service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name,
                Robolectric.setupService(service).onBind(null));
    }

    /** Installs (or updates) the account plug-in app at the given version. */
    GspTestRig plugin(String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = PLUGIN;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PLUGIN;
        shadowOf(app.getPackageManager()).installPackage(info);
        return this;
    }

    /** Sets the account plug-in stand-in's settings. */
    GspTestRig account(boolean loggedIn, String... keysAndValues) {
        android.content.SharedPreferences.Editor editor = app
                .getSharedPreferences(AccountPluginService.SETTINGS, 0).edit().clear().putBoolean("logged_in", loggedIn);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        editor.commit();
        return this;
    }

    GnCommplatform init(GnEType type) {
        GnCommplatform platform = GnCommplatform.getInstance(app);
        platform.init(app, type, "app-1");
        return platform;
    }

    Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Calls the SDK from a background thread, as a worker of the caller would, and waits for the answer. */
    static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task).start();
        await(task::isDone);
        return task.get();
    }
}
