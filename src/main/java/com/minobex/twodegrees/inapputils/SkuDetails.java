package com.minobex.twodegrees.inapputils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item on sale, as the billing service lists it: its id and its price as shown to the user
 * (for example "$5.99").
 */
public class SkuDetails {

    private final String sku;
    private final String price;

    SkuDetails(String json) throws JSONException {
        JSONObject details = new JSONObject(json);
        sku = details.optString("productId");
        price = details.optString("price");
    }

    String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
