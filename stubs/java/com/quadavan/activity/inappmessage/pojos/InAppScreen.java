// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): the screen of an in-app message (layout, rows, background, text overrides), read
// from the campaign's JSON.
package com.quadavan.activity.inappmessage.pojos;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InAppScreen {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{(\\w+)\\}\\}");

    private final JSONObject json;
    private final ArrayList<InAppSection> sections = new ArrayList<>();

    public InAppScreen(JSONObject json) {
        this.json = json;
        JSONArray rows = json.optJSONArray("sections");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            sections.add(new InAppSection(rows.optJSONObject(i)));
        }
    }

    public String getActivityId() {
        return json.optString("activityId");
    }

    public String getCampaignId() {
        return json.optString("campaignId");
    }

    public int getLayoutStyle() {
        return json.optInt("layoutStyle", 1);
    }

    public int getCloseButtonFlag() {
        return json.optInt("closeButtonFlag", 1);
    }

    public int getRoundedCornersFlag() {
        return json.optInt("roundedCornersFlag");
    }

    public int getFullScreenFlag() {
        return json.optInt("fullScreenFlag");
    }

    public ArrayList<InAppSection> getSections() {
        return sections;
    }

    public String getBackgroundImageName() {
        return json.optString("backgroundImageName");
    }

    public String getBackgroundColor() {
        return json.optString("backgroundColor", "#FFFFFF");
    }

    /** The folder the campaign's images were saved in. */
    public String getAssetsPath() {
        return json.optString("assetsPath");
    }

    public boolean isAutoPlayGif() {
        return json.optBoolean("autoPlayGif");
    }

    /**
     * Texts that replace the elements' own (keys title, desc, btn-1, btn-2), or null.
     */
    public Map<String, Object> getTextOverrides() {
        return toMap(json.optJSONObject("textOverrides"));
    }

    /**
     * Fills {{name}} placeholders from the screen's variables; unknown ones become empty.
     */
    public String resolveText(String text) {
        if (text == null) {
            return null;
        }
        Map<String, Object> variables = toMap(json.optJSONObject("variables"));
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer resolved = new StringBuffer();
        while (matcher.find()) {
            Object value = variables == null ? null : variables.get(matcher.group(1));
            matcher.appendReplacement(resolved, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        matcher.appendTail(resolved);
        return resolved.toString();
    }

    private static Map<String, Object> toMap(JSONObject object) {
        if (object == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.opt(key));
        }
        return map;
    }
}
