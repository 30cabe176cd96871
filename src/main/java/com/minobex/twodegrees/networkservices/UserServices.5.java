package com.minobex.twodegrees.networkservices;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.model.ChatMessage;
import com.minobex.twodegrees.model.Country;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.Tag;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.utils.AppPreferences;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service class to fetch data from server and saves to DB
 */
public class UserServices extends BaseService implements AppConstants {
    private UserInfo loggedInUser;
    private AppPreferences appPrefs;
    private ArrayList<Country> listOfCountryCodes = new ArrayList<>();
    private ArrayList<UserInfo> userChatFriends = new ArrayList<>();
    private ArrayList<ChatMessage> historyFromServerMessages = new ArrayList<>();
    private int blockedCount;

    /**
     * Rebuilds userChatFriends from the "chats" array. The list is cleared only after
     * hasServiceError passes, so an error reply keeps the previous list. A missing required key
     * throws after the clear, leaving a partly filled list and sending no callback.
     */
    private void parseUserChatFriends(JSONObject json, final DataUpdateCallback callback) {
        try {
            if (hasServiceError(json, callback)) return;
            userChatFriends.clear();
            // blocked_count is read before any chat is parsed, so a reply without it ends with an
            // empty list and no callback.
            blockedCount = json.getInt("blocked_count");
            JSONArray msgArray = json.getJSONArray("chats");
            for (int index = 0; index < msgArray.length(); ++index) {
                JSONObject data = msgArray.getJSONObject(index);
                UserInfo friend = new UserInfo();
                friend.setUserChatId(data.getString("chat_id"));
                JSONObject meta = data.getJSONObject("meta");
                friend.setUserLastMessage(meta.getString("text"));
                friend.setMailId(data.getString("email"));
                friend.setUserMessageTimeStamp(meta.getString("time_stamp"));
                // profile_image is the only optional key per chat entry. Every other key read here
                // must be present.
                if (data.has("profile_image")) {
                    friend.setProfileImage(data.getString("profile_image"));
                }
                // The mutual friend count arrives as an int in "meta" and is stored as text. For
                // example, 3 becomes "3".
                friend.setNumberOfMutualFriends(String.valueOf(meta.getInt("count")));
                friend.setFriendType(meta.getString("degree"));
                friend.setName(data.getString("name"));
                friend.setHidden(meta.getBoolean("hidden"));
                userChatFriends.add(friend);
            }
            // Status 4 with "SUCCESS" tells callers that userChatFriends and blockedCount now hold
            // the new reply.
            if (callback != null) {
                callback.dataLoaded(4, "SUCCESS", true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the status code, the parsed body or null, and a message. Every request below treats
     * a null body as failure and passes statusCode and msg to the caller unchanged.
     */
    public interface JSONCallback {
        void getJsonData(int statusCode, JSONObject json, String msg);
    }

    /**
     * Gets list of countries from server
     *
     * @param callback
     */
    public void getListOfCountriesFromServer(final DataUpdateCallback callback) {
        getData("https://engine.app.example/config/countries",
                new JSONCallback() {
                    @Override
                    public void getJsonData(int statusCode, JSONObject json, String msg) {
                        if (json != null) {
                            parseListOfCountries(json, callback);
                        } else if (callback != null) {
                            callback.dataLoaded(statusCode, msg, true, null);
                        }
                    }
                });
    }


    /**
     * Fetches country code data from DB
     *
     * @param callback
     */
    public void getCountryCode(final DataUpdateCallback callback) {
        // The callback fires only when the table has rows. An empty table or a null result gives
        // no callback at all. Rows are appended to listOfCountryCodes, which this method does not
        // clear.
        mDBAdapter.getData("Select * from "
                        + "COUNTRIES", new DatabaseAdapter.OperationComplete() {
                    @Override
                    public void taskComplete(ArrayList<HashMap<String, String>> data, byte error) {
                        if (data != null && !data.isEmpty()) {
                            for (int index = 0; index < data.size(); ++index) {
                                Country objCountry = new Country();
                                objCountry.setAlphaCode(data.get(index).get("alpha_code"));
                                objCountry.setCallingCode(data.get(index).get("calling_code"));
                                objCountry.setCountryName(data.get(index).get("name"));
                                listOfCountryCodes.add(objCountry);
                            }
                            if (callback != null)
                                callback.dataLoaded(0, null, true, null);
                        }
                    }
                });
    }

    /**
     * Returns list of countries from db
     *
     * @return
     */
    public ArrayList<Country> getListOfCountries() {
        // Returns the list that the database callback fills. It holds rows on return only if
        // getData runs the callback before returning.
        final ArrayList<Country> listOfCountries = new ArrayList<Country>();
        mDBAdapter.getData("Select * from "
                        + "COUNTRIES", new DatabaseAdapter.OperationComplete() {
                    @Override
                    public void taskComplete(ArrayList<HashMap<String, String>> data, byte error) {
                        if (data != null && !data.isEmpty()) {
                            for (int index = 0; index < data.size(); ++index) {
                                Country objCountry = new Country();
                                objCountry.setAlphaCode(data.get(index).get("alpha_code"));
                                objCountry.setCallingCode(data.get(index).get("calling_code"));
                                objCountry.setCountryName(data.get(index).get("name"));
                                listOfCountries.add(objCountry);
                            }
                        }
                    }
                });
        return listOfCountries;
    }

    /**
     * Parses the list of countries
     *
     * @param json
     * @param callback
     */
    private void parseListOfCountries(JSONObject json, final DataUpdateCallback callback) {
        // Every row is deleted before inserting, so the table mirrors only the latest server list.
        // If parsing throws midway, the table keeps only the rows inserted so far and
        // countriesSaved is not set.
        if (hasServiceError(json, callback)) return;
        try {
            mDBAdapter.deleteData("COUNTRIES",
                    null, null, null);
            JSONArray countryArray = json.getJSONArray("countries");
            for (int index = 0; index < countryArray.length(); ++index) {
                JSONObject data = countryArray.getJSONObject(index);
                ContentValues countryObj = new ContentValues();
                countryObj.put("alpha_code", data.getString("alpha_code"));
                countryObj.put("calling_code", data.getString("calling_code"));
                countryObj.put("name", data.getString("name"));
                mDBAdapter.insert("COUNTRIES",
                        null, countryObj, null);
            }
            // Set only after every country row has been inserted.
            appPrefs.savePreference("countriesSaved", true);
            if (callback != null) {
                callback.dataLoaded(4, "", true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the image for chat to server
     *
     * @param imagePath
     * @param callback
     */
    public void postUserChatMessage(final String imagePath, final DataUpdateCallback callback) {
        // BROWSER_COMPATIBLE mode with UTF-8. The server reads the image from the part named
        // "file".
        MultipartEntity multiPartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                null, Charset.forName("UTF-8"));
        ContentBody profilePic = new FileBody(new File(imagePath));
        multiPartEntity.addPart("file", profilePic);
        postMultiPartData("https://engine.app.example/storage/files/CHAT_IMAGE",
                multiPartEntity, new JSONCallback() {
                    @Override
                    public void getJsonData(int statusCode, JSONObject json, String msg) {
                        if (json != null) {
                            parseChatMessage(json, callback);
                        } else if (callback != null) {
                            callback.dataLoaded(statusCode, msg, true, null);
                        }
                    }
                });
    }

    /**
     * Parse the chat message after posting image to server
     *
     * @param json
     * @param callback
     */
    private void parseChatMessage(JSONObject json, final DataUpdateCallback callback) {
        if (hasServiceError(json, callback)) return;
        try {
            if (callback != null) {
                // The uploaded image location from "url" reaches the caller as the message string.
                callback.dataLoaded(4, json.getString("url"), true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts user profile pic
     *
     * @param imagePath
     * @param callback
     */
    public void postUserProfilePic(final boolean isProfilePic, final String doURL,
                                   final String imagePath, final DataUpdateCallback callback) {
        String postURL = (isProfilePic) ? "https://engine.app.example/profile/user/" + doURL +
                "/images/PROFILE_IMAGE" : "https://engine.app.example/profile/user/" + doURL + "/images/FEATURED_IMAGE";
        MultipartEntity multiPartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                null, Charset.forName("UTF-8"));
        ContentBody profilePic = new FileBody(new File(imagePath));
        multiPartEntity.addPart("file", profilePic);
        postMultiPartData(postURL, multiPartEntity, new JSONCallback() {
            @Override
            public void getJsonData(int statusCode, JSONObject json, String msg) {
                if (json != null) {
                    parseUserProfilePic(isProfilePic, json, callback);
                } else if (callback != null) {
                    callback.dataLoaded(statusCode, msg, true, null);
                }
            }
        });
    }

    /**
     * Parse user profile pic result from server after posting pic
     *
     * @param json
     * @param callback
     */
    private void parseUserProfilePic(boolean isProfilePic, JSONObject json, final DataUpdateCallback callback) {
        if (hasServiceError(json, callback)) return;
        try {
            if (isProfilePic) {
                loggedInUser.setProfileImage(json.getString("profile_image"));
            } else {
                // Only the last entry of "featured_image" is appended to the local cover list. For
                // example, [x, y, z] adds z. An empty array leaves the list as it was, and the
                // list is still stored back.
                ArrayList<String> images = getLoggedInUser().getCoverPhotos();
                if (images == null) {
                    images = new ArrayList<>();
                }
                JSONArray coveArray = json.getJSONArray("featured_image");
                if (coveArray.length() > 0) {
                    String coverImage = coveArray.getString(coveArray.length() - 1);
                    images.add(coverImage);
                }
                loggedInUser.setCoverPhotos(images);
            }
            // score is optional. When present, it replaces the profile score after either kind of
            // upload.
            if (json.has("score")) {
                loggedInUser.setProfileScore(json.getInt("score"));
            }
            if (callback != null) {
                callback.dataLoaded(4, "", true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the contact sync status of logged in user from server
     *
     * @param userId
     * @param callback
     */
    public void getUserContactSyncStatus(final String userId, final DataUpdateCallback callback) {
        String getURL = "https://engine.app.example/profile/social_profile/user/" + userId;
        getData(getURL, new JSONCallback() {
            @Override
            public void getJsonData(int statusCode, JSONObject json, String msg) {
                if (json != null) {
                    parseUserContactSync(json, callback);
                } else if (callback != null) {
                    callback.dataLoaded(statusCode, msg, true, null);
                }
            }
        });
    }

    /**
     * Parses the contact sync times of logged in user
     *
     * @param json
     * @param callback
     */
    private void parseUserContactSync(JSONObject json, final DataUpdateCallback callback) {
        // EMAIL, PHONE_NUMBER and FACE_BOOK are each optional. Only the EMAIL sync time decides
        // the message passed to the callback.
        if (hasServiceError(json, callback)) return;
        try {
            JSONObject socialProfile = json.getJSONObject("social_profiles");
            String emailSyncTime = null;
            if (socialProfile.has("EMAIL")) {
                emailSyncTime = socialProfile.getJSONObject("EMAIL").getString("friends_sync_time");
                loggedInUser.setPhoneSyncTime(emailSyncTime);
            }
            // PHONE_NUMBER is read after EMAIL, so when both exist its time is the one kept by
            // setPhoneSyncTime.
            if (socialProfile.has("PHONE_NUMBER")) {
                JSONObject phoneProfile = socialProfile.getJSONObject("PHONE_NUMBER");
                loggedInUser.setPhoneSyncTime(phoneProfile.getString("friends_sync_time"));
            }
            if (socialProfile.has("FACE_BOOK")) {
                JSONObject fbProfile = socialProfile.getJSONObject("FACE_BOOK");
                loggedInUser.setFbSyncTime(fbProfile.getString("friends_sync_time"));
            }

            // The server time is read as GMT and must match this pattern exactly. A mismatch
            // throws ParseException, which is caught and printed, and then no callback is sent.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            formatter.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
            String syncTime = emailSyncTime;
            if (!TextUtils.isEmpty(syncTime)) {
                Date date = formatter.parse(syncTime);
                if (callback != null) {
                    // format the date to simple date format
                    formatter.setTimeZone(java.util.TimeZone.getDefault());
                    // The new formatter uses the device's default zone and locale. It produces a
                    // 12-hour time with an AM/PM marker.
                    String s = new SimpleDateFormat("EEE dd MMM yyyy hh:mm a").format(date);
                    callback.dataLoaded(4, s, true, null);
                }
            } else if (callback != null) {
                // A null message means there is no email sync time to show.
                callback.dataLoaded(4, null, true, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Edit or update details of User
     *
     * @param email
     * @param name
     * @param lastName
     * @param phoneNumber
     * @param password
     * @param countryCode
     * @param zip
     * @param gender
     * @param tags
     * @param callback
     */
    public void userEditProfile(String email, String name, String lastName,
                                String phoneNumber, String password, String countryCode,
                                String zip, String gender, ArrayList<Tag> tags, ArrayList<Tag> deletedTags, final DataUpdateCallback callback) {
        // Only non-null arguments are sent, so null leaves that field unchanged on the server. The
        // URL uses the logged-in user's mail id, not the email argument.
        Uri.Builder builder = new Uri.Builder();
        String url = "https://engine.app.example/profile/user/" + getLoggedInUser().getMailId();
        if (email != null)
            builder.appendQueryParameter("email", email);
        // Each tag is sent as {"tag": <id>} inside a JSON array string. An empty or null list
        // leaves out the parameter.
        if (tags != null && tags.size() > 0) {
            JSONArray array = new JSONArray();
            for (int index = 0; index < tags.size(); index++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("tag", tags.get(index).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
            }
            builder.appendQueryParameter("tags", array.toString());
        }

        // Removals go in a separate "deleted_tags" parameter with the same {"tag": <id>} shape.
        if (deletedTags != null && deletedTags.size() > 0) {
            JSONArray array = new JSONArray();
            for (int index = 0; index < deletedTags.size(); index++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("tag", deletedTags.get(index).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
            }
            builder.appendQueryParameter("deleted_tags", array.toString());
        }
        // The match is case-insensitive, so "n/a" or "N/A" is sent as "OTHERS". Any other value is
        // uppercased; for example, "male" becomes "MALE".
        if (gender != null)
            builder.appendQueryParameter("gender", TextUtils.equals(gender.toLowerCase(), "N/A".toLowerCase()) ?
                    "Others".toUpperCase() : gender.toUpperCase());
        if (name != null)
            builder.appendQueryParameter("name", name);
        if (lastName != null)
            builder.appendQueryParameter("name_last", lastName);
        if (zip != null)
            builder.appendQueryParameter("zip", zip);
        if (phoneNumber != null)
            builder.appendQueryParameter("phone_number", phoneNumber);
        if (password != null)
            builder.appendQueryParameter("password", password);
        if (countryCode != null)
            builder.appendQueryParameter("country_code", countryCode);

        putData(url, builder, new JSONCallback() {
            @Override
            public void getJsonData(int statusCode, JSONObject json, String msg) {
                if (json != null) {
                    parseEditProfile(json, callback);
                } else if (callback != null) {
                    callback.dataLoaded(statusCode, msg, true, null);
                }
            }
        });
    }

    /**
     * reorder the cover photos
     *
     * @param order
     */
    public void updateReorderImages(String order, final DataUpdateCallback callback) {
        // The order string is sent as given, and the reply is handled by parseEditProfile.
        Uri.Builder builder = new Uri.Builder();
        String url = "https://engine.app.example/profile/user/" + getLoggedInUser().getMailId() + "/images"+"/FEATURED_IMAGE";
        builder.appendQueryParameter("order", order);
        putData(url, builder, new JSONCallback() {
            @Override
            public void getJsonData(int statusCode, JSONObject json, String msg) {
                if (json != null) {
                    parseEditProfile(json, callback);
                } else if (callback != null) {
                    callback.dataLoaded(statusCode, msg, true, null);
                }
            }
        });
    }

    /**
     * parse the reordered images and update in loggedinuser
     *
     * @param jsonObject
     */
    private void parseReorderImages(JSONObject jsonObject,final DataUpdateCallback callback){
        // Replaces the whole cover list with the server's order. The callback reports 4 even when
        // reading the array fails.
        if (hasServiceError(jsonObject, callback)) return;
        try {
            if(jsonObject!=null && jsonObject.has("featured_image")) {
                JSONArray featuredImageArray =jsonObject.getJSONArray("featured_image");
                ArrayList<String> featuredImageList = new ArrayList<>();
                for (int index = 0; index < featuredImageArray.length(); index++) {
                    String imageUrl = featuredImageArray.getString(index);
                    featuredImageList.add(imageUrl);
                }
                loggedInUser.setCoverPhotos(featuredImageList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.dataLoaded(4, "", true, null);
        }
    }

    /**
     * Parse user edit data
     *
     * @param json
     * @param callback
     */
    private void parseEditProfile(JSONObject json, final DataUpdateCallback callback) {
        // Every field is optional. "name" requires "name_last", "new_email" requires
        // "email_verified", and "new_phone_number" requires "phone_number_verfied". A
        // JSONException stops the remaining fields, yet the callback below still reports 4.
        if (hasServiceError(json, callback)) return;
        try {
            if (json != null) {
                if (json.has("new_email")) {
                    loggedInUser.setNewEmailId(json.getString("new_email"));
                    loggedInUser.setIsEmailVerified(json.getBoolean("email_verified"));
                }
                if (json.has("new_phone_number")) {
                    loggedInUser.setNewPhoneNumber(json.getString("new_phone_number"));
                    loggedInUser.setIsPhoneNumberVerified(json.getBoolean("phone_number_verfied"));
                }
                if (json.has("name")) {
                    loggedInUser.setName(json.getString("name"));
                    loggedInUser.setLastName(json.getString("name_last"));
                }
                if (json.has("score")) {
                    loggedInUser.setProfileScore(json.getInt("score"));
                }
                if (json.has("gender"))
                    loggedInUser.setGender(json.getString("gender"));

                if (json.has("tags")) {
                    JSONArray array = json.getJSONArray("tags");
                    ArrayList<Tag> tags = new ArrayList<>();
                    for (int index = 0; index < array.length(); index++) {
                        // Each tag element is turned back into text and mapped onto Tag by Gson.
                        tags.add(new Gson().fromJson(array.get(index).toString(), Tag.class));
                    }
                    loggedInUser.setTags(tags);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null) {
            callback.dataLoaded(4, "", true, null);
        }
    }

    /**
     * Posts user device token and location to server
     *
     * @param deviceToken
     * @param callback
     */
    public void postUserDeviceTokenAndLocation( String deviceToken, String latitude, String longitude,
                                               final DataUpdateCallback callback) {
        // device_type is always "ANDROID" and location is always "true". Latitude and longitude
        // are sent as given.
        Uri.Builder builder = new Uri.Builder();
        String url = "https://engine.app.example/profile/user/" + getLoggedInUser().getMailId();
        builder.appendQueryParameter("device_token", deviceToken);
        builder.appendQueryParameter("device_type", "ANDROID");
        builder.appendQueryParameter("lat",latitude);
        builder.appendQueryParameter("lng",longitude);
        builder.appendQueryParameter("location", "true");
        putData(url, builder, new JSONCallback() {
            @Override
            public void getJsonData(int statusCode, JSONObject json, String msg) {
                if (json != null) {
                    parseUserDeviceTokenAndLocation(json, callback);
                } else if (callback != null) {
                    callback.dataLoaded(statusCode, msg, true, null);
                }
            }
        });
    }

    /**
     * Parse user device token result data
     *
     * @param json
     * @param callback
     */
    private void parseUserDeviceTokenAndLocation(JSONObject json, final DataUpdateCallback callback) {
        if (hasServiceError(json, callback)) return;
        if (callback != null) {
            callback.dataLoaded(4, "", true, null);
        }
    }


    /**
     * Method to block user
     *
     * @param emailID:    Id to be blocked
     * @param callback
     */
    public void userBlock(final String emailID, final DataUpdateCallback callback) {
        // The POST carries no parameters; the action and the blocked id are all in the path.
        Uri.Builder builder = new Uri.Builder();
        String url = "https://engine.app.example/profile/user/"
                + getLoggedInUser().getMailId()
                + "/fire_wall/TWO_DEGREES/BLOCK/" + emailID;
        postData(url, builder, new JSONCallback() {
            @Override
            public void getJsonData(int statusCode, JSONObject json, String msg) {
                if (json != null) {
                    parseUserBlock(emailID, json, callback);
                } else if (callback != null) {
                    callback.dataLoaded(statusCode, msg, true, null);
                }
            }
        });
    }

    /**
     * Parse user block data
     *
     * @param emailID:
     * @param json
     * @param callback
     */
    private void parseUserBlock(String emailID, JSONObject json, final DataUpdateCallback callback) {
        // On success, control passes to deleteBockedUserFromDB, which receives the callback, so no
        // status is reported here.
        if (hasServiceError(json, callback)) return;
        deleteBockedUserFromDB(emailID, callback);
    }

    /**
     * Method to Unblock the blocked user
     *
     * @param emailID: Email Id to be unblocked
     * @param callback
     */
    public void userUnBlock(final String emailID, final DataUpdateCallback callback) {
        // Same path as blocking with UN_BLOCK. No local database row is touched on success.
        Uri.Builder builder = new Uri.Builder();
        String url = "https://engine.app.example/profile/user/"
                + getLoggedInUser().getMailId()
                + "/fire_wall/TWO_DEGREES/UN_BLOCK/" + emailID;
        postData(url, builder, new JSONCallback() {
            @Override
            public void getJsonData(int statusCode, JSONObject json, String msg) {
                if (json != null) {
                    parseUserUnBlock(json, callback);
                } else if (callback != null) {
                    callback.dataLoaded(statusCode, msg, true, null);
                }
            }
        });
    }

    /**
     * Parse the unblock result
     *
     * @param json
     * @param callback
     */
    private void parseUserUnBlock(JSONObject json, final DataUpdateCallback callback) {
        if (hasServiceError(json, callback)) return;
        if (callback != null) {
            callback.dataLoaded(4, "", true, null);
        }
    }




    /**
     * Fetching the chat history from server
     */
    public void getChatHistoryFromServer(final ChatServices obj,
                                         final String senderId, final String receiverId,
                                         final String chatId, final DataUpdateCallback callback) {
        Uri.Builder builder = new Uri.Builder();
        String url = "https://engine.app.example/chat/history/" + senderId + "/" + receiverId +
                "/" + chatId;
        getData(url, new JSONCallback() {
            @Override
            public void getJsonData(int statusCode, JSONObject json, String msg) {
                if (json != null) {
                    parseChatHistory(json, callback, obj);
                } else if (callback != null) {
                    callback.dataLoaded(statusCode, msg, true, null);
                }
            }
        });
    }


    public ArrayList<ChatMessage> getHistoryMessagesFromServer(){
        return historyFromServerMessages;
    }

    /**
     * Storing the chat history to arraylist and db
     */
    private void parseChatHistory(JSONObject jsonObject, final DataUpdateCallback callback,
                                  ChatServices obj) {
        // The error check runs before the clear, so a service error keeps the last fetched
        // history.
        if (hasServiceError(jsonObject, callback)) return;
        ChatMessage message ;
        historyFromServerMessages.clear();
        try {
            JSONArray historyArray = jsonObject.getJSONArray("chats");
            for (int index = 0; index < historyArray.length(); ++index) {
                JSONObject historyObject = historyArray.getJSONObject(index);
                /*Retrieve the time stamp and changing the time from sec to milli secs*/
                long ts = historyObject.getLong("time_stamp");
                Calendar.getInstance().setTimeInMillis(ts * 1000L);
                message = new ChatMessage();
                String fromId = historyObject.getString("from_id");
                message.setSenderId(fromId);
                message.setServerTimeStamp(ts);
                // The server time stays in seconds and is stored both as the server and the
                // current timestamp.
                message.setCurrentTimeStamp(ts);
                message.setTimestamp(historyObject.getInt("time_stamp"));
                // fetch body here
                JSONObject body = new JSONObject(historyObject.getString("body"));
                message.setSenderName(body.getString("sname"));
                message.setReceiverId(body.getString("rid"));
                message.setReceiverName(body.getString("rname"));
                int type = body.getInt("type");
                message.setMessageTpe(type);
                // type 0 is a text message, others carry a media url
                if (type == 0) {
                    message.setMessage(body.getString("text"));
                } else {
                    message.setMediaUrl(body.getString("mediaURL"));
                }
                // If from Id matches with my id
                if (historyObject.getString("from_id").
                        equalsIgnoreCase(getLoggedInUser().getUserChatId())) {
                    message.setMe(true);
                } else {
                    message.setMe(false);
                }
                // Each message goes to three places in this order: obj's in-memory list,
                // historyFromServerMessages, and the database through insertChatSendHistory.
                obj.getMessages().add(message);
                historyFromServerMessages.add(message);
                obj.insertChatSendHistory(message);
            }
            if (callback != null) {
                callback.dataLoaded(4, "", true, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.dataLoaded(3, "", true, null);
            }
        }
    }

    /**
     * Gets user mutual friends
     *
     * @param friendId
     * @param callback
     */
    public void getUserMutualFriends(final String friendtype, String friendId, int page, final boolean isLoadMore,
                                     final DataUpdateCallback callback) {
        // The page number goes in the path. friendtype and isLoadMore are only passed through to
        // the parser.
        String getURL = "https://engine.app.example/profile/user/" + getLoggedInUser().getMailId()
                + "/mutual_friends/" + friendId + "/page/" + page;
        getData(getURL, new JSONCallback() {
            @Override
            public void getJsonData(int statusCode, JSONObject json, String msg) {
                if (json != null) {
                    parseUserMutualFriends(friendtype, isLoadMore, json, callback);
                } else if (callback != null) {
                    callback.dataLoaded(statusCode, msg, true, null);
                }
            }
        });
    }

}
