/*
 * Rebuilds the locally cached entitlements from PurchaseActivity's billing inventory result. It
 * wipes the "paidDetails" preferences, then checks each of the four products. For every product
 * that is owned and accepted by verifyPurchase, it writes the matching flag and disables that
 * product's buy button. Nothing happens if billingHelper is already null or the query failed, so
 * the old cache stays untouched.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.SharedPreferences;

import com.dorvito.whatsappAutoMessages.billing.BillingHelper;
import com.dorvito.whatsappAutoMessages.billing.BillingResult;
import com.dorvito.whatsappAutoMessages.billing.ProductInventory;
import com.dorvito.whatsappAutoMessages.billing.Purchase;

final class InventoryQueryListener implements BillingHelper.QueryInventoryListener {
    final PurchaseActivity activity;

    InventoryQueryListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override
    public final void onQueryInventoryFinished(BillingResult billingResult, ProductInventory productInventory) {
        if (this.activity.billingHelper != null) {
            if (billingResult.isFailure()) {
                // Returning before the wipe means a failed query keeps the previously stored
                // flags.
                new StringBuilder("Failed to query inventory: ").append(billingResult);
                return;
            }
            Purchase purchase = productInventory.getPurchase("remove_ads");
            Purchase purchase2 = productInventory.getPurchase("remove_message_count_limit");
            Purchase purchase3 = productInventory.getPurchase("spam_mode");
            Purchase purchase4 = productInventory.getPurchase("everything");
            SharedPreferences.Editor edit = this.activity.getSharedPreferences("paidDetails", 0).edit();
            // Clearing first means a product that is no longer owned, or now fails verification,
            // loses its flag. For example, if only "spam_mode" verifies, the file ends up holding
            // just spam_mode=true.
            edit.clear();
            edit.commit();
            // The "everything" and "spam_mode" flags are stored true when bought, while "ads" and
            // "message_count_limit" are stored false. Code reading this file must treat a missing
            // key with that polarity in mind.
            if (purchase4 != null && this.activity.verifyPurchase(purchase4)) {
                edit.putBoolean("everything", true);
                edit.commit();
                this.activity.findViewById(R.id.unlockAll).setEnabled(false);
            }
            if (purchase != null && this.activity.verifyPurchase(purchase)) {
                edit.putBoolean("ads", false);
                edit.commit();
                this.activity.findViewById(R.id.removeAds).setEnabled(false);
            }
            if (purchase2 != null && this.activity.verifyPurchase(purchase2)) {
                edit.putBoolean("message_count_limit", false);
                edit.commit();
                this.activity.findViewById(R.id.removeMessageCount).setEnabled(false);
            }
            if (purchase3 != null && this.activity.verifyPurchase(purchase3)) {
                edit.putBoolean("spam_mode", true);
                edit.commit();
                this.activity.findViewById(R.id.spamPurchase).setEnabled(false);
            }
        }
    }
}
