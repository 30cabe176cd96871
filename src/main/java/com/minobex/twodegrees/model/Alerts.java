package com.minobex.twodegrees.model;

import java.util.ArrayList;

/**
 * One notification of the alerts list, filled by UserServices from the "notifications" response.
 * status is "NEW", "UN_READ" or "READ"; isoDate is the server's "created" time; the user fields
 * describe the friend the alert is about, and hangoutId is set for hangout alerts.
 */
public class Alerts {

    private String alertId;
    private String status;
    private String message;
    private ArrayList<String> alertType;
    private String hangoutId;
    private String isoDate;
    private int commonCount;
    private String profileImage;
    private String email;
    private String chatid;
    private String userName;
    private String distance;

    public String getAlertId() {
        return alertId;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null when the alert came without an "alert_type" list.
     */
    public ArrayList<String> getAlertType() {
        return alertType;
    }

    public void setAlertType(ArrayList<String> alertType) {
        this.alertType = alertType;
    }

    public String getHangoutId() {
        return hangoutId;
    }

    public void setHangoutId(String hangoutId) {
        this.hangoutId = hangoutId;
    }

    public String getIsoDate() {
        return isoDate;
    }

    public void setIsoDate(String isoDate) {
        this.isoDate = isoDate;
    }

    /**
     * The number of friends in common; 0 when the alert did not say.
     */
    public int getCommonCount() {
        return commonCount;
    }

    public void setCommonCount(int commonCount) {
        this.commonCount = commonCount;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
