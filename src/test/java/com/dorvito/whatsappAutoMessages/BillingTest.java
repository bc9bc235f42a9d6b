/*
 * Robolectric tests of the billing flow. Before each test a fresh StoreBillingStandIn is bound
 * where the app looks for the store. The tests then drive PurchaseActivity and MainActivity and
 * check what lands in the "paidDetails" preferences and which buttons stay enabled. A test makes
 * the store own an item with store.own and then sends the purchases-updated broadcast so the
 * screens query again. The queries answer on other threads, so each check first runs Host.waitFor
 * until the expected key or flag shows up.
 */
package com.dorvito.whatsappAutoMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.android.vending.billing.StoreBillingStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The store's stand-in answers as Android would bind it; only these tests make it own an item. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private Application app;
    /**
     * Replaced in every setup, so an item owned in one test is not owned by the same instance in
     * the next.
     */
    private StoreBillingStandIn store;
    private SharedPreferences paidDetails;

    @Before
    public void bindStore() {
        app = RuntimeEnvironment.getApplication();
        store = Host.bindStore();
        // Mode 0 is MODE_PRIVATE; this is the file the screens write each owned item's state to.
        paidDetails = app.getSharedPreferences("paidDetails", 0);
    }

    /**
     * commit writes synchronously, so the id is in place before the activity reads it during
     * setup.
     */
    private void restoreId(String id) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("paidIDDetails", id).commit();
    }

    /**
     * The broadcast whose receiver makes an open screen query the store again; it only has an
     * effect once that receiver is registered.
     */
    private static void purchasesUpdated() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
    }

    @Test
    public void purchaseScreenRecordsOwnedValidItemsAndQueriesAgainOnUpdate() throws Exception {
        // spam_mode is owned but is not the restore id, so the later checks show it is never
        // recorded and its button stays enabled.
        store.own("spam_mode");
        restoreId("remove_ads");
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        // The receiver is set once the first query has finished, so updates sent after this are
        // not lost.
        Host.waitFor(() -> activity.receiver != null);
        assertTrue(activity.findViewById(R.id.spamPurchase).isEnabled());

        store.own("remove_ads");
        purchasesUpdated();
        // The "ads" key appears only after the re-query triggered by the broadcast has recorded
        // remove_ads.
        Host.waitFor(() -> paidDetails.contains("ads"));
        assertFalse(paidDetails.getBoolean("ads", true));
        assertFalse(activity.findViewById(R.id.removeAds).isEnabled());
        assertTrue(activity.findViewById(R.id.spamPurchase).isEnabled());
        assertFalse(paidDetails.contains("spam_mode"));
    }

    @Test
    public void theStoreRefusesEveryPurchase() {
        // Nothing is owned here, so the check is that neither button click records anything or
        // opens another screen.
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        Host.waitFor(() -> activity.receiver != null);
        activity.findViewById(R.id.unlockAll).performClick();
        activity.findViewById(R.id.spamPurchase).performClick();
        // Runs whatever the clicks posted before the preferences are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paidDetails.getAll().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void restoreDialogStoresTheRestoreId() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        activity.findViewById(R.id.restorePurchase).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("everything");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("everything", PreferenceManager.getDefaultSharedPreferences(app).getString("paidIDDetails", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainScreenLicenceQuerySetsPaid() throws Exception {
        restoreId("everything");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The key shows up even though nothing is owned yet; the next checks show it does not set
        // paid, while "ads" is stored as true.
        Host.waitFor(() -> paidDetails.contains("everything"));
        assertFalse(activity.paid);
        assertTrue(paidDetails.getBoolean("ads", false));

        // Once "everything" is owned, the re-query sets paid and also records message_count_limit.
        store.own("everything");
        purchasesUpdated();
        Host.waitFor(() -> activity.paid);
        assertTrue(paidDetails.getBoolean("everything", false));
        assertTrue(paidDetails.getBoolean("message_count_limit", false));
    }
}
