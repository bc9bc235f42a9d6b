/*
 * Holds SKU details and purchases, each map keyed by SKU. getPurchase returns null for an SKU with
 * no purchase entry, and getOwnedSkus lists the purchased SKUs of one item type.
 */
package com.dorvito.whatsappAutoMessages.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductInventory {
    Map<String, SkuDetails> skuDetails;
    Map<String, Purchase> purchases;

    ProductInventory() {
        skuDetails = new HashMap<>();
        purchases = new HashMap<>();
    }

    public final Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    final List<String> getOwnedSkus(String itemType) {
        List<String> result = new ArrayList<>();
        for (Purchase p : purchases.values()) {
            if (p.itemType.equals(itemType))
                result.add(p.sku);
        }
        return result;
    }
}
