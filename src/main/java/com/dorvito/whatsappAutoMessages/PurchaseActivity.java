/*
 * Runs the purchase screen. Four buttons each start the store purchase of one fixed item ID
 * through a billing helper that is set up on create. The store's answer returns through
 * onActivityResult, which offers it to the helper first, and the helper then calls
 * purchaseListener. A broadcast from the receiver starts an inventory query whose result goes to
 * purchaseFinishedListener.
 */
package com.dorvito.whatsappAutoMessages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dorvito.whatsappAutoMessages.billing.BillingHelper;
import com.dorvito.whatsappAutoMessages.billing.CallbackReceiver;
import com.dorvito.whatsappAutoMessages.billing.Purchase;

/**
 * The purchase screen: a buy button per item, and the restore ID.
 */
public class PurchaseActivity extends Activity implements CallbackReceiver.Callback {
    /**
     * This request code is used for every purchase flow, and the helper matches the returned
     * result against it.
     */
    static final int PURCHASE_REQUEST = 10001;

    BillingHelper billingHelper;
    CallbackReceiver receiver;
    /**
     * Read once in onCreate, so verifyPurchase doesn't see a later change to "paidIDDetails" until
     * the activity is created again.
     */
    String pendingSku5;
    BillingHelper.QueryInventoryListener purchaseFinishedListener = new InventoryQueryListener(this);
    BillingHelper.OnPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        setTitle("Purchase");
        pendingSku5 = PreferenceManager.getDefaultSharedPreferences(this).getString("paidIDDetails", null);

        String myPublicKey = "YOUR_BASE64_PUBLIC_KEY";
        billingHelper = new BillingHelper(this, myPublicKey);
        // initialize has to precede setup and any query, since it creates the Handler that carries
        // query results back to this thread.
        billingHelper.initialize();
        billingHelper.startSetup(new PurchaseSetupListener(this));

        findViewById(R.id.unlockAll).setOnClickListener(new BuyClickListener(this, "everything"));
        findViewById(R.id.removeAds).setOnClickListener(new BuyClickListener(this, "remove_ads"));
        findViewById(R.id.removeMessageCount).setOnClickListener(new BuyClickListener(this, "remove_message_count_limit"));
        findViewById(R.id.spamPurchase).setOnClickListener(new BuyClickListener(this, "spam_mode"));
        findViewById(R.id.restorePurchase).setOnClickListener(new RestorePurchaseClickListener(this, PreferenceManager.getDefaultSharedPreferences(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees the result first. Only a result it doesn't claim goes to the default
        // handling: another request code, no purchase pending, or a null helper after onDestroy.
        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    @Override
    public final void onBroadcast() {
        try {
            billingHelper.queryInventoryAsync(purchaseFinishedListener);
        } catch (BillingHelper.InProgressException e) {
        }
    }

    /**
     * Uses the same rule as MainActivity.isValidLicense, but checks against the ID read at
     * creation.
     */
    final boolean verifyPurchase(Purchase purchase) {
        return purchase.sku.equals(pendingSku5) || "promocode".equals(pendingSku5);
    }
}
