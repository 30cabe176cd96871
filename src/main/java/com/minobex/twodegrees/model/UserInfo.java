/*
 * Holds one person's profile as a mutable bean: identity, login credentials, contact and
 * verification flags, location and distance, chat and check-in details, friend and relationship
 * data, and structured profile lists. Almost every member is a plain get/set pair over one field,
 * with no validation, no derived values and no links between fields, so setters may be called in
 * any order and each field changes only through its own setter. The class is Serializable for Java
 * serialization, and Gson's SerializedName renames one field's JSON key. A few members differ:
 * getGender never returns null, phoneNo starts as an empty string, two lists start empty, and
 * toString masks the password and access token.
 */
package com.minobex.twodegrees.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class's shape.
 * Adding, removing or retyping a field changes that value, and bytes written before the change
 * then fail to deserialize. Serializing an instance also needs every non-null referenced object to
 * be Serializable, including the City, Organisation, Education, Industry and Tag values in fields
 * and lists. If any of them is not, writeObject throws NotSerializableException.
 */
public class UserInfo implements Serializable {

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    private String name;

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    private String mailId;

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    private String facebookId;

    /**
     * Returns the password exactly as stored. toString prints a mask in its place.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private String password;

    /**
     * This text field is kept apart from the int userLoginType. Setting either one never updates
     * the other, so callers must keep the pair consistent themselves.
     */
    private String userLoginTypeString;


    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so each maps to "". For
     * example, an unset gender returns "" and "F" returns "F". The field itself can still hold
     * null, and toString prints that raw value.
     */
    public String getGender() {
        return TextUtils.isEmpty(gender) ? "" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    private String gender;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    private String latitude;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    private String longitude;

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    private String profileImage;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Starts as "" rather than null, so getPhoneNo returns a non-null value until setPhoneNo(null)
     * is called. The setter does not guard against null.
     */
    private String phoneNo = "";

    public String getNumberOfMutualFriends() {
        return numberOfMutualFriends;
    }

    public void setNumberOfMutualFriends(String numberOfMutualFriends) {
        this.numberOfMutualFriends = numberOfMutualFriends;
    }

    /**
     * Held as text, unlike the int numberOfFriends further down. This class never converts between
     * the two or checks that they agree.
     */
    private String numberOfMutualFriends;


    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * distance, distanceInMeters and onlyDistance are three independent fields. None is computed
     * from another here, so a caller that changes one must update the others if they should match.
     */
    private String distance;

    public String getUserChatId() {
        return userChatId;
    }

    public void setUserChatId(String userChatId) {
        this.userChatId = userChatId;
    }

    /**
     * Gson reads and writes this field under the JSON key "user" instead of its Java name.
     * Renaming the Java field leaves the JSON mapping unchanged, but changing the annotation value
     * breaks parsing of existing payloads.
     */
    @SerializedName("user")
    private String userChatId;

    public int getUserLoginType() {
        return userLoginType;
    }

    public void setUserLoginType(int userLoginType) {
        this.userLoginType = userLoginType;
    }

    /**
     * Defaults to 0 when never set. The class attaches no meaning to any particular value.
     */
    private int userLoginType;

    public String getFacebookAccessToken() {
        return facebookAccessToken;
    }

    public void setFacebookAccessToken(String facebookAccessToken) {
        this.facebookAccessToken = facebookAccessToken;
    }

    /**
     * Stored as given. toString prints "****" instead whenever the token is non-null.
     */
    private String facebookAccessToken;

    public String getUserLoginTypeString() {
        return userLoginTypeString;
    }

    public void setUserLoginTypeString(String userLoginTypeString) {
        this.userLoginTypeString = userLoginTypeString;
    }

    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Both verification flags default to false. The setters keep the "Is" prefix of the field name
     * (setIsPhoneNumberVerified, setIsEmailVerified), while the getters are isPhoneNumberVerified
     * and isEmailVerified.
     */
    private boolean isPhoneNumberVerified;

    public boolean isPhoneNumberVerified() {
        return isPhoneNumberVerified;
    }

    public void setIsPhoneNumberVerified(boolean isPhoneNumberVerified) {
        this.isPhoneNumberVerified = isPhoneNumberVerified;
    }

    private boolean isEmailVerified;

    public boolean isEmailVerified() {
        return isEmailVerified;
    }

    public void setIsEmailVerified(boolean isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public String getLastAccessed() {
        return lastAccessed;
    }

    public void setLastAccessed(String lastAccessed) {
        this.lastAccessed = lastAccessed;
    }

    private String lastAccessed;

    public float getDistanceInMeters() {
        return distanceInMeters;
    }

    public void setDistanceInMeters(float distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

    /**
     * As a primitive this reads 0.0 when never set, so an unset distance cannot be told apart from
     * a real distance of zero.
     */
    private float distanceInMeters;

    public String getNewEmailId() {
        return newEmailId;
    }

    public void setNewEmailId(String newEmailId) {
        this.newEmailId = newEmailId;
    }

    /**
     * newEmailId and newPhoneNumber are separate from mailId and phoneNo. Nothing here copies a
     * new value over the current one.
     */
    private String newEmailId;

    public String getNewPhoneNumber() {
        return newPhoneNumber;
    }

    public void setNewPhoneNumber(String newPhoneNumber) {
        this.newPhoneNumber = newPhoneNumber;
    }

    private String newPhoneNumber;

    public int getNumberOfFriends() {
        return numberOfFriends;
    }

    public void setNumberOfFriends(int numberOfFriends) {
        this.numberOfFriends = numberOfFriends;
    }

    private int numberOfFriends;

    public String getOnlyDistance() {
        return onlyDistance;
    }

    public void setOnlyDistance(String onlyDistance) {
        this.onlyDistance = onlyDistance;
    }

    private String onlyDistance;

    public String getUserLastMessage() {
        return userLastMessage;
    }

    public void setUserLastMessage(String userLastMessage) {
        this.userLastMessage = userLastMessage;
    }

    public String getUserMessageTimeStamp() {
        return userMessageTimeStamp;
    }

    public void setUserMessageTimeStamp(String userMessageTimeStamp) {
        this.userMessageTimeStamp = userMessageTimeStamp;
    }

    //For Message

    private String userMessageTimeStamp;

    /**
     * The last message text and its timestamp are both stored as strings. No parsing or ordering
     * is applied to either.
     */
    private String userLastMessage;

    public String getUserCheckInCount() {
        return userCheckInCount;
    }

    public void setUserCheckInCount(String userCheckInCount) {
        this.userCheckInCount = userCheckInCount;
    }

    private String userCheckInCount;

    public String getUserCheckInPlace() {
        return userCheckInPlace;
    }

    public void setUserCheckInPlace(String userCheckInPlace) {
        this.userCheckInPlace = userCheckInPlace;
    }

    private String userCheckInPlace;

    public String getUserCheckInIcon() {
        return userCheckInIcon;
    }

    public void setUserCheckInIcon(String userCheckInIcon) {
        this.userCheckInIcon = userCheckInIcon;
    }

    private String userCheckInIcon;
    /**
     * The check-in coordinates are strings, like latitude and longitude above. Their accessors are
     * declared further down, after locationStatus.
     */
    private String userCheckInLat;
    private String userCheckInLong;

    public void setIsInApp(boolean isInApp) {
        this.isInApp = isInApp;
    }

    public boolean isInApp() {
        return isInApp;
    }

    private boolean isInApp;

    public String getFriendType() {
        return friendType;
    }

    public void setFriendType(String friendType) {
        this.friendType = friendType;
    }

    private String friendType;

    public boolean isLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(boolean locationStatus) {
        this.locationStatus = locationStatus;
    }

    private boolean locationStatus;

    public String getUserCheckInLat() {
        return userCheckInLat;
    }

    public void setUserCheckInLat(String userCheckInLat) {
        this.userCheckInLat = userCheckInLat;
    }

    public String getUserCheckInLong() {
        return userCheckInLong;
    }

    public void setUserCheckInLong(String userCheckInLong) {
        this.userCheckInLong = userCheckInLong;
    }


    /**
     * Lists the fields from name through invitationSent, under the label invitationsent for the
     * last. Fields declared after invitationSent, from countryCodeNumber to mutualEngageStatus, do
     * not appear. A new field shows up here only if a line is added for it. Null string fields
     * print as 'null' inside quotes.
     */
    @Override
    public String toString() {
        // For the password and token, the conditional yields either a null String or "****".
        // Concatenation prints the null as "null", so an unset secret shows 'null' and a set one
        // shows '****', and the real value never enters the string.
        return "UserInfo{" +
                "name='" + name + '\'' +
                ", numberOfMutualFriends='" + numberOfMutualFriends + '\'' +
                ", distance='" + distance + '\'' +
                ", mailId='" + mailId + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", facebookId='" + facebookId + '\'' +
                ", password='" + (password == null ? null : "****") + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", gender='" + gender + '\'' +
                ", userChatId='" + userChatId + '\'' +
                ", userLoginType=" + userLoginType +
                ", userLoginTypeString='" + userLoginTypeString + '\'' +
                ", facebookAccessToken='" + (facebookAccessToken == null ? null : "****") + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", isPhoneNumberVerified=" + isPhoneNumberVerified +
                ", isEmailVerified=" + isEmailVerified +
                ", lastAccessed='" + lastAccessed + '\'' +
                ", distanceInMeters=" + distanceInMeters +
                ", newEmailId='" + newEmailId + '\'' +
                ", newPhoneNumber='" + newPhoneNumber + '\'' +
                ", numberOfFriends=" + numberOfFriends +
                ", onlyDistance='" + onlyDistance + '\'' +
                ", userLastMessage='" + userLastMessage + '\'' +
                ", userMessageTimeStamp='" + userMessageTimeStamp + '\'' +
                ", userCheckInCount='" + userCheckInCount + '\'' +
                ", userCheckInPlace='" + userCheckInPlace + '\'' +
                ", userCheckInIcon='" + userCheckInIcon + '\'' +
                ", userCheckInLat='" + userCheckInLat + '\'' +
                ", userCheckInLong='" + userCheckInLong + '\'' +
                ", isInApp=" + isInApp +
                ", friendType='" + friendType + '\'' +
                ", locationStatus=" + locationStatus +
                ", invitationsent=" + invitationSent +
                '}';
    }


    public boolean isInvitationSent() {
        return invitationSent;
    }

    public void setInvitationSent(boolean invitationSent) {
        this.invitationSent = invitationSent;
    }

    private boolean invitationSent;


    public String getCountryCodeNumber() {
        return countryCodeNumber;
    }

    public void setCountryCodeNumber(String countryCodeNumber) {
        this.countryCodeNumber = countryCodeNumber;
    }

    /**
     * Separate from countryCode. Setting one leaves the other unchanged.
     */
    private String countryCodeNumber;

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    private boolean isFavourite;

    public String getFriendsVersion() {
        return friendsVersion;
    }

    public void setFriendsVersion(String friendsVersion) {
        this.friendsVersion = friendsVersion;
    }

    private String friendsVersion;


    public String getTdId() {
        return tdId;
    }

    public void setTdId(String tdId) {
        this.tdId = tdId;
    }

    /**
     * Returns the stored list reference itself, not a copy, so a caller that adds or removes
     * entries changes this object. The setter stores the given list the same way, and the other
     * list accessors below behave identically.
     */
    public ArrayList<String> getCoverPhotos() {
        return coverPhotos;
    }

    public void setCoverPhotos(ArrayList<String> coverPhotos) {
        this.coverPhotos = coverPhotos;
    }

    //Friend Details
    private String tdId;

    /**
     * Unlike educationList and industries, coverPhotos and tags start as null. Callers must
     * null-check them before iterating.
     */
    private ArrayList<String> coverPhotos;


    public int getProfileScore() {
        return profileScore;
    }

    public void setProfileScore(int profileScore) {
        this.profileScore = profileScore;
    }

    private int profileScore;

    public String getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }

    private String relationStatus;

    /**
     * homeTown and currentLivingCity hold City references as given. Changing a shared City object
     * changes what both holders see.
     */
    public City getHomeTown() {
        return homeTown;
    }

    public void setHomeTown(City homeTown) {
        this.homeTown = homeTown;
    }

    private City homeTown;

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    private String dob;

    public String getPhoneSyncTime() {
        return phoneSyncTime;
    }

    public void setPhoneSyncTime(String phoneSyncTime) {
        this.phoneSyncTime = phoneSyncTime;
    }

    public String getFbSyncTime() {
        return fbSyncTime;
    }

    public void setFbSyncTime(String fbSyncTime) {
        this.fbSyncTime = fbSyncTime;
    }

    private String phoneSyncTime;


    private String fbSyncTime;

    public City getCurrentLivingCity() {
        return currentLivingCity;
    }

    public void setCurrentLivingCity(City currentLivingCity) {
        this.currentLivingCity = currentLivingCity;
    }

    private City currentLivingCity;

    public ArrayList<Organisation> getUserOrganisation() {
        return userOrganisationList;
    }

    public void setUserOrganisation(ArrayList<Organisation> userOrganisationList) {
        this.userOrganisationList = userOrganisationList;
    }

    private ArrayList<Organisation> userOrganisationList;


    /**
     * This setter and isSynced read and write the isSync field, even though their names differ
     * from it and from each other.
     */
    public void setSync(boolean isSync) {
        this.isSync = isSync;
    }

    public boolean isSynced() {
        return isSync;
    }

    private boolean isSync;

    public ArrayList<Education> getEducationList() {
        return educationList;
    }

    public void setEducationList(ArrayList<Education> educationList) {
        this.educationList = educationList;
    }

    /**
     * Starts empty, so getEducationList returns a non-null list until a caller passes null to
     * setEducationList.
     */
    private ArrayList<Education> educationList = new ArrayList<>();

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    private boolean isHidden;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    private String firstName;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    private String lastName;

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    private String zipCode;

    public ArrayList<Industry> getIndustries() {
        return industries;
    }

    public void setIndustries(ArrayList<Industry> industries) {
        this.industries = industries;
    }

    /**
     * Starts empty, so getIndustries returns a non-null list until setIndustries(null) is called.
     */
    private ArrayList<Industry> industries = new ArrayList<>();

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    private ArrayList<Tag> tags;


    public boolean isMutualEngageStatus() {
        return mutualEngageStatus;
    }

    public void setMutualEngageStatus(boolean mutualEngageStatus) {
        this.mutualEngageStatus = mutualEngageStatus;
    }

    public String getEngageStatus() {
        return engageStatus;
    }

    public void setEngageStatus(String engageStatus) {
        this.engageStatus = engageStatus;
    }

    /**
     * engageStatus is free text and mutualEngageStatus is a separate flag. The class does not
     * derive one from the other.
     */
    private String engageStatus;

    private boolean mutualEngageStatus;

}
