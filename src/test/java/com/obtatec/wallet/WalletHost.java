/*
 * Gives a Robolectric run the host behaviour a phone would supply to the wallet, and runs with the
 * test's Application before activities start. It swaps the SDK sandbox feature flags for a fake
 * with the activity-context flag off. It registers a lifecycle callback that passes each embedded
 * activity's parent to Robolectric's shadow. It then makes binds connect at once and maps both
 * secure-element service components to binders from Robolectric-built service instances.
 */
package com.obtatec.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import standin.wallet.SecureElement;

/**
 * The host's part of a run under Robolectric: what a phone gives the app and Robolectric does
 * not. Embedded activities (MainActivity's tabs) need ActivityThread's launch path without the
 * SDK sandbox check and their parent known to Robolectric's activity shadow; the phone's
 * secure-element services are bound to their stand-ins.
 */
public final class WalletHost {
    private WalletHost() {
    }

    public static void prepare(Application app) {
        // The fake is built over the current static flags object and written back to the static
        // field, so activity launches after this read it.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
                (FeatureFlags) ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle state) {
                // Read by reflection from the framework field; it is null for a top-level
                // activity, so only embedded tab activities get a parent set on their shadow.
                Activity parent = ReflectionHelpers.getField(activity, "mParent");
                if (parent != null) {
                    shadowOf(activity).setParent(parent);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        serve(app, SecureElement.WalletService.class);
        serve(app, SecureElement.CardService.class);
    }

    private static void serve(Application app, Class<? extends Service> service) {
        ComponentName name = new ComponentName(app, service);
        // The service is created and set up once here, and its onBind(null) result is the binder
        // every bind for an intent with this component receives.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name,
                Robolectric.setupService(service).onBind(null));
    }
}
