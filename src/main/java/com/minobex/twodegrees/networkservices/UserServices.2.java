package com.minobex.twodegrees.networkservices;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import com.google.gson.Gson;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.model.City;
import com.minobex.twodegrees.model.Tag;
import com.minobex.twodegrees.model.TdId;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;

import io.branch.referral.Branch;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserServices extends BaseService implements AppConstants {
    public static String BASIC_AUTH_USERNAME;
    public static String BASIC_AUTH_PASSWORD;
    private UserInfo loggedInUser;
    private Context mContext;
    private AppPreferences appPrefs;
    public boolean userHasSynced;
    public interface JSONCallback {
        void getJsonData(int responseCode, JSONObject mResultJson, String message);
    }

    public ArrayList<String> tdidsFromServer = new ArrayList<>();

    public ArrayList<TdId> tdidModelsFromServer = new ArrayList<>();
    public boolean syncStarted;
    public boolean isSyncCompleted;

    public void getDeviceId(String uid,final DataUpdateCallback dataUpdateCallback) {
        getData("https://api.backend.example/address_book/user/"+uid+"/device/ALL/syncs", new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject mResultJson, String message) {
                if (mResultJson != null) {
                    String id = AppUtils.getKeyHash(mContext).toUpperCase();
                    try {
                        JSONObject object = mResultJson.getJSONObject("devices");
                        if(object.length() == 0)
                        {
                            if (dataUpdateCallback != null)
                                dataUpdateCallback.dataLoaded(3, null,
                                        false, null);
                            return;
                        }
                        if(loggedInUser == null) {
                            loggedInUser = getLoggedInUser();
                        }
                        JSONObject lastSyncsObj = mResultJson.getJSONObject("meta").getJSONObject("last_syncs");
                        JSONObject lastSyncsFromPlatFormObj = lastSyncsObj.getJSONObject("accounts");
                        final String lastTime = lastSyncsObj.getJSONObject("meta").getString("last_sync");
                        if (lastSyncsFromPlatFormObj.has("FACE_BOOK"))
                        {
                            loggedInUser.setFbSyncTime(lastSyncsFromPlatFormObj.getString("FACE_BOOK"));
                        }
                        if (lastSyncsFromPlatFormObj.has("PHONE_BOOK") && loggedInUser != null)
                        {
                            loggedInUser.setPhoneSyncTime(lastSyncsFromPlatFormObj.getString("PHONE_BOOK"));
                        }
                        try {
                            if(!org.apache.http.util.TextUtils.isEmpty(lastTime) && !lastTime.equalsIgnoreCase("null")) {

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                                Date date = sdf.parse(lastTime);
                                sdf.setTimeZone(TimeZone.getDefault());
                                SimpleDateFormat outputFormat = new SimpleDateFormat("EEE dd MMM yyyy hh:mm a");
                                String outputDateStr = outputFormat.format(date);
                                appPrefs.savePreference("lastsynctime",outputDateStr);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        boolean isAutoSync = false;
                        String keyHash="";

                        Iterator i = object.keys();
                        while(i.hasNext()) { // Get elements
                            String key = (String)i.next();
                            if(key.equalsIgnoreCase(id))
                            {
                                isAutoSync = true;
                                keyHash = key;
                            }
                        }

                        if(isAutoSync)
                        {
                            boolean active = object.getJSONObject(keyHash).getBoolean("active");
                            if (active) {
                                if(!appPrefs.contains("autosyncdone"))
                                {
                                    new Thread(new Runnable() {
                                        public void run() {

                                            enableAutoSync(lastTime);

                                        }
                                    }).start();

                                }
                                else {
                                    new Thread(new Runnable() {
                                        public void run() {

                                            enableAutoSync(appPrefs.getPreference("autosyncdone",""));

                                        }
                                    }).start();

                                }
                            } else {
                                if(dataUpdateCallback != null)
                                    dataUpdateCallback.dataLoaded(4, null,
                                            false, null);
                                return;
                            }
                            if(dataUpdateCallback != null)
                                dataUpdateCallback.dataLoaded(4, null,
                                        true, null);
                        }
                        else
                        {
                            if(dataUpdateCallback != null)
                                dataUpdateCallback.dataLoaded(3, null,
                                        true, null);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void enableAutoSync(String lastTime)
    {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        format1.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date lastSyncDate = format1.parse(lastTime);
            if((System.currentTimeMillis() >= 200000+lastSyncDate.getTime()) && userHasSynced)
            {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                final String autosyncdone = sdf.format(new Date(System.currentTimeMillis()));
                appPrefs.savePreference("autosyncdone",autosyncdone);
                // check for tdids
                hasTdIds(new DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int responseCode, String node, boolean success, String message) {
                        if (responseCode == 0) {
                            // delta changes
                            sendDeltaChangesToServer(new DataUpdateCallback() {
                                @Override
                                public void dataLoaded(int responseCode, String node, boolean success, String message) {

                                }
                            });
                        } else {
                            // fetch tdids
                            getTdIds(getLoggedInUser().getUserChatId(), 3000, 0, new DataUpdateCallback() {
                                @Override
                                public void dataLoaded(int responseCode, String node, boolean success, String message) {
                                    if (responseCode == 4) {
                                        // sync contacts
                                        sendDeltaChangesToServer(new DataUpdateCallback() {
                                            @Override
                                            public void dataLoaded(int responseCode, String node, boolean success, String message) {

                                            }
                                        });
                                    }
                                }
                            });

                        }
                    }
                });
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void getTdIds(String chatId, final int limit, final int page,
                          final DataUpdateCallback dataUpdateCallback) {
        final String url = "https://api.backend.example/address_book/v2/contact_card/" + chatId + "/device/" + AppUtils.getKeyHash(mContext).toUpperCase() + "/page/" + page + "/limit/" + limit;
        tdidsFromServer.clear();
        tdidModelsFromServer.clear();
        getData(url, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject mResultJson,
                                    String message) {
                if (hasServiceError(mResultJson, dataUpdateCallback)) {
                    return;
                }
                if(mResultJson != null){
                    parseTdIds(mResultJson,dataUpdateCallback);
                }else{
                    if(dataUpdateCallback != null){
                        dataUpdateCallback.dataLoaded(responseCode, message, true, null);
                    }
                }
            }

        });

    }

    public void getTdIds(String chatId, final int limit, final int page,
                         final DataUpdateCallback dataUpdateCallback,final String all) {
        final String url = "https://api.backend.example/address_book/v2/contact_card/" + chatId + "/device/ALL/page/" + page + "/limit/" + limit;
        tdidsFromServer.clear();
        getData(url, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject mResultJson,
                                    String message) {
                if (hasServiceError(mResultJson, dataUpdateCallback)) {
                    return;
                }
                if(mResultJson != null){
                    parseTdIds(mResultJson,dataUpdateCallback,all);
                }else{
                    if(dataUpdateCallback != null){
                        dataUpdateCallback.dataLoaded(responseCode, message, true, null);
                    }
                }
            }

        });

    }

    public void signUp(final Context context, final UserInfo mUser, final DataUpdateCallback callback) {
        String deviceId = AppUtils.getKeyHash(context).toUpperCase();
        if (org.apache.http.util.TextUtils.isEmpty(deviceId)) {
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("name", mUser.getName());
        builder.appendQueryParameter("name_last", mUser.getLastName());
        if (mUser.getUserLoginType() == 1) {
            builder.appendQueryParameter("password", mUser.getPassword());
        } else {
            builder.appendQueryParameter("profile_token", mUser.getFacebookAccessToken());
            builder.appendQueryParameter("profile_id", mUser.getFacebookId());
        }
        builder.appendQueryParameter("profile_type", mUser.getUserLoginTypeString());
        builder.appendQueryParameter("email", mUser.getMailId());
        if (mUser.getLatitude() != null) {
            builder.appendQueryParameter("lat", mUser.getLatitude());
            builder.appendQueryParameter("lng", mUser.getLongitude());
        }
        if (!org.apache.http.util.TextUtils.isEmpty(mUser.getPhoneNo())) {
            builder.appendQueryParameter("phone_number", mUser.getPhoneNo());
            builder.appendQueryParameter("country_code", mUser.getCountryCode());
        }
        if (!org.apache.http.util.TextUtils.isEmpty(mUser.getZipCode())) {
            builder.appendQueryParameter("zip", mUser.getZipCode());
        }
        if (mUser != null && mUser.getTags() != null && mUser.getTags().size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mUser.getTags().size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("tag", mUser.getTags().get(i).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(object);
            }
            builder.appendQueryParameter("tags", jsonArray.toString());
        }
        if (appPrefs.contains("userReferalId")) {
            builder.appendQueryParameter("referred_by", appPrefs.getPreference("userReferalId", ""));
        }
        builder.appendQueryParameter("device_token", AppPreferences.getInstance(mContext).getPreference("saredPreferenceNotificationId", ""));
        builder.appendQueryParameter("device_type", "ANDROID");
        builder.appendQueryParameter("device_id", deviceId);
        builder.appendQueryParameter("gender", mUser.getGender().toUpperCase());
        postData("https://api.backend.example/profile/user", builder,
                new JSONCallback() {

                    @Override
                    public void getJsonData(int responseCode, JSONObject mResultJson,
                                            String message) {
                        if (mResultJson != null) {
                            String facebookId = null;
                            if (mUser.getUserLoginType() != 1) {
                                facebookId = mUser.getFacebookId();
                            }
                            parseSignUp(mUser.getPassword(), mUser.getUserLoginType(),
                                    facebookId, mResultJson,
                                    callback);
                        } else {
                            if (callback != null) {
                                callback.dataLoaded(responseCode, message, true, null);
                            }
                        }
                    }

                });
    }

    private void parseSignUp(final String password,
                             final int loginType, final String facebookId, final JSONObject mResultJson,
                             final DataUpdateCallback callback) {
        try {
            if (hasServiceError(mResultJson, callback)) {
                return;
            }
            loggedInUser = new UserInfo();
            loggedInUser.setName(mResultJson.getString("name"));
            loggedInUser.setLastName(mResultJson.getString("name_last"));
            loggedInUser.setUserChatId(mResultJson.getString("chat_id"));
            loggedInUser.setMailId(mResultJson.getString("email"));
            loggedInUser.setLongitude(mResultJson.getString("lng"));
            loggedInUser.setLatitude(mResultJson.getString("lat"));
            loggedInUser.setPhoneNo(mResultJson.getString("phone_number"));
            loggedInUser.setProfileImage("NO");
            loggedInUser.setZipCode(mResultJson.getString("zip"));
            if (mResultJson.has("tags")) {
                JSONArray jsonArray = mResultJson.getJSONArray("tags");
                ArrayList<Tag> tags = new ArrayList<Tag>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    tags.add(new Gson().fromJson(jsonArray.get(i).toString(), Tag.class));
                }
                loggedInUser.setTags(tags);
            }
            setUserObject(loggedInUser);
            Branch branch = Branch.getInstance(mContext);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Chat_Id",mResultJson.getString("chat_id"));
            branch.userCompletedAction("Sign_Up",jsonObject);
            AppPreferences prefence = AppPreferences.getInstance(mContext);
            prefence.savePreference("userId", mResultJson.getString("email"));
            prefence.savePreference("userId", mResultJson.getString("chat_id"));
            prefence.savePreference("userAccessToken", mResultJson.getString("access_token"));
            prefence.savePreference("userRefreshToken", mResultJson.getString("refresh_token"));
            prefence.remove("userReferalId");
            if (loginType == 1) {
                prefence.savePreference("userLogintype", 1);
            } else if (loginType == 2) {
                prefence.savePreference("userLogintype", 2);
                prefence.savePreference("userFacebookId", facebookId);
            }
            prefence.savePreference("userPassword", password);
            prefence.savePreference("userPhoneNumber",mResultJson.getString("phone_number"));

            if (callback != null) {
                callback.dataLoaded(4, "SUCCESS", true, null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.dataLoaded(3, "Exception Occurred", true, null);
            }
            e.printStackTrace();
        }
    }

    public void sendPin(String pinNum, String userType, String UserEmailId, final DataUpdateCallback callback) {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("pin", pinNum);
        String url = "https://api.backend.example/profile/user/" + userType + "/" + UserEmailId + "/verify";
        BASIC_AUTH_USERNAME = "Anonymous";
        BASIC_AUTH_PASSWORD = "BASIC_AUTH_PASSWORD_PLACEHOLDER";
        postData(url, builder, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject mResultJson,
                                    String message) {
                if (mResultJson != null) {
                    parseSendPin(mResultJson, callback);
                } else {
                    if (callback != null) {
                        callback.dataLoaded(responseCode, message, true, null);
                    }
                }
            }
        });

    }

    private void parseSendPin(JSONObject mResultJson, final DataUpdateCallback callback) {
        try {
            if (hasServiceError(mResultJson, callback)) {
                return;
            }
            JSONObject userObject = mResultJson.getJSONObject("user");
            AppPreferences.getInstance(mContext).savePreference("userPhoneNumber", userObject.getString("phone_number"));
            loggedInUser.setProfileScore(userObject.getInt("score"));
            loggedInUser.setMailId(userObject.getString("email"));
            loggedInUser.setPhoneNo(userObject.getString("phone_number"));
            loggedInUser.setIsPhoneNumberVerified(userObject.getBoolean("phone_number_verfied"));
            loggedInUser.setIsEmailVerified(userObject.getBoolean("email_verified"));
            AppPreferences.getInstance(mContext).savePreference("userId", getLoggedInUser().getMailId());
            setUserObject(loggedInUser);
            if (callback != null) {
                callback.dataLoaded(4, "SUCCESS", true, null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.dataLoaded(3, "Exception Occurred", true, null);
            }
            e.printStackTrace();
        }
    }

    public void login(String emailId, final String password, final String lat,  final String lon, String loginType, final int userLoginType, final DataUpdateCallback callback) {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("account_id", emailId);
        builder.appendQueryParameter("password", password);
        builder.appendQueryParameter("login_type", loginType);
        postData("https://api.backend.example/profile/login", builder,new JSONCallback() {

            @Override
            public void getJsonData(int responseCode, JSONObject mResultJson,
                                    String message) {
                if( mResultJson != null ) {
                    parseLogin(password, userLoginType, lat, lon, mResultJson,callback);
                } else{
                    if( callback != null ){
                        callback.dataLoaded(responseCode, message, true,null);
                    }
                }
            }

        });
    }

    private void parseLogin(final String password, final int loginType, final String lat, final String lon, final JSONObject mResultJson, final DataUpdateCallback callback)  {
        try{
            if(hasServiceError(mResultJson,callback)){
                loggedInUser = new UserInfo();
                loggedInUser.setLongitude(lon);
                loggedInUser.setLatitude(lat);
                return;
            }
            loggedInUser = new UserInfo();
            loggedInUser.setName(mResultJson.getString("name"));
            loggedInUser.setLastName(mResultJson.getString("name_last"));
            loggedInUser.setUserChatId(mResultJson.getString("chat_id"));
            loggedInUser.setMailId(mResultJson.getString("email"));
            loggedInUser.setLongitude(mResultJson.getString("lng"));
            loggedInUser.setLatitude(mResultJson.getString("lat"));
            loggedInUser.setPhoneNo(mResultJson.getString("phone_number"));
            loggedInUser.setUserLoginType(loginType);
            loggedInUser.setLastAccessed(mResultJson.getString("last_accessed"));
            loggedInUser.setUserCheckInCount(mResultJson.getString("check_in_count"));
            loggedInUser.setGender(mResultJson.getString("gender"));
            loggedInUser.setLocationStatus(mResultJson.getBoolean("location"));
            loggedInUser.setDob(mResultJson.getString("dob"));
            loggedInUser.setZipCode(mResultJson.getString("zip"));
            if(mResultJson.has("gender")){
                String gender = mResultJson.getString("gender");
                loggedInUser.setGender(gender);
            }
            if (mResultJson.has("city")) {
                JSONObject cityObject = mResultJson.getJSONObject("city");
                City city = new City();
                if (cityObject.has("country")) {
                    city.setCountry(cityObject.getString("country"));
                }
                if (cityObject.has("id")) {
                    city.setCityId(cityObject.getString("id"));
                }
                if (cityObject.has("name")) {
                    city.setCityName(cityObject.getString("name"));
                }
                if (cityObject.has("state")) {
                    city.setState(cityObject.getString("state"));
                }
                loggedInUser.setHomeTown(city);
            }
            if (mResultJson.has("tags")) {
                JSONArray jsonArray = mResultJson.getJSONArray("tags");
                ArrayList<Tag> tags = new ArrayList<Tag>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    tags.add(new Gson().fromJson(jsonArray.get(i).toString(),Tag.class));
                }
                loggedInUser.setTags(tags);
            }
            if(mResultJson.has("score")){
                loggedInUser.setProfileScore(mResultJson.getInt("score"));
            }
            JSONObject profilesObject = mResultJson.getJSONObject("social_profiles");
            Bundle bundle = new Bundle();
            if(profilesObject.has("FACE_BOOK")){
                JSONArray jsonArray = profilesObject.getJSONArray("FACE_BOOK");
                bundle.putString("facebook", jsonArray.getString(0));
                String friendsSyncTime = "";
                if(jsonArray.length() > 0) {
                    friendsSyncTime = jsonArray.getJSONObject(0).getString("friends_sync_time");
                }
                loggedInUser.setFbSyncTime(friendsSyncTime);
            }
            if(profilesObject.has("PHONE_NUMBER")){
                JSONArray jsonArray = profilesObject.getJSONArray("PHONE_NUMBER");
                bundle.putString("facebook", jsonArray.getString(0));
                String friendsSyncTime = "";
                if(jsonArray.length() > 0) {
                    friendsSyncTime = jsonArray.getJSONObject(0).getString("friends_sync_time");
                }
                loggedInUser.setPhoneSyncTime(friendsSyncTime);
            }
            sendDataToBkUser(bundle);
            if( mResultJson.has("profile_image")){
                loggedInUser.setProfileImage(mResultJson.getString("profile_image"));
            }else{
                loggedInUser.setProfileImage("NO");
            }
            if(mResultJson.has("new_email")){
                String newEmail = mResultJson.getString("new_email");
                if(newEmail.length() != 0){
                    loggedInUser.setNewEmailId(newEmail);
                }
            }
            if(mResultJson.has("new_phone_number")){
                String newPhonenumber = mResultJson.getString("new_phone_number");
                if(newPhonenumber.length() != 0){
                    loggedInUser.setNewPhoneNumber(newPhonenumber);
                }
            }
            AppPreferences appPrefs = AppPreferences.getInstance(mContext);
            appPrefs.savePreference("userId", mResultJson.getString("email"));
            appPrefs.savePreference("userAccessToken", mResultJson.getString("access_token"));
            appPrefs.savePreference("userRefreshToken", mResultJson.getString("refresh_token"));
            appPrefs.savePreference("distanceprogress", (float) mResultJson.getDouble("notify_radius"));
            appPrefs.savePreference("mfprogress", mResultJson.getInt("notify_mutual_friends"));
            if (mResultJson.getBoolean("notify_me")) {
                appPrefs.savePreference("notif_changed", "On");
            } else {
                appPrefs.savePreference("notif_changed", "Off");
            }
            loggedInUser.setIsEmailVerified(mResultJson.getBoolean("email_verified"));
            loggedInUser.setIsPhoneNumberVerified(mResultJson.getBoolean("phone_number_verfied"));
            loggedInUser.setPhoneNo(mResultJson.getString("phone_number"));

            if(loginType == 1){
                appPrefs.savePreference("userLogintype",1);
            } else if(loginType == 2){
                appPrefs.savePreference("userLogintype",2);
            }
            appPrefs.savePreference("userPassword", password);
            appPrefs.savePreference("userPhoneNumber", mResultJson.getString("phone_number"));

            boolean syncStatus = mResultJson.getBoolean("sync_status");
            if(mResultJson.has("syncs")){
                syncStarted = true;
                appPrefs.savePreference("syncInProgress", syncStarted);
                JSONObject syncsObj = mResultJson.getJSONObject("syncs");
                isSyncCompleted = syncsObj.getBoolean("is_completed");
                appPrefs.savePreference("syncStatus",isSyncCompleted);
            }
            userHasSynced = syncStatus;
            loggedInUser.setSync(syncStatus);
            setUserObject(loggedInUser);
            if( callback != null ){
                callback.dataLoaded(4, "SUCCESS", syncStatus,null);
            }
        }catch (Exception e) {
            if( callback != null ){
                callback.dataLoaded(3, "Exception Occurred", true,null);
            }
            e.printStackTrace();
        }
    }

}
