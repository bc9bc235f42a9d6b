/*
 * Runs an inventory query on whatever thread runs it and posts the outcome to the given Handler. A
 * failed query yields its IabException's result together with a null inventory. flushPending runs
 * in either case, and nothing is posted once the helper is disposed or when there is no listener.
 */
package com.dorvito.whatsappAutoMessages.billing;

import android.os.Handler;

import java.util.List;

final class InventoryQueryTask implements Runnable {
    final BillingHelper helper;

    final boolean queryDetails;
    final List moreSkus;
    final List moreSubs;
    final BillingHelper.QueryInventoryListener listener;
    final Handler handler;

    InventoryQueryTask(BillingHelper helper, BillingHelper.QueryInventoryListener listener,
                       Handler handler) {
        this.helper = helper;
        // Fixed here: no detail query is requested, and no extra SKU or subscription lists are
        // passed to queryInventory.
        queryDetails = false;
        moreSkus = null;
        moreSubs = null;
        this.listener = listener;
        this.handler = handler;
    }

    public final void run() {
        BillingResult result = new BillingResult(0, "Inventory refresh successful.");
        ProductInventory inventory = null;

        try {
            inventory = helper.queryInventory(queryDetails, moreSkus, moreSubs);
        } catch (IabException ex) {
            result = ex.result;
        }

        helper.flushPending();

        if (helper.disposed || listener == null)
            return;

            handler.post(new ResultNotifier(this, result, inventory));
    }
}
