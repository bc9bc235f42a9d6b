package com.dorvito.whatsappAutoMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.StoreBillingStandIn;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpamModeTest {
    private Application app;
    private StoreBillingStandIn store;
    private MainActivity main;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // A fresh store handle is taken before each test, so openPaid can mark an item owned
        // before any activity asks for purchases.
        store = Host.bindStore();
    }

    /** A user who bought spam mode (restore ID kept) starts the engine and opens spam mode. */
    private SpamMode openPaid() throws Exception {
        store.own("spam_mode");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("paidIDDetails", "spam_mode").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // paid is waited for rather than read right after setup, so the engine start and the click
        // below run only once MainActivity counts the purchase.
        Host.waitFor(() -> main.paid);
        Host.startEngine(main);
        main.spamModeView.performClick();
        // The spam mode click starts an activity for a result, answered here with RESULT_OK; the
        // intent for SpamMode is then taken from the activities started after that.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        SpamMode spam = Robolectric.buildActivity(SpamMode.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Tests may use mainService and its WebView only after this wait.
        Host.waitFor(() -> spam.serviceBound && spam.purchaseReceiver != null);
        return spam;
    }

    private static String lastUrl(SpamMode spam) {
        return shadowOf(spam.mainService.webView).getLastLoadedUrl();
    }

    @Test
    public void closesWhenTheEngineIsNotRunning() {
        // Built with no engine started, so SpamMode closes itself and explains why in a toast.
        SpamMode spam = Robolectric.buildActivity(SpamMode.class).setup().get();
        assertTrue(spam.isFinishing());
        assertEquals("Need Scheduler Services to be up and running. Please try again from main screen.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void licenceCheckEndsTheAppWhenSpamModeIsNotOwned() {
        Host.createService();
        Robolectric.buildActivity(SpamMode.class).setup();
        Host.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void picksANameAndRefreshes() throws Exception {
        app.getSharedPreferences("groupNames", 0).edit().putString("names", "Family\nWork Team").commit();
        SpamMode spam = openPaid();
        assertSame(spam, spam.mainService.listener);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        spam.selectorContactButton.performClick();
        assertEquals("Something not right. Restart Service", ShadowToast.getTextOfLatestToast());

        spam.selectorGroupButton.performClick();
        Dialog names = ShadowDialog.getLatestDialog();
        ListView list = names.findViewById(R.id.List);
        ((EditText) names.findViewById(R.id.EditBox)).setText("work");
        // Typing "work" leaves one of the two names, "Work Team", so the filter ignores case; the
        // wait allows the filtering to finish later.
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        assertEquals("Work Team", spam.lastName);
        assertEquals("Going for Work Team", spam.selectedNameText.getText().toString());

        spam.changeSelectorButton.performClick();
        // Changing the selector clears the chosen name and brings the group button back.
        assertNull(spam.lastName);
        assertEquals(View.VISIBLE, spam.selectorGroupButton.getVisibility());

        spam.refreshListButton.performClick();
        assertEquals("javascript:fetchDetails();", lastUrl(spam));
        assertFalse(spam.refreshListButton.isEnabled());
    }

    @Test
    public void startChecksTheFormThenSpamsUntilStopped() throws Exception {
        SpamMode spam = openPaid();
        spam.startSpamButton.performClick();
        // The checks run in order with one toast each: no name, then no time, then 901 seconds
        // against the 5 to 900 second range.
        assertEquals("Select a contact?", ShadowToast.getTextOfLatestToast());
        spam.lastName = "Alice";
        spam.startSpamButton.performClick();
        assertEquals("Add Time?", ShadowToast.getTextOfLatestToast());
        spam.secDurationEditText.setText("901");
        spam.startSpamButton.performClick();
        assertEquals("Allowed time is 5 seconds to 900 seconds (15 minutes)", ShadowToast.getTextOfLatestToast());

        spam.secDurationEditText.setText("10");
        ((EditText) spam.findViewById(R.id.message)).setText("Wake up");
        spam.startSpamButton.performClick();
        // The message and settings go to the page in a single doBoomBoom('...') call, and the URL
        // must hold no raw line break.
        assertTrue(lastUrl(spam), lastUrl(spam).startsWith("javascript:doBoomBoom('") && !lastUrl(spam).contains("\n"));
        assertTrue(app.getSharedPreferences("boomboomDetails", 0).getBoolean("enabled", false));
        assertEquals("SPAMMING Alice EVERY 10 SECONDS", ((TextView) spam.findViewById(R.id.info)).getText().toString());
        // The boomOn indicator appears only after the main looper runs a second of delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, spam.findViewById(R.id.boomOn).getVisibility());
        assertTrue(spam.stopSpamButton.isEnabled());

        // A new SpamMode built without an intent still shows the running session: boomNotOn hidden
        // and the same info text.
        SpamMode again = Robolectric.buildActivity(SpamMode.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.boomNotOn).getVisibility());
        assertEquals("SPAMMING Alice EVERY 10 SECONDS", ((TextView) again.findViewById(R.id.info)).getText().toString());
        main.startAppView.performClick();
        assertEquals("SPAM mode is running. Stop it before returning to normal mode.", ShadowToast.getTextOfLatestToast());

        spam.stopSpamButton.performClick();
        assertEquals("javascript:stopBoomBoom();", lastUrl(spam));
        assertFalse(app.getSharedPreferences("boomboomDetails", 0).getBoolean("enabled", true));
        // Stopping hides boomOn at once but shows boomNotOn only after a second, mirroring the
        // start.
        assertEquals(View.GONE, spam.findViewById(R.id.boomOn).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, spam.findViewById(R.id.boomNotOn).getVisibility());
        assertTrue(spam.startSpamButton.isEnabled());
    }
}
