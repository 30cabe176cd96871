/*
 * Holds one contact reached through a mutual friend: identity, contact details, location,
 * distance, check-in details, invitation and in-app flags, and an int type. Values come in through
 * setters and go out through getters unchanged, except that getGender turns a null gender into
 * "N/A". toString prints a fixed subset of the fields for logging.
 */
package com.minobex.twodegrees.model;

import org.json.JSONObject;

/*
 Class for for Two degree friends
  */
public class MutualFriend {
    public static final int HEADER = 3;

    //variables
    private String accountId, onlyDistance, accountType, distance, name, profileImage, phoneNumber, email, facebookId, longitude, latitude, userCheckInCount, userCheckInLong, userCheckInLat, userCheckInIcon, userCheckInPlace, gender, chatId;
    /**
     * The setter stores the caller's JSONObject itself and the getter returns that same object, so
     * edits made through either side show up in both.
     */
    private JSONObject contactObj;
    /**
     * Numeric distance, written only through setDistanceInMeters and kept apart from the string
     * distance and onlyDistance fields.
     */
    private float distanceInMeters;
    /**
     * Both default to false until set.
     */
    private boolean invitationStatus, inApp;
    /**
     * Defaults to 0 until setType is called.
     */
    private int type;

    @Override
    public String toString() {
        // Leaves out distance, onlyDistance, the check-in fields, chatId and type; unset strings
        // print as null, as in name='null'.
        return "MutualFriend{" +
                "accountId='" + accountId + '\'' +
                ", inApp=" + inApp +
                ", accountType='" + accountType + '\'' +
                ", contactObj=" + contactObj +
                ", name='" + name + '\'' +
                ", invitationStatus=" + invitationStatus +
                ", profileImage='" + profileImage + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", email='" + email + '\'' +
                ", facebookId='" + facebookId + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", gender='" + gender + '\'' +
                '}';
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public boolean isInApp() {
        return inApp;
    }

    public void setInApp(boolean inApp) {
        this.inApp = inApp;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public JSONObject getContactObj() {
        return contactObj;
    }

    public void setContactObj(JSONObject contactObj) {
        this.contactObj = contactObj;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isInvitationStatus() {
        return invitationStatus;
    }

    public void setInvitationStatus(boolean invitationStatus) {
        this.invitationStatus = invitationStatus;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }


    public void setDistanceInMeters(float distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }


    /**
     * Method to set distance between current location and two degree friend
     *
     * @param distance distance value in string
     */
    public void setDistance(String distance) {
        // Stored exactly as given, with no formatting or unit; distanceInMeters is not updated by
        // this call.
        this.distance = distance;
    }

    public String getDistance() {
        return this.distance;
    }

    public String getGender() {
        // An unset gender reads as "N/A", while an empty string is returned as "".
        return gender == null ? "N/A" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getUserCheckInCount() {
        return userCheckInCount;
    }

    public void setUserCheckInCount(String userCheckInCount) {
        this.userCheckInCount = userCheckInCount;
    }

    /**
     * Set on its own, through its own setter; it is not derived from distance or distanceInMeters.
     */
    public String getOnlyDistance() {
        return onlyDistance;
    }

    public void setOnlyDistance(String onlyDistance) {
        this.onlyDistance = onlyDistance;
    }

    /**
     * Check-in coordinates are separate from longitude and latitude, and setting one pair leaves
     * the other unchanged.
     */
    public String getUserCheckInLong() {
        return userCheckInLong;
    }

    public void setUserCheckInLong(String userCheckInLong) {
        this.userCheckInLong = userCheckInLong;
    }

    public String getUserCheckInLat() {
        return userCheckInLat;
    }

    public void setUserCheckInLat(String userCheckInLat) {
        this.userCheckInLat = userCheckInLat;
    }

    public String getUserCheckInIcon() {
        return userCheckInIcon;
    }

    public void setUserCheckInIcon(String userCheckInIcon) {
        this.userCheckInIcon = userCheckInIcon;
    }

    public String getUserCheckInPlace() {
        return userCheckInPlace;
    }

    public void setUserCheckInPlace(String userCheckInPlace) {
        this.userCheckInPlace = userCheckInPlace;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
