package com.minobex.twodegrees.networkservices;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quadavan.QuadaVan;
import com.quadavan.callback.BKUserInfoCallback;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.model.Industry;
import com.minobex.twodegrees.model.Tag;
import com.minobex.twodegrees.model.TwoDegreeFriend;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains calls to server related to user categories of the application.
 */
public class UserServices extends BaseService implements AppConstants {

    private Context mContext;
    /**
     * These credentials are static, so every instance shares them and they keep whatever the last
     * assignment left. Methods that do not assign them before posting send the previous call's
     * values.
     */
    public static String BASIC_AUTH_USERNAME;
    public static String BASIC_AUTH_PASSWORD;
    private ArrayList<TwoDegreeFriend> twoDegreeFriendArrayList = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> oneDegreeFriendArrayList = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> allFriendsArrayList = new ArrayList<>();
    private AppPreferences appPrefs;

    /**
     * A null jsonObject means no usable reply. Callers then forward error and message unchanged,
     * with no parsing.
     */
    public interface JSONCallback {
        /**
         * JSON callback
         *
         * @param error      error code
         * @param jsonObject json object
         * @param message    string message
         */
        void getJsonData(int error, JSONObject jsonObject, String message);
    }

    /**
     * send user data to QuadaVan
     *
     * @param bundle Bundle Object
     */
    private void sendDataToBkUser(Bundle bundle) {
        bundle.putString("userName", getLoggedInUser().getName());
        bundle.putString("email", getLoggedInUser().getMailId());
        bundle.putString("appuid", getLoggedInUser().getUserChatId());
        // 2 - female, 1 - male
        int gender = getLoggedInUser().getGender().equalsIgnoreCase("Female") ? 2 : 1;
        bundle.putInt("gender", gender);

        HashMap<String, Object> otherHash = new HashMap<>();
        if (getLoggedInUser().getCurrentLivingCity() != null) {
            otherHash.put("current_city", getLoggedInUser().getCurrentLivingCity().getCityName());
            otherHash.put("current_country", getLoggedInUser().getCurrentLivingCity().getCountry());
        }
        if (getLoggedInUser().getHomeTown() != null) {
            otherHash.put("hometown_city", getLoggedInUser().getHomeTown().getCityName());
            otherHash.put("hometown_country", getLoggedInUser().getHomeTown().getCountry());
        }
        if (getLoggedInUser().getRelationStatus() != null) {
            otherHash.put("relationship_status", getLoggedInUser().getRelationStatus());
        }
        if (getLoggedInUser().getDob() != null) {
            otherHash.put("dob", getLoggedInUser().getDob());
        }
        if (getLoggedInUser().getIndustries() != null && getLoggedInUser().getIndustries().size() > 0) {
            StringBuilder industriesSb = new StringBuilder();
            for (Industry industry : getLoggedInUser().getIndustries()) {
                industriesSb.append(industry.getName() + ",");
            }
            // The guard above ensures at least one name, so trimming the last character only drops
            // the trailing comma. For example, "Finance,Retail," becomes "Finance,Retail".
            Log.i("Industries", industriesSb.substring(0, industriesSb.length() - 1));
            otherHash.put("industries", industriesSb.substring(0, industriesSb.length() - 1));
        }
        if (getLoggedInUser().getTags() != null && getLoggedInUser().getTags().size() > 0) {
            StringBuilder tagsSb = new StringBuilder();
            for (Tag tag : getLoggedInUser().getTags()) {
                tagsSb.append(tag.getName() + ",");
            }
            Log.i("Tags", tagsSb.substring(0, tagsSb.length() - 1));
            otherHash.put("userBusinessType", tagsSb.substring(0, tagsSb.length() - 1));
        }
        if (!TextUtils.isEmpty(getLoggedInUser().getZipCode())) {
            otherHash.put("zip_code", getLoggedInUser().getZipCode());
        }
        // A score of zero or less is left out of the bundle entirely.
        if (getLoggedInUser().getProfileScore() > 0) {
            otherHash.put("profileScore", getLoggedInUser().getProfileScore());
        }
        bundle.putSerializable("others", otherHash);
        // Without a QuadaVan instance the bundle is dropped silently. The upload result passed
        // to the callback is ignored.
        if (QuadaVan.getBKInstance() != null) {
            QuadaVan.getBKInstance().setUserInfoBundle(bundle, new BKUserInfoCallback() {
                @Override
                public void onUserInfoUploaded(boolean b) {

                }
            });
        }
    }

    /**
     * This method is used to create social api at the time log in into application using Facebook.
     *
     * @param accountId     Facebook account id
     * @param tokenId       access token
     * @param callback      update callback
     */
    public void createSocialApi(String accountId, String tokenId, final DataUpdateCallback callback) {
        // accountId and tokenId are joined into the path without encoding.
        String url = "https://api.service.example/profile/user/" + accountId + "/FACE_BOOK/" + tokenId;
        Uri.Builder uriBuilder = new Uri.Builder();
        BASIC_AUTH_USERNAME = "Anonymous";
        BASIC_AUTH_PASSWORD = "ANONYMOUS_PASSWORD_PLACEHOLDER";
        postData(url, uriBuilder, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                // A parsed reply goes to parseSocialApi even if callback is null; it checks for
                // null itself.
                if (null != jsonObject)
                    parseSocialApi(jsonObject, callback);
                else if (callback != null)
                    callback.dataLoaded(error, message, true, null);
            }
        });
    }

    private void parseSocialApi(JSONObject jsonObject, DataUpdateCallback callback) {
        try {
            if (jsonObject.has("error")) {
                // Only error values "2001", "2504" and "2505" reach the callback. Any other
                // "error" value, or a JSONException, ends here without calling it, so callers must
                // not rely on one reply per request.
                if (jsonObject.getString("error").equals("2001")) {
                    // Error "2001" is reported as code 8 with "SUCCESS", not as a failure. A reply
                    // with no "error" key is code 10.
                    if (callback != null)
                        callback.dataLoaded(8, "SUCCESS", true, null);
                } else if (jsonObject.getString("error").equals("2504") || jsonObject.getString("error").equals("2505")) {
                    if (callback != null)
                        callback.dataLoaded(7, jsonObject.getString("message"), true, "Service Error");
                }
            } else if (callback != null)
                callback.dataLoaded(10, "SUCCESS", true, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Send forget password request
     *
     * @param email       email id
     * @param phoneNumber phone number
     * @param callback    update callback
     */
    public void resetPassword(String email, String phoneNumber, final DataUpdateCallback callback) {
        Uri.Builder uriBuilder = new Uri.Builder();
        // Email takes precedence; the phone number is used only when email is null. With both
        // null, the request carries no parameters.
        if (email != null)
            uriBuilder.appendQueryParameter("email", email);
        else if (phoneNumber != null)
            uriBuilder.appendQueryParameter("phone_number", phoneNumber);

        BASIC_AUTH_USERNAME = "Anonymous";
        BASIC_AUTH_PASSWORD = "ANONYMOUS_PASSWORD_PLACEHOLDER";
        postData("https://api.service.example/profile/user/forget_password", uriBuilder, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                if (null != jsonObject)
                    parseResetPassword(jsonObject, callback);
                else if (callback != null)
                    callback.dataLoaded(error, message, true, null);
            }
        });
    }

    private void parseResetPassword(JSONObject jsonObject, DataUpdateCallback callback) {
        try {
            // When hasServiceError returns true, nothing more is reported from this method.
            if (hasServiceError(jsonObject, callback)) return;
            if (callback != null)
                callback.dataLoaded(4, "SUCCESS", true, null);
        } catch (Exception e) {
            // This also runs if the callback itself throws while handling code 4, so a callback
            // can receive 4 and then 3.
            if (callback != null)
                callback.dataLoaded(3, "Exception Occurred", true, null);
            e.printStackTrace();
        }
    }

    /**
     * Send contact number list to server
     *
     * @param contactsList contact number list
     * @param userId       user id
     * @param accountId    Facebook account id
     * @param tokenId      access token
     * @param callback     update callback
     */
    public void sendContactsList(ArrayList<String> contactsList,
                                 String userId, String accountId, String tokenId, final DataUpdateCallback callback) {
        Uri.Builder builder = new Uri.Builder();
        JSONArray contactsArray = new JSONArray();
        String userPassword = AppPreferences.getInstance(mContext).getPreference("userPassword", "");
        try {
            // contactsList must be non-null. Each entry is wrapped as an object, so ["a","b"]
            // becomes [{"account_id":"a"},{"account_id":"b"}], sent as one query parameter.
            for (int i = 0; i < contactsList.size(); i++) {
                JSONObject parentObj = new JSONObject();
                parentObj.put("account_id", contactsList.get(i));
                contactsArray.put(parentObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.appendQueryParameter("friends", contactsArray.toString());

        // The path order is user, token, then account, which differs from the parameter order.
        String url = "https://api.service.example/profile/user/" + userId + "/" + tokenId + "/" + accountId + "/friends";
        BASIC_AUTH_USERNAME = userId;
        BASIC_AUTH_PASSWORD = userPassword;
        postData(url, builder, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                if (null != jsonObject)
                    pasrseContactsList(jsonObject, callback);
                else if (callback != null)
                    callback.dataLoaded(error, message, true, null);
            }
        });
    }


    private void pasrseContactsList(JSONObject jsonObject, DataUpdateCallback callback) {
        try {
            if (hasServiceError(jsonObject, callback)) return;
            if (callback != null)
                callback.dataLoaded(4, "SUCCESS", true, null);
        } catch (Exception e) {
            if (callback != null)
                callback.dataLoaded(3, "Exception Occurred", true, null);
            e.printStackTrace();
        }
    }

    /**
     * Send MD5 contact strings
     *
     * @param userId      user id
     * @param md5Strings  MD5 hash string
     * @param callback    update callback
     */
    public void sendMD5ContactsString(String userId, String md5Strings, final DataUpdateCallback callback) {
        String url = "https://api.service.example/address_book/v2/contact_card";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("user", userId);
        builder.appendQueryParameter("added_contacts", md5Strings);
        // No contacts are removed here; deleted_contacts is always the empty JSON array "[]".
        builder.appendQueryParameter("deleted_contacts", new JSONArray().toString());
        builder.appendQueryParameter("device_id", AppUtils.getKeyHash(mContext).toUpperCase());
        // 1 - phone book login, 2 - Facebook login
        int loginFrom = appPrefs.getPreference("userLogintype", 0);
        // With the default 0, or any value other than 1 or 2, neither account_id nor account_type
        // is sent.
        if (loginFrom == 1) {
            builder.appendQueryParameter("account_id", "");
            builder.appendQueryParameter("account_type", "PHONE_BOOK");
        } else if (loginFrom == 2) {
            builder.appendQueryParameter("account_id", getLoggedInUser().getFacebookId());
            builder.appendQueryParameter("account_type", "FACE_BOOK");
        }
        // This overload always keeps the existing contacts on the server.
        builder.appendQueryParameter("delete_existing", "FALSE");
        postData(url, builder, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                if (null != jsonObject)
                    parseContactMd5(jsonObject, callback);
                else if (callback != null)
                    callback.dataLoaded(error, message, true, null);
            }
        });
    }

    /**
     * Send MD5 contact strings
     *
     * @param mode      replace or append
     * @param userId    user id
     * @param md5Strings MD5 hash string
     * @param callback  update callback
     */
    public void sendMD5ContactsString(String mode, String userId, String md5Strings, final DataUpdateCallback callback) {
        String url = "https://api.service.example/address_book/v2/contact_card";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("user", userId);
        builder.appendQueryParameter("added_contacts", md5Strings);
        builder.appendQueryParameter("deleted_contacts", new JSONArray().toString());
        builder.appendQueryParameter("device_id", AppUtils.getKeyHash(mContext).toUpperCase());
        // 1 - phone book login, 2 - Facebook login
        int loginFrom = appPrefs.getPreference("userLogintype", 0);
        if (loginFrom == 1) {
            builder.appendQueryParameter("account_id", "");
            builder.appendQueryParameter("account_type", "PHONE_BOOK");
        } else if (loginFrom == 2) {
            builder.appendQueryParameter("account_id", getLoggedInUser().getFacebookId());
            builder.appendQueryParameter("account_type", "FACE_BOOK");
        }
        // mode must be non-null. A value other than "append" or "replace" sends no delete_existing
        // parameter.
        if (mode.equalsIgnoreCase("append"))
            builder.appendQueryParameter("delete_existing", "FALSE");
        else if (mode.equalsIgnoreCase("replace"))
            builder.appendQueryParameter("delete_existing", "TRUE");

        postData(url, builder, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                if (null != jsonObject)
                    parseContactMd5(jsonObject, callback);
                else if (callback != null)
                    callback.dataLoaded(error, message, true, null);
            }
        });
    }

    /**
     * send MD5 contact string for facebook
     *
     * @param accountId     facebook account id
     * @param userId        user id
     * @param addContacts   contacts to add in server
     * @param deleteContacts contacts to delete in server
     * @param callback      update callback
     */
    public void sendMD5FbDeltaContactsString(String accountId, String userId, String addContacts, String deleteContacts, final DataUpdateCallback callback) {
        String url = "https://api.service.example/address_book/v2/contact_card_update";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("user", userId);
        builder.appendQueryParameter("added_contacts", addContacts);
        builder.appendQueryParameter("deleted_contacts", deleteContacts);
        builder.appendQueryParameter("delete_existing", "FALSE");
        builder.appendQueryParameter("device_id", AppUtils.getKeyHash(mContext).toUpperCase());
        builder.appendQueryParameter("account_id", accountId);
        // The account type is always FACE_BOOK, whatever login type is stored. Deletions go to the
        // contact_card_update endpoint rather than contact_card.
        builder.appendQueryParameter("account_type", "FACE_BOOK");
        postData(url, builder, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                if (null != jsonObject)
                    parseContactMd5(jsonObject, callback);
                else if (callback != null)
                    callback.dataLoaded(error, message, true, null);
            }
        });
    }

    private void parseContactMd5(JSONObject jsonObject, DataUpdateCallback callback) {
        try {
            if (hasServiceError(jsonObject, callback)) return;
            if (callback != null)
                callback.dataLoaded(4, "SUCCESS", true, null);
        } catch (Exception e) {
            if (callback != null)
                callback.dataLoaded(3, "Exception Occurred", true, null);
            e.printStackTrace();
        }
    }

    /**
     * Send invite request for a contact
     *
     * @param userId   contact to invite
     * @param callback update callback
     */
    public void sendInviteContactsString(String userId, final DataUpdateCallback callback) {
        // The logged-in user's mail id forms the path; the userId argument is the invited contact.
        String url = "https://api.service.example/profile/user/" + getLoggedInUser().getMailId() + "/invite_contact";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("contact", userId);
        postData(url, builder, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                if (null != jsonObject)
                    parseInviteContact(jsonObject, callback);
                else if (callback != null)
                    callback.dataLoaded(error, message, true, null);
            }
        });
    }

    private void parseInviteContact(JSONObject jsonObject, DataUpdateCallback callback) {
        try {
            if (hasServiceError(jsonObject, callback)) return;
            if (callback != null)
                callback.dataLoaded(4, "SUCCESS", true, null);
        } catch (Exception e) {
            if (callback != null)
                callback.dataLoaded(3, "Exception Occurred", true, null);
            e.printStackTrace();
        }
    }

    /**
     * Send invite all request
     *
     * @param callback update callback
     */
    public void sendInviteAll(final DataUpdateCallback callback) {
        String url = "https://api.service.example/profile/user/" + getLoggedInUser().getMailId() + "/invite_all";
        Uri.Builder builder = new Uri.Builder();
        postData(url, builder, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                if (null != jsonObject)
                    parseInviteAll(jsonObject, callback);
                else if (callback != null)
                    callback.dataLoaded(error, message, true, null);
            }
        });
    }

    private void parseInviteAll(JSONObject jsonObject, DataUpdateCallback callback) {
        try {
            if (hasServiceError(jsonObject, callback)) return;
            if (callback != null)
                callback.dataLoaded(4, "SUCCESS", true, null);
        } catch (Exception e) {
            if (callback != null)
                callback.dataLoaded(3, "Exception Occurred", true, null);
            e.printStackTrace();
        }
    }

    /**
     * Make change in phone number/email
     *
     * @param email       email id
     * @param phoneNumber phone number
     * @param countryCode country code
     * @param callback    update callback
     */
    public void changePhoneNumberBeforeVerification(String email, final String phoneNumber, final String countryCode, final DataUpdateCallback callback) {
        Uri.Builder builder = new Uri.Builder();
        AppPreferences appPref = AppPreferences.getInstance(mContext);
        String userMailId = appPref.getPreference("userId", "");
        // The stored "userId" is used in the path only when it looks like a mail address.
        // Otherwise the stored "email" takes its place.
        if (!userMailId.contains("@"))
            userMailId = appPref.getPreference("email", "");

        // Phone number and country code are sent as a pair, and only when a phone number is given.
        // countryCode alone is ignored.
        if (phoneNumber != null) {
            builder.appendQueryParameter("phone_number", phoneNumber);
            builder.appendQueryParameter("country_code", countryCode);
        }
        if (email != null) {
            builder.appendQueryParameter("email", email);
        }
        putData("https://api.service.example/profile/user/" + userMailId + "/edit", builder, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                if (null != jsonObject)
                    parseChangePhoneNumberBeforeVerification(jsonObject, callback);
                else if (callback != null)
                    callback.dataLoaded(error, message, true, null);
            }
        });
    }

    private void parseChangePhoneNumberBeforeVerification(JSONObject jsonObject, DataUpdateCallback callback) {
        try {
            if (hasServiceError(jsonObject, callback)) return;
            // The reply must contain "phone_number". If it is missing, getString throws, the
            // preference is left unchanged and code 3 is reported instead of 4.
            AppPreferences.getInstance(mContext).savePreference("userPhoneNumber", jsonObject.getString("phone_number"));
            if (callback != null)
                callback.dataLoaded(4, "SUCCESS", true, null);
        } catch (Exception e) {
            if (callback != null)
                callback.dataLoaded(3, "Exception Occurred", true, null);
            e.printStackTrace();
        }
    }

    /**
     * resend verification code
     *
     * @param userId   user id
     * @param verifyBy email/phone number
     * @param callback update callback
     */
    public void resendVerificationCode(String userId, String verifyBy, final DataUpdateCallback callback) {
        // verifyBy is placed as a raw path segment, so it must be URL-safe.
        String url = "https://api.service.example/profile/user/" + userId + "/" + verifyBy + "/send";
        Uri.Builder builder = new Uri.Builder();
        postData(url, builder, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                if (null != jsonObject)
                    parseResendVerificationCode(jsonObject, callback);
                else if (callback != null)
                    callback.dataLoaded(error, message, true, null);
            }
        });
    }

    private void parseResendVerificationCode(JSONObject jsonObject, DataUpdateCallback callback) {
        try {
            if (hasServiceError(jsonObject, callback)) return;
            if (callback != null)
                callback.dataLoaded(4, jsonObject.getString("message"), true, null);
        } catch (Exception e) {
            if (callback != null)
                callback.dataLoaded(3, "Exception Occurred", true, null);
            e.printStackTrace();
        }
    }

    /**
     * This method is used to get two degree friends list and other details.
     *
     * @param favorite         favorite filter, left out of the request if empty
     * @param degree           two degree friends or one degree friends
     * @param isFromLoadMore   true - if loading more pages
     * @param pageNo           current page no
     * @param range            distance range
     * @param orderBy          what we want to sort by
     * @param searchText       user input text
     * @param listType         non empty for map view
     * @param lat              latitude
     * @param lng              longitude
     * @param dataUpdateCallback callback
     */
    public void getDegreeFriends(final String favorite, final String degree, final boolean isFromLoadMore, final int pageNo, final float range,
                                 final String orderBy, final String searchText, final String listType, float lat, float lng, final DataUpdateCallback dataUpdateCallback) {
        // The logged-in user's mail id is inserted into the path without encoding.
        String tempUrl = "https://api.service.example/profile/user/" + getLoggedInUser().getMailId() + "/friends";
        if (!tempUrl.endsWith("?"))
            tempUrl += "?";
        // The base URL never ends with "?", so one is always added before the query. Only
        // searchText is URL-encoded; degree, orderBy and favorite go in raw. range uses Float's
        // text form, so 5f becomes "distance=5.0".
        String friendsUrl = tempUrl + "degree=" + degree + "&page=" + pageNo + "&distance=" + String.valueOf(range) + "&sort=" + orderBy + "&user_name=" + Uri.encode(searchText)
                + ((!TextUtils.isEmpty(favorite)) ? ("&favorite=" + favorite) : "");
        // listType must be non-null. Any non-empty value adds the map parameters, and lat and lng
        // are sent only in that case.
        if (!listType.isEmpty()) {
            friendsUrl += "&l_type=map" + "&lat=" + lat + "&lng=" + lng;
        }
        getData(friendsUrl, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                if (null != jsonObject) {
                    // Each degree fills its own list, which is kept on this instance across calls
                    // so a load-more page can add to earlier results. A degree other than these
                    // three never calls the callback.
                    if (degree.equalsIgnoreCase("TWO_DEGREE"))
                        parseFriends(isFromLoadMore, twoDegreeFriendArrayList, jsonObject, dataUpdateCallback, false, !listType.isEmpty());
                    else if (degree.equalsIgnoreCase("ONE_DEGREE"))
                        parseFriends(isFromLoadMore, oneDegreeFriendArrayList, jsonObject, dataUpdateCallback, true, !listType.isEmpty());
                    else if (degree.equalsIgnoreCase("ZERO_DEGREE"))
                        parseFriends(isFromLoadMore, allFriendsArrayList, jsonObject, dataUpdateCallback, false, !listType.isEmpty());

                } else if (dataUpdateCallback != null)
                    dataUpdateCallback.dataLoaded(error, message, true, null);
            }
        });
    }
}
