/*
 * Gson model for one entry of a dynamic menu, carrying its look (colours, margins, title), its
 * type, mode and subtype, a URL, an action type and an event id. Each field maps to the JSON key
 * in its SerializedName and is read and replaced through plain accessors, with no checks or
 * conversion. Expose only matters when Gson is built to skip unannotated fields, and every field
 * here carries it.
 */
package com.minobex.twodegrees.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicMenuItem {

    /**
     * Kept as the raw JSON string; nothing here parses it into a colour value, and titleColor
     * works the same way.
     */
    @SerializedName("background_color")
    @Expose
    private String backgroundColor;
    /**
     * All four margins are boxed Long, so a missing key reads back null; unboxing it into a long
     * throws NullPointerException, so check for null first.
     */
    @SerializedName("bottom_margin")
    @Expose
    private Long bottomMargin;
    @SerializedName("left_margin")
    @Expose
    private Long leftMargin;
    @SerializedName("mode")
    @Expose
    private String mode;
    @SerializedName("right_margin")
    @Expose
    private Long rightMargin;
    /**
     * The key is spelled "subType" in camel case, unlike the snake_case keys beside it, so the
     * JSON must use that exact spelling.
     */
    @SerializedName("subType")
    @Expose
    private String subType;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("title_color")
    @Expose
    private String titleColor;
    @SerializedName("top_margin")
    @Expose
    private Long topMargin;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Stored as received; nothing here checks that it is a well-formed URL.
     */
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("action_type")
    @Expose
    private String actionType;
    /**
     * Filled from "upshot_event_id" and, like every field here, left null when the key is absent.
     */
    @SerializedName("upshot_event_id")
    @Expose
    private String upshotEventId;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Long getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(Long bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public Long getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(Long leftMargin) {
        this.leftMargin = leftMargin;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Long getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(Long rightMargin) {
        this.rightMargin = rightMargin;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public Long getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(Long topMargin) {
        this.topMargin = topMargin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getUpshotEventId() {
        return upshotEventId;
    }

    public void setUpshotEventId(String upshotEventId) {
        this.upshotEventId = upshotEventId;
    }

}
