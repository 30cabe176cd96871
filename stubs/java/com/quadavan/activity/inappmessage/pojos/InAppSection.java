// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): a row of an in-app message, read from the campaign's JSON.
package com.quadavan.activity.inappmessage.pojos;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class InAppSection {

    private final int order;
    private final double heightPercentage;
    private final ArrayList<InAppElement> elements = new ArrayList<>();

    public InAppSection(JSONObject json) {
        order = json.optInt("order");
        heightPercentage = json.optDouble("heightPercentage", 0);
        JSONArray items = json.optJSONArray("elements");
        for (int i = 0; items != null && i < items.length(); i++) {
            elements.add(new InAppElement(items.optJSONObject(i)));
        }
    }

    public int getOrder() {
        return order;
    }

    public double getHeightPercentage() {
        return heightPercentage;
    }

    public ArrayList<InAppElement> getElements() {
        return elements;
    }
}
