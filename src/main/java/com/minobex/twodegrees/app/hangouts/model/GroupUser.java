package com.minobex.twodegrees.app.hangouts.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of another user as friend lists, engage cards and hangout guest lists send it; the
 * hangout screens also build one for the host and for the logged-in user. lat and lng 180 mean
 * the user shares no position; location tells whether the user shares it at all. The check-in
 * count arrives as a number but is kept as text. distance and distanceInMeters are worked out on
 * the device. Serializable, as hangouts travel in intents.
 */
public class GroupUser implements Serializable {

    @SerializedName("chat_id")
    @Expose
    private String chatId;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("fb_id")
    @Expose
    private String fbId;
    @SerializedName("lat")
    @Expose
    private double lat;
    @SerializedName("lng")
    @Expose
    private double lng;
    @SerializedName("location")
    @Expose
    private boolean location;
    @SerializedName("check_in_count")
    @Expose
    private String checkInCount;
    @SerializedName("check_in")
    @Expose
    private CheckIn checkIn;
    @SerializedName("meta")
    @Expose
    private Meta meta;
    private String distance;
    private float distanceInMeters;

    public String getChatId() {
        return chatId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getFbId() {
        return fbId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public boolean getLocation() {
        return location;
    }

    public String getCheckInCount() {
        return checkInCount;
    }

    /**
     * Null when the user has no check-in.
     */
    public CheckIn getCheckIn() {
        return checkIn;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * Display text with its unit, for example "3 mi" or "250 ft".
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceInMeters(float distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

    /**
     * The user's latest check-in.
     */
    public static class CheckIn implements Serializable {

        @SerializedName("venue")
        @Expose
        private Venue venue;

        public Venue getVenue() {
            return venue;
        }
    }

    /**
     * How the user relates to the logged-in user: mutual friend count, degree ("ONE_DEGREE" or
     * "TWO_DEGREE"), favourite, engage state ("ENGAGE", "DIS_ENGAGE" or empty) and whether the
     * engage is mutual; on hangout lists also whether the user was invited or declined. count,
     * hangoutInvited and declined are null when the list did not send them.
     */
    public static class Meta implements Serializable {

        @SerializedName("count")
        @Expose
        private Integer count;
        @SerializedName("degree")
        @Expose
        private String degree;
        @SerializedName("favorite")
        @Expose
        private boolean favorite;
        @SerializedName("engage_status")
        @Expose
        private String engageStatus;
        @SerializedName("mutual_engage")
        @Expose
        private boolean mutualEngaged;
        @SerializedName("hangout_invited")
        @Expose
        private Boolean hangoutInvited;
        @SerializedName("declined")
        @Expose
        private Boolean declined;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public boolean getFavorite() {
            return favorite;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }

        public String getEngageStatus() {
            return engageStatus;
        }

        public void setEngageStatus(String engageStatus) {
            this.engageStatus = engageStatus;
        }

        public boolean getMutualEngaged() {
            return mutualEngaged;
        }

        public void setMutualEngaged(boolean mutualEngaged) {
            this.mutualEngaged = mutualEngaged;
        }

        public Boolean getHangoutInvited() {
            return hangoutInvited;
        }

        public void setHangoutInvited(Boolean hangoutInvited) {
            this.hangoutInvited = hangoutInvited;
        }

        public Boolean getDeclined() {
            return declined;
        }
    }
}
