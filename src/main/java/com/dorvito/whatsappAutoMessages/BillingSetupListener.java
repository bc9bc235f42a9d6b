/*
 * Receives the billing helper's setup result for MainActivity. On success, and only if the
 * activity has a license manager, it registers a CallbackReceiver for purchase-update broadcasts
 * and starts an asynchronous inventory query. The query's results go to the activity's
 * licenseCallback.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.IntentFilter;

import com.dorvito.whatsappAutoMessages.billing.BillingHelper;
import com.dorvito.whatsappAutoMessages.billing.BillingResult;
import com.dorvito.whatsappAutoMessages.billing.CallbackReceiver;

final class BillingSetupListener implements BillingHelper.SetupListener {
    final MainActivity activity;

    BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetupFinished(BillingResult billingResult) {
        if (!billingResult.isSuccess()) {
            new StringBuilder("Problem setting up in-app billing: ").append(billingResult);
        } else if (this.activity.licenseManager != null) {
            this.activity.licenseReceiver = new CallbackReceiver(this.activity);
            this.activity.registerReceiver(this.activity.licenseReceiver, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
            // An InProgressException is swallowed, so the query is simply not started when the
            // helper throws it.
            try {
                this.activity.licenseManager.queryInventoryAsync(this.activity.licenseCallback);
            } catch (BillingHelper.InProgressException e) {
            }
        }
    }
}
