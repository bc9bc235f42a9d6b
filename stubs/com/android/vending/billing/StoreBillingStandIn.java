/*
 * Stand-in for the store's billing service, which can't be had here. It answers unpaid: billing is
 * supported, nothing is owned and every purchase is refused (response 4, item unavailable). Only
 * a test's own call to own() gives it an owned item.
 */
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class StoreBillingStandIn extends IInAppBillingService.Stub {
    public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    private final ArrayList<String> owned = new ArrayList<>();

    public void own(String sku) throws JSONException {
        owned.add(new JSONObject().put("productId", sku).put("orderId", "order." + sku)
                .put("purchaseToken", "token." + sku).toString());
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        ArrayList<String> data = "inapp".equals(type) ? new ArrayList<>(owned) : new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<>();
        for (int i = 0; i < data.size(); i++)
            signatures.add("");
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 4);
        return answer;
    }
}
