package com.minobex.twodegrees.networkservices;
import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.TwoDegreeFriend;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.LogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses friend lists from the service into TwoDegreeFriend objects and caches them in the friends
 * table. In the callbacks here, code 4 means success and code 3 means failure.
 */
public class UserServices extends BaseService implements AppConstants {
    private ArrayList<TwoDegreeFriend> oneDegreeFriendArrayList = new ArrayList<>();
    private ArrayList<String> existedUsers = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> updatedOneDegreeFriends = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> updatedTwoDegreeFriends = new ArrayList<>();
    public ArrayList<TwoDegreeFriend> usersOnMap = new ArrayList<>();
    private Context mContext;

    /**
     * The response can be null. In that case responseCode and error carry the outcome.
     */
    public interface JSONCallback {
        void getJsonData(int responseCode, JSONObject response, String error);
    }

    private void parseOneDegreeFriends(boolean isToClear, JSONObject object, DataUpdateCallback callback) {
        try {
            if (hasServiceError(object, callback)) return;

            // The list is cleared only when isToClear is false; with true, new friends are
            // appended after the existing entries.
            if (!isToClear)
                oneDegreeFriendArrayList.clear();

            JSONArray friends = object.getJSONArray("friends");
            // With an empty friends array, nothing is added and NO_FRIENDS is reported with code
            // 4.
            if (friends.length() == 0) {
                callback.dataLoaded(4, "NO_FRIENDS", true, null);
                return;
            }
            GPSTracker gpsTracker = new GPSTracker(mContext);
            for (int loop = 0; loop < friends.length(); loop++) {
                JSONObject friend = friends.getJSONObject(loop);
                TwoDegreeFriend twoDegreeFriend = new TwoDegreeFriend();
                UserInfo userInfo = new UserInfo();
                if (friend.has("chat_id"))
                    userInfo.setUserChatId(friend.getString("chat_id"));
                if (friend.has("profile_image"))
                    userInfo.setProfileImage(friend.getString("profile_image"));
                else userInfo.setProfileImage("NO");

                if (friend.has("invite"))
                    userInfo.setInvitationSent(friend.getBoolean("invite"));

                // in_app is required for every friend. Contacts outside the app keep their raw
                // email and phone JSON arrays as text.
                if (!friend.getBoolean("in_app")) {
                    JSONArray emails = friend.getJSONArray("emails");
                    JSONArray phone_numbers = friend.getJSONArray("phone_numbers");
                    userInfo.setMailId(emails.toString());
                    userInfo.setPhoneNo(phone_numbers.toString());
                } else {
                    // check-in place and distance for in-app friends
                    if (friend.getInt("check_in_count") > 0 && !friend.isNull("check_in")) {
                        JSONObject object2 = friend.getJSONObject("check_in");
                        JSONObject venue = object2.getJSONObject("venue");
                        userInfo.setUserCheckInPlace(venue.getString("title"));
                        userInfo.setUserCheckInIcon(venue.getString("ikon"));
                    }

                    Location pinLocation = new Location("");
                    Location myLocation = new Location("");
                    if (gpsTracker.canGetLocation()) {
                        myLocation.setLatitude(gpsTracker.getLatitude());
                        myLocation.setLongitude(gpsTracker.getLongitude());

                        // lat and lng are read as numbers only when the device location is
                        // available. Missing values then throw and end the parse with code 3.
                        pinLocation.setLatitude(friend.getDouble("lat"));
                        pinLocation.setLongitude(friend.getDouble("lng"));

                        float distance = myLocation.distanceTo(pinLocation);
                        String distanceInString;
                        // The cut-off is 304 m, which is about 997 ft. Shorter distances are shown
                        // in feet and longer ones in miles. For example, 200 m * 3.28084 gives
                        // "656 ft", and 2000 m * 0.000621371 gives "1 mi".
                        if (distance > 304.0F) {
                            distanceInString = String.valueOf(Math.round(distance * 0.000621371));
                            // Distances from 304 m up to about 804 m round to 0 miles. They are
                            // shown as "1 mi" here, while setDistance shows the same case as "<1
                            // mi".
                            if (distanceInString.equals("0")) {
                                distanceInString = "1";
                            }
                            userInfo.setOnlyDistance(distanceInString);
                            distanceInString += " mi";
                        } else {
                            distanceInString = String.valueOf(Math.round(distance * 3.28084));
                            userInfo.setOnlyDistance(distanceInString);
                            distanceInString += " ft";
                        }
                        userInfo.setDistance(distanceInString);
                        userInfo.setDistanceInMeters(distance);
                    } else {
                        userInfo.setDistance("0.0");
                        userInfo.setOnlyDistance("0.0");
                        userInfo.setDistanceInMeters(0);
                    }
                }
                if (friend.has("lat")) {
                    userInfo.setLatitude(friend.getString("lat"));
                }
                if (friend.has("lng"))
                    userInfo.setLongitude(friend.getString("lng"));
                if (friend.has("email"))
                    userInfo.setMailId(friend.getString("email"));

                // name, in_app and common_friends_count are required. If one is missing, the parse
                // ends with code 3 and friends already added stay in the list.
                userInfo.setName(friend.getString("name"));
                userInfo.setIsInApp(friend.getBoolean("in_app"));
                userInfo.setNumberOfMutualFriends(String.valueOf(friend.getInt("common_friends_count")));
                if (friend.has("fb_id"))
                    userInfo.setFacebookId(friend.getString("fb_id"));
                twoDegreeFriend.setUserInfo(userInfo);
                oneDegreeFriendArrayList.add(twoDegreeFriend);
            }
            if (callback != null)
                callback.dataLoaded(4, "SUCCESS", true, null);
        } catch (JSONException e) {
            if (callback != null)
                callback.dataLoaded(3, "Exception Occurred", true, null);
            e.printStackTrace();
        }
    }

    public void postShowOrHideLocation(long milli_seconds, String status, final DataUpdateCallback dataUpdateCallback) {
        String url = "";
        Uri.Builder builder = new Uri.Builder();
        // "ishidden" and "isshowing" post to the same BLOCK URL with the same unblock_time
        // parameter. "isapprlocation" posts to LOCATION_APPROX without parameters. Any other
        // status leaves the URL empty.
        if (status.equalsIgnoreCase("ishidden")) {
            builder.appendQueryParameter("unblock_time", String.valueOf(milli_seconds));
            url = "https://api.service.example/profile/user/" + getLoggedInUser().getMailId() + "/fire_wall/LOCATION/BLOCK/ALL";
        } else if (status.equalsIgnoreCase("isshowing")) {
            url = "https://api.service.example/profile/user/" + getLoggedInUser().getMailId() + "/fire_wall/LOCATION/BLOCK/ALL";
            builder.appendQueryParameter("unblock_time", String.valueOf(milli_seconds));
        } else if (status.equalsIgnoreCase("isapprlocation")) {
            url = "https://api.service.example/profile/user/" + getLoggedInUser().getMailId() + "/fire_wall/LOCATION/LOCATION_APPROX/ALL";
        }
        postData(url, builder, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject response, String error) {
                if (hasServiceError(response, dataUpdateCallback)) return;
                // After the error check, a non-null response reports its status field. A null
                // response reports false.
                if (response != null) {
                    try {
                        if (dataUpdateCallback != null)
                            dataUpdateCallback.dataLoaded(responseCode, error, response.getBoolean("status"), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(responseCode, error, false, null);
                }
            }
        });
    }

    private void parseFriends(boolean isToClear, final ArrayList<TwoDegreeFriend> friendArrayList, JSONObject object,
                              final DataUpdateCallback callback, boolean isToAddDistanceAfterAppValue, boolean isToAddOnMap) {
        try {
            if (hasServiceError(object, callback)) return;
            // The target list is always emptied here, whatever isToClear says.
            friendArrayList.clear();
            JSONArray friends = object.getJSONArray("friends");
            if (friends.length() == 0) {
                callback.dataLoaded(4, "NO_FRIENDS", true, null);
                return;
            }
            // One friends_version value, or null when absent, is stamped on every parsed friend.
            String updateVersion = null;
            if (object.has("friends_version")) {
                updateVersion = object.getString("friends_version");
            }
            for (int loop = 0; loop < friends.length(); loop++) {
                JSONObject friend = friends.getJSONObject(loop);
                final UserInfo userInfo = new UserInfo();
                userInfo.setFriendsVersion(updateVersion);
                TwoDegreeFriend twoDegreeFriend = new TwoDegreeFriend();
                if (friend.has("in_app"))
                    userInfo.setIsInApp(friend.getBoolean("in_app"));
                if (friend.has("td_id")) {
                    userInfo.setTdId(friend.getString("td_id"));
                }
                if (friend.has("invite"))
                    userInfo.setInvitationSent(friend.getBoolean("invite"));
                if (friend.has("fb_id")) {
                    userInfo.setFacebookId(friend.getString("fb_id"));
                }
                if (friend.has("chat_id")) {
                    userInfo.setUserChatId(friend.getString("chat_id"));
                }
                if (friend.has("phone_number"))
                    userInfo.setPhoneNo(friend.getString("phone_number"));
                if (friend.has("email")) {
                    userInfo.setMailId(friend.getString("email"));
                }
                if (friend.has("name")) {
                    userInfo.setName(friend.getString("name"));
                }
                if (friend.has("location")) {
                    userInfo.setLocationStatus(friend.getBoolean("location"));
                    LogUtil.info("LatLang Location : " + userInfo.isLocationStatus());
                }

                if (friend.has("gender")) {
                    userInfo.setGender(friend.getString("gender"));
                }
                if (friend.has("emails")) {
                    JSONArray emails = friend.getJSONArray("emails");
                    userInfo.setMailId(emails.toString());
                }
                if (friend.has("phone_numbers")) {
                    JSONArray phone_numbers = friend.getJSONArray("phone_numbers");
                    userInfo.setPhoneNo(phone_numbers.toString());
                }
                if (friend.has("lat")) {
                    userInfo.setLatitude(friend.getString("lat"));
                }
                if (friend.has("lng"))
                    userInfo.setLongitude(friend.getString("lng"));

                if (friend.has("profile_image"))
                    userInfo.setProfileImage(friend.getString("profile_image"));
                else userInfo.setProfileImage("NO");

                // With isToAddDistanceAfterAppValue false, distance is computed for every friend,
                // in the app or not.
                if (!isToAddDistanceAfterAppValue)
                    setDistance(userInfo, friend);

                // meta, its count and its degree are required. If any is missing, parsing stops
                // with code 3, and friends parsed before that stay in the list.
                JSONObject meta = friend.getJSONObject("meta");
                int count = meta.getInt("count");
                userInfo.setNumberOfMutualFriends(String.valueOf(count));
                userInfo.setNumberOfFriends(count);
                if (meta.has("engage_status")) {
                    userInfo.setEngageStatus(meta.getString("engage_status"));
                }

                if (meta.has("mutual_engage")) {
                    userInfo.setMutualEngageStatus(meta.getBoolean("mutual_engage"));
                }

                if (meta.has("favorite"))
                    userInfo.setIsFavourite(meta.getBoolean("favorite"));

                userInfo.setFriendType(meta.getString("degree"));
                // With isToAddDistanceAfterAppValue true, in_app becomes required, because a
                // missing key throws and ends the parse. Distance is then computed only for in-app
                // friends.
                if (isToAddDistanceAfterAppValue)
                    userInfo.setIsInApp(friend.getBoolean("in_app"));
                if (isToAddDistanceAfterAppValue && friend.getBoolean("in_app"))
                    setDistance(userInfo, friend);

                twoDegreeFriend.setMutualFriends(new ArrayList<TwoDegreeFriend>());

                // check-in details
                if (friend.has("check_in_count")) {
                    if (friend.getInt("check_in_count") > 0 && !friend.isNull("check_in")) {
                        JSONObject object2 = friend.getJSONObject("check_in");
                        JSONObject venue = object2.getJSONObject("venue");
                        userInfo.setUserCheckInPlace(venue.getString("title"));
                        userInfo.setUserCheckInIcon(venue.getString("ikon"));
                        if (venue.has("raw_data") && venue.getJSONObject("raw_data").has("location")) {
                            JSONObject location = venue.getJSONObject("raw_data").getJSONObject("location");
                            String lat = "0";
                            String lng = "0";
                            if (location != null) {
                                if (location.get("lat") != null) {
                                    lat = location.getString("lat");
                                }
                                if (location.get("lng") != null) {
                                    lng = location.getString("lng");
                                }
                                userInfo.setUserCheckInLat(lat);
                                userInfo.setUserCheckInLong(lng);
                            }
                        }
                    }
                    // check_in_count is stored as text even when there is no check-in venue.
                    userInfo.setUserCheckInCount(friend.getString("check_in_count"));
                }
                twoDegreeFriend.setUserInfo(userInfo);
                // Map results skip the database. Every other parse writes each friend and sends
                // its success callback from insertFriendsInDB.
                if (!isToAddOnMap)
                    insertFriendsInDB(twoDegreeFriend, loop == friends.length() - 1, callback);
                friendArrayList.add(twoDegreeFriend);
            }
            // usersOnMap is replaced by a new list holding this parse's friends. Only the map path
            // sends SUCCESS from here.
            if (isToAddOnMap) {
                usersOnMap = new ArrayList<>();
                usersOnMap.addAll(friendArrayList);
                if (callback != null)
                    callback.dataLoaded(4, "SUCCESS", true, null);
            }

        } catch (Exception e) {
            if (callback != null)
                callback.dataLoaded(3, mContext.getString(R.string.exception_occured), true, null);
            e.printStackTrace();
        }
    }

    private void insertFriendsInDB(final TwoDegreeFriend friend, final boolean isInsertionCompleted, final DataUpdateCallback callback) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("f_type", friend.getUserInfo().getFriendType());
        contentValues.put("td_id", friend.getUserInfo().getTdId());
        contentValues.put("user_fri_version", friend.getUserInfo().getFriendsVersion());
        contentValues.put("chat_id", friend.getUserInfo().getUserChatId());
        contentValues.put("check_in_count", friend.getUserInfo().getUserCheckInCount());
        contentValues.put("checkin_place", friend.getUserInfo().getUserCheckInPlace());
        contentValues.put("distance", friend.getUserInfo().getDistance());
        contentValues.put("only_distance", friend.getUserInfo().getOnlyDistance());
        contentValues.put("email", friend.getUserInfo().getMailId());
        contentValues.put("phone_number", friend.getUserInfo().getPhoneNo());
        contentValues.put("name", friend.getUserInfo().getName());
        contentValues.put("fb_id", friend.getUserInfo().getFacebookId());

        contentValues.put("gender", friend.getUserInfo().getGender());
        // Only "Female", in any case, maps to gender_int 0. Any other non-empty gender maps to 1.
        // A null or empty gender leaves gender_int unset.
        if (!org.apache.http.util.TextUtils.isEmpty(friend.getUserInfo().getGender())) {
            if (friend.getUserInfo().getGender().equalsIgnoreCase("Female")) {
                contentValues.put("gender_int", 0);
            } else {
                contentValues.put("gender_int", 1);
            }
        }
        contentValues.put("profile_image", friend.getUserInfo().getProfileImage());
        contentValues.put("user_is_favourite", friend.getUserInfo().isFavourite() ? "1" : "0");
        // in_app is stored inverted: "0" means the friend is in the app and "1" means not. Readers
        // of the table must use the same encoding.
        contentValues.put("in_app", friend.getUserInfo().isInApp() ? "0" : "1");
        contentValues.put("lat", friend.getUserInfo().getLatitude());
        contentValues.put("lng", friend.getUserInfo().getLongitude());
        // location is stored inverted: "0" when the location status is true.
        contentValues.put("location", friend.getUserInfo().isLocationStatus() ? "0" : "1");
        contentValues.put("count", friend.getUserInfo().getNumberOfMutualFriends());
        contentValues.put("mf_count", friend.getUserInfo().getNumberOfFriends());
        contentValues.put("user_checkin_latitude", friend.getUserInfo().getUserCheckInLat());
        contentValues.put("user_checkin_longitude", friend.getUserInfo().getUserCheckInLong());
        contentValues.put("distance_in_meters", friend.getUserInfo().getDistanceInMeters());
        contentValues.put("user_engage_status", friend.getUserInfo().getEngageStatus());
        // user_mutual_engage is stored inverted: "0" when mutual engage is true. user_is_favourite
        // above is not inverted: "1" means true.
        contentValues.put("user_mutual_engage", friend.getUserInfo().isMutualEngageStatus() ? "0" : "1");

        // single quotes are doubled so the ids stay inside the SQL string literal
        String whereClause = "";
        // TWO_DEGREE rows and unknown types are matched by chat_id. ONE_DEGREE rows are matched by
        // chat_id when the friend is in the app and by td_id otherwise. String.valueOf turns a
        // null id into the text "null".
        if (friend.getUserInfo().getFriendType().equalsIgnoreCase("TWO_DEGREE")) {
            whereClause = "chat_id = '" + String.valueOf(friend.getUserInfo().getUserChatId()).replace("'", "''") + "'";
        } else if (friend.getUserInfo().getFriendType().equalsIgnoreCase("ONE_DEGREE")) {

            if (friend.getUserInfo().isInApp()) {
                whereClause = "chat_id = '" + String.valueOf(friend.getUserInfo().getUserChatId()).replace("'", "''") + "'";
            } else {
                whereClause = "td_id = '" + String.valueOf(friend.getUserInfo().getTdId()).replace("'", "''") + "'";
            }
        } else {
            whereClause = "chat_id = '" + String.valueOf(friend.getUserInfo().getUserChatId()).replace("'", "''") + "'";
        }

        // update the existing row; insert a new one when no row matched
        mDBAdapter.insertUpdateOnCondition("friends", whereClause, contentValues, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> list, byte flag) {
                // Flag 0 means a matching row was updated. The friend's key and record are then
                // added to existedUsers and the updated lists. For any other flag a new row is
                // inserted.
                if (flag == 0) {
                    if (friend.getUserInfo().getFriendType().equalsIgnoreCase("ONE_DEGREE")) {
                        if (friend.getUserInfo().isInApp()) {
                            existedUsers.add(friend.getUserInfo().getUserChatId());
                            updatedOneDegreeFriends.add(friend);
                        } else {
                            existedUsers.add(friend.getUserInfo().getTdId());
                            updatedOneDegreeFriends.add(friend);
                        }
                    } else if (friend.getUserInfo().getFriendType().equalsIgnoreCase("TWO_DEGREE")) {
                        existedUsers.add(friend.getUserInfo().getUserChatId());
                        updatedTwoDegreeFriends.add(friend);
                    }
                    // Only the call made for the last friend reports SUCCESS, so the caller gets
                    // one success callback per parse.
                    if (isInsertionCompleted)
                        callback.dataLoaded(4, "SUCCESS", true, null);
                } else {
                    mDBAdapter.insert("friends", null, contentValues, new DatabaseAdapter.OperationComplete() {
                        @Override
                        public void taskComplete(ArrayList<HashMap<String, String>> list, byte flag) {
                            if (isInsertionCompleted)
                                callback.dataLoaded(4, "SUCCESS", true, null);
                        }
                    });
                }
            }
        });
    }

    private void setDistance(UserInfo userInfo, JSONObject friend) {
        Location pinLocation = new Location("");
        Location myLocation = new Location("");
        GPSTracker gpsTracker = new GPSTracker(mContext);
        if (gpsTracker.canGetLocation()) {
            myLocation.setLatitude(gpsTracker.getLatitude());
            myLocation.setLongitude(gpsTracker.getLongitude());
            // If lat or lng is missing, the pin keeps the default 0,0 coordinates, and the
            // distance is measured to that point.
            try {
                pinLocation.setLatitude(friend.getDouble("lat"));
                pinLocation.setLongitude(friend.getDouble("lng"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            float distance = myLocation.distanceTo(pinLocation);
            String distanceInString;
            if (distance > 304.0F) {
                distanceInString = String.valueOf(Math.round(distance * 0.000621371192));
                if (distanceInString.equals("0")) {
                    // Distances from 304 m up to about 804 m round to 0 miles and are shown as
                    // "<1" instead of "0".
                    distanceInString = "<1";
                }
                userInfo.setOnlyDistance(distanceInString);
                distanceInString += " mi";
            } else {
                distanceInString = String.valueOf(Math.round(distance * 3.28084));
                userInfo.setOnlyDistance(distanceInString);
                distanceInString += " ft";
            }
            userInfo.setDistance(distanceInString);
            userInfo.setDistanceInMeters(distance);
        } else {
            userInfo.setDistance("0.0");
            userInfo.setOnlyDistance("0.0");
            userInfo.setDistanceInMeters(0);
        }
    }

    // get the chat friend list of the logged in user
    public void getChatFriendsList(final DataUpdateCallback callback) {
        String params = "/chat_list/" + getLoggedInUser().getUserChatId();
        getData("https://api.service.example/chat" + params, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject response, String error) {
                // A null response is reported with the given code and error, but with the status
                // flag still true.
                if (response != null) {
                    parseUserChatFriends(response, callback);
                } else {
                    if (callback != null)
                        callback.dataLoaded(responseCode, error, true, null);
                }
            }

        });
    }

    public void getHideChatStatus(String friendId, String softOnOff, final DataUpdateCallback callback) {
        Uri.Builder builder = new Uri.Builder();
        String params = "/chat_list/" + getLoggedInUser().getUserChatId() + "/" + friendId + "/" + softOnOff;
        postData("https://api.service.example/chat" + params, builder, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject response, String error) {
                if (response != null) {
                    parseHideUserDetails(response, callback);
                } else {
                    if (callback != null)
                        callback.dataLoaded(responseCode, error, true, null);
                }
            }
        });
    }

    // delete a chat list entry
    public void getDeleteChatStatus(String friendId, final DataUpdateCallback callback) {
        Uri.Builder builder = new Uri.Builder();
        String params = "/chat_list/" + getLoggedInUser().getUserChatId() + "/" + friendId;
        deleteData("https://api.service.example/chat" + params, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject response, String error) {
                if (response != null) {
                    parseCheckInDelete(response, callback);
                } else {
                    if (callback != null)
                        callback.dataLoaded(responseCode, error, true, null);
                }
            }
        });
    }

    private void parseHideUserDetails(JSONObject response, DataUpdateCallback callback) {
        if (hasServiceError(response, callback)) return;

        try {
            // A missing or false status is reported as FAILURE with code 3. A JSON error here is
            // only printed, and the callback is not called.
            if (response.has("status") && response.getBoolean("status")) {
                if (callback != null)
                    callback.dataLoaded(4, "SUCCESS", true, null);
            } else {
                if (callback != null)
                    callback.dataLoaded(3, "FAILURE", true, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
