package com.minobex.twodegrees.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.minobex.twodegrees.app.hangouts.model.Venue;

/**
 * Gson model of one entry of the check-in history: its id, the name it was given and the venue.
 */
public class CheckInHistory {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("venue")
    @Expose
    private Venue venue;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Venue getVenue() {
        return venue;
    }
}
