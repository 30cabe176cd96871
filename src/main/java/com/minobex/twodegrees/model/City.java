package com.minobex.twodegrees.model;

import java.io.Serializable;

/**
 * A city as a profile's hometown or current city, or a row of the cities picker. Filled by hand
 * from the server's city objects, the local cities table or Facebook; kept inside UserInfo, hence
 * Serializable. Latitude and longitude are only known for a Facebook hometown.
 */
public class City implements Serializable {

    private String cityId;
    private String cityName;
    private String state;
    private String country;
    private String latitude;
    private String longitude;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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
}
