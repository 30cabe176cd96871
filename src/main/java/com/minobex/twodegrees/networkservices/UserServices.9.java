package com.minobex.twodegrees.networkservices;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.app.twodegreefriends.UserProfileActivity;
import com.minobex.twodegrees.listeners.OnCoverPhotosReceived;
import com.minobex.twodegrees.model.City;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.Education;
import com.minobex.twodegrees.model.Industry;
import com.minobex.twodegrees.model.Organisation;
import com.minobex.twodegrees.model.Similarities;
import com.minobex.twodegrees.model.Tag;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.LogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile, favourite, notification and similarity calls go over HTTP. Friend and city lookups go
 * to the local database. Callbacks report 4 or 3 for network results and 0 or 1 for the cities
 * query.
 */
public class UserServices extends BaseService implements AppConstants {

    private Context mContext;
    private ArrayList<City> citiesArrayList;
    private UserInfo loggedInUser;
    private Similarities similarities;

    public interface JSONCallback {
        /**
         * json may be null when the request yields no body. Every implementation here checks for
         * that first.
         */
        void getJsonData(int responseCode, JSONObject json, String message);
    }

    public void callFavorite(String chatId, final String relName, final DataUpdateCallback dataUpdateCallback){
        // The mail id, relName and chatId are concatenated as raw path segments. They must not
        // contain '/' or other characters that would change the path.
        String ENGINE_REL_API_URL = "https://api.sample-service.example" + "/profile/user/"+ getLoggedInUser().getMailId() +"/fire_wall/TWO_DEGREES/"+relName+"/"+chatId;
        postData(ENGINE_REL_API_URL, new Uri.Builder(), new JSONCallback(){
            @Override
            public void getJsonData(final int responseCode, JSONObject json, String message) {
                // A null body, or one without status, produces no callback at all.
                if(json != null) {
                    if(hasServiceError(json, dataUpdateCallback)){
                        return;
                    }if(json.has("status")){
                        try {
                            // Code 4 is sent even when status is false. The boolean carries the
                            // outcome, and relName is echoed so the caller knows which relation
                            // changed.
                            dataUpdateCallback.dataLoaded(4, relName, json.getBoolean("status") , null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // getBoolean accepts a boolean or the strings "true" and "false".
                            // Anything else ends up here as code 3.
                            dataUpdateCallback.dataLoaded(3, null, false , null);
                        }
                    }
                }
            }
        });
    }

    public void updateFriendsTable(boolean isFavourite, String userChatId, final DatabaseAdapter.OperationComplete operationComplete) {
        ContentValues cv = new ContentValues();
        cv.put("user_is_favourite", isFavourite ? "1" : "0");
        // Quotes are doubled so the id stays inside the SQL literal
        String escapedChatId = userChatId == null ? null : userChatId.replace("'", "''");
        // A null id becomes the text null inside the quotes, so the condition compares chat_id
        // with the string 'null'.
        mDBAdapter.insertUpdateOnCondition("friends", "chat_id = '" + escapedChatId + "'", cv, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> result, byte taskType) {
                // Only task type 0 is forwarded. Any other type finishes without telling the
                // caller.
                if (taskType == 0) {
                    operationComplete.taskComplete(result, taskType);
                }
            }
        });
    }

    /**
     * The whole object is stored as Gson JSON under "userobject". Any field added to UserInfo is
     * persisted with it.
     */
    public void setUserObject(UserInfo userObject){
        this.loggedInUser = userObject;

        Gson gson = new Gson();
        AppPreferences.getInstance(mContext).savePreference("userobject",gson.toJson(loggedInUser));
    }

    public void notify(final boolean isNotifyMe, final DataUpdateCallback dataUpdateCallback) {
        // The choice is applied to ALL, not to a single friend.
        String notificationStatus = isNotifyMe ? "NOTIFY_ME" : "REFRAIN_ME";
        // The mail id is concatenated raw into the path, so it must not contain '/'.
        String REFRAIN_API_URL = "https://api.sample-service.example" + "/profile/user/"+ getLoggedInUser().getMailId() +"/fire_wall/LOCATION/"+notificationStatus+"/ALL";
        postData(REFRAIN_API_URL, new Uri.Builder(), new JSONCallback(){
            @Override
            public void getJsonData(final int responseCode, JSONObject json, String message) {
                // A null body, or one without status, produces no callback at all.
                if(json != null) {
                    if(hasServiceError(json, dataUpdateCallback)){
                        return;
                    }if(json.has("status")){
                        try {
                            dataUpdateCallback.dataLoaded(4, null, json.getBoolean("status") , null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dataUpdateCallback.dataLoaded(3, null, false , null);
                        }
                    }
                }
            }
        });
    }

    public void getCoverPhotosOfUser(String userId, final OnCoverPhotosReceived onCoverPhotosReceived){
        String url = "https://api.sample-service.example" + "/profile/user/"+userId;
        getData(url, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject json, String message) {
                if (json != null) {
                    try {
                        // If featured_image is missing, or any entry fails to parse, no callback
                        // is made. Null is only delivered when the body itself is null.
                        if(json.has("featured_image")){
                            JSONArray jsonArray = json.getJSONArray("featured_image");
                            // The array is sized to the JSON array, so an empty featured_image
                            // yields an empty array rather than null.
                            String[] coverPhotos = new String[jsonArray.length()];
                            for(int i=0;i<jsonArray.length();i++){
                                coverPhotos[i] = jsonArray.getString(i);
                            }
                            if(onCoverPhotosReceived != null) {
                                onCoverPhotosReceived.onPhotosReceived(coverPhotos);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if(onCoverPhotosReceived != null) {
                        onCoverPhotosReceived.onPhotosReceived(null);
                    }
                }
            }
        });
    }

    /**
     * This holds the result of the last getSimilaritiesAndProfile call. It is null before the
     * first call and after a failed parse.
     */
    public Similarities getSimilarities() {
        return similarities;
    }

    public void getSimilaritiesAndProfile(String id, final DataUpdateCallback dataUpdateCallback){
        String url = "https://api.sample-service.example" + "/profile/user/"+ getLoggedInUser().getMailId()+ "/friend/"+id+"/context/SIMILARITIES";
        getData(url, new Uri.Builder(), new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject json, String message) {
                if (json != null) {
                    try {
                        JSONObject friendObject = json.getJSONObject("friend");
                        // The field is replaced before the rest is parsed. parseSimilarities
                        // returns null on any failure, so the field can become null while this
                        // call still reports success.
                        similarities = parseSimilarities(friendObject);
                        if(friendObject.has("featured_image")){
                            JSONArray jsonArray = friendObject.getJSONArray("featured_image");
                            ArrayList<String> coverPhotos = new ArrayList<>();
                            for(int i=0;i<jsonArray.length();i++){
                                coverPhotos.add(jsonArray.getString(i));
                            }
                            loggedInUser.setCoverPhotos(coverPhotos);
                        }
                        if(friendObject.has("check_in_count")){
                            // The venue is read only for a positive count with a non-null
                            // check_in. The count itself is stored either way.
                            if(friendObject.getInt("check_in_count") > 0  && !friendObject.isNull("check_in")) {
                                JSONObject check_in_obj = friendObject.getJSONObject("check_in").getJSONObject("venue");
                                loggedInUser.setUserCheckInPlace(check_in_obj.getString("title"));
                                loggedInUser.setUserCheckInIcon(check_in_obj.getString("ikon"));

                                // getJSONObject throws when raw_data or location is absent. That
                                // lands in the catch and reports code 3, unlike getUserData, which
                                // checks for location first.
                                JSONObject rawDataObj = check_in_obj.getJSONObject("raw_data").getJSONObject("location");

                                // "0" is the fallback for lat and lng when the location has no
                                // value.
                                String lat = "0";
                                String lng = "0";
                                if(rawDataObj != null) {
                                    if(rawDataObj.get("lat") != null){
                                        lat = rawDataObj.getString("lat");
                                    }
                                    if(rawDataObj.get("lng") != null){
                                        lng = rawDataObj.getString("lng");
                                    }
                                    loggedInUser.setUserCheckInLat(lat);
                                    loggedInUser.setUserCheckInLong(lng);
                                }
                            }
                            // getString turns a numeric count into text, so 3 is stored as "3".
                            loggedInUser.setUserCheckInCount(friendObject.getString("check_in_count"));
                        }
                        // A null callback is tolerated here. The fields above are still updated.
                        if(dataUpdateCallback !=null) {
                            dataUpdateCallback.dataLoaded(4, null, true, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(dataUpdateCallback !=null) {
                            dataUpdateCallback.dataLoaded(3, null, false, null);
                        }
                    }
                } else {
                    if(dataUpdateCallback !=null) {
                        dataUpdateCallback.dataLoaded(3, null, false, null);
                    }
                }
            }
        });
    }

    /**
     * Unlike getSimilaritiesAndProfile, the result is handed straight to the callback and the
     * shared field is left alone.
     */
    public void getSimilarities(String id, final UserProfileActivity.OnGetSimilarities onGetSimilarities){
        String url = "https://api.sample-service.example" + "/profile/user/"+ getLoggedInUser().getMailId()+ "/friend/"+id+"/context/SIMILARITIES";
        getData(url, new Uri.Builder(), new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject json, String message) {
                if (json != null) {
                    try {
                        JSONObject friendObject = json.getJSONObject("friend");
                        Similarities similarities = parseSimilarities(friendObject);
                        // A null callback is tolerated here. The parse still runs, and its result
                        // is dropped.
                        if(onGetSimilarities != null) {
                            onGetSimilarities.onSimilaritiesCallback(similarities);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(onGetSimilarities != null) {
                            onGetSimilarities.onSimilaritiesCallback(null);
                        }
                    }
                } else {
                    if(onGetSimilarities != null) {
                        onGetSimilarities.onSimilaritiesCallback(null);
                    }
                }
            }
        });
    }

    /**
     * This reads the friend object's own dob and city first, then the shared values under
     * meta.similarities.
     */
    private Similarities parseSimilarities(JSONObject friendObject){
        Similarities similarities = new Similarities();
        try{
            if(friendObject.has("dob")) {
                similarities.setDobString(friendObject.getString("dob"));
            }
            // An empty city object is skipped. Otherwise the location reads "name, state", for
            // example "Pune, Maharashtra".
            if(friendObject.has("city") && friendObject.getJSONObject("city").length()>0){
                JSONObject cityObject = friendObject.getJSONObject("city");
                similarities.setOtherUserloc(cityObject.getString("name") +", "+cityObject.getString("state"));
            }
            // meta and meta.similarities are required. If either is missing, the exception drops
            // every field already set and the method returns null.
            JSONObject metaObject = friendObject.getJSONObject("meta");
            JSONObject similaritiesObject = metaObject.getJSONObject("similarities");
            // meta.count feeds the mutual-friends count and is optional, unlike meta itself.
            if(metaObject.has("count")) {
                similarities.setMutualFriendsCount(metaObject.getInt("count"));
            }
            if(similaritiesObject.has("dob")) {
                JSONObject dobObject = similaritiesObject.getJSONObject("dob");
                similarities.setDay(dobObject.getString("day"));
                similarities.setMonth(dobObject.getString("month"));
                similarities.setYear(dobObject.getString("year"));
            }
            if(similaritiesObject.has("city")) {
                JSONObject cityObject = similaritiesObject.getJSONObject("city");
                // The hometown is set only when both name and state exist, so a half-filled city
                // leaves it unset.
                if(cityObject.has("name") && cityObject.has("state")) {
                    similarities.setHometown(cityObject.getString("name") +", "+cityObject.getString("state"));
                }
            }
            if(similaritiesObject.has("current_city")) {
                JSONObject cityObject = similaritiesObject.getJSONObject("current_city");
                // The current city needs both name and state, just like the hometown.
                if(cityObject.has("name") && cityObject.has("state")) {
                    similarities.setCurrentLivingCity(cityObject.getString("name") +", "+cityObject.getString("state"));
                }
            }
            if(similaritiesObject.has("gos")) {
                JSONArray gosObject = similaritiesObject.getJSONArray("gos");
                ArrayList<Organisation> gosIndustries = new ArrayList<>();
                // Each gos entry must carry id, type and name, or the whole parse returns null.
                for (int i = 0; i < gosObject.length(); i++) {
                    JSONObject jsonObject = gosObject.getJSONObject(i);
                    Organisation organisation = new Organisation();
                    organisation.setOrganisationId(jsonObject.getString("id"));
                    organisation.setOrganisationType(jsonObject.getString("type"));
                    organisation.setOrganisationResult(jsonObject.getString("name"));
                    gosIndustries.add(organisation);
                }
                similarities.setGos(gosIndustries);
            }
            if(similaritiesObject.has("gender")) {
                similarities.setGender(similaritiesObject.getString("gender"));
            }
            if(similaritiesObject.has("relationship")) {
            similarities.setRelationship(similaritiesObject.getString("relationship"));
            }

            return similarities;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This builds a UserInfo from the cached friends row. The callback gets null when no row
     * matches.
     */
    public void getFriendFromDb(String chatId, final UserProfileActivity.GetUser getUser) {
        // Quotes are doubled so the id stays inside the SQL literal
        String escapedChatId = chatId == null ? null : chatId.replace("'", "''");
        // As in updateFriendsTable, a null id produces chat_id = 'null' and matches no ordinary
        // row.
        String query = "Select * from friends where " + "chat_id" + " = '" +escapedChatId+ "'";
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> result, byte taskType) {
                // Only the first row is read. Any duplicate chat_id rows are ignored.
                if (result != null && result.size()>0) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserChatId(result.get(0).get("chat_id"));
                    userInfo.setTdId(result.get(0).get("td_id"));
                    userInfo.setFriendsVersion(result.get(0).get("user_fri_version"));
                    userInfo.setDistance(result.get(0).get("distance"));

                    userInfo.setOnlyDistance(result.get(0).get("only_distance"));
                    userInfo.setMailId(result.get(0).get("email"));
                    userInfo.setPhoneNo(result.get(0).get("phone_number"));
                    userInfo.setNumberOfMutualFriends(result.get(0).get("count"));
                    userInfo.setUserCheckInPlace(result.get(0).get("checkin_place"));
                    userInfo.setUserCheckInCount(result.get(0).get("check_in_count"));
                    userInfo.setGender(result.get(0).get("gender"));
                    userInfo.setUserCheckInLat(result.get(0).get("user_checkin_latitude"));
                    userInfo.setUserCheckInLong(result.get(0).get("user_checkin_longitude"));
                    userInfo.setProfileImage(result.get(0).get("profile_image"));
                    userInfo.setLatitude(result.get(0).get("lat"));
                    userInfo.setLongitude(result.get(0).get("lng"));
                    userInfo.setName(result.get(0).get("name"));
                    // A null in user_is_favourite throws a NullPointerException here, and the
                    // callback is never reached. The same holds for location and in_app below.
                    userInfo.setIsFavourite(result.get(0).get("user_is_favourite").equals("1"));
                    // The mapping is inverted on purpose as written: a stored "0" gives true, and
                    // any other value gives false. in_app follows the same rule.
                    userInfo.setLocationStatus(result.get(0).get("location").equals("0"));
                    LogUtil.info("LatLang Location from : " + userInfo.isLocationStatus());
                    userInfo.setIsInApp(result.get(0).get("in_app").equals("0"));
                    userInfo.setFriendType(result.get(0).get("f_type"));
                    // Integer.valueOf and Float.valueOf throw NumberFormatException on null or
                    // non-numeric text. mf_count and distance_in_meters must therefore hold plain
                    // numbers, such as "12" and "350.5".
                    userInfo.setNumberOfFriends(Integer.valueOf(result.get(0).get("mf_count")));
                    userInfo.setDistanceInMeters(Float.valueOf(result.get(0).get("distance_in_meters")));

                    userInfo.setFacebookId(result.get(0).get("fb_id"));
                    userInfo.setEngageStatus(result.get(0).get("user_engage_status"));
                    // TextUtils.equals accepts null, so a missing user_mutual_engage gives false
                    // instead of throwing.
                    userInfo.setMutualEngageStatus(TextUtils.equals(result.get(0).get("user_mutual_engage"), "0"));
                    if(getUser != null){
                        getUser.onUserDataRetrieved(userInfo);
                    }
                } else {
                    if(getUser != null){
                        getUser.onUserDataRetrieved(null);
                    }
                }
            }
        });
    }

    /**
     * This fills the logged-in user from the profile response. Each section is optional, but a
     * malformed present section fails the whole load with code 3.
     */
    public void getUserData(String userId, final DataUpdateCallback dataUpdateCallback) {
        String url = "https://api.sample-service.example" + "/profile/user/"+userId;
        getData(url, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject json, String message) {
                // This runs before the null check, so hasServiceError is also handed a null json
                // when the request yields no body.
                if(hasServiceError(json, dataUpdateCallback)){
                    return;
                }if (json != null) {
                    try {
                        if(json.has("featured_image")){
                            JSONArray jsonArray = json.getJSONArray("featured_image");
                            ArrayList<String> coverPhotos = new ArrayList<>();
                            for(int i=0;i<jsonArray.length();i++){
                                coverPhotos.add(jsonArray.getString(i));
                            }
                            loggedInUser.setCoverPhotos(coverPhotos);
                        }
                        if(json.has("dob")) {
                            loggedInUser.setDob(json.getString("dob"));
                        }
                        if(json.has("gender")) {
                            loggedInUser.setGender(json.getString("gender"));
                        }
                        if(json.has("industries")) {
                            JSONArray industriesObject = json.getJSONArray("industries");
                            ArrayList<Industry> industries = new ArrayList<>();
                            for (int i = 0; i < industriesObject.length(); i++) {
                                // Each element is re-serialised to text and mapped by Gson, so
                                // Industry field names must match the JSON keys.
                                industries.add(new Gson().fromJson(industriesObject.get(i).toString(), Industry.class));
                            }
                            loggedInUser.setIndustries(industries);
                        }
                        if(json.has("tags")) {
                            JSONArray tagsObject = json.getJSONArray("tags");
                            ArrayList<Tag> tags = new ArrayList<>();
                            for (int i = 0; i < tagsObject.length(); i++) {
                                // Each element is re-serialised to text and mapped by Gson, so Tag
                                // field names must match the JSON keys.
                                tags.add(new Gson().fromJson(tagsObject.get(i).toString(), Tag.class));
                            }
                            loggedInUser.setTags(tags);
                        }
                        if(json.has("phone_number_verfied")) {
                            loggedInUser.setIsPhoneNumberVerified(json.getBoolean("phone_number_verfied"));
                        }
                        if(json.has("email_verified")) {
                            loggedInUser.setIsEmailVerified(json.getBoolean("email_verified"));
                        }
                        if(json.has("city")) {
                            // Every city key is optional, so a partial object still produces a
                            // City with unset fields.
                            City city = new City();
                            JSONObject cityObject = json.getJSONObject("city");
                            if(cityObject.has("id")) {
                                city.setCityId(cityObject.getString("id"));
                            }
                            if(cityObject.has("name")) {
                                city.setCityName(cityObject.getString("name"));
                            }
                            if(cityObject.has("state")) {
                                city.setState(cityObject.getString("state"));
                            }
                            if(cityObject.has("country")) {
                                city.setCountry(cityObject.getString("country"));
                            }
                            loggedInUser.setHomeTown(city);
                        }
                        if(json.has("current_city")) {
                            City city = new City();
                            JSONObject cityObject = json.getJSONObject("current_city");
                            if(cityObject.has("id")) {
                                city.setCityId(cityObject.getString("id"));
                            }
                            if(cityObject.has("name")) {
                                city.setCityName(cityObject.getString("name"));
                            }
                            if(cityObject.has("state")) {
                                city.setState(cityObject.getString("state"));
                            }
                            if(cityObject.has("country")) {
                                city.setCountry(cityObject.getString("country"));
                            }
                            loggedInUser.setCurrentLivingCity(city);
                        }
                        if(json.has("gos")) {
                            JSONArray gosObject = json.getJSONArray("gos");
                            ArrayList<Organisation> gosIndustries = new ArrayList<>();
                            // Each gos entry must carry id, type and name. Otherwise the load
                            // fails with code 3.
                            for (int i = 0; i < gosObject.length(); i++) {
                                JSONObject jsonObject = gosObject.getJSONObject(i);
                                Organisation organisation = new Organisation();
                                organisation.setOrganisationId(jsonObject.getString("id"));
                                organisation.setOrganisationType(jsonObject.getString("type"));
                                organisation.setOrganisationResult(jsonObject.getString("name"));
                                gosIndustries.add(organisation);
                            }
                            loggedInUser.setUserOrganisation(gosIndustries);
                        }
                        if(json.has("education")) {
                            JSONArray educationObject = json.getJSONArray("education");
                            ArrayList<Education> educations = new ArrayList<>();
                            // Education entries need id, type and title. The title goes into the
                            // name field.
                            for (int i = 0; i < educationObject.length(); i++) {
                                JSONObject jsonObject = educationObject.getJSONObject(i);
                                Education education = new Education();
                                education.setEdid(jsonObject.getString("id"));
                                education.setEdType(jsonObject.getString("type"));
                                education.setEdName(jsonObject.getString("title"));
                                educations.add(education);
                            }
                            loggedInUser.setEducationList(educations);
                        }
                            if(json.has("relationship")) {
                                loggedInUser.setRelationStatus(json.getString("relationship"));
                            }

                        if(json.has("check_in_count")){

                            // isNull covers an explicit JSON null for check_in. The count must
                            // also be positive before the venue is read.
                            if(json.getInt("check_in_count") > 0 && !json.isNull("check_in")){

                                JSONObject check_in_obj = json.getJSONObject("check_in").getJSONObject("venue");
                                loggedInUser.setUserCheckInPlace(check_in_obj.getString("title"));
                                loggedInUser.setUserCheckInIcon(check_in_obj.getString("ikon"));

                                // Checking for location first means a venue without it keeps the
                                // earlier lat and long, and the whole load still succeeds.
                                if(check_in_obj.getJSONObject("raw_data").has("location")){
                                    JSONObject rawDataObj = check_in_obj.getJSONObject("raw_data").getJSONObject("location");
                                    // "0" is the fallback for lat and lng when the location has no
                                    // value.
                                    String lat = "0";
                                    String lng = "0";
                                    if(rawDataObj != null) {
                                        if(rawDataObj.get("lat") != null){
                                            lat = rawDataObj.getString("lat");
                                        }
                                        if(rawDataObj.get("lng") != null) {
                                            lng = rawDataObj.getString("lng");
                                        }
                                        loggedInUser.setUserCheckInLat(lat);
                                        loggedInUser.setUserCheckInLong(lng);
                                    }
                                }
                            }

                            // getString turns a numeric count into text, so 3 is stored as "3".
                            loggedInUser.setUserCheckInCount(json.getString("check_in_count"));

                            // sync_status is read only inside the check_in_count branch.
                            if(json.has("sync_status")){
                                boolean syncStatus = json.getBoolean("sync_status");
                                loggedInUser.setSync(syncStatus);
                            }

                            // This is only reached when check_in_count is present. A profile
                            // without that key never calls sendDataToBkUser and never reads
                            // sync_status.
                            sendDataToBkUser(new Bundle());
                        }


                        if(dataUpdateCallback != null) {
                            dataUpdateCallback.dataLoaded(4, null, true, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(dataUpdateCallback != null) {
                            dataUpdateCallback.dataLoaded(3, null, false, null);
                        }
                    }

                } else {
                    if(dataUpdateCallback != null) {
                        dataUpdateCallback.dataLoaded(3, null, false, null);
                    }
                }
            }
        });
    }

    public void getCitiesFromDb(final DataUpdateCallback dataUpdateCallback){
        String query = "Select * from cities";
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> result, byte taskType) {
                // An empty table still counts as success, with code 0 and an empty list. Only a
                // null result gives code 1.
                if (result != null) {
                    // The list is replaced wholesale on each load, never merged with an earlier
                    // one.
                    citiesArrayList = new ArrayList<City>();
                    for (int i = 0; i < result.size(); i++) {
                        City city = new City();
                        city.setCityId(result.get(i).get("cityid"));
                        city.setCityName(result.get(i).get("cityname"));
                        city.setState(result.get(i).get("state"));
                        city.setCountry(result.get(i).get("country"));
                        citiesArrayList.add(city);
                    }
                    if(dataUpdateCallback != null) {
                        dataUpdateCallback.dataLoaded(0, null, true, null);
                    }
                } else{
                    if(dataUpdateCallback != null) {
                        dataUpdateCallback.dataLoaded(1, null, false, null);
                    }
                }
            }
        });
    }

}
