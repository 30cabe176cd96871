package com.minobex.twodegrees.networkservices;
import android.net.Uri;
import android.text.TextUtils;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.app.twodegreefriends.FbDeltaCallback;
import com.minobex.twodegrees.model.Chapter;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.Organisation;
import com.minobex.twodegrees.model.TwoDegreeFriend;
import com.minobex.twodegrees.model.University;
import com.minobex.twodegrees.model.UserInfo;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads user, referral and friend data from the backend and the local friends table. Results land
 * in public fields and in-memory lists that are filled from asynchronous callbacks.
 */
public class UserServices extends BaseService implements AppConstants {

    private FbDeltaCallback onFbDeltaCallbackListener;
    public Chapter selectedChapter;
    public University selectedUniversity;
    public String inviteReferLink = null, programStatus = null;
    public Organisation selectedOrganization;
    /**
     * These hold the last parsed referral data and are 0 or null until a successful load.
     */
    public int credits = 0, perCredit = 0, maxCredit = 0, currentClaims = 0, maxClaims = 0;
    public int redeemed;
    public String referralProgramStartDate;
    public String referralProgramEndDate;
    public String redeemEndDate;
    /**
     * One list per friendType. getFriendsFromDB and parseAllFriends refill them.
     */
    private ArrayList<TwoDegreeFriend> twoDegreeFriendArrayList = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> oneDegreeFriendArrayList = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> allFriendsArrayList = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> favFriendsArrayList = new ArrayList<>();

    public void setOnFbDeltaCallbackListener(FbDeltaCallback listener) {
        this.onFbDeltaCallbackListener = listener;
    }

    /**
     * Reports 4 with the location flag, or 3 on a null response. If "location" is absent or fails
     * to parse, no callback fires.
     */
    public void getUserLocationStatus(String userId, final DataUpdateCallback dataUpdateCallback) {
        getData("https://api.backend.example/profile/user/" + userId, new JSONCallback() {
            @Override
            public void getJsonData(int errorCode, JSONObject jsonObject, String errorMessage) {
                if (jsonObject != null) {
                    if (jsonObject.has("location")) {
                        try {
                            boolean locationStatus = jsonObject.getBoolean("location");
                            if (dataUpdateCallback != null)
                                dataUpdateCallback.dataLoaded(4, null, locationStatus, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(3, null, false, null);
                }

            }
        });
    }

    /**
     * The referral status for the logged-in user's chat id. hasServiceError runs first so that an
     * error payload ends handling before parsing.
     */
    public void getReferralProgramStatus(final DataUpdateCallback dataUpdateCallback) {
        String referralStatusUrl = "https://api.backend.example/campaign/credits/SOCIAL_PROMOTION/" + getLoggedInUser().getUserChatId();
        getData(referralStatusUrl, new JSONCallback() {
            @Override
            public void getJsonData(int errorCode, JSONObject jsonObject, String errorMessage) {
                if (hasServiceError(jsonObject, dataUpdateCallback))
                    return;
                if (jsonObject != null) {
                    parseReferralProgramData(jsonObject, dataUpdateCallback);
                } else {
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(3, null, false, null);
                }
            }
        });
    }

    /**
     * Reads only invite_link and leaves the other referral fields untouched.
     */
    private void parseReferralProgramCustomData(JSONObject jsonObject, DataUpdateCallback dataCallback) {
        if (hasServiceError(jsonObject, dataCallback))
            return;
        try {
            inviteReferLink = jsonObject.getString("invite_link");
            if (dataCallback != null)
                dataCallback.dataLoaded(4, null, true, null);
        } catch (JSONException e) {
            e.printStackTrace();
            if (dataCallback != null)
                dataCallback.dataLoaded(3, null, false, null);
        }
    }

    /**
     * Fields are assigned one at a time. If a key is missing partway, the fields before it already
     * hold new values and the rest keep their old ones, and then 3 is reported. Across this class,
     * 4 reports success and 3 reports failure.
     */
    private void parseReferralProgramData(JSONObject jsonObject, DataUpdateCallback dataCallback) {
        if (hasServiceError(jsonObject, dataCallback))
            return;
        try {
            credits = jsonObject.getInt("credits");
            redeemed = jsonObject.getInt("redeemed");
            programStatus = jsonObject.getString("step");

            JSONObject jsonMeta = jsonObject.getJSONObject("meta");
            inviteReferLink = jsonMeta.getString("invite_link");
            maxCredit = jsonMeta.getInt("max");
            perCredit = jsonMeta.getInt("per_credit");
            currentClaims = jsonMeta.getInt("current_claims");
            maxClaims = jsonMeta.getInt("max_claims");
            referralProgramStartDate = jsonMeta.getString("start_date");
            referralProgramEndDate = jsonMeta.getString("end_date");
            redeemEndDate = jsonMeta.getString("redeem_end_date");

            // An empty "go", "university" or "chapter" object creates nothing, so the previous
            // selection is kept rather than reset to null.
            if (jsonMeta.has("go")) {
                JSONObject jsonGoData = jsonMeta.getJSONObject("go");
                if (jsonGoData.keys().hasNext()) {
                    selectedOrganization = new Organisation();
                    selectedOrganization.setOrganizationGreekName(jsonGoData.getString("greek_name"));
                    selectedOrganization.setOrganisationId(jsonGoData.getString("id"));
                    selectedOrganization.setOrganisationResult(jsonGoData.getString("name"));
                    selectedOrganization.setOrganisationType(jsonGoData.getString("type"));
                }
            }
            if (jsonMeta.has("university")) {
                JSONObject jsonUniversityData = jsonMeta.getJSONObject("university");
                if (jsonUniversityData.keys().hasNext()) {
                    selectedUniversity = new University();
                    selectedUniversity.setLink(jsonUniversityData.getString("link"));
                    selectedUniversity.setUid(jsonUniversityData.getString("uid"));
                    selectedUniversity.setName(jsonUniversityData.getString("name"));
                }
            }
            if (jsonMeta.has("chapter")) {
                JSONObject jsonChapterData = jsonMeta.getJSONObject("chapter");
                if (jsonChapterData.keys().hasNext()) {
                    selectedChapter = new Chapter();
                    selectedChapter.setGreekName(jsonChapterData.getString("greek_name"));
                    selectedChapter.setId(jsonChapterData.getString("id"));
                    selectedChapter.setName(jsonChapterData.getString("name"));
                    // Only the university name is copied into the chapter.
                    if (jsonChapterData.has("university")) {
                        Chapter.University university = new Chapter.University();
                        university.setName(jsonChapterData.getJSONObject("university").getString("name"));
                        selectedChapter.setUniversity(university);
                    }
                }
            }
            if (dataCallback != null)
                dataCallback.dataLoaded(4, null, true, null);
        } catch (JSONException e) {
            e.printStackTrace();
            if (dataCallback != null)
                dataCallback.dataLoaded(3, null, false, null);
        }

    }

    /**
     * Posts with an empty form body. A "status" of false, a missing status or a null response all
     * report 3.
     */
    public void updateSurveyBackend(final DataUpdateCallback dataUpdateCallback) {
        String referralStatusUrl = "https://api.backend.example/campaign/events/SOCIAL_PROMOTION/" + getLoggedInUser().getUserChatId() + "/SC_QUES_ANS";
        postData(referralStatusUrl, new Uri.Builder(), new JSONCallback() {
            @Override
            public void getJsonData(int errorCode, JSONObject jsonObject, String errorMessage) {
                if (hasServiceError(jsonObject, dataUpdateCallback))
                    return;
                if (jsonObject != null) {
                    try {
                        if (jsonObject.getBoolean("status")) {
                            if (dataUpdateCallback != null)
                                dataUpdateCallback.dataLoaded(4, null, true, null);
                        } else {
                            if (dataUpdateCallback != null)
                                dataUpdateCallback.dataLoaded(3, null, false, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (dataUpdateCallback != null)
                            dataUpdateCallback.dataLoaded(3, null, false, null);
                    }
                } else {
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(3, null, false, null);
                }

            }
        });
    }

    /**
     * The mutual count is sent as text in the message argument, for example 5 becomes "5".
     */
    public void getChatDetails(String friendEmailId, final DataUpdateCallback dataCallback) {
        getData("https://api.backend.example/profile/user/" + getLoggedInUser().getMailId() + "/friend/" + friendEmailId, new JSONCallback() {
            @Override
            public void getJsonData(int errorCode, JSONObject jsonObject, String errorMessage) {
                if (jsonObject != null) {
                    if (jsonObject.has("error")) {
                        if (hasServiceError(jsonObject, dataCallback))
                            return;
                    } else {
                        try {
                            JSONObject friendObject = jsonObject.getJSONObject("friend");
                            // Without "meta", or with a null callback, nothing is reported.
                            if (friendObject.has("meta") && dataCallback != null) {
                                JSONObject metaObject = friendObject.getJSONObject("meta");
                                int count = metaObject.getInt("count");
                                dataCallback.dataLoaded(4, count + "", true, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (dataCallback != null)
                                dataCallback.dataLoaded(3, null, false, null);
                        }
                    }
                }
            }
        });
    }

    public void getFriendsFromDB(String isFavourite, String friendType, String orderType, String gender, String searchName, final DatabaseAdapter.OperationComplete onOperationComplete) {
        // The matching list is cleared before the asynchronous query starts, so it stays empty
        // until taskComplete refills it. The FAVOURITE list is appended to without being cleared
        // here.
        if (!TextUtils.isEmpty(friendType)) {
            if (friendType.equalsIgnoreCase("TWO_DEGREE"))
                twoDegreeFriendArrayList.clear();
            else if (friendType.equalsIgnoreCase("ONE_DEGREE"))
                oneDegreeFriendArrayList.clear();
            else if (friendType.equalsIgnoreCase("ZERO_DEGREE"))
                allFriendsArrayList.clear();
        }
        String query = getQuery(friendType, orderType, isFavourite, gender, searchName);
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> data, byte operationType) {
                if (data != null) {
                    if (data.size() > 0) {
                        for (int j = 0; j < data.size(); j++) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUserChatId(data.get(j).get("chat_id"));
                            userInfo.setTdId(data.get(j).get("td_id"));
                            userInfo.setFriendsVersion(data.get(j).get("user_fri_version"));
                            userInfo.setDistance(data.get(j).get("distance"));
                            userInfo.setOnlyDistance(data.get(j).get("only_distance"));
                            userInfo.setMailId(data.get(j).get("email"));
                            userInfo.setPhoneNo(data.get(j).get("phone_number"));
                            userInfo.setNumberOfMutualFriends(data.get(j).get("count"));
                            userInfo.setUserCheckInPlace(data.get(j).get("checkin_place"));
                            userInfo.setUserCheckInCount(data.get(j).get("check_in_count"));
                            userInfo.setGender(data.get(j).get("gender"));
                            userInfo.setUserCheckInLat(data.get(j).get("user_checkin_latitude"));
                            userInfo.setUserCheckInLong(data.get(j).get("user_checkin_longitude"));
                            userInfo.setProfileImage(data.get(j).get("profile_image"));
                            userInfo.setLatitude(data.get(j).get("lat"));
                            userInfo.setLongitude(data.get(j).get("lng"));
                            userInfo.setName(data.get(j).get("name"));
                            // These columns must be present, because a null value throws here.
                            // Note the inverted mapping: favourite is true on "1", but location
                            // and in_app are true on "0".
                            userInfo.setIsFavourite(data.get(j).get("user_is_favourite").equals("1") ? true : false);
                            userInfo.setLocationStatus(data.get(j).get("location").equals("0") ? true : false);
                            userInfo.setIsInApp(data.get(j).get("in_app").equals("0") ? true : false);
                            userInfo.setFriendType(data.get(j).get("f_type"));
                            userInfo.setFacebookId(data.get(j).get("fb_id"));
                            userInfo.setEngageStatus(data.get(j).get("user_engage_status"));
                            // TextUtils.equals tolerates null, so a missing user_mutual_engage
                            // gives false instead of throwing.
                            userInfo.setMutualEngageStatus(TextUtils.equals(data.get(j).get("user_mutual_engage"), "0"));
                            TwoDegreeFriend userData = new TwoDegreeFriend();
                            userData.setUserInfo(userInfo);
                            if (!TextUtils.isEmpty(friendType)) {
                                if (friendType.equalsIgnoreCase("TWO_DEGREE")) {
                                    // Only TWO_DEGREE rows parse these columns, and they must hold
                                    // numbers. For example, "12" becomes 12 and "350.5" becomes
                                    // 350.5f.
                                    userInfo.setNumberOfFriends(Integer.valueOf(data.get(j).get("mf_count")));
                                    userInfo.setDistanceInMeters(Float.valueOf(data.get(j).get("distance_in_meters")));
                                    twoDegreeFriendArrayList.add(userData);
                                } else if (friendType.equalsIgnoreCase("ONE_DEGREE")) {
                                    oneDegreeFriendArrayList.add(userData);
                                } else if (friendType.equalsIgnoreCase("ZERO_DEGREE")) {
                                    allFriendsArrayList.add(userData);
                                } else if (friendType.equalsIgnoreCase("FAVOURITE")) {
                                    favFriendsArrayList.add(userData);
                                }
                            }
                        }
                        // Rows are not passed back. Byte 0 means the lists were filled, and byte 1
                        // means no rows or null data. Callers read the member lists.
                        if (onOperationComplete != null)
                            onOperationComplete.taskComplete(null, (byte) 0);
                    } else {
                        if (onOperationComplete != null)
                            onOperationComplete.taskComplete(null, (byte) 1);

                    }
                } else {
                    if (onOperationComplete != null)
                        onOperationComplete.taskComplete(null, (byte) 1);

                }
            }
        });
    }

    /**
     * Builds a SELECT on the friends table. Filters are joined with " and " once the clause
     * already contains "where", and ORDER BY is always added last so it follows every filter. For
     * example, ONE_DEGREE with search "O'Neil", gender "m" and order "name__ASC" gives: Select *
     * from friends where f_type = 'ONE_DEGREE' and name LIKE '%O''Neil%' and gender = 'M' ORDER BY
     * name COLLATE NOCASE ASC.
     */
    private String getQuery(String friendType, String orderType, String isFavourite, String gender, String searchName) {
        String query = "";
        String searchCondition = "";
        // ZERO_DEGREE lists every friend, so no type filter is applied
        if (!TextUtils.isEmpty(friendType) && friendType.equalsIgnoreCase("ZERO_DEGREE")) {
            searchCondition = "";
        } else {
            searchCondition += " where f_type = '" + escapeSqlLiteral(friendType) + "'";
        }
        if (!TextUtils.isEmpty(searchName)) {
            // quotes are doubled so the search text stays inside the SQL literal
            String escapedName = searchName.replace("'", "''");
            if (searchCondition.contains("where"))
                searchCondition += " and name LIKE '%" + escapedName + "%'";
            else
                searchCondition += " where name LIKE '%" + escapedName + "%'";
        }
        // Filtering applies only for the exact, case-sensitive value "On", and that value is
        // compared against the column.
        if (!TextUtils.isEmpty(isFavourite) && TextUtils.equals(isFavourite, "On")) {
            if (searchCondition.contains("where"))
                searchCondition += " and user_is_favourite = '" + isFavourite + "'";
            else
                searchCondition += " where user_is_favourite = '" + isFavourite + "'";

        }
        if (!TextUtils.isEmpty(gender)) {
            if (searchCondition.contains("where"))
                searchCondition += " and gender = '" + escapeSqlLiteral(gender.toUpperCase()) + "'";
            else
                searchCondition += " where gender = '" + escapeSqlLiteral(gender.toUpperCase()) + "'";
        }
        // An unrecognised orderType adds no ORDER BY, so the rows come back unsorted.
        if (!TextUtils.isEmpty(orderType) && !TextUtils.isEmpty(orderType)) {
            if (orderType.equalsIgnoreCase("mutual_friends_count__DESC")) {
                String orderQuery = "mf_count DESC";
                searchCondition += " ORDER BY " + orderQuery;
            } else if (orderType.equalsIgnoreCase("name__ASC")) {
                String orderQuery = "name COLLATE NOCASE ASC";
                searchCondition += " ORDER BY " + orderQuery;
            } else if (orderType.equalsIgnoreCase("favourite__ASC")) {
                String orderQuery = "user_is_favourite ASC";
                searchCondition += " ORDER BY " + orderQuery;
            } else if (orderType.equalsIgnoreCase("distance__ASC")) {
                String orderQuery = "distance_in_meters ASC";
                searchCondition += " ORDER BY " + orderQuery;
            }
        }
        query = "Select * from friends" + searchCondition;
        return query;
    }

    // quotes are doubled so the value stays inside the SQL literal
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Deletes rows of one friend type and forwards 0 or 1 to the caller.
     */
    public void deleteFriendsFromDB(String friendType, final DatabaseAdapter.OperationComplete onOperationComplete) {
        String condition = "f_type = '" + escapeSqlLiteral(friendType) + "'";
        mDBAdapter.deleteData("friends", condition, null, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> data, byte operationType) {
                if (operationType == 0) {
                    if (onOperationComplete != null)
                        onOperationComplete.taskComplete(null, (byte) 0);
                } else {
                    if (onOperationComplete != null)
                        onOperationComplete.taskComplete(null, (byte) 1);
                }
            }
        });
    }

    /**
     * Deletes friend rows by email. A database result of 0 reports 4, and anything else reports 3.
     */
    public void deleteBockedUserFromDB(String emailId, final DataUpdateCallback updateCallback) {
        String condition = "email = '" + escapeSqlLiteral(emailId) + "'";
        mDBAdapter.deleteData("friends", condition, null, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> data, byte operationType) {
                if (operationType == 0) {
                    if (updateCallback != null)
                        updateCallback.dataLoaded(4, "", true, null);
                } else {
                    if (updateCallback != null)
                        updateCallback.dataLoaded(3, "", true, null);
                }
            }
        });
    }

    /**
     * Passes no condition to deleteData on the friends table.
     */
    public void deleteFriendsFromDB(final DatabaseAdapter.OperationComplete onOperationComplete) {
        mDBAdapter.deleteData("friends", null, null, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> data, byte operationType) {
                if (operationType == 0) {
                    if (onOperationComplete != null)
                        onOperationComplete.taskComplete(null, (byte) 0);
                } else {
                    if (onOperationComplete != null)
                        onOperationComplete.taskComplete(null, (byte) 1);
                }
            }
        });
    }

    /**
     * Fetches one page of all friends with a fixed ZERO_DEGREE degree and distance__ASC sort. For
     * example, page 2 and distance 5f give
     * "...friends?degree=ZERO_DEGREE&page=2&distance=5.0&sort=distance__ASC".
     */
    public void getAllFriends(final boolean isLoadMore, int page, float distance, boolean isHome, final DataUpdateCallback dataCallback) {
        String fri_url = "https://api.backend.example/profile/user/" + getLoggedInUser().getMailId() + "/friends";

        // fri_url always ends with "/friends" at this point, so "?" is always appended.
        if (!fri_url.endsWith("?"))
            fri_url += "?";

        fri_url += "degree=ZERO_DEGREE&page=" + page + "&distance=" + distance + "&sort=distance__ASC";

        getData(fri_url, new JSONCallback() {
            @Override
            public void getJsonData(int errorCode, JSONObject jsonObject, String errorMessage) {
                if (jsonObject != null) {
                    parseFriends(isLoadMore, allFriendsArrayList, jsonObject, dataCallback, false, false);
                } else {
                    // A null response forwards the raw errorCode and errorMessage rather than 3.
                    if (dataCallback != null)
                        dataCallback.dataLoaded(errorCode, errorMessage, true, null);
                }
            }
        });
    }

    /**
     * Parses one page of friends into allFriendsArrayList. The list is cleared only for a first
     * load, so load-more pages append.
     */
    private void parseAllFriends(JSONObject jsonObject, boolean isLoadMore, DataUpdateCallback dataCallback) {
        try {
            if (hasServiceError(jsonObject, dataCallback))
                return;
            if (!isLoadMore) {
                allFriendsArrayList.clear();
            }
            JSONArray friendsArray = jsonObject.getJSONArray("friends");
            // An empty page reports 4 with "NO_FRIENDS" and returns before any insert. After a
            // clear, this leaves the list empty.
            if (friendsArray.length() == 0) {
                dataCallback.dataLoaded(4, "NO_FRIENDS", true, null);
                return;
            }
            for (int i = 0; i < friendsArray.length(); i++) {
                JSONObject friendJSonObject = friendsArray.getJSONObject(i);
                TwoDegreeFriend twoDegreeFriend = new TwoDegreeFriend();
                UserInfo userInfo = new UserInfo();
                if (friendJSonObject.has("invite"))
                    userInfo.setInvitationSent(friendJSonObject.getBoolean("invite"));

                if (friendJSonObject.has("fb_id"))
                    userInfo.setFacebookId(friendJSonObject.getString("fb_id"));
                if (friendJSonObject.has("chat_id"))
                    userInfo.setUserChatId(friendJSonObject.getString("chat_id"));
                if (friendJSonObject.has("phone_number"))
                    userInfo.setPhoneNo(friendJSonObject.getString("phone_number"));
                if (friendJSonObject.has("email"))
                    userInfo.setMailId(friendJSonObject.getString("email"));
                if (friendJSonObject.has("name"))
                    userInfo.setName(friendJSonObject.getString("name"));
                if (friendJSonObject.has("location"))
                    userInfo.setLocationStatus(friendJSonObject.getBoolean("location"));
                if (friendJSonObject.has("gender"))
                    userInfo.setGender(friendJSonObject.getString("gender"));
                // When "emails" or "phone_numbers" is present, it replaces the single value with
                // the array's JSON text, for example ["a","b"].
                if (friendJSonObject.has("emails")) {
                    String mailList = friendJSonObject.getJSONArray("emails").toString();
                    userInfo.setMailId(mailList);

                }
                if (friendJSonObject.has("phone_numbers")) {
                    String phoneNumber = friendJSonObject.getJSONArray("phone_numbers").toString();
                    userInfo.setPhoneNo(phoneNumber);
                }
                if (friendJSonObject.has("lat"))
                    userInfo.setLatitude(friendJSonObject.getString("lat"));
                if (friendJSonObject.has("lng"))
                    userInfo.setLongitude(friendJSonObject.getString("lng"));
                // "NO" marks a friend without a profile image.
                if (friendJSonObject.has("profile_image"))
                    userInfo.setProfileImage(friendJSonObject.getString("profile_image"));
                else
                    userInfo.setProfileImage("NO");
                // meta and its count are required. If either is missing, the exception ends the
                // loop and reports 3.
                JSONObject friendMetaJSonObject = friendJSonObject.getJSONObject("meta");
                int mutualFriendCount = friendMetaJSonObject.getInt("count");
                userInfo.setNumberOfMutualFriends(String.valueOf(mutualFriendCount));
                // The mutual count is stored both as text and as an int.
                userInfo.setNumberOfFriends(mutualFriendCount);
                if (friendMetaJSonObject.has("favorite"))
                    userInfo.setIsFavourite(friendMetaJSonObject.getBoolean("favorite"));

                if (friendMetaJSonObject.has("degree")) {
                    userInfo.setFriendType(friendMetaJSonObject.getString("degree"));
                } else
                    userInfo.setFriendType("");

                if (!TextUtils.isEmpty(userInfo.getFriendType())) {
                    if (userInfo.getFriendType().equalsIgnoreCase("TWO_DEGREE")) {
                        // TWO_DEGREE entries must carry in_app, since getBoolean throws without
                        // it. For ONE_DEGREE it is optional, and distance is set only when in_app
                        // exists.
                        userInfo.setIsInApp(friendJSonObject.getBoolean("in_app"));
                        setDistance(userInfo, friendJSonObject);
                    } else if (userInfo.getFriendType().equalsIgnoreCase("ONE_DEGREE")) {
                        if (friendJSonObject.has("in_app")) {
                            userInfo.setIsInApp(friendJSonObject.getBoolean("in_app"));
                            setDistance(userInfo, friendJSonObject);

                        }
                    } else if (userInfo.getFriendType().equalsIgnoreCase("")) {
                        if (friendJSonObject.has("in_app")) {
                            userInfo.setIsInApp(friendJSonObject.getBoolean("in_app"));
                        }
                    }
                }
                twoDegreeFriend.setMutualFriends(new ArrayList<>());
                if (friendJSonObject.has("check_in_count")) {
                    // check_in is read only when the count is positive and check_in is not JSON
                    // null.
                    if (friendJSonObject.getInt("check_in_count") > 0 && !friendJSonObject.isNull("check_in")) {
                        JSONObject checkInJsonObject = friendJSonObject.getJSONObject("check_in");
                        JSONObject checkInVanueJsonObject = checkInJsonObject.getJSONObject("venue");
                        userInfo.setUserCheckInPlace(checkInVanueJsonObject.getString("title"));
                        userInfo.setUserCheckInIcon(checkInVanueJsonObject.getString("ikon"));
                        JSONObject checkInLocationJsonObject = checkInVanueJsonObject.getJSONObject("raw_data").getJSONObject("location");
                        // Coordinates default to "0" when the location has no value.
                        String checkInLat = "0";
                        String checkInLong = "0";
                        if (checkInLocationJsonObject != null) {
                            if (checkInLocationJsonObject.get("lat") != null)
                                checkInLat = checkInLocationJsonObject.getString("lat");
                            if (checkInLocationJsonObject.get("lng") != null)
                                checkInLong = checkInLocationJsonObject.getString("lng");

                            userInfo.setUserCheckInLat(checkInLat);
                            userInfo.setUserCheckInLong(checkInLong);
                        }

                    }
                    userInfo.setUserCheckInCount(friendJSonObject.getString("check_in_count"));
                }
                twoDegreeFriend.setUserInfo(userInfo);
                // The flag is true only for the final element of this page.
                insertFriendsInDB(twoDegreeFriend, i == friendsArray.length() - 1, dataCallback);
                allFriendsArrayList.add(twoDegreeFriend);
            }


        } catch (Exception e) {
            if (dataCallback != null)
                dataCallback.dataLoaded(3, "Exception Occurred", true, null);
            e.printStackTrace();
        }
    }

    /**
     * Every handler in this class null-checks jsonObject before using it.
     */
    public interface JSONCallback {
        void getJsonData(int errorCode, JSONObject jsonObject, String errorMessage);

    }

}
