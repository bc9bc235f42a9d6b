/*
 * Ties one item ID to a button. A tap hands that ID, the fixed request code and the activity's
 * purchase listener to the billing helper, whose answer comes back through
 * PurchaseActivity.onActivityResult.
 */
package com.dorvito.whatsappAutoMessages;

import android.view.View;

/**
 * Starts the store's purchase flow for one item.
 */
final class BuyClickListener implements View.OnClickListener {
    final PurchaseActivity activity;
    final String sku;

    BuyClickListener(PurchaseActivity purchaseActivity, String sku) {
        this.activity = purchaseActivity;
        this.sku = sku;
    }

    @Override
    public final void onClick(View view) {
        activity.billingHelper.launchPurchaseFlow(activity, sku, PurchaseActivity.PURCHASE_REQUEST, activity.purchaseListener);
    }
}
