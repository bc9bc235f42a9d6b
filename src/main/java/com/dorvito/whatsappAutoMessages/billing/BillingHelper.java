/*
 * Wraps the binder of the store's billing service. startSetup binds to it through a
 * BillingServiceConnection, and every call that talks to the store needs service to be set. Owned
 * items are read page by page, either directly through queryInventory or on a new thread through
 * queryInventoryAsync, which allows one query at a time via asyncInProgress. A purchase runs in
 * two halves: launchPurchaseFlow opens the store's screen and remembers the request code and
 * listener, then handleActivityResult, fed by the activity, parses the answer and calls that
 * listener. dispose unbinds and drops the context, binder and pending listener.
 */
package com.dorvito.whatsappAutoMessages.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's billing service (API version 3): setup, the owned items and the purchase
 * flow. Results of the async query come back on the thread that called initialize().
 */
public final class BillingHelper {
    Context context;
    IInAppBillingService service;
    BillingServiceConnection serviceConnection;
    boolean disposed;
    boolean setupDone;
    boolean subscriptionsSupported;
    boolean subscriptionUpdatesSupported;
    final String publicKey;
    Handler handler;
    boolean asyncInProgress;
    int purchaseRequestCode;
    OnPurchaseFinishedListener purchaseListener;

    public BillingHelper(Context ctx, String base64PublicKey) {
        // Holds the application context, so the helper doesn't keep the calling activity alive.
        context = ctx.getApplicationContext();
        publicKey = base64PublicKey;
    }

    public final void initialize() {
        // The Handler binds to the calling thread's Looper, so initialize must run on a thread
        // that has one, and before queryInventoryAsync hands this handler to its worker.
        handler = new Handler();
    }

    public final void startSetup(SetupListener listener) {
        // Setting the package makes the intent explicit and limits the bind to the store app's
        // service. Newer Android versions refuse implicit service intents.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        serviceConnection = new BillingServiceConnection(this, listener);
        // bindService returns false when no matching service can be bound. The listener then hears
        // code 3, which getResponseDesc names "Billing Unavailable", before startSetup returns.
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            serviceConnection = null;
            listener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
        }
    }

    /**
     * Synchronized together with flushPending, so the check and set of asyncInProgress can't
     * interleave between callers. Any call made before flushPending clears the flag throws
     * InProgressException.
     */
    public final synchronized void queryInventoryAsync(QueryInventoryListener listener) throws InProgressException {
        if (asyncInProgress)
            throw new InProgressException("Can't query inventory: another query is in progress.");
        asyncInProgress = true;
        new Thread(new InventoryQueryTask(this, listener, handler)).start();
    }

    final synchronized void flushPending() {
        asyncInProgress = false;
    }

    /**
     * The owned items of every type the store supports. Item details are never queried.
     */
    public final ProductInventory queryInventory(boolean querySkuDetails, List moreItemSkus, List moreSubsSkus) throws IabException {
        // The three parameters are ignored. In-app items are always read, and subscriptions only
        // when subscriptionsSupported is set. Remote and JSON failures become IabException codes
        // -1001 and -1002, while a non-zero store response is thrown from queryPurchases with its
        // own code.
        ProductInventory inventory = new ProductInventory();
        try {
            queryPurchases(inventory, "inapp");
            if (subscriptionsSupported)
                queryPurchases(inventory, "subs");
        } catch (RemoteException e) {
            throw new IabException(-1001, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(-1002, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inventory;
    }

    private void queryPurchases(ProductInventory inventory, String itemType) throws RemoteException, JSONException, IabException {
        String continueToken = null;
        // A page of owned items may end with a continuation token, and the loop asks again with it
        // until the token is null or empty. Example: a first answer with two items and token "t"
        // leads to a second call with "t". If that call returns one item and no token, the
        // inventory ends with three entries.
        do {
            Bundle owned = service.getPurchases(3, context.getPackageName(), itemType, continueToken);
            int response = owned.getInt("RESPONSE_CODE");
            if (response != 0)
                throw new IabException(response, "Error refreshing inventory (querying owned items).");
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // The data and signature lists are parallel, so entry i of each belongs to one
            // purchase. Items are keyed by item ID, so a repeated ID on a later page replaces the
            // earlier entry.
            for (int i = 0; i < data.size(); i++) {
                Purchase purchase = new Purchase(itemType, data.get(i), signatures.get(i));
                inventory.purchases.put(purchase.sku, purchase);
            }
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (continueToken != null && continueToken.length() > 0);
    }

    /**
     * Asks the store for the item's buy screen; its answer comes back through handleActivityResult.
     */
    public final void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener) {
        try {
            // Asks with API version 3, item type "inapp" and an empty developer payload, so this
            // method can't buy subscriptions.
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", "");
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response != 0) {
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // The request code and listener are stored only once the store has given a buy intent.
            // A refused request therefore leaves nothing pending for handleActivityResult to
            // match.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            // The three zeros are the fill-in flags mask, the flag values and the extra flags. The
            // store's answer comes back to the activity's onActivityResult with requestCode.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RemoteException e) {
            listener.onPurchaseFinished(new BillingResult(-1004, "Failed to send intent."), null);
        }
    }

    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false, leaving the result to the activity, when the code doesn't match or no
        // purchase is pending. This includes a second delivery after the listener was already
        // used.
        if (requestCode != purchaseRequestCode || purchaseListener == null)
            return false;
        OnPurchaseFinishedListener listener = purchaseListener;
        // The pending listener is cleared before any callback, so each purchase reports once, even
        // if the listener starts another flow.
        purchaseListener = null;
        // A cancelled screen or missing data gives -1005 without any extras being read.
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onPurchaseFinished(new BillingResult(-1005, "Purchase canceled."), null);
            return true;
        }
        // A missing RESPONSE_CODE extra defaults to 0 and is treated as success.
        int response = data.getIntExtra("RESPONSE_CODE", 0);
        if (response != 0) {
            listener.onPurchaseFinished(new BillingResult(response, "Problem purchasing item."), null);
            return true;
        }
        try {
            Purchase purchase = new Purchase("inapp", data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
            listener.onPurchaseFinished(new BillingResult(0, "Success"), purchase);
        } catch (JSONException e) {
            listener.onPurchaseFinished(new BillingResult(-1002, "Failed to parse purchase data."), null);
        }
        return true;
    }

    public final void dispose() {
        // Unbinds only while a connection and context remain. Both are nulled afterwards, so a
        // second dispose skips the unbind.
        setupDone = false;
        if (serviceConnection != null && context != null)
            context.unbindService(serviceConnection);
        disposed = true;
        context = null;
        serviceConnection = null;
        service = null;
        purchaseListener = null;
    }

    /**
     * Codes 0 to 8 are the store's own responses, and the negative codes are the helper's. Any
     * other code, such as 9, gives "9:Unknown".
     */
    public static String getResponseDesc(int code) {
        switch (code) {
            case 0: return "0:OK";
            case 1: return "1:User Canceled";
            case 2: return "2:Unknown";
            case 3: return "3:Billing Unavailable";
            case 4: return "4:Item unavailable";
            case 5: return "5:Developer Error";
            case 6: return "6:Error";
            case 7: return "7:Item Already Owned";
            case 8: return "8:Item not owned";
            case -1001: return "-1001:Remote exception during initialization";
            case -1002: return "-1002:Bad response received";
            case -1004: return "-1004:Send intent failed";
            case -1005: return "-1005:User cancelled";
            default: return code + ":Unknown";
        }
    }

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, ProductInventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public static class BillingException extends Exception {
        BillingException(String message) {
            super(message);
        }
    }

    /** A query was asked for while another still runs. */
    public static final class InProgressException extends BillingException {
        InProgressException(String message) {
            super(message);
        }
    }
}
