/*
 * The same start-up step as PurchaseSetupListener, but for SpamMode. After a successful billing
 * setup, it registers a CallbackReceiver for purchases-updated broadcasts and keeps it in
 * purchaseReceiver. It then starts the asynchronous inventory query, passing SpamMode's
 * purchaseListener. A setup failure or a null helper skips both steps, and a BillingException from
 * the query start is ignored.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.IntentFilter;

import com.dorvito.whatsappAutoMessages.billing.BillingHelper;
import com.dorvito.whatsappAutoMessages.billing.BillingResult;
import com.dorvito.whatsappAutoMessages.billing.CallbackReceiver;

final class SpamModeSetupListener implements BillingHelper.SetupListener {
    final SpamMode spamMode;

    SpamModeSetupListener(SpamMode spamMode) {
        this.spamMode = spamMode;
    }

    @Override
    public final void onSetupFinished(BillingResult billingResult) {
        if (!billingResult.isSuccess()) {
            new StringBuilder("Problem setting up in-app billing: ").append(billingResult);
        } else if (this.spamMode.billingHelper != null) {
            this.spamMode.purchaseReceiver = new CallbackReceiver(this.spamMode);
            this.spamMode.registerReceiver(this.spamMode.purchaseReceiver, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
            try {
                this.spamMode.billingHelper.queryInventoryAsync(this.spamMode.purchaseListener);
            } catch (BillingHelper.BillingException e) {
            }
        }
    }
}
