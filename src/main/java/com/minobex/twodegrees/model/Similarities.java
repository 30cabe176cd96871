package com.minobex.twodegrees.model;

import java.util.ArrayList;

/**
 * What the logged-in user and another user have in common, filled by UserServices from a friend's
 * SIMILARITIES context: shared birthday parts, hometown and current city ("name, state"), greek
 * organisations, gender and relationship, plus the other user's own city and the number of
 * mutual friends.
 */
public class Similarities {

    private String dobString;
    private String day;
    private String month;
    private String year;
    private String hometown;
    private String currentLivingCity;
    private String otherUserloc;
    private int mutualFriendsCount;
    private ArrayList<Organisation> gos;
    private String gender;
    private String relationship;

    public void setDobString(String dobString) {
        this.dobString = dobString;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getCurrentLivingCity() {
        return currentLivingCity;
    }

    public void setCurrentLivingCity(String currentLivingCity) {
        this.currentLivingCity = currentLivingCity;
    }

    public String getOtherUserloc() {
        return otherUserloc;
    }

    public void setOtherUserloc(String otherUserloc) {
        this.otherUserloc = otherUserloc;
    }

    public int getMutualFriendsCount() {
        return mutualFriendsCount;
    }

    public void setMutualFriendsCount(int mutualFriendsCount) {
        this.mutualFriendsCount = mutualFriendsCount;
    }

    public ArrayList<Organisation> getGos() {
        return gos;
    }

    public void setGos(ArrayList<Organisation> gos) {
        this.gos = gos;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }
}
