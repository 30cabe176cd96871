package com.minobex.twodegrees.inapputils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item the user owns, as the billing service describes it in its signed purchase data.
 */
public class Purchase {

    private final String sku;
    private final String token;

    Purchase(String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        sku = json.optString("productId");
        token = json.optString("token", json.optString("purchaseToken"));
    }

    public String getSku() {
        return sku;
    }

    String getToken() {
        return token;
    }
}
