package com.dorvito.whatsappAutoMessages;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.StoreBillingStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Android's part, which Robolectric leaves to the caller: binding the store's billing stand-in,
 * creating MainService where Android would, and running what other threads post.
 */
final class Host {

    static StoreBillingStandIn bindStore() {
        Application app = RuntimeEnvironment.getApplication();
        StoreBillingStandIn store = new StoreBillingStandIn();
        Intent intent = new Intent(StoreBillingStandIn.ACTION).setPackage(StoreBillingStandIn.PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(StoreBillingStandIn.PACKAGE, StoreBillingStandIn.class.getName()), store);
        return store;
    }

    /** Creates MainService, binds it to whoever binds its intent and lists it as running. */
    static MainService createService() {
        Application app = RuntimeEnvironment.getApplication();
        MainService service = Robolectric.buildService(MainService.class).create().get();
        ComponentName name = new ComponentName(app, MainService.class);
        Intent intent = new Intent(app, MainService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = name;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        return service;
    }

    /** Starts the engine as a user would: overlay permission given, a tap on the engine action. */
    static MainService startEngine(MainActivity activity) {
        ShadowSettings.setCanDrawOverlays(true);
        MainService service = createService();
        activity.engineView.performClick();
        waitFor(() -> activity.serviceBound);
        return service;
    }

    /** Runs the main looper until the condition holds, as other threads post to it. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
