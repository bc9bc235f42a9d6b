/*
 * Checks SpamMode's access whenever an inventory result arrives. If neither "spam_mode" nor
 * "everything" is present and accepted by isPurchaseValid, the app process is killed. A failed
 * query or a cleared billingHelper returns without checking, so the screen stays usable in those
 * cases.
 */
package com.dorvito.whatsappAutoMessages;

import com.dorvito.whatsappAutoMessages.billing.BillingHelper;
import com.dorvito.whatsappAutoMessages.billing.BillingResult;
import com.dorvito.whatsappAutoMessages.billing.ProductInventory;
import com.dorvito.whatsappAutoMessages.billing.Purchase;

final class SpamInventoryListener implements BillingHelper.QueryInventoryListener {
    final SpamMode spamMode;

    SpamInventoryListener(SpamMode spamMode) {
        this.spamMode = spamMode;
    }

    @Override
    public final void onQueryInventoryFinished(BillingResult billingResult, ProductInventory productInventory) {
        if (this.spamMode.billingHelper != null) {
            if (billingResult.isFailure()) {
                new StringBuilder("Failed to query inventory: ").append(billingResult);
                return;
            }
            Purchase purchase = productInventory.getPurchase("spam_mode");
            Purchase purchase2 = productInventory.getPurchase("everything");
            // For example, owning only a valid "everything" purchase makes the second clause
            // false, so the process survives. Owning neither product makes both clauses true.
            if ((purchase == null || !this.spamMode.isPurchaseValid(purchase)) && (purchase2 == null || !this.spamMode.isPurchaseValid(purchase2))) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}
