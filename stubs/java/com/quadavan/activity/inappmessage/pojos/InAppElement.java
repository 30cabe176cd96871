// Stand-in for the Upshot in-app messaging/analytics SDK (com.quadavan; not served by any
// registry): one element (image 1, title 2, text 3, button 4) of an in-app message, read from
// the campaign's JSON (keys named as the getters).
package com.quadavan.activity.inappmessage.pojos;

import org.json.JSONObject;

public class InAppElement {

    private final JSONObject json;

    public InAppElement(JSONObject json) {
        this.json = json;
    }

    public int getType() {
        return json.optInt("type");
    }

    /** Position among the elements of the same type. */
    public int getIndex() {
        return json.optInt("index");
    }

    public String getText() {
        return json.optString("text");
    }

    public String getElementId() {
        return json.optString("elementId");
    }

    /** What a button does; 7 shares. */
    public int getActionType() {
        return json.optInt("actionType");
    }

    /** The link or text the action uses. */
    public String getActionValue() {
        return json.optString("actionValue");
    }

    /** What a button does to the message's state: 1 done, 2 done for good, 3 never show again. */
    public int getButtonAction() {
        return json.optInt("buttonAction", 1);
    }

    public double getHeightPercentage() {
        return json.optDouble("heightPercentage", 100);
    }

    public double getWidthPercentage() {
        return json.optDouble("widthPercentage", 100);
    }

    public int getMarginLeft() {
        return json.optInt("marginLeft");
    }

    public int getMarginRight() {
        return json.optInt("marginRight");
    }

    public int getMarginTop() {
        return json.optInt("marginTop");
    }

    public int getMarginBottom() {
        return json.optInt("marginBottom");
    }

    public boolean isAutoPlayGif() {
        return json.optBoolean("autoPlayGif");
    }

    public String getImageName() {
        return json.optString("imageName");
    }

    public String getTextColor() {
        return json.optString("textColor");
    }

    /** Text size in sp, for a standard phone screen. */
    public int getTextSize() {
        return json.optInt("textSize", 14);
    }

    /** 0 left, 1 centre, 2 right. */
    public int getAlignment() {
        return json.optInt("alignment");
    }

    /** 0 normal, 1 bold, 2 italic, 3 bold italic, 4 underlined. */
    public int getTextStyle() {
        return json.optInt("textStyle");
    }

    public String getBackgroundColor() {
        return json.optString("backgroundColor");
    }

    public int getGradientFlag() {
        return json.optInt("gradientFlag");
    }
}
