/*
 * Sets up the main screen. The labels and two buttons each get a listener built on this activity,
 * and the engine service connection fills the fields under "Engine service". A billing helper
 * reads the owned items to check the licence. The activities these listeners start report back to
 * onActivityResult, which maps each request code to the next screen or stores the scan's result.
 * MainService reports engine events through the SpamController callbacks from the page script's
 * bridge thread, so each one is posted to the UI thread as a small task.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorvito.whatsappAutoMessages.billing.BillingHelper;
import com.dorvito.whatsappAutoMessages.billing.CallbackReceiver;
import com.dorvito.whatsappAutoMessages.billing.Purchase;
import com.dorvito.whatsappAutoMessages.coverflow.core.CoverFlow;

/**
 * The main screen: the coverflow of the five actions, help and purchase.
 */
public class MainActivity extends Activity implements SpamController, CallbackReceiver.Callback {
    TextView engineView;
    TextView startAppView;
    TextView spamModeView;
    TextView authenticateView;
    TextView rateView;
    Button helpButton;
    Button purchaseButton;
    boolean paid;

    // Engine service
    boolean serviceBound;
    MainService service;
    ServiceConnection serviceConnection = new MainServiceConnection(this);
    ProgressDialog progressDialog;

    // Licence
    BillingHelper licenseManager;
    CallbackReceiver licenseReceiver;
    /**
     * One listener instance is built per activity and reused by every inventory query that a
     * licence broadcast starts.
     */
    BillingHelper.QueryInventoryListener licenseCallback = new PurchaseCheckListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        engineView = (TextView) findViewById(R.id.engineView);
        startAppView = (TextView) findViewById(R.id.startAppView);
        spamModeView = (TextView) findViewById(R.id.spamModeView);
        authenticateView = (TextView) findViewById(R.id.authenticateView);
        rateView = (TextView) findViewById(R.id.rateView);
        helpButton = (Button) findViewById(R.id.helpButton);
        purchaseButton = (Button) findViewById(R.id.purchaseButton);

        engineView.setOnClickListener(new EngineToggleListener(this, this));
        startAppView.setOnClickListener(new NormalModeClickListener(this, this));
        spamModeView.setOnClickListener(new BatteryOptimizationClickListener(this, this));
        authenticateView.setOnClickListener(new CameraPermissionClickListener(this, this));
        rateView.setOnClickListener(new RateAppClickListener(this));
        helpButton.setOnClickListener(new SetupInfoListener(this));
        purchaseButton.setOnClickListener(new OpenPurchaseListener(this, this));

        CoverFlow coverFlow = (CoverFlow) findViewById(R.id.coverflow);
        coverFlow.setOnItemClickListener(new ButtonIndexListener(this));
        coverFlow.setOnTouchListener(new NoOpTouchListener(this));

        String myPublicKey = "YOUR_BASE64_PUBLIC_KEY";
        licenseManager = new BillingHelper(this, myPublicKey);
        // initialize must come before any query. It creates the Handler on this UI thread, and the
        // helper posts async query results back through that Handler.
        licenseManager.initialize();
        // Setup binds to the store's billing service. If the bind is refused, the listener hears
        // code 3 at once, inside this call.
        licenseManager.startSetup(new BillingSetupListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code belongs to the listener that started the step before. 6965 leads on to
        // spam mode and 6966 to normal mode, whatever the result code is. 6969 counts only when it
        // returns RESULT_OK with data.
        if (requestCode == 6965) {
            startActivity(new Intent(this, SpamMode.class));
        } else if (requestCode == 6966) {
            startActivity(new Intent(this, AppMain.class));
        } else if (requestCode == 6969 && resultCode == RESULT_OK && data != null) {
            // The scan's data is kept under "authData", the key MainService.getAuthData reads.
            // commit writes it before returning.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("authData", data.getStringExtra("authData")).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are checked for null. Dropping the helper reference after dispose means a
        // second destroy won't dispose it again.
        if (licenseReceiver != null) {
            unregisterReceiver(licenseReceiver);
        }
        if (licenseManager != null) {
            licenseManager.dispose();
            licenseManager = null;
        }
    }

    /**
     * Returns true only when there is an active network and it is connected. With no network at
     * all, getActiveNetworkInfo returns null and the result is false.
     */
    final boolean hasInternet() {
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * A purchase counts when its item ID equals the ID stored under "paidIDDetails", or when the
     * stored value is "promocode", which accepts any purchase. With nothing stored, paidId is null
     * and the result is false.
     */
    final boolean isValidLicense(Purchase purchase) {
        String paidId = PreferenceManager.getDefaultSharedPreferences(this).getString("paidIDDetails", null);
        return purchase.sku.equals(paidId) || "promocode".equals(paidId);
    }

    @Override
    public final void onBroadcast() {
        // If a query is already running, queryInventoryAsync throws and this broadcast is dropped.
        // The query in progress still reports its own result.
        try {
            licenseManager.queryInventoryAsync(licenseCallback);
        } catch (BillingHelper.InProgressException e) {
        }
    }

    @Override
    public final void onSpamStart() {
        // These four callbacks arrive off the UI thread, so each view change is posted through
        // runOnUiThread.
        runOnUiThread(new ShowStopEngineTask(this));
    }

    @Override
    public final void onSpamPause() {
        runOnUiThread(new SetProgressMessageTask(this));
    }

    @Override
    public final void onSpamError() {
        runOnUiThread(new DismissDialogTask(this));
    }

    @Override
    public final void onSpamStop() {
        runOnUiThread(new ShowStartEngineTask(this));
    }
}
