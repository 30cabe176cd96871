package com.minobex.twodegrees.model;

import org.json.JSONObject;

/**
 * A Foursquare venue offered for a check-in, or a past check-in, filled by UserServices. The
 * venue's whole JSON is kept as venuesRawData, since a check-in sends it back as raw_data.
 * Latitude and longitude stay text as read; distance is display text such as "3 mi" or "200 ft".
 */
public class Checkin {

    private String checkInId;
    private String venueId;
    private JSONObject venuesRawData;
    private String name;
    private String address;
    private String latitude;
    private String longitude;
    private String distance;
    private String categoryName;
    private String categoryIconUrl;

    public void setCheckInId(String checkInId) {
        this.checkInId = checkInId;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public JSONObject getVenuesRawData() {
        return venuesRawData;
    }

    public void setVenuesRawData(JSONObject venuesRawData) {
        this.venuesRawData = venuesRawData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIconUrl() {
        return categoryIconUrl;
    }

    public void setCategoryIconUrl(String categoryIconUrl) {
        this.categoryIconUrl = categoryIconUrl;
    }
}
