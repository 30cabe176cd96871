package com.minobex.twodegrees.networkservices;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.location.Location;
import android.net.Uri;
import com.google.gson.Gson;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.model.Checkin;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.DynamicMenuEvent;
import com.minobex.twodegrees.model.TdId;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.GPSTracker;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserServices extends BaseService implements AppConstants {

    private Context mContext;
    public ArrayList<String> tdidsFromServer = new ArrayList<>();
    public ArrayList<TdId> tdidModelsFromServer = new ArrayList<>();
    private ArrayList<Checkin> checkInHistoryList = new ArrayList<>();
    private ArrayList<JSONObject> updatedAddressbookTdids = new ArrayList<>();
    private ArrayList<String> updatedTdid = new ArrayList<>();
    private ArrayList<String> blockedUsers = new ArrayList<>();
    private int blockedCount;
    private ArrayList<String> deletedTdid = new ArrayList<>();
    private JSONArray jsonArrayDeletedTdids = new JSONArray();
    private AppPreferences appPrefs;




    /**
     * Receives the HTTP status, the parsed body and the raw response text for one request.
     */
    public interface JSONCallback {

        public void getJsonData(int status, JSONObject jsonObject, String response);

    }


    /**
     * With isCheckInCreate the list keeps its entries and the parsed check-ins are appended.
     * Otherwise the history is rebuilt from this response. Reports 4 on success and 3 on any
     * exception, which also stops the loop partway.
     */
    private void parseUserCheckInHostory(boolean isCheckInCreate, JSONObject jsonObject,
                                         DataUpdateCallback dataUpdateCallback) {

        if (!isCheckInCreate) {
            checkInHistoryList.clear();
        }
        GPSTracker gpsTracker = new GPSTracker(mContext);
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("check_ins");
            for (int counter = 0; counter < jsonArray.length(); counter++) {
                JSONObject rawDataJsonObject = jsonArray.getJSONObject(counter).getJSONObject("venue").
                        getJSONObject("raw_data");
                Checkin checkin = new Checkin();
                checkin.setCheckInId(jsonArray.getJSONObject(counter).getString("id"));
                checkin.setVenuesRawData(rawDataJsonObject);
                // org.json get and getJSONObject throw when a key is absent. A check-in without
                // "id", "location" or "categories" therefore ends the whole parse with status 3
                // rather than taking a fallback.
                if(rawDataJsonObject.get("id") != null) {
                    checkin.setVenueId(rawDataJsonObject.getString("id"));
                }
                JSONObject locationJsonObject = rawDataJsonObject.getJSONObject("location");
                String address = "N/A";
                String lat ="0";
                String lng = "0";
                String distance = "N/A";
                if (locationJsonObject != null) {
                    if(locationJsonObject.has("address")){
                        address = locationJsonObject.getString("address");
                    } else {
                        if(locationJsonObject.has("formattedAddress")) {
                            JSONArray formattedAddress = locationJsonObject.getJSONArray("formattedAddress");
                            if(formattedAddress != null && formattedAddress.length() > 0)
                                address = formattedAddress.getString(0);
                        }
                    }
                    if (locationJsonObject.get("lat") != null) {
                        lat = locationJsonObject.getString("lat");
                    }
                    if (locationJsonObject.get("lng") != null) {
                        lng = locationJsonObject.getString("lng");
                    }
                    Location userLocation = new Location("");
                    Location venueLocation = new Location("");

                    // Without a fix, both locations stay at 0,0, so the distance comes out as "0
                    // ft".
                    if (gpsTracker.canGetLocation()) {
                        userLocation.setLatitude(gpsTracker.getLatitude());
                        userLocation.setLongitude(gpsTracker.getLongitude());

                        venueLocation.setLatitude(locationJsonObject.getDouble("lat"));
                        venueLocation.setLongitude(locationJsonObject.getDouble("lng"));
                    }

                    // Meters are shown in miles (at least 1) above 304 m, otherwise in feet
                    float meter = userLocation.distanceTo(venueLocation);
                    if(meter > 304) {
                        // Example: 1000 m gives 0.62 mi, which rounds to "1 mi". 305 m rounds to 0
                        // and is raised to 1. 100 m gives "328 ft".
                        distance = String.valueOf(Math.round(meter * 0.000621371));
                        if(distance.equals("0")) {
                            distance = "1";
                        }
                        distance = distance + " mi";
                    } else {
                        distance = String.valueOf(Math.round(meter * 3.28084)) + " ft";
                    }
                    checkin.setDistance(distance);
                }
                checkin.setAddress(address);
                if (rawDataJsonObject.get("name") != null) {
                    checkin.setName(rawDataJsonObject.getString("name"));
                } else {
                    checkin.setName("N/A");
                }
                checkin.setLatitude(lat);
                checkin.setLongitude(lng);

                JSONArray categories = rawDataJsonObject.getJSONArray("categories");
                if (categories != null && categories.length() > 0) {
                    JSONObject catObj = categories.getJSONObject(0);
                    checkin.setCategoryName(catObj.getString("name"));
                    JSONObject iconObj = catObj.getJSONObject("icon");
                    if (iconObj != null && iconObj.has("prefix") && iconObj.has("suffix")) {
                        // The icon URL is built as prefix + "bg_64" + suffix.
                        checkin.setCategoryIconUrl(iconObj.getString("prefix") + "bg_64" + iconObj.getString("suffix"));

                    }
                }
                checkInHistoryList.add(checkin);
            }
            if (dataUpdateCallback != null) {
                dataUpdateCallback.dataLoaded(4, "SUCCESS", true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (dataUpdateCallback != null) {
                dataUpdateCallback.dataLoaded(3, "Exception Occurred", true, null);
            }
        }
    }

    public void deleteCheckIn(String checkinId, final DataUpdateCallback dataUpdateCallback) {
        deleteData("https://api.service.example/profile/place/check_in/" + getLoggedInUser().getMailId() + "/" + checkinId, new JSONCallback() {
            @Override
            public void getJsonData(int status, JSONObject jsonObject, String response) {
                // Without a JSON body, the raw status and response text are passed straight to the
                // caller.
                if (jsonObject != null) {
                    parseCheckInDelete(jsonObject, dataUpdateCallback);
                } else {
                    if (dataUpdateCallback != null) {
                        dataUpdateCallback.dataLoaded(status, response, true, null);
                    }
                }

            }
        });
    }

    private void parseCheckInDelete(JSONObject jsonObject, DataUpdateCallback dataUpdateCallback) {
        try {
            if (hasServiceError(jsonObject, dataUpdateCallback)) {
                return;
            }
            if (dataUpdateCallback != null) {
                dataUpdateCallback.dataLoaded(4, "SUCCESS", true, null);
            }
        } catch (Exception e) {
            if (dataUpdateCallback != null) {
                dataUpdateCallback.dataLoaded(3, "Exception Occurred", true, null);
            }
            e.printStackTrace();
        }
    }

    private void parseTdIds(JSONObject jsonObject, DataUpdateCallback dataUpdateCallback) {
        try {
            JSONArray tdIdArray = jsonObject.getJSONArray("contacts");
            for (int counter = 0; counter < tdIdArray.length(); counter++) {
                JSONObject tdIdJSONObject = tdIdArray.getJSONObject(counter);
                // Stored as "td_id-type", the form insertTdIds splits back apart.
                String tdid = tdIdJSONObject.getString("td_id") + "-" + tdIdJSONObject.getString("type");
                // tdidsFromServer is never cleared here, so repeated calls keep earlier entries
                // and insert them again.
                tdidsFromServer.add(tdid);
            }
            if (tdidsFromServer.size() > 0) {
                insertTdIds(getLoggedInUser().getMailId(), tdidsFromServer, new DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int status, String response, boolean isSuccess, String modelData) {

                    }
                });
            }
            if (dataUpdateCallback != null) {
                dataUpdateCallback.dataLoaded(4, "SUCCESS", true, null);
            }

        } catch (JSONException e) {
            if (dataUpdateCallback != null) {
                dataUpdateCallback.dataLoaded(3, "Exception Occurred", true, null);
            }
            e.printStackTrace();
        }
    }

    /**
     * The two lists are read by shared index in the callbacks below, so tdidModelsFromServer and
     * tdidsFromServer must be appended in step and start with equal length. A call to the other
     * parseTdIds overload adds only to tdidsFromServer, which shifts every later position.
     */
    private void parseTdIds(JSONObject jsonObject, DataUpdateCallback dataUpdateCallback, String dummy) {
        try {
            JSONArray tdIdArray = jsonObject.getJSONArray("contacts");
            for (int counter = 0; counter < tdIdArray.length(); counter++) {
                JSONObject tdIdJSONObject = tdIdArray.getJSONObject(counter);
                TdId tdIdModel = new Gson().fromJson(tdIdJSONObject.toString(), TdId.class);
                tdidModelsFromServer.add(tdIdModel);
                String tdid = tdIdJSONObject.getString("td_id") + "-" + tdIdJSONObject.getString("type");
                tdidsFromServer.add(tdid);
            }
            // The SUCCESS callback below does not depend on the outcome of the per-id isTdIdExists
            // callbacks.
            if (tdidsFromServer.size() > 0) {
                for (int i = 0; i < tdidsFromServer.size(); i++) {
                    final int position = i;
                    final String tdidFromContact = tdidsFromServer.get(position);
                    isTdIdExists(tdidFromContact, new DataUpdateCallback() {
                        @Override
                        public void dataLoaded(int status, String response, boolean isSuccess, String modelData) {
                            // On status 0, a registered contact is removed from ADDRESS_BOOK. Any
                            // other contact has its tdids row marked NO.
                            if (status == 0) {

                                if (tdidModelsFromServer.get(position).getIsRegistered()) {
                                    mDBAdapter.deleteData("ADDRESS_BOOK", "td_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(tdidModelsFromServer.get(position).getTdId())), null, null);
                                } else {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("tdid_status", "NO");
                                    mDBAdapter.insertUpdateOnCondition("tdids", "tdid=" + DatabaseUtils.sqlEscapeString(tdidFromContact), contentValues, new DatabaseAdapter.OperationComplete() {
                                        @Override
                                        public void taskComplete(ArrayList<HashMap<String, String>> resultSet, byte queryType) {

                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }
            if (dataUpdateCallback != null) {
                dataUpdateCallback.dataLoaded(4, "SUCCESS", true, null);
            }

        } catch (JSONException e) {
            if (dataUpdateCallback != null) {
                dataUpdateCallback.dataLoaded(3, "Exception Occurred", true, null);
            }
            e.printStackTrace();
        }
    }

    public void hasTdIds(final DataUpdateCallback dataUpdateCallback) {

        mDBAdapter.getData("Select * from tdids", new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(final ArrayList<HashMap<String, String>> resultSet, byte queryType) {
                // A non-null but empty result gives no callback at all. Rows present give status
                // 0, and a null result gives status 1.
                if (resultSet != null) {
                    if (resultSet.size() > 0) {

                        for (int i = 0; i < resultSet.size(); i++) {

                        }
                        dataUpdateCallback.dataLoaded(0, null, true, null);
                    }
                } else {
                    dataUpdateCallback.dataLoaded(1, null, true, null);
                }
            }
        });

    }

    public void sendDeltaChangesToServer(final DataUpdateCallback dataUpdateCallback) {
        fetchContactDetails(new DataUpdateCallback() {
            @Override
            public void dataLoaded(int status, String response, boolean isSuccess, String modelData) {
                // Any status other than 4 from fetchContactDetails ends the sync silently.
                if (status == 4) {
                    mDBAdapter.getData("Select * from tdids where tdid_status = 'NO' AND tdid_type = 'PHONE_BOOK'", new DatabaseAdapter.OperationComplete() {
                        @Override
                        public void taskComplete(ArrayList<HashMap<String, String>> resultSet, byte queryType) {
                            if (resultSet != null) {
                                // An empty result sends nothing and never calls back. A null
                                // result still sends the delta with whatever was collected before.
                                if (!resultSet.isEmpty()) {
                                    for (int i = 0; i < resultSet.size(); i++) {
                                        // These fields are not cleared between calls, so ids from
                                        // earlier runs are sent and deleted again.
                                        jsonArrayDeletedTdids.put(resultSet.get(i).get("tdid"));
                                        deletedTdid.add(resultSet.get(i).get("tdid"));
                                    }
                                sendDeltaChanges(dataUpdateCallback);
                                }
                            } else {
                                sendDeltaChanges(dataUpdateCallback);
                            }
                        }
                    });
                }
            }
        }, false);
    }

    /**
     * Each entry must have the form "td_id-type". The split takes the first two "-" pieces, so a
     * td_id that itself contains "-" is stored truncated, with part of it as the type. Only the
     * td_id part is uppercased.
     */
    public void insertTdIds(String emailID, ArrayList<String> tdidsFromServer, DataUpdateCallback dataUpdateCallback) {

        for (String tdId : tdidsFromServer) {
            String[] strings = tdId.split("-");
            ContentValues contentValues = new ContentValues();
            contentValues.put("tdid", strings[0].toUpperCase());
            contentValues.put("tdid_type", strings[1]);
            contentValues.put("tdid_status", "NO");
            contentValues.put("c_email", emailID);
            mDBAdapter.insert("tdids", null, contentValues, new DatabaseAdapter.OperationComplete() {
                @Override
                public void taskComplete(ArrayList<HashMap<String, String>> resultSet, byte queryType) {

                }
            });
        }
        // Status 0 is reported as soon as the inserts are issued. It does not reflect whether any
        // insert succeeded.
        if (dataUpdateCallback != null) {
            dataUpdateCallback.dataLoaded(0, "SUCCESS", true, null);
        }
    }


    private void sendDeltaChanges(final DataUpdateCallback dataUpdateCallback) {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("user", getLoggedInUser().getUserChatId());
        // This is the ArrayList's toString, which joins the JSON objects as "[{...}, {...}]".
        builder.appendQueryParameter("added_contacts", (updatedAddressbookTdids).toString());
        builder.appendQueryParameter("deleted_contacts", jsonArrayDeletedTdids.toString());
        builder.appendQueryParameter("delete_existing", "FALSE");
        // The device id is the app key hash, uppercased.
        builder.appendQueryParameter("device_id", AppUtils.getKeyHash(mContext).toUpperCase());
        appPrefs.getPreference("userLogintype", 0);
        builder.appendQueryParameter("account_id", "");
        builder.appendQueryParameter("account_type", "PHONE_BOOK");
        postData("https://api.service.example/address_book/v2/contact_card_update", builder, new JSONCallback() {
            @Override
            public void getJsonData(int status, JSONObject jsonObject, String response) {
                try {
                    if (jsonObject != null) {
                        // A response whose status is false, or no JSON at all, gives no callback.
                        if (jsonObject.getBoolean("status")) {
                            for (String tdid : deletedTdid) {
                                mDBAdapter.deleteData("tdids", "tdid = " + DatabaseUtils.sqlEscapeString(String.valueOf(tdid)), null, new DatabaseAdapter.OperationComplete() {
                                    @Override
                                    public void taskComplete(ArrayList<HashMap<String, String>> resultSet, byte queryType) {

                                    }
                                });
                            }
                            for (String tdid : updatedTdid) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("tdid", tdid);
                                contentValues.put("tdid_type", "PHONE_BOOK");
                                contentValues.put("tdid_status", "NO");
                                contentValues.put("c_email", getLoggedInUser().getMailId());

                                mDBAdapter.insert("tdids", null, contentValues, new DatabaseAdapter.OperationComplete() {
                                    @Override
                                    public void taskComplete(ArrayList<HashMap<String, String>> resultSet, byte queryType) {

                                    }
                                });
                            }
                            // After the deletes and inserts are queued, every row's status goes
                            // back to NO, ready for the next delta.
                            setAllTdIdsNo();
                            if (dataUpdateCallback != null) {
                                dataUpdateCallback.dataLoaded(4, null, true, null);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dataUpdateCallback != null) {
                        dataUpdateCallback.dataLoaded(3, null, true, null);
                    }
                }
            }
        });
    }

    public void setAllTdIdsNo() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("tdid_status", "NO");
        mDBAdapter.insertUpdateOnCondition("tdids", null, contentValues, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> resultSet, byte queryType) {

            }
        });
    }

    public void logout(final DataUpdateCallback dataUpdateCallback) {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("X-TWO_DEGREE-APP_ID", "YOUR_APP_ID");
        builder.appendQueryParameter("X-TWO_DEGREE-APP_TOKEN", AppPreferences.getInstance(mContext).getPreference("userAccessToken", ""));
        builder.appendQueryParameter("X-TWO_DEGREE-APP_DEVICE", "Android");
        builder.appendQueryParameter("device_token", AppPreferences.getInstance(mContext).getPreference("saredPreferenceNotificationId", ""));
        builder.appendQueryParameter("device_type", "ANDROID");
        postData("https://api.service.example/profile/log_out", builder, new JSONCallback() {
            @Override
            public void getJsonData(int status, JSONObject jsonObject, String response) {
                if (jsonObject != null) {
                    // On a service error the callback receives status 3 here, on top of whatever
                    // hasServiceError reports. A null JSON response gives no callback.
                    if (hasServiceError(jsonObject, dataUpdateCallback)) {
                        if (dataUpdateCallback != null) {
                            dataUpdateCallback.dataLoaded(3, "FAILURE", true, null);
                        }
                    } else {
                        if (dataUpdateCallback != null) {
                            dataUpdateCallback.dataLoaded(4, "SUCCESS", true, null);
                        }
                    }
                }

            }
        });
    }

    public ArrayList<String> getBlockedUsers() {
        return blockedUsers;
    }

    public int getBlockedCount() {
        return blockedCount;
    }

    public void setBlockedCount(int blockedCount) {
        this.blockedCount = blockedCount;
    }

    public void getBlockedUsers(String emailID, final DataUpdateCallback dataUpdateCallback) {
        // The list is emptied before the request, so it stays empty until the response is parsed.
        blockedUsers.clear();
        getData("https://api.service.example/profile/user/" + emailID + "/fire_wall/TWO_DEGREES/BLOCK", new JSONCallback() {
            @Override
            public void getJsonData(int status, JSONObject jsonObject, String response) {

                // hasServiceError is given the object before the null check below.
                if (hasServiceError(jsonObject, dataUpdateCallback)) {
                    return;
                }

                if (jsonObject != null) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("blocked_users");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject user = jsonArray.getJSONObject(i);
                            String name = user.getString("name");
                            String imageUrl = "NO";
                            if (user.has("profile_image")) {
                                imageUrl = user.getString("profile_image");
                            }
                            String email = user.getString("email");
                            // Each entry is "name/imageUrl/email", with imageUrl set to "NO" when
                            // the user has no profile image.
                            blockedUsers.add(name + "/" + imageUrl + "/" + email);
                        }
                        if (dataUpdateCallback != null) {
                            dataUpdateCallback.dataLoaded(4, null, true, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    public void deleteChatData(final DataUpdateCallback dataUpdateCallback) {
        mDBAdapter.deleteData("CHAT", null, null, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> resultSet, byte queryType) {
                if (dataUpdateCallback != null) {
                    dataUpdateCallback.dataLoaded(0, null, true, null);
                }
            }
        });
    }

    /**
     * Clears the CHAT, tdids and friends tables. No completion is reported to the caller.
     */
    public void deleteAllDataFromDB() {
        deleteChatData(null);
        mDBAdapter.deleteData("tdids", null, null, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> resultSet, byte queryType) {

            }
        });
        mDBAdapter.deleteData("friends", null, null, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> resultSet, byte queryType) {

            }
        });
    }

    public void getConfigData(final DataUpdateCallback dataUpdateCallback) {

        getData("https://api.service.example/config/fly", new JSONCallback() {
            @Override
            public void getJsonData(int status, JSONObject jsonObject, String response) {


                if (jsonObject != null) {
                    try {

                        // Each required key is read with a throwing getter. A missing key stops
                        // here with status 3, but the keys already saved stay saved.
                        JSONObject json = jsonObject.getJSONObject("CONFIG");
                        appPrefs.savePreference("androidappurl", json.getString("ANDROID_APP_URL"));
                        appPrefs.savePreference("citiesversion", json.getString("CITIES_VERSION"));
                        appPrefs.savePreference("chatconfig", json.getString("CHAT"));
                        appPrefs.savePreference("androidversion", json.getString("ANDROID_VERSION"));
                        appPrefs.savePreference("IMAGE_BASE_URL", json.getString("IMAGE_BASE_URL"));
                        appPrefs.savePreference("apiversion", json.getString("API_VERSION"));
                        appPrefs.savePreference("confighash", json.getString("CONFIG_HASH"));
                        appPrefs.savePreference("countrycodesversion", json.getString("COUNTRY_CODES_VERSION"));
                        appPrefs.savePreference("iosappurl", json.getString("IOS_APP_URL"));
                        appPrefs.savePreference("iosversion", json.getString("IOS_VERSION"));
                        appPrefs.savePreference("isforceupdate", json.getString("IS_FORCE_UPDATE"));
                        appPrefs.savePreference("lastupdated", json.getString("LAST_UPDATED"));
                        appPrefs.savePreference("syncfrequency", json.getInt("SYNC_FREQUENCY"));
                        appPrefs.savePreference("twodegreepagelimit", json.getInt("TWO_DEGREE_PAGE_LIMIT"));
                        appPrefs.savePreference("INACTIVE_PROMOTION_TEXT", json.getString("INACTIVE_PROMOTION_TEXT"));
                        if (json.has("SOCIAL_PROMOTION_UNIVERSITIES")) {
                            appPrefs.savePreference("SOCIAL_PROMOTION_EVENT",json.get("SOCIAL_PROMOTION_UNIVERSITIES").toString());
                        }
                        if (json.has("LIVE_CAMPAIGNS")) {
                            JSONArray campaigns = json.getJSONArray("LIVE_CAMPAIGNS");
                            if (campaigns.length() > 0) {
                                // "campaignended" is saved true when at least one live campaign is
                                // listed and false when the list is empty. If LIVE_CAMPAIGNS is
                                // absent, the stored value is left unchanged.
                                appPrefs.savePreference("campaignended",true);
                                JSONObject campaignJsonObject = (JSONObject) campaigns.get(0);
                                if (campaignJsonObject != null && campaignJsonObject.has("max")) {
                                    // The amount is max times per_credit, computed as a long. For
                                    // example, max 50 and per_credit 2 saves 100.
                                    appPrefs.savePreference("amount", (campaignJsonObject.getLong("max")* campaignJsonObject.getInt("per_credit")));
                                }
                            } else {
                                appPrefs.savePreference("campaignended",false);
                            }
                        }
                        if (json.has("dynamic_event_menu")) {
                            // The menu is parsed into DynamicMenuEvent and re-serialised, so only
                            // fields that class maps are stored. If the menu is absent, the stored
                            // copy is removed.
                            DynamicMenuEvent menuEvent = new Gson().fromJson(json.get("dynamic_event_menu").toString(), DynamicMenuEvent.class);
                            appPrefs.savePreference("events", new Gson().toJson(menuEvent));
                        } else {
                            appPrefs.remove("events");
                        }


                        if (dataUpdateCallback != null) {
                            // This callback passes isSuccess as false on both outcomes, unlike the
                            // other calls in this class.
                            dataUpdateCallback.dataLoaded(4, null, false, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (dataUpdateCallback != null) {
                            dataUpdateCallback.dataLoaded(3, null, false, null);
                        }
                    }
                }
            }
        });
    }
}
