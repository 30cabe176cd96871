package com.minobex.twodegrees.networkservices;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.app.twodegreefriends.FbDeltaCallback;
import com.minobex.twodegrees.app.twodegreefriends.SyncedContactsActivity;
import com.minobex.twodegrees.model.Alerts;
import com.minobex.twodegrees.model.Chapter;
import com.minobex.twodegrees.model.ChatDetails;
import com.minobex.twodegrees.model.ChatMessage;
import com.minobex.twodegrees.model.Checkin;
import com.minobex.twodegrees.model.City;
import com.minobex.twodegrees.model.Contact;
import com.minobex.twodegrees.model.Country;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.MutualFriend;
import com.minobex.twodegrees.model.Organisation;
import com.minobex.twodegrees.model.Similarities;
import com.minobex.twodegrees.model.TdId;
import com.minobex.twodegrees.model.TwoDegreeFriend;
import com.minobex.twodegrees.model.University;
import com.minobex.twodegrees.model.UniversityLink;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.utils.AppPreferences;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserServices extends BaseService implements AppConstants {

    @SuppressLint("StaticFieldLeak")
    private static UserServices userServices;

    public static String BASIC_AUTH_USERNAME;
    public static String BASIC_AUTH_PASSWORD;
    private UserInfo loggedInUser;
    private Context mContext;
    public String inviteReferLink = null;
    public String programStatus = null;
    public int credits = 0, perCredit = 0, maxCredit = 0, currentClaims = 0, maxClaims = 0;
    public String referralProgramStartDate;
    public String referralProgramEndDate;
    public int redeemed;
    public String redeemEndDate;
    private AppPreferences appPrefs;
    private FbDeltaCallback onFbDeltaCallbackListener;
    public ArrayList<String> tdidsFromServer = new ArrayList<>();
    public ArrayList<TdId> tdidModelsFromServer = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> twoDegreeFriendArrayList = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> oneDegreeFriendArrayList = new ArrayList<>();

    private ArrayList<Contact> contactsFromDb = new ArrayList<>();

    private ArrayList<UserInfo> userChatFriends = new ArrayList<>();
    private ArrayList<ChatDetails> userChatFriendsDetails = new ArrayList<>();
    private ArrayList<ChatMessage> historyFromServerMessages = new ArrayList<>();
    private ArrayList<Checkin> checkinArrayList = new ArrayList<>();
    private ArrayList<Checkin> checkInHistoryList = new ArrayList<>();
    private ArrayList<Checkin> checkinSearchArrayList = new ArrayList<>();
    private ArrayList<JSONObject> updatedAddressbookTdids=new ArrayList<>();
    private ArrayList<String> updatedTdid=new ArrayList<>();
    private ArrayList<Country> listOfCountryCodes = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> allFriendsArrayList = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> favFriendsArrayList = new ArrayList<>();
    private ArrayList<String> existedUsers = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> updatedOneDegreeFriends = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> updatedTwoDegreeFriends = new ArrayList<>();
    private ArrayList<String> blockedUsers = new ArrayList<>();
    public ArrayList<TwoDegreeFriend> usersOnMap = new ArrayList<>();
    private int executeStatements = 0;
    private ArrayList<String> deletedTdid=new ArrayList<>();
    private HashMap<String, ArrayList<MutualFriend>> userMutualFriendsHashMap = new HashMap<>();
    private Similarities similarities;
    private JSONArray contactsArray = new JSONArray();
    private JSONObject inviteAllJsonObj = new JSONObject();
    private ArrayList<Alerts> alertsList = new ArrayList<>();
    private ArrayList<City> citiesArrayList;
    private ArrayList<Organisation> listOfOrgNames = new ArrayList<>();
    public Organisation selectedOrganization;
    public University selectedUniversity;
    public Chapter selectedChapter;
    private int blockedCount;
    private JSONArray jsonArrayDeletedTdids=new JSONArray();
    public String imageUri;
    public boolean isSyncCompleted;
    public boolean syncStarted;
    public boolean userHasSynced;
    public ArrayList<UniversityLink> universityLinks = new ArrayList<>();

    /**
     * Preferences are bound to the same context as the database adapter from BaseService.
     */
    private UserServices(Context context) {
        super(context);
        mContext = context;
        appPrefs = AppPreferences.getInstance(mContext);
    }

    /**
     * The first caller's context is kept for the life of the process, and later contexts are
     * ignored.
     */
    public static UserServices getInstance(Context context) {
        if (userServices == null) {
            userServices = new UserServices(context);
        }
        return userServices;
    }

    public ArrayList<String> getExistedUsers() {

        return existedUsers;
    }

    public ArrayList<TwoDegreeFriend> getFavFriends() {
        return favFriendsArrayList;
    }

    public ArrayList<TwoDegreeFriend> getUpdatedOneDegFriends() {
        return updatedOneDegreeFriends;
    }

    public ArrayList<TwoDegreeFriend> getUpdatedTwoDegFriends() {
        return updatedTwoDegreeFriends;
    }

    public ArrayList<TwoDegreeFriend> getListOfAllFriends() {
        return allFriendsArrayList;
    }

    public ArrayList<Country> getListOfCountryCodes() {
        return listOfCountryCodes;
    }

    public ArrayList<String> getTdidsFromServer() {
        return tdidsFromServer;
    }

    public DatabaseAdapter getDatabaseInstance() {
        return mDBAdapter;
    }

    /**
     * This runs only until "contactsSaved" is stored. It does a full sync on a plain thread with
     * no callback.
     */
    public void checkContactsDb() {
        if (!appPrefs.contains("contactsSaved")) {
            new Thread() {
                @Override
                public void run() {
                    fetchContactDetails(null, false);
                }
            }.start();

        }

    }

    public HashMap<String, ArrayList<MutualFriend>> getMutualHashMap() {
        return userMutualFriendsHashMap;
    }

    public ArrayList<TwoDegreeFriend> getTwoDegreeFriendArrayList() {
        return twoDegreeFriendArrayList;
    }

    public ArrayList<TwoDegreeFriend> getOneDegreeFriendArrayList() {
        return oneDegreeFriendArrayList;
    }

    public ArrayList<UserInfo> getUserChatFriends() {
        return userChatFriends;
    }

    public ArrayList<ChatDetails> getUserChatFriendsDetails() {
        return userChatFriendsDetails;
    }

    /**
     * The existing list is refilled rather than replaced, so callers holding the list from the
     * getter see the new contents.
     */
    public void setUserChatFriendsDetails(ArrayList<ChatDetails> chatDetails) {
        userChatFriendsDetails.clear();
        userChatFriendsDetails.addAll(chatDetails);
    }

    public UserInfo getLoggedInUser() {
        String userString = AppPreferences.getInstance(mContext).getPreference("userobject", "");
        // A cached user wins. Otherwise the JSON under "userobject" is parsed on each call, and an
        // empty preference gives null.
        UserInfo loggedUser = null == loggedInUser ? (userString.length() > 0 ? new Gson().fromJson(userString, UserInfo.class) : loggedInUser) : loggedInUser;
        return loggedUser;
    }



    public JSONArray getContactsArray() {
        return contactsArray;
    }

    public ArrayList<Contact> getContactsDisplayArray() {
        return contactsFromDb;
    }


    public JSONObject getInviteAllJsonObj() {
        return inviteAllJsonObj;
    }

    /*
    * fetch Contact and stored in Address book
    * */

    synchronized public void fetchContactDetails(final DataUpdateCallback callback, boolean isConsecutiveSync) {
        // Per-sync state is reset before the read starts. The ADDRESS_BOOK table is emptied, so
        // every row is reinserted from the device on each call.
        executeStatements = 0;
        updatedAddressbookTdids.clear();
        updatedTdid.clear();
        deletedTdid.clear();
        jsonArrayDeletedTdids=new JSONArray();
        mDBAdapter.deleteData("ADDRESS_BOOK", null, null, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> output, byte operationProceed) {

            }
        });
        fetchAndSaveContacts(callback, isConsecutiveSync);
}





    private void fetchAndSaveContacts(final DataUpdateCallback callback, final boolean isConsecutiveSync) {
        // Runs on the thread pool rather than the serial executor, so this read does not queue
        // behind other AsyncTasks.
        new AsyncTask() {
            boolean isAsyncTaskCompleted = false;
            @Override
            protected Object doInBackground(Object[] params) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS) !=
                            PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                        return null;
                }

                    // The flag is saved before the read, so checkContactsDb will not start another
                    // fetch even if this one ends early.
                    appPrefs.savePreference("contactsSaved", true);
                    final ContentResolver cr = mContext.getContentResolver();
                    final Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                            null, null, null, null);
                    int addressBookCount = 0;
                    if (null != cur) {
                        addressBookCount = cur.getCount();
                    }
                    if (addressBookCount > 0) {
                        JSONObject singleContact = null;
                        contactsArray = new JSONArray();
                        // Each status callback increments executeStatements, and completion is
                        // flagged only when it reaches this cursor count.
                        int phoneContactsCount = cur.getCount();
                        while (cur.moveToNext()) {
                            String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                            String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            String photoUri = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                            JSONArray phoneNumberArray = new JSONArray();
                            JSONArray emailsArray = new JSONArray();
                            // The td_id is the hash of the logged-in user's chat id, the display
                            // name, every normalised phone number and every email, appended in
                            // cursor order. Any change to those, or to the logged-in user, yields
                            // a different td_id for the same contact.
                            StringBuilder sb = new StringBuilder();
                            sb.append(getLoggedInUser().getUserChatId());
                            sb.append(name);

                            // HAS_PHONE_NUMBER is parsed as an int, and phone rows are queried
                            // only when it is positive. Emails below are queried for every
                            // contact.
                            if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

                                Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{id}, null);
                                while (pCur.moveToNext()) {
                                    // Whitespace and the listed punctuation are stripped so
                                    // formatting differences hash the same. For example "(555)
                                    // 123-4567" becomes "5551234567".
                                    String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\s", "").
                                            replaceAll("[-.^:,*#() /{}><']", "");
                                    sb.append(phoneNo);
                                    phoneNumberArray.put(phoneNo);
                                }
                                pCur.close();
                            }
                            Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                    new String[]{id}, null);
                            while (emailCur.moveToNext()) {
                                String email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                sb.append(email);
                                emailsArray.put(email);

                            }
                            emailCur.close();

                            String mdString = generateMDString(sb.toString());
                            // The tdids table and the JSON sent out use the upper-case hex.
                            // ADDRESS_BOOK.td_id below stores the lower-case form from
                            // generateMDString.
                            final String tdID = mdString.toUpperCase();
                            singleContact = new JSONObject();
                            try {
                                singleContact.put("td_id", tdID);
                                singleContact.put("phone_numbers", phoneNumberArray);
                                singleContact.put("emails", emailsArray);
                                singleContact.put("first_name", name);
                                singleContact.put("last_name", "");
                                singleContact.put("type", "PHONE_BOOK");
                                contactsArray.put(singleContact);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only a full, non-consecutive sync touches the tdids table. Only this
                            // branch advances executeStatements, so the wait after the loop runs
                            // only in this case too.
                            if (!isConsecutiveSync) {
                                ContentValues values = new ContentValues();
                                values.put("tdid_status", "YES");
                                final JSONObject finalSingleContact1 = singleContact;
                                mDBAdapter.insertUpdateOnCondition("tdids", "tdid='" + tdID + "'", values,
                                        new DatabaseAdapter.OperationComplete() {
                                            @Override
                                            public void taskComplete(ArrayList<HashMap<String, String>> output, byte operationProceed) {
                                                // A non-zero result means the tdids row was changed.
                                                // The contains checks keep each contact and td_id
                                                // listed once, even when two contacts hash alike.
                                                if (operationProceed != 0) {
                                                    if(!updatedAddressbookTdids.contains(finalSingleContact1)) {
                                                        updatedAddressbookTdids.add(finalSingleContact1);
                                                    }
                                                    if(!updatedTdid.contains(tdID)) {
                                                        updatedTdid.add(tdID);
                                                    }
                                                }
                                                executeStatements++;
                                                // The flag flips only when every contact's status
                                                // callback has reported back.
                                                if (phoneContactsCount == executeStatements) {
                                                    isAsyncTaskCompleted = true;

                                                }
                                            }
                                        });
                            }

                            ContentValues contentValues = new ContentValues();
                            // This stores the lower-case digest, unlike the upper-cased tdID used
                            // for the tdids table.
                            contentValues.put("td_id", mdString);
                            contentValues.put("c_name", name);
                            contentValues.put("c_phone_number", phoneNumberArray.toString());
                            contentValues.put("c_email", emailsArray.toString());
                            contentValues.put("c_image_uri", photoUri);
                            contentValues.put("c_contact_array_string", singleContact.toString());
                            // The lookup key and last-updated timestamp are stored alongside the
                            // hashed id so each row can be traced back to the device contact.
                            contentValues.put("lookupkey", cur.getString(cur.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)));
                            contentValues.put("type", "PHONE_BOOK");
                            contentValues.put("is_deleted","0");
                            contentValues.put("updated_timestamp", cur.getString(cur.getColumnIndex(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP)));
                            mDBAdapter.insert("ADDRESS_BOOK", null, contentValues, null);
                        }
                        cur.close();
                        if(!isConsecutiveSync) {
                            // wait until every tdid status update has reported back
                            while (!isAsyncTaskCompleted) {

                            }
                        }
                    } else {
                        // An empty or null cursor finishes at once with no rows written and
                        // contactsArray left as it was.
                        isAsyncTaskCompleted=true;
                    }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // This fires with code 4 "SUCCESS" on every path, including when the permission
                // check returned early.
                if (null != callback)
                    callback.dataLoaded(4, "SUCCESS", true, null);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Reports code 0 when a matching row exists and code 1 when the query yields null. An empty
     * result triggers no callback.
     */
    private void isTdIdExists(String tdId, DataUpdateCallback callback) {
        // The td_id is escaped and quoted, so matching depends on its letter case.
        String query = "Select * from tdids where tdid = " + DatabaseUtils.sqlEscapeString(tdId);
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> output, byte operationBytes) {
                if (output != null) {
                    if (output.size() > 0) {
                        if (null != callback) {
                            callback.dataLoaded(0, null, true, null);
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.dataLoaded(1, null, true, null);
                    }
                }
            }
        });

    }


    /**
     * Returns the MD5 of the input with all whitespace removed, as 32 lower-case hex characters.
     * It returns "" if MD5 is unavailable.
     */
    public String generateMDString(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.replaceAll("\\s", "").getBytes());
            byte[] digestInByte = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte byteData : digestInByte) {
                // Masking with 255 turns a signed byte into 0..255, so -1 gives "ff" and 10 gives
                // "a", which is padded to "0a".
                String hex = Integer.toHexString(255 & byteData);
                while (hex.length() < 2) {
                    //zero pad the result
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /*
    * get contacts from Address book
    * */
    public void getContactsFromDb(final DataUpdateCallback callback) {
        contactsFromDb.clear();
        String query = "Select * from ADDRESS_BOOK";
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> output, byte operationProceed) {
                if (null != output) {
                    parseContactsFromDb(output, callback, "PHONE_BOOK");
                } else {
                    if (null != callback)
                        callback.dataLoaded(3, "", true, null);
                }
            }
        });
    }

    /**
     * Counts only rows of this type that are not deleted. A null result counts as 0.
     */
    public void getSyncedContactsCountBasedOnTypeFromDb(String type,final SyncedContactsActivity.SyncedContactsCountCallback callback) {
        String query = "Select * from ADDRESS_BOOK Where (type = " + DatabaseUtils.sqlEscapeString(type) + " and is_deleted = '0')";
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> output, byte operationProceed) {
                if (null != output) {
                    if(null != callback){
                        callback.count(output.size());
                    }
                } else {
                    if(null != callback){
                        callback.count(0);
                    }
                }
            }
        });
    }

    public void getContactsBasedOnTypeFromDb(final String type, final DataUpdateCallback callback) {
        String query = "Select * from ADDRESS_BOOK Where (type = " + DatabaseUtils.sqlEscapeString(type) + ")";
        contactsFromDb.clear();
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> output, byte operationProceed) {
                if (null != output) {
                    parseContactsFromDb(output, callback,type);
                } else {
                    if (null != callback)
                        callback.dataLoaded(3, "", true, null);
                }
            }
        });
    }

    /**
     * An empty result still reports code 4 "SUCCESS" with nothing added. contactsArray is appended
     * to here, and only fetchAndSaveContacts replaces it.
     */
    private void parseContactsFromDb(ArrayList<HashMap<String, String>> output, DataUpdateCallback callback, String type) {
        if (!output.isEmpty()) {
            Contact contact;
            // These collect every phone number and email across all rows into inviteAllJsonObj.
            JSONArray allPhoneNumbers = new JSONArray();
            JSONArray allEmails = new JSONArray();
            for (int k = 0; k < output.size(); k++) {
                contact = new Contact();
                String name = output.get(k).get("c_name");
                if (null != name) {
                    contact.setContactName(name);
                } else {
                    // A null name shows as "Unknown". The outgoing JSON below gets the raw null,
                    // which org.json treats as removing first_name.
                    contact.setContactName("Unknown");
                }
                String contactImageUri = output.get(k).get("c_image_uri");
                if (null != contactImageUri) {
                    contact.setContactImageUri(contactImageUri);
                } else {
                    contact.setContactImageUri(null);
                }
                JSONObject contactObject = new JSONObject();
                // If a row's stored JSON fails to parse, the contact is still added with a partial
                // contactObject.
                try {
                    JSONArray phone_numbers = new JSONArray(output.get(k).get("c_phone_number"));
                    JSONArray emails = new JSONArray(output.get(k).get("c_email"));
                    for (int j = 0; j < phone_numbers.length(); j++) {
                        allPhoneNumbers.put(phone_numbers.get(j));
                    }
                    for (int j = 0; j < emails.length(); j++) {
                        allEmails.put(emails.get(j));
                    }
                    contactObject.put("phone_numbers", new JSONArray(output.get(k).get("c_phone_number")));
                    contactObject.put("emails", new JSONArray(output.get(k).get("c_email")));
                } catch (JSONException e) {

                    e.printStackTrace();
                }

                contact.setTdId(output.get(k).get("td_id"));
                contact.setContactObj(contactObject);
                // Only the exact string "1" marks a contact as deleted.
                contact.setDeleted(TextUtils.equals(output.get(k).get("is_deleted"),"1"));
                contactsFromDb.add(contact);
                JSONObject contactArray = new JSONObject();
                try {
                    contactArray.put("td_id", output.get(k).get("td_id"));
                    contactArray.put("phone_numbers", new JSONArray(output.get(k).get("c_phone_number")));
                    contactArray.put("emails", new JSONArray(output.get(k).get("c_email")));
                    contactArray.put("first_name", name);
                    contactArray.put("last_name", "");
                    // The caller's type is written, not the stored one. getContactsFromDb tags
                    // every row as PHONE_BOOK.
                    contactArray.put("type", type);
                    contactsArray.put(contactArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                inviteAllJsonObj.put("phone_numbers", allPhoneNumbers);
                inviteAllJsonObj.put("emails", allEmails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (null != callback)
            callback.dataLoaded(4, "SUCCESS", true, null);
    }
    public void getSingleContact(String query, final DataUpdateCallback callback){
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> output, byte operationProceed) {
                // The callback fires only when at least one row matches. Nothing is reported for
                // an empty or null result.
                if (null != output && !output.isEmpty()) {
                    if (null != callback)
                        callback.dataLoaded(4, "SUCCESS", true, null);
                }
            }
        });
    }

    public void updateSingleContactStatus(String status,String tdID, final DataUpdateCallback callback){
        ContentValues values =new ContentValues();
        values.put("status",status);
        mDBAdapter.insertUpdateOnCondition("ADDRESS_BOOK", "td_id = "+tdID, values, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> output, byte operationProceed) {
                // Success is reported only when operationProceed is 0. Any other result gets no
                // callback.
                if(operationProceed == 0){
                    if (null != callback)
                        callback.dataLoaded(4, "SUCCESS", true, null);
                }
            }
        });

    }

    /**
     * Reports code 4 with the server's in_progress flag, or code 3 when the response is null or
     * any required JSON key is missing.
     */
    public void getDevices(String userId, final DataUpdateCallback dataUpdateCallback) {
        String devicesUrl = "https://backend.example/address_book/user/" + userId + "/device/ALL/syncs";
        getData(devicesUrl, new JSONCallback() {
            @Override
            public void getJsonData(int status, JSONObject response, String error) {
                if (response != null) {
                    try {
                        JSONObject meta = response.getJSONObject("meta");
                        JSONObject lastSyncsObj = meta.getJSONObject("last_syncs");
                        // fails into the error path when the accounts entry is missing
                        lastSyncsObj.getJSONObject("accounts");
                        JSONObject metaAcc = lastSyncsObj.getJSONObject("meta");
                        boolean isSyncInProgress;
                        // A missing in_progress key is read as no sync running.
                        if(metaAcc.has("in_progress")){
                            isSyncInProgress = metaAcc.getBoolean("in_progress");
                        }else {
                            isSyncInProgress = false;
                        }

                        if(dataUpdateCallback != null){
                            dataUpdateCallback.dataLoaded(4, null, isSyncInProgress, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (dataUpdateCallback != null) {
                            dataUpdateCallback.dataLoaded(3, null, true, null);
                        }
                    }
                } else {
                    if (dataUpdateCallback != null) {
                        dataUpdateCallback.dataLoaded(3, null, true, null);
                    }
                }
            }
        });

    }


    public interface JSONCallback {
        void getJsonData(int status, JSONObject result, String message);
    }
}
