// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): an in-app message campaign, read from its JSON.
package com.quadavan.activity.inappmessage.pojos;

import org.json.JSONObject;

public class InAppCampaign {

    private final InAppScreen screen;

    public InAppCampaign(JSONObject json) {
        JSONObject screenJson = json.optJSONObject("screen");
        screen = new InAppScreen(screenJson != null ? screenJson : new JSONObject());
    }

    public InAppScreen getScreen() {
        return screen;
    }
}
