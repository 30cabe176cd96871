package com.minobex.twodegrees.networkservices;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.model.Checkin;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.MutualFriend;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.utils.GPSTracker;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the results of user, check-in and Foursquare calls in memory. Each parse fills one of the
 * lists or the map, and the getters return those same lists, not copies.
 */
public class UserServices extends BaseService implements AppConstants {

    private ArrayList<Checkin> checkinArrayList = new ArrayList<>();
    private Context mContext;
    /**
     * The last image URI found in ADDRESS_BOOK. It is shared by every lookup and never reset
     * between them.
     */
    public String imageUri;
    private ArrayList<Checkin> checkInHistoryList = new ArrayList<>();
    private ArrayList<Checkin> checkinSearchArrayList = new ArrayList<>();

    private HashMap<String, ArrayList<MutualFriend>> userMutualFriendsHashMap = new HashMap<>();


    /**
     * Builds the MutualFriend list from "mutual_friends" and the viewed user's UserInfo from
     * "two_degree_friend", then stores the list under that user's chat id. A service error returns
     * before anything is parsed.
     */
    private void parseUserMutualFriends(String searchQuery, boolean isLoadMore, JSONObject jsonObject, DataUpdateCallback dataUpdateCallback) {
        if (hasServiceError(jsonObject, dataUpdateCallback)) {
            return;
        }
        try {
            JSONArray mutualFriendsDetails = jsonObject.getJSONArray("mutual_friends");
            GPSTracker gpsTracker = new GPSTracker(mContext);
            ArrayList<MutualFriend> mutualFriendArrayList = new ArrayList<>();
            for (int i = 0; i < mutualFriendsDetails.length(); i++) {
                JSONObject details = mutualFriendsDetails.getJSONObject(i);
                MutualFriend mutualFriend = new MutualFriend();
                // Contact data is gathered into its own object holding only the emails and
                // phone_numbers arrays that are present.
                JSONObject contactObj = new JSONObject();
                if (details.has("chat_id")) {
                    mutualFriend.setChatId(details.getString("chat_id"));
                }
                if (details.has("check_in_count")) {
                    mutualFriend.setUserCheckInCount("" + details.getInt("check_in_count"));
                    // Same guard as for the logged-in user: a positive count and a non-null
                    // check_in must both hold before the venue is read.
                    if (details.getInt("check_in_count") > 0 && !details.isNull("check_in")) {
                        JSONObject current_check_in = details.getJSONObject("check_in").getJSONObject("venue");
                        mutualFriend.setUserCheckInPlace(current_check_in.getString("title"));
                        mutualFriend.setUserCheckInIcon(current_check_in.getString("ikon"));
                        if (details.getJSONObject("check_in").getJSONObject("venue").getJSONObject("raw_data").has("location")) {
                            JSONObject latLong = details.getJSONObject("check_in").getJSONObject("venue").getJSONObject("raw_data").getJSONObject("location");
                            String lat = "0", lng = "0";
                            if (latLong != null) {
                                if (latLong.get("lat") != null) {
                                    lat = latLong.getString("lat");
                                }
                                if (latLong.get("lng") != null) {
                                    lng = latLong.getString("lng");
                                }
                                mutualFriend.setUserCheckInLat(lat);
                                mutualFriend.setUserCheckInLong(lng);
                            }
                        }
                    }
                }
                if (details.has("gender")) {
                    mutualFriend.setGender(details.getString("gender"));
                }
                if (details.has("fb_id")) {
                    mutualFriend.setFacebookId(details.getString("fb_id"));
                }
                if (details.has("invite")) {
                    mutualFriend.setInvitationStatus(details.getBoolean("invite"));
                }
                if (details.has("emails")) {
                    contactObj.put("emails", details.getJSONArray("emails"));
                }
                if (details.has("phone_numbers")) {
                    contactObj.put("phone_numbers", details.getJSONArray("phone_numbers"));
                }
                mutualFriend.setContactObj(contactObj);
                if (details.has("phone_number")) {
                    mutualFriend.setPhoneNumber(details.getString("phone_number"));
                }
                if (details.has("email")) {
                    mutualFriend.setEmail(details.getString("email"));
                }
                if (details.has("name")) {
                    // An explicit JSON null becomes an empty name, so a null is never stored as
                    // text.
                    if (!details.isNull("name")) {
                        mutualFriend.setName(details.getString("name"));
                    } else {
                        mutualFriend.setName("");
                    }
                }
                if (details.has("in_app")) {
                    mutualFriend.setInApp(details.getBoolean("in_app"));
                }
                if (details.has("td_id")) {
                    mutualFriend.setAccountId(details.getString("td_id"));
                    String imageUri = getImageUriFromTDID(details.getString("td_id"));
                    if(imageUri != null){
                        mutualFriend.setProfileImage(imageUri);
                    }
                    else {
                        mutualFriend.setProfileImage("NO");
                    }
                }
                // A profile_image from the server replaces any value taken from the address book
                // above. Without one the image is the marker "NO", even if a local URI was found.
                if (details.has("profile_image")) {
                    mutualFriend.setProfileImage(details.getString("profile_image"));
                }
                else {
                    mutualFriend.setProfileImage("NO");
                }
                mutualFriend.setAccountId(details.getString("td_id"));
                mutualFriend.setFacebookId(details.getString("fb_id"));
                // A missing lat or lng on the friend leaves that coordinate at 0, so the distance
                // is measured to 0 in that axis.
                Location loggedInUserLat = new Location("");
                Location currentFriendLocation = new Location("");
                if (gpsTracker.canGetLocation()) {
                    loggedInUserLat.setLatitude(gpsTracker.getLatitude());
                    loggedInUserLat.setLongitude(gpsTracker.getLongitude());
                    if (details.has("lat")) {
                        mutualFriend.setLatitude(details.getString("lat"));
                        currentFriendLocation.setLatitude(details.getDouble("lat"));
                    }
                    if (details.has("lng")) {
                        mutualFriend.setLongitude(details.getString("lng"));
                        currentFriendLocation.setLongitude(details.getDouble("lng"));
                    }
                    float distance_in_meters = loggedInUserLat.distanceTo(currentFriendLocation);
                    String temp_distance = "0.00";
                    // 304 m is about 1000 ft, the point where feet switch to miles. For example,
                    // 304 m gives 997 ft, and 5000 m gives 3.1 mi, which rounds to "3 mi".
                    if (distance_in_meters > 304) {//Distance can be shown in miles
                        temp_distance = String.valueOf(Math.round(0.000621371 * distance_in_meters));
                        // Just past the threshold, 305 m is 0.19 mi, which rounds to 0. It is
                        // shown as 1 mi rather than "0 mi".
                        if (temp_distance.equals("0"))
                            temp_distance = "1";
                        mutualFriend.setOnlyDistance(temp_distance);
                        temp_distance += " mi";
                    } else {//Show distance in feet
                        // Feet come from meters times 3.28084, rounded to a whole number. For
                        // example, 100 m gives "328 ft".
                        temp_distance = String.valueOf(Math.round(distance_in_meters * 3.28084));
                        mutualFriend.setOnlyDistance(temp_distance);
                        temp_distance += " ft";
                    }
                    mutualFriend.setDistance(temp_distance);
                    mutualFriend.setDistanceInMeters(distance_in_meters);
                }
                else {
                    // Without a GPS fix, every distance field gets the placeholder "0.0" and 0
                    // meters instead of a computed value.
                    mutualFriend.setDistance("0.0");
                    mutualFriend.setOnlyDistance("0.0");
                    mutualFriend.setDistanceInMeters(0);
                }
                mutualFriendArrayList.add(mutualFriend);
            }
            UserInfo userInfo = new UserInfo();
            JSONObject loggedInUserDetails = jsonObject.getJSONObject("two_degree_friend");
            JSONObject socialProfiles = loggedInUserDetails.getJSONObject("social_profiles");
            String facebookId = null, phoneNumber = null;
            // Only the first entry of each social profile array is used. An absent key leaves that
            // id null.
            if (socialProfiles.has("FACE_BOOK")) {
                facebookId = socialProfiles.getJSONArray("FACE_BOOK").getString(0);
            }
            if (socialProfiles.has("PHONE_NUMBER")) {
                phoneNumber = socialProfiles.getJSONArray("PHONE_NUMBER").getString(0);
            }
            // The venue is read only when there is at least one check-in and check_in is not JSON
            // null. A missing check_in_count throws.
            if (loggedInUserDetails.getInt("check_in_count") > 0 && !loggedInUserDetails.isNull("check_in")) {
                JSONObject current_check_in = loggedInUserDetails.getJSONObject("check_in").getJSONObject("venue");
                userInfo.setUserCheckInPlace(current_check_in.getString("title"));
                userInfo.setUserCheckInIcon(current_check_in.getString("ikon"));
            }
            userInfo.setUserChatId(loggedInUserDetails.getString("chat_id"));
            userInfo.setUserCheckInCount(loggedInUserDetails.getString("check_in_count"));
            userInfo.setMailId(loggedInUserDetails.getString("email"));
            if (loggedInUserDetails.has("meta")) {
                userInfo.setNumberOfMutualFriends(loggedInUserDetails.getJSONObject("meta").getString("count"));
            }
            userInfo.setGender(loggedInUserDetails.getString("gender"));
            userInfo.setLatitude(loggedInUserDetails.getString("lat"));
            userInfo.setLongitude(loggedInUserDetails.getString("lng"));
            userInfo.setLocationStatus(loggedInUserDetails.getBoolean("location"));
            userInfo.setName(loggedInUserDetails.getString("name"));
            userInfo.setPhoneNo(loggedInUserDetails.getString("phone_number"));
            Location loggedInUserLocationLat = new Location("");
            Location loggedInUserLocationLong = new Location("");
            if(gpsTracker.canGetLocation()){
                loggedInUserLocationLat.setLatitude(gpsTracker.getLatitude());
                loggedInUserLocationLat.setLongitude(gpsTracker.getLongitude());
                loggedInUserLocationLong.setLatitude(loggedInUserDetails.getDouble("lat"));
                loggedInUserLocationLong.setLongitude(loggedInUserDetails.getDouble("lng"));
                float distance_in_meters = loggedInUserLocationLat.distanceTo(loggedInUserLocationLong);
                String temp_distance = "0.00";
                if (distance_in_meters > 304) {//Distance can be shown in miles
                    temp_distance = String.valueOf(Math.round(0.000621371 * distance_in_meters));
                    if (temp_distance.equals("0"))
                        temp_distance = "1";
                    userInfo.setOnlyDistance(temp_distance);
                    temp_distance += " mi";
                } else {//Show distance in feet
                    temp_distance = String.valueOf(Math.round(distance_in_meters * 3.28084));
                    userInfo.setOnlyDistance(temp_distance);
                    temp_distance += " ft";
                }
                userInfo.setDistance(temp_distance);
                userInfo.setDistanceInMeters(distance_in_meters);
            }
            else {
                userInfo.setDistance("0.0");
                userInfo.setOnlyDistance("0.0");
                userInfo.setDistanceInMeters(0);
            }
            // The list is keyed by the viewed user's chat id. A later load for the same user
            // replaces the earlier list rather than appending to it.
            userMutualFriendsHashMap.put(userInfo.getUserChatId(), mutualFriendArrayList);
            if (dataUpdateCallback != null) {
                // 4 is the code this class sends with "SUCCESS". Here the message slot carries the
                // Facebook id instead, which is null when FACE_BOOK is absent.
                dataUpdateCallback.dataLoaded(4, facebookId, true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the contact's image URI in ADDRESS_BOOK by td_id. It returns whatever the imageUri
     * field holds when getData returns. When no row matches, the field keeps the value from an
     * earlier lookup.
     */
    private String getImageUriFromTDID(String tdId) {
        // Quotes are doubled so the id stays inside the SQL string literal
        String condition = " where (td_id='" + tdId.replace("'", "''") +"')";
        String query = "Select * from ADDRESS_BOOK" + condition;
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> resultData, byte errorCode) {
                if (resultData != null && !resultData.isEmpty()) {
                    imageUri = resultData.get(0).get("c_image_uri");
                }
            }
        });
        return imageUri;
    }

    public interface JSONCallback {
        void getJsonData(int errorCode, JSONObject jsonObject, String errorMessage);
    }

    /**
     * latitude and longitude are joined as "lat,lng" for the ll parameter. A null searchString
     * asks for nearby venues; otherwise the search results go to the separate search list.
     */
    public void getFourSquareNearByLocations(String latitude, String longitude, final String searchString, final DataUpdateCallback dataUpdateCallback) {

        String request_url = "https://api.foursquare.com/v2/venues/search?ll=" + latitude + "," + longitude + "&client_id=YOUR_FOURSQUARE_CLIENT_ID&client_secret=YOUR_FOURSQUARE_CLIENT_SECRET&v=20160315&m=foursquare";
        if (searchString != null) {
            request_url += "&query=" + searchString;
        }
        // A null JSON reply passes the transport error code and message straight to the caller.
        // Nothing is parsed and the lists are left as they were.
        getData(request_url, new JSONCallback() {
            @Override
            public void getJsonData(int errorCode, JSONObject jsonObject, String errorMessage) {
                if (jsonObject != null) {
                    parseFourSquareNearByLocations(searchString, jsonObject, dataUpdateCallback);
                } else {
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(errorCode, errorMessage, true, null);
                }
            }
        });
    }

    public ArrayList<Checkin> getCheckinArrayList() {
        return checkinArrayList;
    }

    public ArrayList<Checkin> getCheckinSearchArrayList() {
        return checkinSearchArrayList;
    }

    /**
     * The searchString decides which list is filled. Null fills the nearby list; anything else
     * fills the search list. The list is cleared before parsing, so after an exception it holds
     * only the venues read before the failure.
     */
    private void parseFourSquareNearByLocations(String searchString, JSONObject jsonObject, DataUpdateCallback dataUpdateCallback) {
        if (searchString == null) {
            checkinArrayList.clear();
        } else {
            checkinSearchArrayList.clear();
        }
        try {
            GPSTracker gpsTracker = new GPSTracker(mContext);
            JSONObject response = jsonObject.getJSONObject("response");
            JSONArray venues = response.getJSONArray("venues");
            for (int i = 0; i < venues.length(); i++) {
                JSONObject venue = venues.getJSONObject(i);
                Checkin checkin = new Checkin();
                // The raw venue JSON is kept so postUserCheckinDetails can send it back as
                // raw_data.
                checkin.setVenuesRawData(venue);
                if(venue.get("id")!= null)
                checkin.setVenueId(venue.getString("id"));
                JSONObject locationObject = venue.getJSONObject("location");
                String address = "N/A", lat = "0", lng = "0", name = "N/A";
                if (locationObject != null) {
                    if (locationObject.has("address")) {
                        address = locationObject.getString("address");
                    } else if (locationObject.has("formattedAddress")) {
                        JSONArray formattedAddress = locationObject.getJSONArray("formattedAddress");
                        if (formattedAddress != null && formattedAddress.length() > 0) {
                            address = formattedAddress.getString(0);
                        }
                    }
                    if (locationObject.get("lat") != null)
                        lat = locationObject.getString("lat");
                    if (locationObject.get("lng") != null)
                        lng = locationObject.getString("lng");
                    Location loggedInUserLat = new Location("");
                    Location currentFriendLocation = new Location("");
                    if (gpsTracker.canGetLocation()) {
                        loggedInUserLat.setLatitude(gpsTracker.getLatitude());
                        loggedInUserLat.setLongitude(gpsTracker.getLongitude());
                        currentFriendLocation.setLatitude(locationObject.getDouble("lat"));
                        currentFriendLocation.setLongitude(locationObject.getDouble("lng"));
                    }
                    // Without a GPS fix both Locations keep their default 0,0 coordinates, so the
                    // distance is 0 and the venue shows "0 ft".
                    float distance_in_meters = loggedInUserLat.distanceTo(currentFriendLocation);
                    String temp_distance = "0.00";
                    if (distance_in_meters > 304) {//Distance can be shown in miles
                        temp_distance = String.valueOf(Math.round(0.000621371 * distance_in_meters));
                        if (temp_distance.equals("0"))
                            temp_distance = "1";
                        temp_distance += " mi";
                    } else {//Show distance in feet
                        temp_distance = String.valueOf(Math.round(distance_in_meters * 3.28084));
                        temp_distance += " ft";
                    }
                    checkin.setDistance(temp_distance);
                }
                if (venue.get("name") != null)
                    name = venue.getString("name");
                checkin.setName(name);
                checkin.setLatitude(lat);
                checkin.setLongitude(lng);
                checkin.setAddress(address);
                JSONArray categories = venue.getJSONArray("categories");
                // Only the first category supplies the name and icon. With no categories both stay
                // unset.
                if (categories != null && categories.length() > 0) {
                    JSONObject category = categories.getJSONObject(0);
                    checkin.setCategoryName(category.getString("name"));
                    JSONObject icon = category.getJSONObject("icon");
                    if (icon != null && icon.has("prefix") && icon.has("suffix")) {
                        // Icon URLs are built as prefix, then a size token, then suffix. "bg_64"
                        // goes between them.
                        checkin.setCategoryIconUrl(icon.getString("prefix") + "bg_64" + icon.getString("suffix"));
                    }
                }
                if (searchString == null) {
                    checkinArrayList.add(checkin);
                } else {
                    checkinSearchArrayList.add(checkin);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (dataUpdateCallback != null)
                dataUpdateCallback.dataLoaded(3, "Exception Occurred", true, null);
            return;
        }
        if (dataUpdateCallback != null)
            dataUpdateCallback.dataLoaded(4, "SUCCESS", true, null);
    }

    public void postUserCheckinDetails(Checkin checkin, final DataUpdateCallback dataUpdateCallback) {
        String postUri = "https://engine.sample-backend.example/profile/place/check_in";
        Uri.Builder builder = new Uri.Builder();
        // The check-in is posted as the logged-in user's mail id. Source is always FOUR_SQUARE,
        // matching the venue ids from the Foursquare search.
        builder.appendQueryParameter("user", getLoggedInUser().getMailId());
        builder.appendQueryParameter("source", "FOUR_SQUARE");
        builder.appendQueryParameter("venue_id", checkin.getVenueId());
        builder.appendQueryParameter("title", checkin.getName());
        builder.appendQueryParameter("lat", checkin.getLatitude());
        builder.appendQueryParameter("lng", checkin.getLongitude());
        builder.appendQueryParameter("ikon", checkin.getCategoryIconUrl());
        builder.appendQueryParameter("categoryName", checkin.getCategoryName());
        builder.appendQueryParameter("raw_data", checkin.getVenuesRawData().toString());
        postData(postUri, builder, new JSONCallback() {
            @Override
            public void getJsonData(int errorCode, JSONObject jsonObject, String errorMessage) {
                if (jsonObject != null) {
                    parsepostUserCheckinDetails(jsonObject, dataUpdateCallback);
                } else {
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(errorCode, errorMessage, true, null);
                }
            }
        });
    }

    /**
     * The response body is not read. Any non-null JSON reply counts as success code 4.
     */
    private void parsepostUserCheckinDetails(JSONObject jsonObject, DataUpdateCallback dataUpdateCallback) {
        if (dataUpdateCallback != null)
            dataUpdateCallback.dataLoaded(4, "SUCCESS", true, null);
    }

    public void addUserToChatBuddyList(String mFriendUserChatId, int degree, String mutualCount, final DataUpdateCallback dataUpdateCallback) {
        String postUri = "https://engine.sample-backend.example/chat/buddy/";
        UserInfo userInfo = getLoggedInUser();
        String user_chat_id = userInfo.getUserChatId();
        // The path is the logged-in user's chat id followed by the friend's chat id.
        postUri += user_chat_id + "/" + mFriendUserChatId;
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("count", mutualCount);
        builder.appendQueryParameter("degree", String.valueOf(degree));
        postData(postUri, builder, new JSONCallback() {
            @Override
            public void getJsonData(int errorCode, JSONObject jsonObject, String errorMessage) {
                if (jsonObject != null) {
                    parseAddUserToChatBuddyList(jsonObject, dataUpdateCallback);
                } else {
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(errorCode, errorMessage, true, null);
                }
            }
        });
    }

    /**
     * The response body is not read. Any non-null JSON reply counts as success code 4.
     */
    private void parseAddUserToChatBuddyList(JSONObject jsonObject, DataUpdateCallback dataUpdateCallback) {
        if (dataUpdateCallback != null)
            dataUpdateCallback.dataLoaded(4, "SUCCESS", true, null);
    }

    public ArrayList<Checkin> getCheckInHistoryList() {
        return checkInHistoryList;
    }

    /**
     * Pages are requested by number. isLoadMore is passed on so the parser can tell a follow-on
     * page from a first load.
     */
    public void getUserCheckInHostory(String mMutualFriendId, int pageNumber, final boolean isLoadMore, final DataUpdateCallback dataUpdateCallback) {
        String requestUrl = "https://engine.sample-backend.example/profile/place/check_in/" + mMutualFriendId + "/page/" + pageNumber;
        getData(requestUrl, new JSONCallback() {
            @Override
            public void getJsonData(int errorCode, JSONObject jsonObject, String errorMessage) {
                if (jsonObject != null) {
                    parseUserCheckInHostory(isLoadMore, jsonObject, dataUpdateCallback);
                } else {
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(errorCode, errorMessage, true, null);
                }
            }
        });

    }

}
