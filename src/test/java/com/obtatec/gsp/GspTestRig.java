/*
 * Puts shared static state back to a known starting point, connects the account plug-in and pay
 * services to bindService, and mounts external storage with free space, all in the constructor, so
 * a rig is built before anything else in a test. plugin and account then set the device-side state
 * and return the rig for chaining, init starts the SDK with app id "app-1", and activity gives a
 * resumed activity for calls that need one. await drives the main looper so results that
 * background work posts there are delivered. The static listener factories turn each SDK callback
 * into a string in an AtomicReference for the tests to compare.
 */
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
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import com.youju.statistics.YouJuAgent;

import standin.gsp.AccountPluginService;
import standin.gsp.PayAppService;

/** Puts the SDK, its outside apps and the device into a known state for one test. */
public final class GspTestRig {
    /**
     * The package name under which plugin() installs the plug-in; the download test expects the
     * downloaded package info to carry it too.
     */
    public static final String PLUGIN = "com.obtatec.gsp";

    public final Application app = RuntimeEnvironment.getApplication();

    public GspTestRig() {
        // Clears the static fields of the SDK, the account interface, the pay service and the
        // statistics agent, because tests such as the ROM-version loop build several rigs in one
        // run and each must start uninitialised.
        GnCommonConfig.sIsInitSuccess = false;
        GnCommonConfig.sGnEType = null;
        AccountImpl.sGSPAccountInterface = null;
        PayAppService.setPaidForTest(false);
        YouJuAgent.sAppId = null;
        YouJuAgent.EVENTS.clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Makes bindService call onServiceConnected directly, so a service registered below is
        // connected without a looper round.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        serve(AccountPluginService.class);
        serve(PayAppService.class);
        // External storage is mounted and registered with 100000 blocks in each count, so space
        // checks pass; tests that need the files directory unmount it afterwards.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /**
     * Binds an explicit intent for the service's component to the binder the service returns from
     * onBind(null), so any bindService to that component gets this in-process binder.
     */
    private void serve(Class<? extends Service> service) {
        ComponentName name = new ComponentName(app, service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name,
                Robolectric.setupService(service).onBind(null));
    }

    /** Installs (or updates) the account plug-in app at the given version. */
    public GspTestRig plugin(String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = PLUGIN;
        info.versionName = version;
        // The application info carries the same package name as the package info.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PLUGIN;
        // Calling plugin again with another version is how the tests upgrade the installed
        // plug-in.
        shadowOf(app.getPackageManager()).installPackage(info);
        return this;
    }

    /** Sets the account plug-in stand-in's settings. */
    public GspTestRig account(boolean loggedIn, String... keysAndValues) {
        // clear() drops the settings of any earlier call, so only logged_in and the pairs given
        // here remain.
        android.content.SharedPreferences.Editor editor = app
                .getSharedPreferences(AccountPluginService.SETTINGS, 0).edit().clear().putBoolean("logged_in", loggedIn);
        // The arguments are read as key, value pairs; an odd count makes the last key read past
        // the end and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // commit writes at once, so the service sees the settings on its very next call.
        editor.commit();
        return this;
    }

    public GnCommplatform init(GnEType type) {
        GnCommplatform platform = GnCommplatform.getInstance(app);
        platform.init(app, type, "app-1");
        return platform;
    }

    public Activity activity() {
        // setup() drives the activity through create, start and resume.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void await(BooleanSupplier condition) {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds; the
        // sleep gives background threads time to post their results.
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

    public static AmigoPayer.MyPayCallback payCallback(AmigoPayer payer, AtomicReference<String> result) {
        // MyPayCallback is an inner class of AmigoPayer, so it has to be created on a payer
        // instance.
        return payer.new MyPayCallback() {
            public void onPaySuccess() { result.set("success"); }
            public void onPayCancel() { result.set("cancel"); }
            // Records only the code, so an empty code gives "fail " with a trailing space.
            public void onPayFail(String code, String message) { result.set("fail " + code); }
        };
    }

    public static IGnUiListener ui(AtomicReference<String> result) {
        return new IGnUiListener() {
            // Records the "u" field of the returned JSON, or an empty string if it is absent.
            public void onComplete(JSONObject json) { result.set("complete " + json.optString("u")); }
            public void onCancel() { result.set("cancel"); }
            public void onError(Exception e) { result.set("error " + e.getMessage()); }
        };
    }

    public static IGnCommonListener common(AtomicReference<String> result) {
        return new IGnCommonListener() {
            // Records only the callback code, which keeps callbacks apart from onComplete values.
            public void onCallback(String source, int code, String desc, String json) { result.set("callback " + code); }
            public void onComplete(String value) { result.set(value); }
            public void onError(Exception e) { result.set("error " + e.getMessage()); }
        };
    }
}
