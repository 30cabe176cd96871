/*
 * Request body for creating a hangout, filled through setters, whose JSON key names come from each
 * @SerializedName annotation. Most fields are write-only here: only hangout, radius, userMessage
 * and profileBusiness have getters. Dates, images, categories and raw data all travel as plain
 * strings, so any formatting must happen before the setters are called.
 */
package com.minobex.twodegrees.app.hangouts.model;

import com.google.gson.annotations.SerializedName;

public class CreateHangoutRequestModel {

    @SerializedName("hangout")
    private String hangout;

    @SerializedName("venue_id")
    private String venueId;

    /**
     * Raw data goes as one string, so any nested structure must already be serialized into it.
     */
    @SerializedName("raw_data")
    private String rawData;

    @SerializedName("end")
    private String endDate;

    @SerializedName("description")
    private String description;

    @SerializedName("user")
    private String user;

    /**
     * Primitive, so an unset radius is sent as 0 rather than left out of the JSON.
     */
    @SerializedName("radius")
    private float radius;

    @SerializedName("guest_list_type")
    private String guestListType;

    @SerializedName("categoryName")
    private String categoryName;

    @SerializedName("title")
    private String title;

    @SerializedName("source")
    private String source;

    /**
     * lat and lng are primitives too: left unset they are 0.0, which is a real coordinate, not a
     * missing value.
     */
    @SerializedName("lat")
    private double lat;

    @SerializedName("start")
    private String startDate;

    /**
     * The JSON key keeps the mixed-case spelling "iKon", which differs from the Java field name.
     */
    @SerializedName("iKon")
    private String hangoutIkon;

    /**
     * The Java name userMessage maps to the "message_users" key.
     */
    @SerializedName("message_users")
    private String userMessage;

    @SerializedName("name")
    private String name;

    @SerializedName("visibility")
    private String visibility;

    /**
     * The key is the singular "invite_category", though the value is one string holding the invite
     * categories.
     */
    @SerializedName("invite_category")
    private String inviteCategories;

    @SerializedName("lng")
    private double lng;

    @SerializedName("featured_images")
    private String featuredImages;

    @SerializedName("profile_business")
    private String profileBusiness;

    public void setGuestListType(String guestListType) {
        this.guestListType = guestListType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setHangoutIkon(String hangoutIkon) {
        this.hangoutIkon = hangoutIkon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setFeaturedImages(String featuredImages) {
        this.featuredImages = featuredImages;
    }

    public void setInviteCategories(String inviteCategories) {
        this.inviteCategories = inviteCategories;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getHangout() {
        return hangout;
    }

    public void setHangout(String hangout) {
        this.hangout = hangout;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public String getProfileBusiness() {
        return profileBusiness;
    }

    public void setProfileBusiness(String profileBusiness) {
        this.profileBusiness = profileBusiness;
    }
}
