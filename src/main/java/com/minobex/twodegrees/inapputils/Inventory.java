package com.minobex.twodegrees.inapputils;

import java.util.HashMap;

/**
 * What a query of the billing service found: the items the user owns and the details of the
 * items asked about, each by item id (sku).
 */
public class Inventory {

    private final HashMap<String, SkuDetails> skuDetails = new HashMap<>();
    private final HashMap<String, Purchase> purchases = new HashMap<>();

    public boolean hasDetails(String sku) {
        return skuDetails.containsKey(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    /**
     * The purchase of the item, or null when the user does not own it.
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addSkuDetails(SkuDetails details) {
        skuDetails.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
