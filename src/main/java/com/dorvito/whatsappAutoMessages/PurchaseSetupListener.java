/*
 * Continues PurchaseActivity's billing start-up once the helper reports setup. On success, it
 * registers a CallbackReceiver for the store's purchases-updated broadcast and then starts an
 * asynchronous inventory query. A failed setup or a cleared helper stops the chain, so no receiver
 * is registered and no query runs.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.IntentFilter;

import com.dorvito.whatsappAutoMessages.billing.BillingHelper;
import com.dorvito.whatsappAutoMessages.billing.BillingResult;
import com.dorvito.whatsappAutoMessages.billing.CallbackReceiver;

final class PurchaseSetupListener implements BillingHelper.SetupListener {
    final PurchaseActivity activity;

    PurchaseSetupListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override
    public final void onSetupFinished(BillingResult billingResult) {
        if (!billingResult.isSuccess()) {
            new StringBuilder("Problem setting up in-app billing: ").append(billingResult);
        } else if (this.activity.billingHelper != null) {
            // The receiver is kept in activity.receiver so the activity holds the reference needed
            // to unregister it. It is registered before the query starts.
            this.activity.receiver = new CallbackReceiver(this.activity);
            this.activity.registerReceiver(this.activity.receiver, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
            try {
                // A BillingException thrown while starting the query is swallowed, and the
                // inventory then is not refreshed.
                this.activity.billingHelper.queryInventoryAsync(this.activity.purchaseFinishedListener);
            } catch (BillingHelper.BillingException e) {
            }
        }
    }
}
