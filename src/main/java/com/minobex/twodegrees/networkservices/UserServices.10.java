package com.minobex.twodegrees.networkservices;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.gms.location.places.Place;
import com.google.gson.Gson;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.app.twodegreefriends.MyProfileFragment;
import com.minobex.twodegrees.app.twodegreefriends.UserProfileActivity;
import com.minobex.twodegrees.model.Alerts;
import com.minobex.twodegrees.model.City;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.Education;
import com.minobex.twodegrees.model.Organisation;
import com.minobex.twodegrees.model.Tag;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.utils.GPSTracker;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues profile, city and alert requests and maps the JSON replies onto models and the logged-in
 * user. Callbacks receive 4 with true on success and 3 with false when parsing fails.
 */
public class UserServices extends BaseService implements AppConstants {

    /**
     * Both getAlerts overloads share this list, and getAlertsList hands out this same instance.
     */
    private ArrayList<Alerts> alertsList = new ArrayList<>();
    private ArrayList<City> citiesArrayList;
    private UserInfo loggedInUser;
    private Context mContext;

    /**
     * Handlers here treat a null jsonObject as a failed request and pass errorReason on.
     */
    public interface JSONCallback {
        void getJsonData(int taskId, JSONObject jsonObject, String errorReason);
    }

    public void getCities(final DataUpdateCallback dataUpdateCallback) {
        getData("https://backend.sample.example/config/cities", new JSONCallback() {

            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
                // Any response hasServiceError flags ends the handler here, so nothing below runs
                // for it.
                if (hasServiceError(jsonObject, dataUpdateCallback)) return;
                // When the response lacks "cities", neither success nor failure is reported.
                if (jsonObject.has("cities")) {
                    try {
                        JSONArray array = jsonObject.getJSONArray("cities");
                        // The list is assigned before parsing, so a JSONException part way leaves
                        // getCitiesArrayList returning only the cities read so far.
                        citiesArrayList = new ArrayList<>();
                        int length = array.length();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            City city = new City();
                            city.setCityId(object.getString("id"));
                            city.setCityName(object.getString("name"));
                            city.setState(object.getString("state"));
                            city.setCountry(object.getString("country"));
                            citiesArrayList.add(city);
                        }
                        // Add cities to the database for future use.
                        ArrayList<ContentValues> cv = new ArrayList<>();
                        for (City city : citiesArrayList) {
                            ContentValues _cv = new ContentValues();
                            _cv.put("cityid", city.getCityId());
                            _cv.put("cityname", city.getCityName());
                            _cv.put("state", city.getState());
                            _cv.put("country", city.getCountry());
                            cv.add(_cv);
                        }
                        // The completion handler is empty, so the success report below never
                        // depends on the insert's result.
                        mDBAdapter.insertBulkCities("cities", cv, new DatabaseAdapter.OperationComplete() {
                            @Override
                            public void taskComplete(ArrayList<HashMap<String, String>> data, byte taskCode) {

                            }
                        });
                        if (dataUpdateCallback != null)
                            dataUpdateCallback.dataLoaded(4, null, true, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (dataUpdateCallback != null)
                            dataUpdateCallback.dataLoaded(3, null, false, null);
                    }
                }
            }
        });
    }

    /**
     * Stays null until getCities receives a response containing "cities".
     */
    public ArrayList<City> getCitiesArrayList() {
        return citiesArrayList;
    }

    public void deleteFeaturedImage(String id, final DataUpdateCallback dataUpdateCallback) {
        deleteData("https://backend.sample.example/profile/user/" + getLoggedInUser().getMailId() + "/images/"
                + id, new JSONCallback() {

            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
                if (hasServiceError(jsonObject, dataUpdateCallback)) return;
                try {
                    // Success is reported only when the response carries "status". Any other
                    // non-error body produces no callback.
                    if (jsonObject.has("status")) {
                        if (dataUpdateCallback != null)
                            dataUpdateCallback.dataLoaded(4, null, true, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(3, null, false, null);

                }
            }
        });
    }

    public void addEducation(JSONObject educationObject, final DataUpdateCallback
            dataUpdateCallback) {
        Uri.Builder params = new Uri.Builder();
        String url = "https://backend.sample.example/profile/user/" + getLoggedInUser().getMailId();
        // A null education object still sends the PUT, with no parameters.
        if (educationObject != null) {
            JSONArray jsonArray = new JSONArray();
            // The single education entry is wrapped in a one-element JSON array and sent as text.
            params.appendQueryParameter("education", jsonArray.put(educationObject).toString());
        }
        putData(url, params, new JSONCallback() {
            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
                // A null response skips parsing and passes taskId and errorReason straight to the
                // callback.
                if (jsonObject != null) {
                    parseUpdateProfile(jsonObject, dataUpdateCallback);
                } else {
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(taskId, errorReason, true, null);
                }
            }
        });
    }

    public void editProfile(String gender, Place currentPlace, Place homeTownPlace,
                            String emailId, String dob,
                            String relation, final DataUpdateCallback dataUpdateCallback) {
        Uri.Builder params = new Uri.Builder();
        String url = "https://backend.sample.example/profile/user/" + getLoggedInUser().getMailId();
        // Set whenever at least one field was appended. It decides whether a request is sent at
        // all.
        boolean isUploading = false;
        if (gender != null) {
            // The gender is upper-cased before sending, so "male" is sent as "MALE".
            params.appendQueryParameter("gender", gender.toUpperCase());
            isUploading = true;
        }
        if (homeTownPlace != null) {
            // Only the source tag and the coordinates are sent, never the place id. The server
            // receives nothing else about the place.
            params.appendQueryParameter("city_source", "GOOGLE_PLACES");
            params.appendQueryParameter("city_lat", String.valueOf(homeTownPlace.getLatLng().latitude));
            params.appendQueryParameter("city_lng", String.valueOf(homeTownPlace.getLatLng().longitude));
            isUploading = true;
        }
        if (currentPlace != null) {
            params.appendQueryParameter("current_city_source", "GOOGLE_PLACES");
            params.appendQueryParameter("current_city_lat", String.valueOf(currentPlace.getLatLng().latitude));
            params.appendQueryParameter("current_city_lng", String.valueOf(currentPlace.getLatLng().longitude));
            isUploading = true;
        }
        if (dob != null) {
            params.appendQueryParameter("dob", dob);
            isUploading = true;
        }
        if (relation != null) {
            params.appendQueryParameter("relationship", relation);
            isUploading = true;
        }

        // With no field to send, no request is made. The caller gets the same 4/true report as a
        // completed update.
        if (!isUploading) {
            if (dataUpdateCallback != null)
                dataUpdateCallback.dataLoaded(4, null, true, null);
            return;
        }
        putData(url, params, new JSONCallback() {
            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
                if (jsonObject != null) {
                    parseUpdateProfile(jsonObject, dataUpdateCallback);
                } else {
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(taskId, errorReason, true, null);
                }
            }
        });
    }

    /**
     * Every field is sent unconditionally, so userInfo, its home town and their values must be
     * non-null.
     */
    public void editProfile(UserInfo userInfo, final DataUpdateCallback dataUpdateCallback) {

        Uri.Builder params = new Uri.Builder();
        String url = "https://backend.sample.example/profile/user/" + getLoggedInUser().getMailId();
        params.appendQueryParameter("city_source", "FACEBOOK");
        params.appendQueryParameter("city_lat", userInfo.getHomeTown().getLatitude());
        params.appendQueryParameter("city_lng", userInfo.getHomeTown().getLongitude());
        params.appendQueryParameter("relationship", userInfo.getRelationStatus());
        // A midnight time is appended to the stored date string before it is sent.
        params.appendQueryParameter("dob", userInfo.getDob() + " 00:00:00");
        putData(url, params, new JSONCallback() {
            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
                if (jsonObject != null) {
                    parseUpdateProfile(jsonObject, dataUpdateCallback);
                } else {
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(taskId, errorReason, true, null);
                }
            }
        });

    }


    /**
     * gender, relationship and dob are read before anything is stored, so a response missing any
     * of them changes no field of loggedInUser and reports 3/false. A malformed later section can
     * still leave the earlier sections applied.
     */
    private void parseUpdateProfile(JSONObject jsonObject, final DataUpdateCallback dataUpdateCallback) {
        if (hasServiceError(jsonObject, dataUpdateCallback)) return;
        try {
            String gender = jsonObject.getString("gender");
            String relation = jsonObject.getString("relationship");
            String dob = jsonObject.getString("dob");
            if (jsonObject.has("city")) {
                City city = new City();
                JSONObject json = jsonObject.getJSONObject("city");
                if (json.has("id")) city.setCityId(json.getString("id"));
                if (json.has("name")) city.setCityName(json.getString("name"));
                if (json.has("state")) city.setState(json.getString("state"));
                if (json.has("country")) city.setCountry(json.getString("country"));
                if (loggedInUser != null) loggedInUser.setHomeTown(city);
            }
            if (jsonObject.has("current_city")) {
                City city = new City();
                JSONObject json = jsonObject.getJSONObject("current_city");
                if (json.has("id")) city.setCityId(json.getString("id"));
                if (json.has("name")) city.setCityName(json.getString("name"));
                if (json.has("state")) city.setState(json.getString("state"));
                if (json.has("country")) city.setCountry(json.getString("country"));
                if (loggedInUser != null) loggedInUser.setHomeTown(city);
                if (loggedInUser != null) loggedInUser.setCurrentLivingCity(city);
            }

            if (jsonObject.has("tags")) {
                JSONArray tagsJsonArray = jsonObject.getJSONArray("tags");
                ArrayList<Tag> tagList = new ArrayList<>();
                for (int i = 0; i < tagsJsonArray.length(); i++) {
                    // Each tag element is turned back into JSON text and mapped onto Tag by Gson.
                    tagList.add(new Gson().fromJson(tagsJsonArray.get(i).toString(), Tag.class));
                }
                if (loggedInUser != null) {
                    loggedInUser.setTags(tagList);
                }
            }

            if (jsonObject.has("gos")) {
                JSONArray jsonArray = jsonObject.getJSONArray("gos");
                ArrayList<Organisation> organisationList = new ArrayList<>();
                Organisation organisation;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    organisation = new Organisation();
                    organisation.setOrganisationType(json.getString("type"));
                    organisation.setOrganisationResult(json.getString("name"));
                    organisationList.add(organisation);
                }
                if (loggedInUser != null)
                    loggedInUser.setUserOrganisation(organisationList);
            }

            if (jsonObject.has("education")) {
                JSONArray jsonArray = jsonObject.getJSONArray("education");
                ArrayList<Education> eductionList = new ArrayList<>();
                Education education;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    education = new Education();
                    education.setEdid(json.getString("id"));
                    education.setEdType(json.getString("type"));
                    education.setEdName(json.getString("title"));
                    eductionList.add(education);
                }
                if (loggedInUser != null)
                    loggedInUser.setEducationList(eductionList);
            }
            // Without a logged-in user, the response is parsed and success is still reported, but
            // nothing is stored.
            if (loggedInUser != null) {
                loggedInUser.setGender(gender);
                loggedInUser.setDob(dob);
                loggedInUser.setRelationStatus(relation);
            }
            // Runs after loggedInUser is updated and before the caller is notified.
            sendDataToBkUser(new Bundle());
            if (dataUpdateCallback != null)
                dataUpdateCallback.dataLoaded(4, null, true, null);
        } catch (JSONException e) {
            e.printStackTrace();
            if (dataUpdateCallback != null)
                dataUpdateCallback.dataLoaded(3, null, false, null);
        }
    }

    public void getUser(String userEmail, final UserProfileActivity.GetUser getUser) {
        getData("https://backend.sample.example/profile/user/" + userEmail, new JSONCallback() {

            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
                UserInfo userInfo;
                // A null response or an "error" key hands the callback a null user, so callers
                // must handle null.
                if (jsonObject == null || jsonObject.has("error")) {
                    if (getUser != null) getUser.onUserDataRetrieved(null);
                } else {
                    userInfo = getUserObjectFromJson(jsonObject);
                    if (getUser != null) getUser.onUserDataRetrieved(userInfo);
                }
            }
        });
    }

    /**
     * All exceptions are swallowed, so a malformed field stops parsing and returns a partly filled
     * UserInfo. "meta" is required: without it the distance is already set, but the degree,
     * favourite, engage and check-in data stay unset.
     */
    private UserInfo getUserObjectFromJson(JSONObject jsonObject) {
        UserInfo mFriends = new UserInfo();
        boolean isInApp;
        try {
            if (jsonObject.has("in_app")) {
                isInApp = jsonObject.getBoolean("in_app");
                mFriends.setIsInApp(isInApp);
            }
            if (jsonObject.has("td_id")) {
                mFriends.setTdId(jsonObject.getString("td_id"));
            }
            if (jsonObject.has("invite")) {
                boolean isInvitationSent = jsonObject.getBoolean("invite");
                mFriends.setInvitationSent(isInvitationSent);
            }
            if (jsonObject.has("fb_id")) {
                mFriends.setFacebookId(jsonObject.getString("fb_id"));
            }

            if (jsonObject.has("chat_id")) {
                mFriends.setUserChatId(jsonObject.getString("chat_id"));
            }
            if (jsonObject.has("phone_number")) {
                mFriends.setPhoneNo(jsonObject.getString("phone_number"));
            }
            if (jsonObject.has("email")) {
                mFriends.setMailId(jsonObject.getString("email"));
            }
            if (jsonObject.has("name")) {
                mFriends.setName(jsonObject.getString("name"));
            }
            if (jsonObject.has("location")) {

                mFriends.setLocationStatus(jsonObject.getBoolean("location"));
            }
            if (jsonObject.has("gender")) {
                mFriends.setGender(jsonObject.getString("gender"));
            }
            // When present, the "emails" array replaces the single "email". It is stored as the
            // array's JSON text, and "phone_numbers" is handled the same way.
            if (jsonObject.has("emails")) {
                mFriends.setMailId(jsonObject.getJSONArray("emails").toString());
            }
            if (jsonObject.has("phone_numbers")) {
                mFriends.setPhoneNo(jsonObject.getJSONArray("phone_numbers").toString());
            }
            if (jsonObject.has("lat")) {
                mFriends.setLatitude(jsonObject.getString("lat"));
            }
            if (jsonObject.has("lng")) {
                mFriends.setLongitude(jsonObject.getString("lng"));
            }
            // "NO" marks a user without a profile image.
            if (jsonObject.has("profile_image"))
                mFriends.setProfileImage(jsonObject.getString("profile_image"));
            else
                mFriends.setProfileImage("NO");
            setDistance(mFriends, jsonObject);
            JSONObject metaObject = jsonObject.getJSONObject("meta");
            int degreeCount = metaObject.getInt("count");
            // The same meta count is stored twice, once as text and once as an int.
            mFriends.setNumberOfMutualFriends(String.valueOf(degreeCount));
            mFriends.setNumberOfFriends(degreeCount);
            String degreeType = metaObject.getString("degree");
            mFriends.setFriendType(degreeType);
            if (metaObject.has("favorite")) {
                boolean isFavorite = metaObject.getBoolean("favorite");
                mFriends.setIsFavourite(isFavorite);
            }
            if (metaObject.has("engage_status")) {
                mFriends.setEngageStatus(metaObject.getString("engage_status"));
            }

            if (metaObject.has("mutual_engage")) {
                boolean mutualEngageStatus = metaObject.getBoolean("mutual_engage");
                mFriends.setMutualEngageStatus(mutualEngageStatus);
            }
            jsonObject.has("in_app");
            if (jsonObject.has("check_in_count")) {
                // Check-in details are read only for a positive count with a non-null check_in.
                // The count itself is stored whenever the key exists.
                if (jsonObject.getInt("check_in_count") > 0) {
                    if (!jsonObject.isNull("check_in")) {
                        JSONObject json = jsonObject.getJSONObject("check_in").getJSONObject("venue");
                        mFriends.setUserCheckInPlace(json.getString("title"));
                        mFriends.setUserCheckInIcon(json.getString("ikon"));
                        json = json.getJSONObject("raw_data");
                        JSONObject jsonLoc = json.getJSONObject("location");
                        String checkInLat = "0", checkInLng = "0";
                        if (jsonLoc != null) {
                            if (jsonLoc.get("lat") != null) checkInLat = jsonLoc.getString("lat");
                            if (jsonLoc.get("lng") != null) checkInLng = jsonLoc.getString("lng");
                            mFriends.setUserCheckInLat(checkInLat);
                            mFriends.setUserCheckInLong(checkInLng);
                        }
                    }
                }
                mFriends.setUserCheckInCount(String.valueOf(jsonObject.getInt("check_in_count")));
            }
        } catch (Exception e) {
        }
        return mFriends;
    }

    public void getUserInterests(final boolean isSearch, int forPage, String
            searchStr, final DataUpdateCallback dataUpdateCallback) {
        Uri.Builder params = new Uri.Builder();
        String url = "https://backend.sample.example/profile/user/config/interests/page/" + String.valueOf(forPage);
        postData(url, params, new JSONCallback() {
            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
            }
        });
    }

    public void getPlaceComponents(Place currentPlace, final MyProfileFragment.GetPlaceComponents
            getPlaceComponents) {
        getData("https://maps.googleapis.com/maps/api/place/details/json?placeid=" +
                currentPlace.getId() + "&key=YOUR_GOOGLE_API_KEY", new JSONCallback() {
            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
            }

        });

    }

    public ArrayList<Alerts> getAlertsList() {
        return alertsList;
    }

    public void getAlerts(final String createdOn, final boolean isLoadMore, int forPage, final
    DataUpdateCallback
            dataUpdateCallback) {
        String alertUrl = "https://backend.sample.example/notification/user/" + getLoggedInUser().getUserChatId() + "?created_on=" + createdOn;
        getData(alertUrl, new JSONCallback() {
            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
                // A null response produces no callback at all.
                if (jsonObject != null) {
                    if (hasServiceError(jsonObject, dataUpdateCallback)) return;
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("notifications");
                        Alerts alert;
                        // A fresh load empties the shared list only after the response arrives, so
                        // the old alerts stay visible until then. A load-more request appends
                        // instead.
                        if (!isLoadMore) alertsList.clear();
                        JSONObject json;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            alert = new Alerts();
                            JSONObject jsonNotification = jsonArray.getJSONObject(i);
                            if (jsonNotification.has("body"))
                                alert.setMessage(jsonNotification.getString("body"));
                            if (jsonNotification.has("alert_type")) {
                                JSONArray jsonArr = jsonNotification.getJSONArray("alert_type");
                                ArrayList<String> alertType = new ArrayList<>();
                                for (int j = 0; j < jsonArr.length(); j++) {
                                    alertType.add(jsonArr.getString(j));
                                }
                                alert.setAlertType(alertType);
                            }
                            if (jsonNotification.has("hid"))
                                alert.setHangoutId(jsonNotification.getString("hid"));
                            // created, friend, id and status are required. If one is missing,
                            // JSONException reports 3/false, and alertsList keeps whatever was
                            // cleared or added before the failure.
                            alert.setIsoDate(jsonNotification.getString("created"));
                            json = jsonNotification.getJSONObject("friend");
                            if (json.has("meta")) {
                                JSONObject jsonMeta = json.getJSONObject("meta");
                                if (jsonMeta.has("count"))
                                    alert.setCommonCount(jsonMeta.getInt("count"));
                            }
                            if (json.has("profile_image"))
                                alert.setProfileImage(json.getString("profile_image"));

                            // chat_id, name, lat and lng are required only when the friend has an
                            // email. The other overload reads them unconditionally.
                            if (json.has("email")) {
                                alert.setEmail(json.getString("email"));
                                alert.setChatid(json.getString("chat_id"));
                                alert.setUserName(json.getString("name"));
                                // Each alert's distance is measured from the device's current
                                // position, and a new GPSTracker is created per alert.
                                alert.setDistance(getDistance(json.getDouble("lat"), json
                                        .getDouble("lng")));
                            }
                            alert.setAlertId(jsonNotification.getString("id"));
                            alert.setStatus(jsonNotification.getString("status"));
                            alertsList.add(alert);
                        }
                        if (dataUpdateCallback != null) {
                            dataUpdateCallback.dataLoaded(4, null, true, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (dataUpdateCallback != null) {
                            dataUpdateCallback.dataLoaded(3, null, false,
                                    errorReason);
                        }


                    }

                }
            }
        });
    }

    public void getAlerts(String alertType, final String createdOn, final boolean isLoadMore, int
            forPage, final DataUpdateCallback
                                  dataUpdateCallback) {
        // The alert type and createdOn are appended to the query as given.
        String alertUrl = "https://backend.sample.example/notification/user/" + getLoggedInUser()
                .getUserChatId() + "?created_on=" +
                createdOn + "&" + "alert_type=" + alertType;
        getData(alertUrl, new JSONCallback() {
            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
                if (hasServiceError(jsonObject, dataUpdateCallback)) return;
                try {
                    if (jsonObject != null) {
                        // When the response has no "notifications" key, no callback is made.
                        if (jsonObject.has("notifications")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("notifications");
                            Alerts alert;
                            JSONObject json;
                            if (!isLoadMore) alertsList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                alert = new Alerts();
                                JSONObject jsonNotification = jsonArray.getJSONObject(i);
                                alert.setIsoDate(jsonNotification.getString("created"));
                                json = jsonNotification.getJSONObject("friend");
                                if (json.has("meta")) {
                                    JSONObject jsonMeta = json.getJSONObject("meta");
                                    if (jsonMeta.has("count"))
                                        alert.setCommonCount(jsonMeta.getInt("count"));
                                }
                                if (json.has("profile_image"))
                                    alert.setProfileImage(json.getString("profile_image"));

                                alert.setEmail(json.getString("email"));
                                alert.setChatid(json.getString("chat_id"));
                                alert.setUserName(json.getString("name"));

                                alert.setDistance(getDistance(json.getDouble("lat"), json
                                        .getDouble("lng")));
                                alertsList.add(alert);
                            }

                            if (dataUpdateCallback != null)
                                dataUpdateCallback.dataLoaded(4, null, true, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(3, null, false, errorReason);
                }

            }
        });
    }

    // Distance from the device's current location, in miles above 304 m and in feet below.
    private String getDistance(double distLat, double distLong) {
        Location loggedInUserLoc = new Location("");
        Location distLoc = new Location("");
        Location mLocation;
        // Built from mContext on every call, so each call reads the device's position afresh.
        GPSTracker gpsTracker = new GPSTracker(mContext);
        if (gpsTracker.canGetLocation()) {
            mLocation = new Location("");
            mLocation.setLatitude(gpsTracker.getLatitude());
            mLocation.setLongitude(gpsTracker.getLongitude());
            loggedInUserLoc.setLatitude(mLocation.getLatitude());
            loggedInUserLoc.setLongitude(mLocation.getLongitude());
            distLoc.setLatitude(distLat);
            distLoc.setLongitude(distLong);
            float distance = loggedInUserLoc.distanceTo(distLoc);
            // Worked values: 100 m gives 328 ft and 304 m gives 997 ft. 5000 m gives 3.107, which
            // rounds to "3 mi"; 305 m gives 0.19, which rounds to 0.
            if (distance > 304) {
                String distanceText = String.valueOf(Math.round(distance * 0.000621371));
                // A distance just over the threshold rounds to 0 miles, so it is shown as "1 mi"
                // rather than "0 mi".
                if (distanceText.equals("0")) distanceText = "1";
                distanceText = distanceText + " mi";
                return distanceText;
            } else {
                String distanceText = String.valueOf(Math.round(distance * 3.28084));
                distanceText = distanceText + " ft";
                return distanceText;
            }
        } else {
            // Without a location fix, the distance is the empty string rather than a number.
            return "";
        }


    }

}
