/*
 * Handles the end of a purchase flow started from PurchaseActivity. If billing is still set up,
 * the result succeeded and verifyPurchase accepts the purchase, it maps the product SKU to a flag
 * in "paidDetails", commits it and shows a toast. Unlike InventoryQueryListener, it neither clears
 * the file nor disables buttons, so flags for other products are kept.
 */
package com.dorvito.whatsappAutoMessages;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.dorvito.whatsappAutoMessages.billing.BillingHelper;
import com.dorvito.whatsappAutoMessages.billing.BillingResult;
import com.dorvito.whatsappAutoMessages.billing.Purchase;

final class PurchaseFinishedListener implements BillingHelper.OnPurchaseFinishedListener {
    final PurchaseActivity activity;

    PurchaseFinishedListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override
    public final void onPurchaseFinished(BillingResult billingResult, Purchase purchase) {
        new StringBuilder("Purchase finished: ").append(billingResult).append(", purchase: ").append(purchase);
        if (this.activity.billingHelper != null) {
            if (billingResult.isFailure()) {
                new StringBuilder("Error purchasing: ").append(billingResult);
            } else if (this.activity.verifyPurchase(purchase)) {
                String sku = purchase.sku;
                SharedPreferences sharedPreferences = this.activity.getSharedPreferences("paidDetails", 0);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                PackageManager packageManager = this.activity.getPackageManager();
                // Looks up this app's own package. If that throws NameNotFoundException, the
                // process is killed before any flag is written.
                try {
                    packageManager.getPackageInfo("com.dorvito.whatsappAutoMessages", 1);
                } catch (PackageManager.NameNotFoundException e) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                // Uses the same polarity as the inventory query: "ads" and "message_count_limit"
                // become false, while "spam_mode" and "everything" become true. An SKU matching
                // none of the four is verified but otherwise ignored. A toast duration of 0 is
                // Toast.LENGTH_SHORT.
                if (sku.equals("remove_ads")) {
                    edit.putBoolean("ads", false);
                    edit.commit();
                    Toast.makeText(this.activity.getApplicationContext(), "Woosh! Ads Gone!", 0).show();
                } else if (sku.equals("remove_message_count_limit")) {
                    edit.putBoolean("message_count_limit", false);
                    edit.commit();
                    Toast.makeText(this.activity.getApplicationContext(), "BOOM! Infinite Messages Enabled.", 0).show();
                } else if (sku.equals("spam_mode")) {
                    edit.putBoolean("spam_mode", true);
                    edit.commit();
                    Toast.makeText(this.activity.getApplicationContext(), "*evil grin* Spam mode enabled!", 0).show();
                } else if (sku.equals("everything")) {
                    edit.putBoolean("everything", true);
                    edit.commit();
                    Toast.makeText(this.activity.getApplicationContext(), "You own everything now!", 0).show();
                }
            }
        }
    }
}
