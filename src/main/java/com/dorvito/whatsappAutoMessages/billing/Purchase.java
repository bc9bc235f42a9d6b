/*
 * Parses one purchase's JSON into its item ID, order ID and token, and keeps the raw JSON and the
 * signature as given. optString turns a missing field into an empty string, so sku is never null.
 * JSON that can't be parsed makes the constructor throw JSONException.
 */
package com.dorvito.whatsappAutoMessages.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned item, as the store's JSON answer describes it.
 */
public final class Purchase {
    final String itemType;
    public final String sku;
    final String orderId;
    final String token;
    final String originalJson;
    final String signature;

    Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.sku = json.optString("productId");
        this.orderId = json.optString("orderId");
        this.token = json.optString("purchaseToken");
    }

    @Override
    public final String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
