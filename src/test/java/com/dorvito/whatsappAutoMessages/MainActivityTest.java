/*
 * Robolectric tests of the main screen. They cover the five coverflow actions, the help dialog,
 * starting and stopping the engine through MainService, the rating fallback and the purchase
 * button. Each setup binds the billing store before building MainActivity, because the activity
 * queries it on creation. The engine tests call Host.startEngine, which grants the overlay
 * permission, registers MainService for binding and taps the engine action. They then push state
 * changes through the service's JavaScript bridge.
 */
package com.dorvito.whatsappAutoMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected engine button texts for the stopped and running states.
     */
    private static final String START = "\uF04B\n\nStart Engine";
    private static final String STOP = "\uF04D\n\nStop Engine";
    private Application app;
    private MainActivity activity;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // Must come before the activity is built, since creating MainActivity binds to the store.
        Host.bindStore();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Each call takes the next recorded intent off the queue, so calls must follow the order of
     * the clicks.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachCoverflowItemRunsItsAction() {
        ViewGroup coverFlow = activity.findViewById(R.id.coverflow);
        assertEquals(5, coverFlow.getChildCount());
        String[] words = {"Engine", "Normal Mode", "SPAM Mode", "Authenticate", "Rate"};
        for (int i = 0; i < 5; i++)
            assertEquals(words[i], ((TextView) coverFlow.getChildAt(i)).getText().toString());

        // The overlay permission is not granted in this test, so the engine action sends the user
        // to the overlay settings screen instead of starting.
        coverFlow.getChildAt(0).performClick();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", nextStarted().getAction());

        // Normal mode needs a running engine; with none, it only shows a toast.
        coverFlow.getChildAt(1).performClick();
        assertEquals("Start Scheduler Engine First", ShadowToast.getTextOfLatestToast());

        coverFlow.getChildAt(2).performClick();
        assertEquals(PurchaseActivity.class.getName(), nextStarted().getComponent().getClassName());

        coverFlow.getChildAt(3).performClick();
        // Authenticate asks for the camera permission; Robolectric records the request and also
        // queues the permission-request intent read on the next line.
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());

        coverFlow.getChildAt(4).performClick();
        assertEquals("market://details?id=com.dorvito.whatsappAutoMessages", nextStarted().getDataString());
    }

    @Test
    public void helpOpensTheSetupGuide() {
        activity.helpButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The neutral button opens the setup guide, which happens on a posted step; that is why
        // the looper is idled next.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent guide = nextStarted();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals(activity.getString(R.string.setup_guide_url), guide.getDataString());
    }

    @Test
    public void engineNeedsANetwork() {
        ShadowSettings.setCanDrawOverlays(true);
        // With no active network, the engine must refuse to start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.engineView.performClick();
        // Runs the main looper until the refusal toast is shown, then checks that the button text
        // stays at START.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Need active internet connection to start app engine", ShadowToast.getTextOfLatestToast());
        assertEquals(START, activity.engineView.getText().toString());
    }

    @Test
    public void engineStartsAndStops() {
        MainService service = Host.startEngine(activity);
        assertSame(service, activity.service);
        assertSame(activity, service.listener);
        // Robolectric lists the bound intent with the started one: MainService is bound and started.
        assertEquals(2, shadowOf(app).getAllStartedServices().stream()
                .filter(intent -> new ComponentName(app, MainService.class).equals(intent.getComponent())).count());
        assertEquals(STOP, activity.engineView.getText().toString());
        // Kept so the dismissal can be checked on this same dialog later.
        ProgressDialog progress = activity.progressDialog;
        assertTrue(progress.isShowing());

        // The service registers its bridge on the WebView under the name "Android"; calling its
        // methods here plays the page script's part.
        MainService.AndroidBridge bridge = (MainService.AndroidBridge) shadowOf(service.webView).getJavascriptInterface("Android");
        bridge.fetching();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Getting Contacts/Groups", shadowOf(progress).getMessage().toString());
        // ready should dismiss the progress dialog; waitFor runs the looper until it does.
        bridge.ready();
        Host.waitFor(() -> !progress.isShowing());

        // Set before stopping so the last check can show that stopping the engine clears this
        // flag.
        app.getSharedPreferences("boomboomDetails", 0).edit().putBoolean("enabled", true).commit();
        // A second tap while bound stops the engine: it unbinds, logs the service out, drops its
        // listener and stops it.
        activity.engineView.performClick();
        assertFalse(activity.serviceBound);
        assertTrue(service.loggedOut);
        assertNull(service.listener);
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(START, activity.engineView.getText().toString());
        assertFalse(app.getSharedPreferences("boomboomDetails", 0).getBoolean("enabled", true));
    }

    @Test
    public void engineFailureDismissesTheProgress() {
        MainService service = Host.startEngine(activity);
        ((MainService.AndroidBridge) shadowOf(service.webView).getJavascriptInterface("Android")).failed();
        Host.waitFor(() -> !activity.progressDialog.isShowing());
    }

    @Test
    public void rateFallsBackToTheWebPage() {
        // With checking on, starting an intent that no installed activity resolves throws. The
        // store link therefore fails, and only the web page registered below for a browser can
        // open.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dorvito.whatsappAutoMessages"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.rateView.performClick();
        assertEquals(web.getDataString(), nextStarted().getDataString());
    }

    @Test
    public void purchaseButtonOpensThePurchaseScreen() {
        activity.purchaseButton.performClick();
        assertEquals(new ComponentName(activity, PurchaseActivity.class), nextStarted().getComponent());
    }
}
