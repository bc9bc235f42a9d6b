/*
 * Delivers an InventoryQueryTask's result and inventory to its listener on the Handler's thread;
 * the task posts it only when the listener is non-null.
 */
package com.dorvito.whatsappAutoMessages.billing;

final class ResultNotifier implements Runnable {
    final InventoryQueryTask task;
    final BillingResult result;
    final ProductInventory inventory;

    ResultNotifier(InventoryQueryTask task, BillingResult result, ProductInventory inventory) {
        this.task = task;
        this.result = result;
        this.inventory = inventory;
    }

    public final void run() {
        task.listener.onQueryInventoryFinished(result, inventory);
    }
}
