// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): a campaign in one of its languages.
package com.quadavan.activity.badges;

import com.quadavan.activity.inappmessage.pojos.InAppCampaign;

import org.json.JSONObject;

public class LocalizedCampaign extends InAppCampaign {

    private final String localeCode;

    public LocalizedCampaign(JSONObject json) {
        super(json);
        localeCode = json.optString("localeCode");
    }

    public String getLocaleCode() {
        return localeCode;
    }
}
