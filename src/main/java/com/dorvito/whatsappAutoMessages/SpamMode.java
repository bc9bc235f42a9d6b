/*
 * Sends a repeated message to one chosen contact or group through the running MainService's web
 * view. onCreate loads ads, starts billing setup and restores the running-state layout. It then
 * requires MainService to be running already, binds to it, and wires each button to a listener
 * class that calls the static helpers. showNameDialog lists stored names, startSpamming hands a
 * task to the page's doBoomBoom, and stopSpamming calls stopBoomBoom. Billing inventory results go
 * to purchaseListener, and onBroadcast, the CallbackReceiver callback, reruns that query.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvito.whatsappAutoMessages.billing.BillingHelper;
import com.dorvito.whatsappAutoMessages.billing.CallbackReceiver;
import com.dorvito.whatsappAutoMessages.billing.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import org.json.JSONObject;

public class SpamMode extends Activity implements CallbackReceiver.Callback, SpamController {
    Button changeSelectorButton;
    String lastName;
    Button refreshListButton;
    BillingHelper billingHelper;
    Button selectorContactButton;
    Button selectorGroupButton;
    TextView selectedNameText;
    EditText secDurationEditText;
    /**
     * Stored under "paidIDDetails" in the default preferences; null when never saved.
     * isPurchaseValid compares purchases against it.
     */
    String paidId;
    private AdView adView;
    Button startSpamButton;
    Button stopSpamButton;
    /**
     * Unregistered in onDestroy only when it has been set.
     */
    CallbackReceiver purchaseReceiver;

    // Spam Service Stuff
    MainService mainService;
    /**
     * True while bound; it makes sure unbindService runs at most once between onBackPressed and
     * onStop.
     */
    boolean serviceBound;

    /**
     * Requires mainService, which is set only after the service connection completes.
     */
    static void stopSpamming(SpamMode mode) {
        mode.mainService.webView.loadUrl("javascript:stopBoomBoom();");
    }

    /**
     * Unlike the fragment version, a missing "names" value is checked first: a toast is shown and
     * the activity stays open. Names are split on LF or CRLF.
     */
    static void showNameDialog(SpamMode mode, String prefsName) {
        String stored = mode.getSharedPreferences(prefsName, MODE_PRIVATE).getString("names", null);
        if (stored == null) {
            Toast.makeText(mode, "Something not right. Restart Service", Toast.LENGTH_LONG).show();
            return;
        }
        String[] names = stored.split("\\r?\\n");
        AlertDialog.Builder builder = new AlertDialog.Builder(mode);
        View view = mode.getLayoutInflater().inflate(R.layout.user_dialog, null);
        builder.setView(view);
        builder.setTitle("List");
        ListView listView = (ListView) view.findViewById(R.id.List);
        ArrayAdapter adapter = new ArrayAdapter<>(mode, android.R.layout.select_dialog_singlechoice, names);
        listView.setAdapter(adapter);
        AlertDialog dialog = builder.show();
        listView.setOnItemClickListener(new ContactItemClickListener(mode, listView, dialog));
        ((EditText) view.findViewById(R.id.EditBox)).addTextChangedListener(new FilterTextWatcher(mode, adapter));
    }

    /**
     * NO_WRAP Base64 keeps the JSON as one quote-free token inside the single-quoted JavaScript
     * argument.
     */
    static void startSpamming(SpamMode mode, JSONObject object) {
        MainService service = mode.mainService;
        service.webView.loadUrl("javascript:doBoomBoom('" + Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP) + "');");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spam_mode);
        paidId = PreferenceManager.getDefaultSharedPreferences(this).getString("paidIDDetails", null);


        String myPublicKey = "YOUR_BASE64_PUBLIC_KEY";
        // The helper is initialized before setup starts; the setup result goes to
        // SpamModeSetupListener with this activity.
        billingHelper = new BillingHelper(this, myPublicKey);
        billingHelper.initialize();
        billingHelper.startSetup(new SpamModeSetupListener(this));


        setTitle("SPAM Mode");

        SharedPreferences prefs = getSharedPreferences("paidDetails", MODE_PRIVATE);

        adView = (AdView) findViewById(R.id.adView4);

        boolean LibertyTime = prefs.getBoolean("everything", false);
        boolean everything = LibertyTime;
        // Ads load only when the "ads" flag is true (the default) and "everything" is not set.
        if (prefs.getBoolean("ads", true) && !everything) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("5C90518D0002ACE473307EEFCCCBB184").build();
            adView.loadAd(adRequest);
        }

        SharedPreferences boomboomPref = getSharedPreferences("boomboomDetails", MODE_PRIVATE);

        // A recorded running session swaps in the running layout, enables stop, and describes the
        // run; a missing value shows "??". For example, name "Team" with duration "30" shows
        // "SPAMMING Team EVERY 30 SECONDS".
        if (boomboomPref.getBoolean("enabled", false)) {
            LinearLayout noSpamStuff = (LinearLayout) findViewById(R.id.boomNotOn);
            noSpamStuff.setVisibility(View.GONE);

            LinearLayout spamStuff = (LinearLayout) findViewById(R.id.boomOn);
            spamStuff.setVisibility(View.VISIBLE);

            spamStuff.findViewById(R.id.stopBoomBoom).setEnabled(true);

            TextView info = (TextView) spamStuff.findViewById(R.id.info);
            info.setText("SPAMMING " + boomboomPref.getString("name", "??") + " EVERY " + boomboomPref.getString("duration", "??") + " SECONDS");
        }

        selectorContactButton = (Button) findViewById(R.id.selectorContact);
        selectorGroupButton = (Button) findViewById(R.id.selectorGroup);
        changeSelectorButton = (Button) findViewById(R.id.changeSelector);
        startSpamButton = (Button) findViewById(R.id.startSpam);
        stopSpamButton = (Button) findViewById(R.id.stopBoomBoom);
        refreshListButton = (Button) findViewById(R.id.refreshList);
        selectedNameText = (TextView) findViewById(R.id.selectedName);
        secDurationEditText = (EditText) findViewById(R.id.secDuration);

        // Billing has already started at this point, so finishing here still reaches onDestroy,
        // which disposes the helper.
        if (!isServiceRunning(MainService.class)) {
            Toast.makeText(this, "Need Scheduler Services to be up and running. Please try again from main screen.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }


        // Binding delivers the service instance through serviceConnection; startService keeps it
        // running after this activity unbinds.
        Intent serviceIntent = new Intent(this, MainService.class);
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bindService(serviceIntent, this.serviceConnection, BIND_AUTO_CREATE);
        startService(serviceIntent);


        // Listeners are attached only after the service check passes and binding has started.
        refreshListButton.setOnClickListener(new RefreshNamesClickListener(this));
        selectorContactButton.setOnClickListener(new ShowContactsClickListener(this));
        selectorGroupButton.setOnClickListener(new ShowGroupsClickListener(this));
        changeSelectorButton.setOnClickListener(new CancelSelectionClickListener(this));
        stopSpamButton.setOnClickListener(new StopBoomClickListener(this));
        startSpamButton.setOnClickListener(new StartBoomClickListener(this));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a receiver that was registered is unregistered; the helper is disposed and nulled
        // so this cleanup runs once.
        if (purchaseReceiver != null) {
            unregisterReceiver(purchaseReceiver);
        }
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and onStop follows; the serviceBound flag
        // stops that second unbind. Clearing mainService.listener detaches the service from this
        // activity.
        if (serviceBound) {
            unbindService(serviceConnection);
            this.mainService.listener = null;
            this.serviceBound = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.serviceBound) {
            unbindService(serviceConnection);
            this.mainService.listener = null;
            this.serviceBound = false;
        }
    }

    /**
     * Instance field initializers run at construction, so this connection exists before onCreate
     * passes it to bindService.
     */
    ServiceConnection serviceConnection = new SpamServiceConnection(this);

    private boolean isServiceRunning(Class<?> serviceClass) {
        // Integer.MAX_VALUE asks for every running service; matching is by fully qualified class
        // name.
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The four spam state callbacks have empty bodies, so these events cause no UI change here.
     */
    @Override
    public final void onSpamStart() {
    }

    @Override
    public final void onSpamPause() {
    }

    @Override
    public final void onSpamError() {
    }

    @Override
    public final void onSpamStop() {
    }

    @Override
    public final void onBroadcast() {
        try {
            billingHelper.queryInventoryAsync(this.purchaseListener);
        } catch (BillingHelper.InProgressException e) {
        }
    }

    /**
     * Returns true when the purchase SKU equals the stored paidId, or when the stored value is
     * "promocode", which lets every purchase pass. A null paidId with any other SKU returns false.
     */
    final boolean isPurchaseValid(Purchase purchase) {
        new StringBuilder("MY FUCKING PAYLOAD: ").append(paidId);
        return purchase.sku.equals(paidId) || "promocode".equals(paidId);
    }

    /**
     * Receives the results of every inventory query started by this activity.
     */
    BillingHelper.QueryInventoryListener purchaseListener = new SpamInventoryListener(this);
}
