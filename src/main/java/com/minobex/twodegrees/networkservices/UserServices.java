/*
 * Connects the app to its backend, the phone's address book and the local database, all from one
 * shared object that getInstance creates. Most public methods build a URL or query and hand it to
 * an async task or to the database adapter. The reply is parsed into shared lists, the logged-in
 * user or preferences, and the caller is told through dataUpdateCallback.dataLoaded with a numeric
 * status. Contact sync has three steps. fetchContactDetails hashes each phone contact into an id,
 * rebuilds ADDRESS_BOOK and marks matching tdids rows. sendDeltaChangesToServer then collects the
 * tdids rows left unmarked. sendDeltaChanges posts the added and deleted ids and resets every
 * tdids row to NO for the next pass. Every network call goes through checkNetwork first, so when
 * the device is offline the caller's null-response branch runs at once with status 0.
 */
package com.minobex.twodegrees.networkservices;

import com.minobex.twodegrees.BuildConfig;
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
import android.net.Uri;
import android.os.Bundle;
import com.minobex.twodegrees.model.Tag;
import com.minobex.twodegrees.utils.AppUtils;
import io.branch.referral.Branch;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import android.util.Log;
import com.quadavan.QuadaVan;
import com.quadavan.callback.BKUserInfoCallback;
import com.minobex.twodegrees.model.Industry;
import android.location.Location;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.LogUtil;
import java.io.File;
import java.nio.charset.Charset;
import java.util.Calendar;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import com.minobex.twodegrees.model.DynamicMenuEvent;
import com.minobex.twodegrees.app.twodegreefriends.UserProfileActivity;
import com.minobex.twodegrees.listeners.OnCoverPhotosReceived;
import com.minobex.twodegrees.model.Education;
import com.google.android.gms.location.places.Place;
import com.minobex.twodegrees.app.twodegreefriends.MyProfileFragment;
import com.minobex.twodegrees.asynctasks.DeleteDataAsync;
import com.minobex.twodegrees.asynctasks.GetDataAsyncTask;
import com.minobex.twodegrees.asynctasks.GetFourSquareAsync;
import com.minobex.twodegrees.asynctasks.PostDataAsync;
import com.minobex.twodegrees.asynctasks.PostMultipartAsync;
import com.minobex.twodegrees.asynctasks.PutDataAsync;
import com.minobex.twodegrees.utils.StringsUtil;

/**
 * Callbacks in this class use dataLoaded(status, message, success, extra). In most paths 4 means
 * the request and its parse worked and 3 means the response was missing or a field could not be
 * read. hasServiceError maps server error codes to 1, 5, 6, 11 to 14 and 20 to 22, and
 * parseSocialApi adds 7, 8 and 10. The success flag is not always a plain success marker:
 * parseLogin, getDevices and getUserLocationStatus put a state value in it.
 */
public class UserServices extends BaseService implements AppConstants {

    /**
     * Holds the single instance built by getInstance. That instance keeps the Context from the
     * first call for as long as the process lives, which is the static-field lint warning this
     * annotation turns off.
     */
    @SuppressLint("StaticFieldLeak")
    private static UserServices userServices;

    /**
     * Basic-auth credentials kept in static fields. sendPin, createSocialApi, resetPassword and
     * sendContactsList overwrite them just before posting, and nothing in this class resets them,
     * so they keep the last values written until another of those calls runs.
     */
    public static String BASIC_AUTH_USERNAME;
    public static String BASIC_AUTH_PASSWORD;
    /**
     * In-memory copy of the signed-in user. parseSignUp, parseLogin and setUserObject assign it.
     * Many parsers call setters on it directly and assume it is already set. getLoggedInUser falls
     * back to the stored JSON copy when this field is still null.
     */
    private UserInfo loggedInUser;
    private Context mContext;
    /**
     * Referral-program state filled by parseReferralProgramData; inviteReferLink is also set by
     * parseReferralProgramCustomData. The fields are assigned one after another, so if a key is
     * missing partway, the fields before it hold new values and the rest keep their old ones.
     */
    public String inviteReferLink = null;
    public String programStatus = null;
    public int credits = 0, perCredit = 0, maxCredit = 0, currentClaims = 0, maxClaims = 0;
    public String referralProgramStartDate;
    public String referralProgramEndDate;
    public int redeemed;
    public String redeemEndDate;
    private AppPreferences appPrefs;
    private FbDeltaCallback onFbDeltaCallbackListener;
    /**
     * Holds entries of the form td_id + "-" + type. Both getTdIds overloads clear it before each
     * request and parseTdIds fills it. The overload taking the extra argument fills
     * tdidModelsFromServer in the same loop, so index i in both lists refers to the same server
     * contact.
     */
    public ArrayList<String> tdidsFromServer = new ArrayList<>();
    public ArrayList<TdId> tdidModelsFromServer = new ArrayList<>();
    /**
     * Friend lists per degree, filled by parseFriends from the server or by getFriendsFromDB from
     * the friends table. Both clear the matching list first unless a load-more page is being
     * added.
     */
    private ArrayList<TwoDegreeFriend> twoDegreeFriendArrayList = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> oneDegreeFriendArrayList = new ArrayList<>();

    /**
     * Display list of Contact objects rebuilt by getContactsFromDb and
     * getContactsBasedOnTypeFromDb through parseContactsFromDb.
     */
    private ArrayList<Contact> contactsFromDb = new ArrayList<>();

    private ArrayList<UserInfo> userChatFriends = new ArrayList<>();
    private ArrayList<ChatDetails> userChatFriendsDetails = new ArrayList<>();
    private ArrayList<ChatMessage> historyFromServerMessages = new ArrayList<>();
    private ArrayList<Checkin> checkinArrayList = new ArrayList<>();
    private ArrayList<Checkin> checkInHistoryList = new ArrayList<>();
    private ArrayList<Checkin> checkinSearchArrayList = new ArrayList<>();
    /**
     * Contact JSON cards that fetchAndSaveContacts found with no matching tdids row during the
     * current pass. sendDeltaChanges sends them as added_contacts, and fetchContactDetails clears
     * them before each pass.
     */
    private ArrayList<JSONObject> updatedAddressbookTdids=new ArrayList<>();
    /**
     * Upper-case ids of the contacts collected in updatedAddressbookTdids. After a successful
     * delta post they are inserted into tdids with type PHONE_BOOK.
     */
    private ArrayList<String> updatedTdid=new ArrayList<>();
    private ArrayList<Country> listOfCountryCodes = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> allFriendsArrayList = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> favFriendsArrayList = new ArrayList<>();
    /**
     * Ids whose friends row already existed when insertFriendsInDB wrote it. The id is chat_id for
     * in-app and two-degree friends and td_id for ONE_DEGREE contacts outside the app.
     */
    private ArrayList<String> existedUsers = new ArrayList<>();
    /**
     * Friends whose existing row insertFriendsInDB updated instead of inserting, split by degree.
     */
    private ArrayList<TwoDegreeFriend> updatedOneDegreeFriends = new ArrayList<>();
    private ArrayList<TwoDegreeFriend> updatedTwoDegreeFriends = new ArrayList<>();
    private ArrayList<String> blockedUsers = new ArrayList<>();
    /**
     * Snapshot of the last map-mode friend list. Each map-mode parseFriends call replaces it with
     * a new list rather than clearing it, so an older reference keeps the previous snapshot.
     */
    public ArrayList<TwoDegreeFriend> usersOnMap = new ArrayList<>();
    /**
     * Number of tdids status updates that have reported back during the current fetch.
     * fetchContactDetails resets it to zero, and fetchAndSaveContacts compares it with the contact
     * count to end its wait.
     */
    private int executeStatements = 0;
    /**
     * tdids that sendDeltaChangesToServer found still marked NO after a fetch, meaning they are no
     * longer on the phone. The list drives local deletion after a successful post, and
     * jsonArrayDeletedTdids carries the same ids in the request body.
     */
    private ArrayList<String> deletedTdid=new ArrayList<>();
    /**
     * Mutual-friend lists keyed by the chat_id of the two-degree friend returned in each
     * mutual_friends response. A later page for the same friend replaces the entry rather than
     * appending to it.
     */
    private HashMap<String, ArrayList<MutualFriend>> userMutualFriendsHashMap = new HashMap<>();
    private Similarities similarities;
    /**
     * JSON contact cards. fetchAndSaveContacts replaces this with a new array on each pass, while
     * parseContactsFromDb appends to whichever array is current.
     */
    private JSONArray contactsArray = new JSONArray();
    /**
     * Holds the combined phone_numbers and emails of every contact read by the last
     * parseContactsFromDb call.
     */
    private JSONObject inviteAllJsonObj = new JSONObject();
    private ArrayList<Alerts> alertsList = new ArrayList<>();
    /**
     * Stays null until getCitiesFromDb or getCities builds it, so getCitiesArrayList can return
     * null before either has finished.
     */
    private ArrayList<City> citiesArrayList;
    private ArrayList<Organisation> listOfOrgNames = new ArrayList<>();
    /**
     * Greek organisation, university and chapter the user picked in the referral program, read
     * from the meta object by parseReferralProgramData. Each keeps its earlier value when the
     * response carries an empty object for it.
     */
    public Organisation selectedOrganization;
    public University selectedUniversity;
    public Chapter selectedChapter;
    private int blockedCount;
    private JSONArray jsonArrayDeletedTdids=new JSONArray();
    /**
     * Written by the query callback in getImageUriFromTDID and returned from there.
     */
    public String imageUri;
    /**
     * Sync flags: parseLogin sets syncStarted and isSyncCompleted from the "syncs" object and sets
     * userHasSynced from sync_status. enableAutoSync does nothing unless userHasSynced is true.
     */
    public boolean isSyncCompleted;
    public boolean syncStarted;
    public boolean userHasSynced;
    /**
     * Public list that no method in this class reads or fills.
     */
    public ArrayList<UniversityLink> universityLinks = new ArrayList<>();

    /**
     * Private so that getInstance is the only entry point. The preferences handle is fetched once
     * here and reused by most methods. The database adapter, mDBAdapter, is inherited and is used
     * for every local table.
     */
    private UserServices(Context context) {
        super(context);
        mContext = context;
        appPrefs = AppPreferences.getInstance(mContext);
    }

    /**
     * The first call's context is kept for the life of the process; contexts passed to later calls
     * are ignored.
     */
    public static UserServices getInstance(Context context) {
        if (userServices == null) {
            userServices = new UserServices(context);
        }
        return userServices;
    }

    /**
     * Like the other list getters here, this returns the live field rather than a copy, so callers
     * see later clears and additions in place.
     */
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

    /**
     * Exposes the inherited adapter so other classes can query the same tables this service
     * writes.
     */
    public DatabaseAdapter getDatabaseInstance() {
        return mDBAdapter;
    }

    /**
     * Starts the first address-book import only while the contactsSaved preference is absent.
     * fetchAndSaveContacts writes that flag once the permission check passes, so later calls skip
     * the import. No callback is passed, so nothing is told when the import ends.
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
     * Clears and refills the same list object rather than replacing it, so references obtained
     * earlier from getUserChatFriendsDetails stay valid.
     */
    public void setUserChatFriendsDetails(ArrayList<ChatDetails> chatDetails) {
        userChatFriendsDetails.clear();
        userChatFriendsDetails.addAll(chatDetails);
    }

    /**
     * Returns the in-memory user when set. Otherwise it rebuilds one with Gson from the
     * "userobject" preference that setUserObject writes. With no stored JSON the result is null.
     * The rebuilt object is not cached back into the field, so each call while the field is null
     * returns a fresh copy, and changes made to it are lost unless setUserObject is called.
     */
    public UserInfo getLoggedInUser() {
        String userString = AppPreferences.getInstance(mContext).getPreference("userobject", "");
        UserInfo loggedUser = null == loggedInUser ? (userString.length() > 0 ? new Gson().fromJson(userString, UserInfo.class) : loggedInUser) : loggedInUser;
        return loggedUser;
    }



    /**
     * The array that fetchAndSaveContacts or parseContactsFromDb built most recently.
     */
    public JSONArray getContactsArray() {
        return contactsArray;
    }

    public ArrayList<Contact> getContactsDisplayArray() {
        return contactsFromDb;
    }


    /**
     * Combined phone numbers and emails built by parseContactsFromDb.
     */
    public JSONObject getInviteAllJsonObj() {
        return inviteAllJsonObj;
    }

    /*
    * fetch Contact and stored in Address book
    * */

    synchronized public void fetchContactDetails(final DataUpdateCallback callback, boolean isConsecutiveSync) {
        // Resets the per-fetch bookkeeping before a new pass. The synchronized modifier covers
        // only this setup and the hand-off, because the real work runs later in the AsyncTask that
        // fetchAndSaveContacts starts.
        executeStatements = 0;
        updatedAddressbookTdids.clear();
        updatedTdid.clear();
        deletedTdid.clear();
        jsonArrayDeletedTdids=new JSONArray();
        // Clears ADDRESS_BOOK, which fetchAndSaveContacts then refills from the phone's contacts,
        // so each fetch rebuilds the table rather than merging into it.
        mDBAdapter.deleteData("ADDRESS_BOOK", null, null, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> output, byte operationProceed) {

            }
        });
        // checkContactsDb and sendDeltaChangesToServer pass isConsecutiveSync as false. A value of
        // true skips the tdids marking and the wait.
        fetchAndSaveContacts(callback, isConsecutiveSync);
}





    /**
     * Runs on the thread-pool executor so that it does not queue behind other AsyncTasks. The
     * anonymous task closes over the callback and the sync flag, and reports only through
     * onPostExecute.
     */
    private void fetchAndSaveContacts(final DataUpdateCallback callback, final boolean isConsecutiveSync) {
        new AsyncTask() {
            // Set on the main thread by the tdids callbacks while doInBackground spins on it below,
            // so it must be volatile for the spinning thread to see the change.
            volatile boolean isAsyncTaskCompleted = false;
            @Override
            protected Object doInBackground(Object[] params) {
                // From Android 6 onward the import is skipped only when both the write and read
                // contact permissions are denied; one granted permission is enough to go on. After
                // the early return, onPostExecute still runs and reports status 4.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS) !=
                            PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                        return null;
                }

                    // The flag is written before the cursor is checked, so an empty address book
                    // also counts as saved and stops checkContactsDb from trying again.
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
                        // The total number of contact rows. The wait below ends when
                        // executeStatements reaches this count, so every row must produce exactly
                        // one tdids callback.
                        int phoneContactsCount = cur.getCount();
                        while (cur.moveToNext()) {
                            String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                            String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            String photoUri = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                            JSONArray phoneNumberArray = new JSONArray();
                            JSONArray emailsArray = new JSONArray();
                            StringBuilder sb = new StringBuilder();
                            // The hash input starts with the signed-in user's chat id, so the same
                            // contact gives a different id for each account.
                            sb.append(getLoggedInUser().getUserChatId());
                            sb.append(name);

                            // HAS_PHONE_NUMBER is read as text and parsed; any positive value
                            // means the contact has phone rows worth querying.
                            if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

                                Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{id}, null);
                                while (pCur.moveToNext()) {
                                    // Strips whitespace and then the listed punctuation before the
                                    // number is hashed and stored. For example, "(555) 123-4567"
                                    // becomes "5551234567", so numbers that differ only in
                                    // formatting give the same id.
                                    String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\s", "").
                                            replaceAll("[-.^:,*#() /{}><']", "");
                                    sb.append(phoneNo);
                                    phoneNumberArray.put(phoneNo);
                                }
                                pCur.close();
                            }
                            // Emails are queried for every contact, whether or not it has phone
                            // numbers, and each one is added to both the hash input and the card.
                            Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                    new String[]{id}, null);
                            while (emailCur.moveToNext()) {
                                String email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                sb.append(email);
                                emailsArray.put(email);

                            }
                            emailCur.close();

                            // The hex digest of user chat id, name, normalized numbers and emails
                            // in that order; generateMDString also removes any whitespace left in
                            // the combined text.
                            String mdString = generateMDString(sb.toString());
                            // The JSON card and the tdids table use this upper-case form, while
                            // ADDRESS_BOOK.td_id below stores the lower-case mdString.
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
                            // Only the non-consecutive path marks tdids and counts replies; with
                            // isConsecutiveSync true neither updatedAddressbookTdids nor
                            // updatedTdid is filled.
                            if (!isConsecutiveSync) {
                                ContentValues values = new ContentValues();
                                values.put("tdid_status", "YES");
                                final JSONObject finalSingleContact1 = singleContact;
                                // Marks the contact's tdids row YES, meaning it is still present
                                // on the phone. tdID is hexadecimal, so the where clause needs no
                                // quote escaping.
                                mDBAdapter.insertUpdateOnCondition("tdids", "tdid='" + tdID + "'", values,
                                        new DatabaseAdapter.OperationComplete() {
                                            @Override
                                            public void taskComplete(ArrayList<HashMap<String, String>> output, byte operationProceed) {
                                                // insertFriendsInDB treats a zero result as "an
                                                // existing row was updated", so a non-zero result
                                                // here means the contact had no tdids row and is
                                                // recorded as newly added.
                                                if (operationProceed != 0) {
                                                    // JSONObject keeps identity equality, so this check
                                                    // only drops repeats of the same object. updatedTdid
                                                    // below dedupes by the id string instead, so two
                                                    // phone entries with identical details add two cards
                                                    // but only one id.
                                                    if(!updatedAddressbookTdids.contains(finalSingleContact1)) {
                                                        updatedAddressbookTdids.add(finalSingleContact1);
                                                    }
                                                    if(!updatedTdid.contains(tdID)) {
                                                        updatedTdid.add(tdID);
                                                    }
                                                }
                                                // Counted on every reply, matched or not, so the
                                                // total lines up with phoneContactsCount.
                                                executeStatements++;
                                                if (phoneContactsCount == executeStatements) {
                                                    isAsyncTaskCompleted = true;

                                                }
                                            }
                                        });
                            }

                            // One ADDRESS_BOOK row per contact, written on both sync paths, with
                            // phone numbers and emails stored as JSON array text.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("td_id", mdString);
                            contentValues.put("c_name", name);
                            contentValues.put("c_phone_number", phoneNumberArray.toString());
                            contentValues.put("c_email", emailsArray.toString());
                            contentValues.put("c_image_uri", photoUri);
                            contentValues.put("c_contact_array_string", singleContact.toString());
                            // LOOKUP_KEY and CONTACT_LAST_UPDATED_TIMESTAMP are copied from the
                            // Contacts row so the stored record can be matched back to the phone
                            // entry.
                            contentValues.put("lookupkey", cur.getString(cur.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)));
                            contentValues.put("type", "PHONE_BOOK");
                            contentValues.put("is_deleted","0");
                            contentValues.put("updated_timestamp", cur.getString(cur.getColumnIndex(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP)));
                            // This insert runs whether or not the tdids update above matched.
                            mDBAdapter.insert("ADDRESS_BOOK", null, contentValues, null);
                        }
                        cur.close();
                        // Only the non-consecutive path waits, because only it issues the tdids
                        // updates that set isAsyncTaskCompleted. The wait keeps onPostExecute, and
                        // so the caller's callback, from running before updatedAddressbookTdids
                        // and updatedTdid are complete.
                        if(!isConsecutiveSync) {
                            // wait until every tdid status update has reported back
                            while (!isAsyncTaskCompleted) {

                            }
                        }
                    } else {
                        // With zero contacts, or a null cursor, there is nothing to wait for, so
                        // the flag is set here.
                        if (null != cur) cur.close();
                        isAsyncTaskCompleted=true;
                    }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (null != callback)
                    callback.dataLoaded(4, "SUCCESS", true, null);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Reports 0 when at least one tdids row has this id and 1 when the query yields null. An empty
     * result calls nothing, so callers only hear back when the id exists or the query failed.
     */
    private void isTdIdExists(String tdId, DataUpdateCallback callback) {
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
     * Returns the lower-case hex MD5 of the message with all whitespace removed, 32 characters
     * long. It returns "" only if MD5 is unavailable.
     */
    public String generateMDString(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
            // names hash by their UTF-8 bytes.
            md.update(message.replaceAll("\\s", "").getBytes());
            byte[] digestInByte = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte byteData : digestInByte) {
                // Masking with 255 turns the signed byte into 0 to 255 before hex conversion. For
                // example, byte -1 gives "ff", and byte 10 gives "a", which the loop below pads to
                // "0a".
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
        // Clears the display list first. parseContactsFromDb refills it and reports status 4, even
        // for an empty table, while a null query result reports 3.
        contactsFromDb.clear();
        String query = "Select * from ADDRESS_BOOK";
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> output, byte operationProceed) {
                if (null != output) {
                    // Every row is tagged PHONE_BOOK in the rebuilt JSON cards, whatever type the
                    // row stored.
                    parseContactsFromDb(output, callback, "PHONE_BOOK");
                } else {
                    if (null != callback)
                        callback.dataLoaded(3, "", true, null);
                }
            }
        });
    }

    /**
     * Counts non-deleted ADDRESS_BOOK rows of one type, with the type escaped as an SQL literal. A
     * null query result reports 0 rather than an error.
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

    /**
     * Like getContactsFromDb but filtered to one type, and the same type is written into each
     * rebuilt JSON card.
     */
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
     * Builds a Contact for each row and also appends a JSON card per row to contactsArray, which
     * is not reset here, so repeated calls keep adding cards. inviteAllJsonObj ends up holding
     * every number and email across all rows.
     */
    private void parseContactsFromDb(ArrayList<HashMap<String, String>> output, DataUpdateCallback callback, String type) {
        if (!output.isEmpty()) {
            Contact contact;
            JSONArray allPhoneNumbers = new JSONArray();
            JSONArray allEmails = new JSONArray();
            for (int k = 0; k < output.size(); k++) {
                contact = new Contact();
                // A null name is shown as "Unknown" on the Contact, but the JSON card below still
                // carries the original null.
                String name = output.get(k).get("c_name");
                if (null != name) {
                    contact.setContactName(name);
                } else {
                    contact.setContactName("Unknown");
                }
                String contactImageUri = output.get(k).get("c_image_uri");
                if (null != contactImageUri) {
                    contact.setContactImageUri(contactImageUri);
                } else {
                    contact.setContactImageUri(null);
                }
                JSONObject contactObject = new JSONObject();
                try {
                    // The stored columns are JSON array text. If either fails to parse, the row
                    // keeps an empty contact object but is still added to the list.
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
                // is_deleted is stored as text and only "1" marks a contact deleted;
                // fetchAndSaveContacts writes "0".
                contact.setDeleted(TextUtils.equals(output.get(k).get("is_deleted"),"1"));
                contactsFromDb.add(contact);
                JSONObject contactArray = new JSONObject();
                try {
                    contactArray.put("td_id", output.get(k).get("td_id"));
                    contactArray.put("phone_numbers", new JSONArray(output.get(k).get("c_phone_number")));
                    contactArray.put("emails", new JSONArray(output.get(k).get("c_email")));
                    contactArray.put("first_name", name);
                    contactArray.put("last_name", "");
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
        // Reports 4 for an empty result as well, so callers see an empty list rather than an
        // error.
        if (null != callback)
            callback.dataLoaded(4, "SUCCESS", true, null);
    }
    /**
     * Runs a caller-built query and reports 4 only when it returns rows; no rows or a null result
     * produce no callback.
     */
    public void getSingleContact(String query, final DataUpdateCallback callback){
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> output, byte operationProceed) {
                if (null != output && !output.isEmpty()) {
                    if (null != callback)
                        callback.dataLoaded(4, "SUCCESS", true, null);
                }
            }
        });
    }

    /**
     * Reports success only when the adapter returns 0; any other result is silent.
     */
    public void updateSingleContactStatus(String status,String tdID, final DataUpdateCallback callback){
        ContentValues values =new ContentValues();
        values.put("status",status);
        mDBAdapter.insertUpdateOnCondition("ADDRESS_BOOK", "td_id = "+tdID, values, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> output, byte operationProceed) {
                if(operationProceed == 0){
                    if (null != callback)
                        callback.dataLoaded(4, "SUCCESS", true, null);
                }
            }
        });

    }

    /**
     * Reads sync progress for all of the user's devices. The success flag of the status-4 callback
     * carries in_progress, defaulting to false when the key is absent. A missing meta, last_syncs,
     * accounts or inner meta object, or a null response, reports 3.
     */
    public void getDevices(String userId, final DataUpdateCallback dataUpdateCallback) {
        String devicesUrl = BuildConfig.BASE_URL + "/address_book/user/" + userId + "/device/ALL/syncs";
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


    /**
     * Receives a status code, the parsed response body or null, and a message. checkNetwork calls
     * it directly with 0 and a null body when offline; otherwise the async tasks call it.
     */
    public interface JSONCallback {
        void getJsonData(int status, JSONObject result, String message);
    }

    /**
     * Checks whether this device is registered for sync and whether auto sync should run. Along
     * the way it stores the Facebook and phone-book sync times on the user and saves a readable
     * last-sync time. No devices reports 3 with false, an active device 4 with true, an inactive
     * device 4 with false, and an unknown device 3 with true.
     */
    public void getDeviceId(String uid,final DataUpdateCallback dataUpdateCallback) {
        getData(BuildConfig.BASE_URL + "/address_book/user/"+uid+"/device/ALL/syncs", new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject mResultJson, String message) {
                if (mResultJson != null) {
                    // The device key is the app's upper-case key hash; it is compared with each
                    // key of the devices object ignoring case.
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
                        // Loads the user from preferences when the field is still null, since the
                        // sync times below are set on it.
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
                            // Skips both an empty value and the literal text "null" that the
                            // server can send in place of a time.
                            if(!org.apache.http.util.TextUtils.isEmpty(lastTime) && !lastTime.equalsIgnoreCase("null")) {

                                // Parses the server time as GMT and formats it with a new
                                // formatter in the device's default zone, so the saved
                                // lastsynctime is local time in the form weekday, day, month,
                                // year, 12-hour time and AM/PM.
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

                        // Scans every key, so if several match ignoring case the last one wins.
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
                                // The first auto sync measures from the server's last_sync time;
                                // later ones measure from the autosyncdone time that
                                // enableAutoSync saved.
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
                            // Reported as soon as the background thread starts, not when the sync
                            // itself finishes.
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

    /**
     * Runs an address-book delta sync when enough time has passed since the last one. lastTime
     * must match the UTC pattern with milliseconds; otherwise the ParseException is printed and
     * nothing happens.
     */
    private void enableAutoSync(String lastTime)
    {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        format1.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date lastSyncDate = format1.parse(lastTime);
            // 200000 ms is 200 seconds. With a last sync at time T, the sync runs only once the
            // clock reaches T plus 200 s, and only if parseLogin set userHasSynced.
            if((System.currentTimeMillis() >= 200000+lastSyncDate.getTime()) && userHasSynced)
            {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                final String autosyncdone = sdf.format(new Date(System.currentTimeMillis()));
                // Stored before syncing, so the next getDeviceId check measures from this run even
                // if the delta post fails.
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
                                    // The delta is sent only after parseTdIds has reported 4; a
                                    // failed fetch stops the chain.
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

    /**
     * Fetches one page of the server's contact ids for this device, whose key hash is part of the
     * path. Both shared id lists are cleared before the request, so they hold only this page once
     * the parse finishes.
     */
    public void getTdIds(String chatId, final int limit, final int page,
                          final DataUpdateCallback dataUpdateCallback) {
        final String url = BuildConfig.BASE_URL + "/address_book/v2/contact_card/" + chatId + "/device/" + AppUtils.getKeyHash(mContext).toUpperCase() + "/page/" + page + "/limit/" + limit;
        tdidsFromServer.clear();
        tdidModelsFromServer.clear();
        getData(url, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject mResultJson,
                                    String message) {
                // hasServiceError returns false for a null body, so a failed request falls through
                // to the null check and reports the raw response code.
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

    /**
     * Same fetch across ALL devices. The extra string argument only selects the parseTdIds
     * overload that also reconciles each id with the local tables.
     */
    public void getTdIds(String chatId, final int limit, final int page,
                         final DataUpdateCallback dataUpdateCallback,final String all) {
        final String url = BuildConfig.BASE_URL + "/address_book/v2/contact_card/" + chatId + "/device/ALL/page/" + page + "/limit/" + limit;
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
                    parseTdIds(mResultJson,dataUpdateCallback,all);
                }else{
                    if(dataUpdateCallback != null){
                        dataUpdateCallback.dataLoaded(responseCode, message, true, null);
                    }
                }
            }

        });

    }

    /**
     * Builds the registration form and posts it to /profile/user. Without a device key hash it
     * returns at once with no callback.
     */
    public void signUp(final Context context, final UserInfo mUser, final DataUpdateCallback callback) {
        String deviceId = AppUtils.getKeyHash(context).toUpperCase();
        if (org.apache.http.util.TextUtils.isEmpty(deviceId)) {
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("name", mUser.getName());
        builder.appendQueryParameter("name_last", mUser.getLastName());
        // Login type 1 sends a password. Any other type sends the social token and id instead, and
        // profile_type tells the server which kind was sent.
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
        // Tags go as a JSON array with one object per tag, holding the tag's id under "tag".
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
        // A referral id stored earlier is sent once; parseSignUp removes it after a successful
        // sign-up.
        if (appPrefs.contains("userReferalId")) {
            builder.appendQueryParameter("referred_by", appPrefs.getPreference("userReferalId", ""));
        }
        builder.appendQueryParameter("device_token", AppPreferences.getInstance(mContext).getPreference("saredPreferenceNotificationId", ""));
        builder.appendQueryParameter("device_type", "ANDROID");
        builder.appendQueryParameter("device_id", deviceId);
        // Gender is sent upper-cased and must be set on the user.
        builder.appendQueryParameter("gender", mUser.getGender().toUpperCase());
        postData(BuildConfig.BASE_URL + "/profile/user", builder,
                new JSONCallback() {

                    @Override
                    public void getJsonData(int responseCode, JSONObject mResultJson,
                                            String message) {
                        if (mResultJson != null) {
                            String facebookId = null;
                            // Only non-password sign-ups store a Facebook id, so a password
                            // sign-up passes null here.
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

    /**
     * Turns the sign-up response into the signed-in user and saves tokens and credentials to
     * preferences. A missing required field throws into the catch, which reports status 3.
     */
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
            // "NO" is the value this class stores when the user has no profile image URL.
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
            // Persists the user as JSON, which getLoggedInUser reads back after a restart.
            setUserObject(loggedInUser);
            // Records a Sign_Up event on the Branch instance with the new chat id.
            Branch branch = Branch.getInstance(mContext);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Chat_Id",mResultJson.getString("chat_id"));
            branch.userCompletedAction("Sign_Up",jsonObject);
            AppPreferences prefence = AppPreferences.getInstance(mContext);
            // The second write to userId replaces the first, so userId ends up holding the chat
            // id; changePhoneNumberBeforeVerification handles this by checking for "@".
            prefence.savePreference("userId", mResultJson.getString("email"));
            prefence.savePreference("userId", mResultJson.getString("chat_id"));
            prefence.savePreference("userAccessToken", mResultJson.getString("access_token"));
            prefence.savePreference("userRefreshToken", mResultJson.getString("refresh_token"));
            prefence.remove("userReferalId");
            // Only types 1 and 2 are stored; the Facebook id is kept only for type 2.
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

    /**
     * Posts the verification pin for the given user type and email. The shared basic-auth fields
     * are overwritten for this request and stay set afterwards.
     */
    public void sendPin(String pinNum, String userType, String UserEmailId, final DataUpdateCallback callback) {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("pin", pinNum);
        String url = BuildConfig.BASE_URL + "/profile/user/" + userType + "/" + UserEmailId + "/verify";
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

    /**
     * Updates score, email, phone and verification flags from the "user" object. loggedInUser must
     * already be set by sign-up or login; if it is null, the resulting exception is caught and
     * reported as status 3.
     */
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
            // getLoggedInUser returns the field just updated, so userId now holds the verified
            // email.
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

    /**
     * Posts account id, password and login type. userLoginType and the coordinates are not sent;
     * they are passed on to parseLogin.
     */
    public void login(String emailId, final String password, final String lat,  final String lon, String loginType, final int userLoginType, final DataUpdateCallback callback) {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("account_id", emailId);
        builder.appendQueryParameter("password", password);
        builder.appendQueryParameter("login_type", loginType);
        postData(BuildConfig.BASE_URL + "/profile/login", builder,new JSONCallback() {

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

    /**
     * Fills the signed-in user from the login response, saves tokens and notification settings,
     * and reports 4 with the server's sync_status as the success flag. A missing required key
     * reports 3.
     */
    private void parseLogin(final String password, final int loginType, final String lat, final String lon, final JSONObject mResultJson, final DataUpdateCallback callback)  {
        try{
            if(hasServiceError(mResultJson,callback)){
                // On a service error the user is reset to an object holding only the device
                // coordinates; hasServiceError has already told the caller what went wrong.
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
            // The city object becomes the user's home town; only the keys present are copied.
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
            // social_profiles is required; each platform entry is an array whose first object
            // carries friends_sync_time.
            JSONObject profilesObject = mResultJson.getJSONObject("social_profiles");
            Bundle bundle = new Bundle();
            if(profilesObject.has("FACE_BOOK")){
                JSONArray jsonArray = profilesObject.getJSONArray("FACE_BOOK");
                // getString on an object element returns that object's JSON text. An empty array
                // throws here before the length check below, and the catch then reports 3.
                bundle.putString("facebook", jsonArray.getString(0));
                String friendsSyncTime = "";
                if(jsonArray.length() > 0) {
                    friendsSyncTime = jsonArray.getJSONObject(0).getString("friends_sync_time");
                }
                loggedInUser.setFbSyncTime(friendsSyncTime);
            }
            if(profilesObject.has("PHONE_NUMBER")){
                JSONArray jsonArray = profilesObject.getJSONArray("PHONE_NUMBER");
                // Both branches write the bundle's facebook key, so a PHONE_NUMBER entry replaces
                // the FACE_BOOK one.
                bundle.putString("facebook", jsonArray.getString(0));
                String friendsSyncTime = "";
                if(jsonArray.length() > 0) {
                    friendsSyncTime = jsonArray.getJSONObject(0).getString("friends_sync_time");
                }
                loggedInUser.setPhoneSyncTime(friendsSyncTime);
            }
            // Sends the profile fields gathered so far to the QuadaVan instance, together with the
            // platform entries put in the bundle above.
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
            // Notification radius is stored as a float and the mutual-friend threshold as an int,
            // and the notify flag as "On" or "Off".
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

            // sync_status is required; its absence throws and reports 3.
            boolean syncStatus = mResultJson.getBoolean("sync_status");
            // A "syncs" object means a sync has begun on the server, and its is_completed flag
            // says whether it has finished.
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
                // Callers read the success flag here as "user has synced", not as request success.
                callback.dataLoaded(4, "SUCCESS", syncStatus,null);
            }
        }catch (Exception e) {
            if( callback != null ){
                callback.dataLoaded(3, "Exception Occurred", true,null);
            }
            e.printStackTrace();
        }
    }

    /**
     * send user data to QuadaVan
     *
     * @param bundle Bundle Object
     */
    private void sendDataToBkUser(Bundle bundle) {
        // Builds the profile bundle from getLoggedInUser, so a user must be loaded, including a
        // gender, for this to run.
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
        // Names are joined with commas and the trailing comma is trimmed: industries "A" and "B"
        // give "A,B," and then "A,B". Tags below are joined the same way.
        if (getLoggedInUser().getIndustries() != null && getLoggedInUser().getIndustries().size() > 0) {
            StringBuilder industriesSb = new StringBuilder();
            for (Industry industry : getLoggedInUser().getIndustries()) {
                industriesSb.append(industry.getName() + ",");
            }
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
        // A profile score of zero or below is left out of the map.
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
        // Registers a Facebook account with its token under the given account id. The basic-auth
        // fields are overwritten before posting.
        String url = BuildConfig.BASE_URL + "/profile/user/" + accountId + "/FACE_BOOK/" + tokenId;
        Uri.Builder uriBuilder = new Uri.Builder();
        BASIC_AUTH_USERNAME = "Anonymous";
        BASIC_AUTH_PASSWORD = "ANONYMOUS_PASSWORD_PLACEHOLDER";
        postData(url, uriBuilder, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                if (null != jsonObject)
                    parseSocialApi(jsonObject, callback);
                else if (callback != null)
                    callback.dataLoaded(error, message, true, null);
            }
        });
    }

    /**
     * Error 2001 reports 8, and errors 2504 or 2505 report 7 with the server message. A response
     * without an error key reports 10. Any other error code produces no callback.
     */
    private void parseSocialApi(JSONObject jsonObject, DataUpdateCallback callback) {
        try {
            if (jsonObject.has("error")) {
                if (jsonObject.getString("error").equals("2001")) {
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
        // Email takes precedence when both are given. With neither, the request goes out with no
        // identifying parameter.
        Uri.Builder uriBuilder = new Uri.Builder();
        if (email != null)
            uriBuilder.appendQueryParameter("email", email);
        else if (phoneNumber != null)
            uriBuilder.appendQueryParameter("phone_number", phoneNumber);

        BASIC_AUTH_USERNAME = "Anonymous";
        BASIC_AUTH_PASSWORD = "ANONYMOUS_PASSWORD_PLACEHOLDER";
        postData(BuildConfig.BASE_URL + "/profile/user/forget_password", uriBuilder, new JSONCallback() {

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
        // Sends the given account ids to the friends endpoint as a JSON array of {"account_id":
        // id} objects, with basic auth set to the user id and the stored password.
        Uri.Builder builder = new Uri.Builder();
        JSONArray contactsArray = new JSONArray();
        String userPassword = AppPreferences.getInstance(mContext).getPreference("userPassword", "");
        try {
            for (int i = 0; i < contactsList.size(); i++) {
                JSONObject parentObj = new JSONObject();
                parentObj.put("account_id", contactsList.get(i));
                contactsArray.put(parentObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.appendQueryParameter("friends", contactsArray.toString());

        // The user id, token and account id form path segments in that order.
        String url = BuildConfig.BASE_URL + "/profile/user/" + userId + "/" + tokenId + "/" + accountId + "/friends";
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
        // Uploads contact ids for this device as additions only, with an empty deletion list and
        // delete_existing FALSE. The stored login type picks the account fields: 1 sends
        // PHONE_BOOK with an empty id, 2 sends FACE_BOOK with the user's Facebook id, and any
        // other value sends neither.
        String url = BuildConfig.BASE_URL + "/address_book/v2/contact_card";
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
        // Same upload, but the mode chooses delete_existing: "append" sends FALSE, "replace" sends
        // TRUE, and any other mode leaves the parameter out. The case of the mode does not matter.
        String url = BuildConfig.BASE_URL + "/address_book/v2/contact_card";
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
        // Sends Facebook contact additions and deletions to the update endpoint without removing
        // existing entries.
        String url = BuildConfig.BASE_URL + "/address_book/v2/contact_card_update";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("user", userId);
        builder.appendQueryParameter("added_contacts", addContacts);
        builder.appendQueryParameter("deleted_contacts", deleteContacts);
        builder.appendQueryParameter("delete_existing", "FALSE");
        builder.appendQueryParameter("device_id", AppUtils.getKeyHash(mContext).toUpperCase());
        builder.appendQueryParameter("account_id", accountId);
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

    /**
     * Shared result handler for the three contact-upload calls: a service error goes through
     * hasServiceError, and any other body reports 4.
     */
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
        // The contact argument is sent as the "contact" parameter, and the path uses the signed-in
        // user's email.
        String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/invite_contact";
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
        // Posts an empty form; the server works from what it already holds for this user.
        String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/invite_all";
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
        // Sends only the fields that are non-null, keyed by the user's email in the path.
        Uri.Builder builder = new Uri.Builder();
        AppPreferences appPref = AppPreferences.getInstance(mContext);
        String userMailId = appPref.getPreference("userId", "");
        // userId can hold the chat id after sign-up, so a value without "@" falls back to the
        // "email" preference.
        if (!userMailId.contains("@"))
            userMailId = appPref.getPreference("email", "");

        if (phoneNumber != null) {
            builder.appendQueryParameter("phone_number", phoneNumber);
            builder.appendQueryParameter("country_code", countryCode);
        }
        if (email != null) {
            builder.appendQueryParameter("email", email);
        }
        putData(BuildConfig.BASE_URL + "/profile/user/" + userMailId + "/edit", builder, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                if (null != jsonObject)
                    parseChangePhoneNumberBeforeVerification(jsonObject, callback);
                else if (callback != null)
                    callback.dataLoaded(error, message, true, null);
            }
        });
    }

    /**
     * Stores the phone number the server returns; a response without it throws and reports 3.
     */
    private void parseChangePhoneNumberBeforeVerification(JSONObject jsonObject, DataUpdateCallback callback) {
        try {
            if (hasServiceError(jsonObject, callback)) return;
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
        // verifyBy becomes a path segment naming the channel the code is sent through.
        String url = BuildConfig.BASE_URL + "/profile/user/" + userId + "/" + verifyBy + "/send";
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
            // Passes the server's own message on as the callback message.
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
        // Builds a friends query for the signed-in user and routes the response to the list
        // matching the degree. Any degree other than TWO_DEGREE, ONE_DEGREE or ZERO_DEGREE gets no
        // callback.
        String tempUrl = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/friends";
        // The base ends with "/friends", so "?" is always added before the query string.
        if (!tempUrl.endsWith("?"))
            tempUrl += "?";
        // For example degree TWO_DEGREE, page 2, range 25, sort distance__ASC and an empty search
        // give "...friends?degree=TWO_DEGREE&page=2&distance=25.0&sort=distance__ASC&user_name=".
        // The float range prints with ".0". favorite is added only when it is non-empty.
        String friendsUrl = tempUrl + "degree=" + degree + "&page=" + pageNo + "&distance=" + String.valueOf(range) + "&sort=" + orderBy + "&user_name=" + Uri.encode(searchText)
                + ((!TextUtils.isEmpty(favorite)) ? ("&favorite=" + favorite) : "");
        // Any non-empty listType switches to map mode. The server gets l_type=map with the given
        // coordinates, and parseFriends keeps the rows out of the database.
        if (!listType.isEmpty()) {
            friendsUrl += "&l_type=map" + "&lat=" + lat + "&lng=" + lng;
        }
        getData(friendsUrl, new JSONCallback() {

            @Override
            public void getJsonData(int error, JSONObject jsonObject, String message) {
                if (null != jsonObject) {
                    // ONE_DEGREE sets the fifth argument, which makes parseFriends read in_app
                    // before computing distance and compute it only for friends in the app.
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

    private void parseOneDegreeFriends(boolean isToClear, JSONObject object, DataUpdateCallback callback) {
        try {
            if (hasServiceError(object, callback)) return;

            if (!isToClear)
                oneDegreeFriendArrayList.clear();

            JSONArray friends = object.getJSONArray("friends");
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

                        pinLocation.setLatitude(friend.getDouble("lat"));
                        pinLocation.setLongitude(friend.getDouble("lng"));

                        float distance = myLocation.distanceTo(pinLocation);
                        String distanceInString;
                        if (distance > 304.0F) {
                            distanceInString = String.valueOf(Math.round(distance * 0.000621371));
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

    /**
     * Posts a location firewall rule for the signed-in user. "ishidden" and "isshowing" both post
     * to the BLOCK rule with unblock_time, and "isapprlocation" posts to LOCATION_APPROX with no
     * parameters. The success flag carries the server's status.
     */
    public void postShowOrHideLocation(long milli_seconds, String status, final DataUpdateCallback dataUpdateCallback) {
        String url = "";
        Uri.Builder builder = new Uri.Builder();
        if (status.equalsIgnoreCase("ishidden")) {
            builder.appendQueryParameter("unblock_time", String.valueOf(milli_seconds));
            url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/fire_wall/LOCATION/BLOCK/ALL";
        } else if (status.equalsIgnoreCase("isshowing")) {
            url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/fire_wall/LOCATION/BLOCK/ALL";
            builder.appendQueryParameter("unblock_time", String.valueOf(milli_seconds));
        } else if (status.equalsIgnoreCase("isapprlocation")) {
            url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/fire_wall/LOCATION/LOCATION_APPROX/ALL";
        }
        postData(url, builder, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject response, String error) {
                // A null body passes hasServiceError and reaches the else branch below, which
                // reports false.
                if (hasServiceError(response, dataUpdateCallback)) return;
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

    /**
     * Parses one friends page into the given list. Unless the list is for the map, each friend is
     * also written to the friends table, and the final row's database write delivers the status-4
     * callback. A service error, an exception or an empty page reports directly.
     */
    private void parseFriends(boolean isToClear, final ArrayList<TwoDegreeFriend> friendArrayList, JSONObject object,
                              final DataUpdateCallback callback, boolean isToAddDistanceAfterAppValue, boolean isToAddOnMap) {
        try {
            if (hasServiceError(object, callback)) return;
            // The target list is emptied unless isToClear marks a load-more page.
            if (!isToClear)
                friendArrayList.clear();
            // "friends" is required; an empty array reports 4 with "NO_FRIENDS" and leaves the
            // list cleared, or unchanged for a load-more page.
            JSONArray friends = object.getJSONArray("friends");
            if (friends.length() == 0) {
                callback.dataLoaded(4, "NO_FRIENDS", true, null);
                return;
            }
            // The page-level friends_version is copied to every friend so it is stored with each
            // friends row.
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
                // When present, the emails array replaces the single email as JSON text, and
                // phone_numbers below does the same for phone_number.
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

                // For TWO_DEGREE and ZERO_DEGREE lists distance is set here for every friend. For
                // ONE_DEGREE it waits until in_app is known below.
                if (!isToAddDistanceAfterAppValue)
                    setDistance(userInfo, friend);

                // meta is required. Its count fills both the mutual-friend text and the numeric
                // count that the mf_count sort uses.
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

                // degree is required and becomes the f_type column that getQuery filters on.
                userInfo.setFriendType(meta.getString("degree"));
                if (isToAddDistanceAfterAppValue)
                    userInfo.setIsInApp(friend.getBoolean("in_app"));
                if (isToAddDistanceAfterAppValue && friend.getBoolean("in_app"))
                    setDistance(userInfo, friend);

                twoDegreeFriend.setMutualFriends(new ArrayList<MutualFriend>());

                // check-in details
                if (friend.has("check_in_count")) {
                    // A venue is read only when the count is positive and check_in is not null;
                    // the count itself is copied either way.
                    if (friend.getInt("check_in_count") > 0 && !friend.isNull("check_in")) {
                        JSONObject object2 = friend.getJSONObject("check_in");
                        JSONObject venue = object2.getJSONObject("venue");
                        userInfo.setUserCheckInPlace(venue.getString("title"));
                        userInfo.setUserCheckInIcon(venue.getString("ikon"));
                        // Venue coordinates are kept as strings, so a JSON number such as 12.5 is
                        // stored as "12.5".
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
                    userInfo.setUserCheckInCount(friend.getString("check_in_count"));
                }
                twoDegreeFriend.setUserInfo(userInfo);
                // The second argument is true only for the last friend, so only that row's
                // database write sends the callback.
                if (!isToAddOnMap)
                    insertFriendsInDB(twoDegreeFriend, loop == friends.length() - 1, callback);
                friendArrayList.add(twoDegreeFriend);
            }
            // In map mode the list is copied into a fresh usersOnMap and success is reported here,
            // since no database writes follow.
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

    /**
     * Saves one friend into the friends table, updating the existing row when one matches and
     * inserting otherwise. When isInsertionCompleted is true, the outcome of this row's write
     * sends status 4.
     */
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
        // gender_int is 0 for Female in any letter case and 1 for any other non-empty gender; it
        // is left unset when gender is empty.
        if (!org.apache.http.util.TextUtils.isEmpty(friend.getUserInfo().getGender())) {
            if (friend.getUserInfo().getGender().equalsIgnoreCase("Female")) {
                contentValues.put("gender_int", 0);
            } else {
                contentValues.put("gender_int", 1);
            }
        }
        contentValues.put("profile_image", friend.getUserInfo().getProfileImage());
        contentValues.put("user_is_favourite", friend.getUserInfo().isFavourite() ? "1" : "0");
        // in_app, location and user_mutual_engage store "0" for true and "1" for false, the
        // reverse of user_is_favourite. getFriendsFromDB and getFriendFromDb read them back with
        // the same mapping, so writers and readers must change together.
        contentValues.put("in_app", friend.getUserInfo().isInApp() ? "0" : "1");
        contentValues.put("lat", friend.getUserInfo().getLatitude());
        contentValues.put("lng", friend.getUserInfo().getLongitude());
        contentValues.put("location", friend.getUserInfo().isLocationStatus() ? "0" : "1");
        // count holds the mutual-friend text and mf_count the same number as an int; getQuery
        // sorts on mf_count.
        contentValues.put("count", friend.getUserInfo().getNumberOfMutualFriends());
        contentValues.put("mf_count", friend.getUserInfo().getNumberOfFriends());
        contentValues.put("user_checkin_latitude", friend.getUserInfo().getUserCheckInLat());
        contentValues.put("user_checkin_longitude", friend.getUserInfo().getUserCheckInLong());
        contentValues.put("distance_in_meters", friend.getUserInfo().getDistanceInMeters());
        contentValues.put("user_engage_status", friend.getUserInfo().getEngageStatus());
        contentValues.put("user_mutual_engage", friend.getUserInfo().isMutualEngageStatus() ? "0" : "1");

        // single quotes are doubled so the ids stay inside the SQL string literal
        String whereClause = "";
        // ONE_DEGREE contacts outside the app have no chat id, so they are matched by td_id; every
        // other row is matched by chat_id.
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
                // A zero result means an existing row was updated, so the friend is recorded in
                // existedUsers and in the updated list for its degree.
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
                    if (isInsertionCompleted)
                        callback.dataLoaded(4, "SUCCESS", true, null);
                } else {
                    // No row matched, so the same values are inserted as a new row; for the last
                    // friend the insert's completion sends the callback.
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

    /**
     * Sets distance text from the device's location to the friend's lat and lng. Above 304 m it
     * shows rounded miles, so 1000 m gives 0.62 and then "1 mi". Otherwise it shows feet, so 200 m
     * gives 656.17 and then "656 ft". With no device location the values are "0.0" and 0.
     */
    private void setDistance(UserInfo userInfo, JSONObject friend) {
        Location pinLocation = new Location("");
        Location myLocation = new Location("");
        GPSTracker gpsTracker = new GPSTracker(mContext);
        if (gpsTracker.canGetLocation()) {
            myLocation.setLatitude(gpsTracker.getLatitude());
            myLocation.setLongitude(gpsTracker.getLongitude());
            try {
                // A missing lat or lng is caught here, leaving the friend's point at 0, 0 for the
                // distance below.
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
                    // Between 304 m and about 805 m the miles value rounds to 0, which this method
                    // shows as "<1". The other distance code in this class shows "1" in that case.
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
        // Requests the chat list for the signed-in user's chat id.
        String params = "/chat_list/" + getLoggedInUser().getUserChatId();
        getData(BuildConfig.BASE_URL + "/chat" + params, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject response, String error) {
                if (response != null) {
                    parseUserChatFriends(response, callback);
                } else {
                    if (callback != null)
                        callback.dataLoaded(responseCode, error, true, null);
                }
            }

        });
    }

    /**
     * Posts a hide setting for one chat partner; softOnOff is sent as the last path segment.
     */
    public void getHideChatStatus(String friendId, String softOnOff, final DataUpdateCallback callback) {
        Uri.Builder builder = new Uri.Builder();
        String params = "/chat_list/" + getLoggedInUser().getUserChatId() + "/" + friendId + "/" + softOnOff;
        postData(BuildConfig.BASE_URL + "/chat" + params, builder, new JSONCallback() {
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
        // Deletes one chat-list entry; parseCheckInDelete is reused because it only checks for a
        // service error and then reports 4.
        deleteData(BuildConfig.BASE_URL + "/chat" + params, new JSONCallback() {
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

    /**
     * Reports 4 only when status is present and true; a false or missing status reports 3
     * "FAILURE".
     */
    private void parseHideUserDetails(JSONObject response, DataUpdateCallback callback) {
        if (hasServiceError(response, callback)) return;

        try {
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

    /**
     * Rebuilds the chat partner list from "chats" and records blocked_count for getBlockedCount. A
     * parse exception is printed and reports nothing.
     */
    private void parseUserChatFriends(JSONObject json, final DataUpdateCallback callback) {
        try {
            if (hasServiceError(json, callback)) return;
            userChatFriends.clear();
            // blocked_count is read first, so a missing value stops the parse before the list is
            // refilled.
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
                if (data.has("profile_image")) {
                    friend.setProfileImage(data.getString("profile_image"));
                }
                friend.setNumberOfMutualFriends(String.valueOf(meta.getInt("count")));
                friend.setFriendType(meta.getString("degree"));
                friend.setName(data.getString("name"));
                friend.setHidden(meta.getBoolean("hidden"));
                userChatFriends.add(friend);
            }
            if (callback != null) {
                callback.dataLoaded(4, "SUCCESS", true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets list of countries from server
     *
     * @param callback
     */
    public void getListOfCountriesFromServer(final DataUpdateCallback callback) {
        // Fetches the country list; parseListOfCountries stores it in the COUNTRIES table, not in
        // memory.
        getData(BuildConfig.BASE_URL + "/config/countries",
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
        // Appends every COUNTRIES row to listOfCountryCodes, which is not cleared first, and
        // reports 0 when rows exist. An empty or null result produces no callback.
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
        // Returns the list that the query callback fills; it contains rows only once that callback
        // has run.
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
        // Replaces the COUNTRIES table with the server list, then sets countriesSaved and reports
        // 4. A parse error is printed with no callback, by which point the table may already be
        // partly rewritten.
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
        // Uploads the image file as multipart field "file"; on success the callback message is the
        // uploaded image's URL.
        MultipartEntity multiPartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                null, Charset.forName("UTF-8"));
        ContentBody profilePic = new FileBody(new File(imagePath));
        multiPartEntity.addPart("file", profilePic);
        postMultiPartData(BuildConfig.BASE_URL + "/storage/files/CHAT_IMAGE",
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
        // Uploads to PROFILE_IMAGE or FEATURED_IMAGE; doURL is the user segment of the path.
        String postURL = (isProfilePic) ? BuildConfig.BASE_URL + "/profile/user/" + doURL +
                "/images/PROFILE_IMAGE" : BuildConfig.BASE_URL + "/profile/user/" + doURL + "/images/FEATURED_IMAGE";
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
        // A profile upload stores the new profile_image. A cover upload adds the last entry of
        // featured_image to the user's current cover list. Any returned score is applied too, and
        // success reports 4.
        if (hasServiceError(json, callback)) return;
        try {
            if (isProfilePic) {
                loggedInUser.setProfileImage(json.getString("profile_image"));
            } else {
                ArrayList<String> images = getLoggedInUser().getCoverPhotos();
                if (images == null) {
                    images = new ArrayList<>();
                }
                JSONArray coveArray = json.getJSONArray("featured_image");
                if (coveArray.length() > 0) {
                    // Only the newest entry is taken, so the cover list grows by one per upload
                    // instead of being replaced.
                    String coverImage = coveArray.getString(coveArray.length() - 1);
                    images.add(coverImage);
                }
                loggedInUser.setCoverPhotos(images);
            }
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
        // Fetches the user's social profiles so parseUserContactSync can read their last
        // friend-sync times.
        String getURL = BuildConfig.BASE_URL + "/profile/social_profile/user/" + userId;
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
        // Sets the phone and Facebook sync times on the user and reports a readable time as the
        // message.
        if (hasServiceError(json, callback)) return;
        try {
            JSONObject socialProfile = json.getJSONObject("social_profiles");
            String emailSyncTime = null;
            if (socialProfile.has("EMAIL")) {
                emailSyncTime = socialProfile.getJSONObject("EMAIL").getString("friends_sync_time");
                // An EMAIL entry fills the phone sync time, and a PHONE_NUMBER entry below
                // overwrites it when both are present.
                loggedInUser.setPhoneSyncTime(emailSyncTime);
            }
            if (socialProfile.has("PHONE_NUMBER")) {
                JSONObject phoneProfile = socialProfile.getJSONObject("PHONE_NUMBER");
                loggedInUser.setPhoneSyncTime(phoneProfile.getString("friends_sync_time"));
            }
            if (socialProfile.has("FACE_BOOK")) {
                JSONObject fbProfile = socialProfile.getJSONObject("FACE_BOOK");
                loggedInUser.setFbSyncTime(fbProfile.getString("friends_sync_time"));
            }

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            formatter.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
            // The reported time comes from the EMAIL entry only; without it the callback message
            // is null.
            String syncTime = emailSyncTime;
            if (!TextUtils.isEmpty(syncTime)) {
                Date date = formatter.parse(syncTime);
                if (callback != null) {
                    // format the date to simple date format
                    formatter.setTimeZone(java.util.TimeZone.getDefault());
                    // A new formatter in the device's default zone produces the weekday, day,
                    // month, year and 12-hour time text.
                    String s = new SimpleDateFormat("EEE dd MMM yyyy hh:mm a").format(date);
                    callback.dataLoaded(4, s, true, null);
                }
            } else if (callback != null) {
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
        // Sends only the non-null fields to the user's profile; tags and deletedTags each go as a
        // JSON array of {"tag": id} objects.
        Uri.Builder builder = new Uri.Builder();
        String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId();
        if (email != null)
            builder.appendQueryParameter("email", email);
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
        // "N/A" in any case is sent as "OTHERS"; any other gender is upper-cased, so "female"
        // becomes "FEMALE".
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
        // The order string is sent as given, and the reply is handled by parseReorderImages.
        Uri.Builder builder = new Uri.Builder();
        String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/images"+"/FEATURED_IMAGE";
        builder.appendQueryParameter("order", order);
        putData(url, builder, new JSONCallback() {
            @Override
            public void getJsonData(int statusCode, JSONObject json, String msg) {
                if (json != null) {
                    parseReorderImages(json, callback);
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
        // Replaces the user's cover list with the returned featured_image order. Without that key
        // the list is kept, and status 4 is reported either way.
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
        // Copies any returned email, phone, name, score, gender and tags onto the user. A parse
        // error is printed and success is still reported.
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
        // Updates the push token and coordinates, and always sends location as "true".
        Uri.Builder builder = new Uri.Builder();
        String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId();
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
        // Blocks the given id on the server; the emailID becomes the last path segment.
        Uri.Builder builder = new Uri.Builder();
        String url = BuildConfig.BASE_URL + "/profile/user/"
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
        // After a server-side block, the friend's rows are removed from the friends table by
        // email, and deleteBockedUserFromDB sends the callback.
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
        // Unblocks the given id on the server; no local rows are restored.
        Uri.Builder builder = new Uri.Builder();
        String url = BuildConfig.BASE_URL + "/profile/user/"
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
        // Requests the history between sender and receiver for one chat id.
        Uri.Builder builder = new Uri.Builder();
        String url = BuildConfig.BASE_URL + "/chat/history/" + senderId + "/" + receiverId +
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
        // Rebuilds historyFromServerMessages from "chats". Each message is also appended to the
        // ChatServices list and stored through insertChatSendHistory. A parse error reports 3
        // after any earlier messages have already been added.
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
        // Requests one page of mutual friends with another user; the friendtype argument is passed
        // to the parser but not sent.
        String getURL = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId()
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


    /**
     * Builds MutualFriend entries with distances, then reads the other user from two_degree_friend
     * and stores the list under that user's chat_id. Success reports 4 with that user's first
     * Facebook id, or null, as the message. Exceptions are printed with no callback.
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
                JSONObject contactObj = new JSONObject();
                if (details.has("chat_id")) {
                    mutualFriend.setChatId(details.getString("chat_id"));
                }
                if (details.has("check_in_count")) {
                    // The count is stored as text; a venue is read only for a positive count with
                    // a non-null check_in.
                    mutualFriend.setUserCheckInCount("" + details.getInt("check_in_count"));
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
                // profile_image sets the image when present; otherwise "NO" is stored.
                if (details.has("profile_image")) {
                    mutualFriend.setProfileImage(details.getString("profile_image"));
                }
                else {
                    mutualFriend.setProfileImage("NO");
                }
                // Re-reads the ids with optString, so a missing td_id or fb_id leaves the value
                // null.
                mutualFriend.setAccountId(details.optString("td_id", null));
                mutualFriend.setFacebookId(details.optString("fb_id", null));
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
                    // The miles and feet rule matches setDistance, except that a miles value
                    // rounding to 0 shows as "1 mi".
                    if (distance_in_meters > 304) {//Distance can be shown in miles
                        temp_distance = String.valueOf(Math.round(0.000621371 * distance_in_meters));
                        if (temp_distance.equals("0"))
                            temp_distance = "1";
                        mutualFriend.setOnlyDistance(temp_distance);
                        temp_distance += " mi";
                    } else {//Show distance in feet
                        temp_distance = String.valueOf(Math.round(distance_in_meters * 3.28084));
                        mutualFriend.setOnlyDistance(temp_distance);
                        temp_distance += " ft";
                    }
                    mutualFriend.setDistance(temp_distance);
                    mutualFriend.setDistanceInMeters(distance_in_meters);
                }
                else {
                    mutualFriend.setDistance("0.0");
                    mutualFriend.setOnlyDistance("0.0");
                    mutualFriend.setDistanceInMeters(0);
                }
                mutualFriendArrayList.add(mutualFriend);
            }
            UserInfo userInfo = new UserInfo();
            // two_degree_friend is required; its chat_id becomes the map key below.
            JSONObject loggedInUserDetails = jsonObject.getJSONObject("two_degree_friend");
            JSONObject socialProfiles = loggedInUserDetails.getJSONObject("social_profiles");
            String facebookId = null, phoneNumber = null;
            if (socialProfiles.has("FACE_BOOK")) {
                // Only the first id of each platform array is used.
                facebookId = socialProfiles.getJSONArray("FACE_BOOK").getString(0);
            }
            if (socialProfiles.has("PHONE_NUMBER")) {
                phoneNumber = socialProfiles.getJSONArray("PHONE_NUMBER").getString(0);
            }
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
            // A later page for the same friend replaces the earlier list.
            userMutualFriendsHashMap.put(userInfo.getUserChatId(), mutualFriendArrayList);
            if (dataUpdateCallback != null) {
                dataUpdateCallback.dataLoaded(4, facebookId, true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared imageUri field, which the query callback sets to the first matching row's
     * c_image_uri; with no matching row the field is left unchanged.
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

    /**
     * Searches Foursquare venues around the given coordinates. A non-null searchString adds an
     * encoded query and sends the results to the search list instead of the nearby list.
     */
    public void getFourSquareNearByLocations(String latitude, String longitude, final String searchString, final DataUpdateCallback dataUpdateCallback) {

        String request_url = BuildConfig.FOURSQUARE_URL + "/v2/venues/search?ll=" + latitude + "," + longitude + "&client_id=YOUR_FOURSQUARE_CLIENT_ID&client_secret=YOUR_FOURSQUARE_CLIENT_SECRET&v=20160315&m=foursquare";
        if (searchString != null) {
            request_url += "&query=" + Uri.encode(searchString);
        }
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
     * Clears the target list, then fills it with a Checkin per venue, carrying id, name, address,
     * coordinates, distance and category. Any parse error reports 3 and leaves the venues read so
     * far in the list.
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
                // The whole venue object is kept so postUserCheckinDetails can send it back as
                // raw_data.
                checkin.setVenuesRawData(venue);
                if(venue.get("id")!= null)
                checkin.setVenueId(venue.getString("id"));
                JSONObject locationObject = venue.getJSONObject("location");
                String address = "N/A", lat = "0", lng = "0", name = "N/A";
                if (locationObject != null) {
                    // Uses address when present, otherwise the first formattedAddress line, and
                    // "N/A" when neither exists.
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
                    // Without a device location both points stay at 0, 0, so the distance is 0 and
                    // shows as "0 ft".
                    if (gpsTracker.canGetLocation()) {
                        loggedInUserLat.setLatitude(gpsTracker.getLatitude());
                        loggedInUserLat.setLongitude(gpsTracker.getLongitude());
                        currentFriendLocation.setLatitude(locationObject.getDouble("lat"));
                        currentFriendLocation.setLongitude(locationObject.getDouble("lng"));
                    }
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
                if (categories != null && categories.length() > 0) {
                    JSONObject category = categories.getJSONObject(0);
                    checkin.setCategoryName(category.getString("name"));
                    JSONObject icon = category.getJSONObject("icon");
                    if (icon != null && icon.has("prefix") && icon.has("suffix")) {
                        // The icon URL joins prefix, "bg_64" and suffix; prefix "P" and suffix
                        // ".png" give "Pbg_64.png".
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

    /**
     * Posts the chosen venue as a check-in from the FOUR_SQUARE source, including its raw venue
     * JSON as text.
     */
    public void postUserCheckinDetails(Checkin checkin, final DataUpdateCallback dataUpdateCallback) {
        String postUri = BuildConfig.BASE_URL + "/profile/place/check_in";
        Uri.Builder builder = new Uri.Builder();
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
     * Reports 4 for any non-null body without reading it.
     */
    private void parsepostUserCheckinDetails(JSONObject jsonObject, DataUpdateCallback dataUpdateCallback) {
        if (dataUpdateCallback != null)
            dataUpdateCallback.dataLoaded(4, "SUCCESS", true, null);
    }

    /**
     * Adds a chat buddy for the signed-in user with the degree and mutual count as form values.
     */
    public void addUserToChatBuddyList(String mFriendUserChatId, int degree, String mutualCount, final DataUpdateCallback dataUpdateCallback) {
        String postUri = BuildConfig.BASE_URL + "/chat/buddy/";
        UserInfo userInfo = getLoggedInUser();
        String user_chat_id = userInfo.getUserChatId();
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
     * Reports 4 for any non-null body without reading it.
     */
    private void parseAddUserToChatBuddyList(JSONObject jsonObject, DataUpdateCallback dataUpdateCallback) {
        if (dataUpdateCallback != null)
            dataUpdateCallback.dataLoaded(4, "SUCCESS", true, null);
    }

    public ArrayList<Checkin> getCheckInHistoryList() {
        return checkInHistoryList;
    }

    /**
     * Requests one page of check-ins for the given user id.
     */
    public void getUserCheckInHostory(String mMutualFriendId, int pageNumber, final boolean isLoadMore, final DataUpdateCallback dataUpdateCallback) {
        String requestUrl = BuildConfig.BASE_URL + "/profile/place/check_in/" + mMutualFriendId + "/page/" + pageNumber;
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


    /**
     * The first argument is the load-more flag: when false the history list is cleared first.
     * Venue details come from each check-in's venue.raw_data, and the check-in's own id is kept
     * for deleteCheckIn.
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

                    if (gpsTracker.canGetLocation()) {
                        userLocation.setLatitude(gpsTracker.getLatitude());
                        userLocation.setLongitude(gpsTracker.getLongitude());

                        venueLocation.setLatitude(locationJsonObject.getDouble("lat"));
                        venueLocation.setLongitude(locationJsonObject.getDouble("lng"));
                    }

                    // Meters are shown in miles (at least 1) above 304 m, otherwise in feet
                    float meter = userLocation.distanceTo(venueLocation);
                    if(meter > 304) {
                        distance = String.valueOf(Math.round(meter * 0.000621371));
                        if(distance.equals("0")) {
                            distance = "1";
                        }
                        distance = distance + " mi";
                    } else {
                        // A distance of 304 m or less shows in feet, so 100 m gives 328.08 and
                        // then "328 ft".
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

    /**
     * Deletes one check-in of the signed-in user; the result goes through parseCheckInDelete.
     */
    public void deleteCheckIn(String checkinId, final DataUpdateCallback dataUpdateCallback) {
        deleteData(BuildConfig.BASE_URL + "/profile/place/check_in/" + getLoggedInUser().getMailId() + "/" + checkinId, new JSONCallback() {
            @Override
            public void getJsonData(int status, JSONObject jsonObject, String response) {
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

    /**
     * Generic status handler: a service error is passed on, anything else reports 4.
     */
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

    /**
     * Collects "td_id-type" strings and inserts them into tdids as NO. Success is reported right
     * after the inserts are queued, not when they complete.
     */
    private void parseTdIds(JSONObject jsonObject, DataUpdateCallback dataUpdateCallback) {
        try {
            JSONArray tdIdArray = jsonObject.getJSONArray("contacts");
            for (int counter = 0; counter < tdIdArray.length(); counter++) {
                JSONObject tdIdJSONObject = tdIdArray.getJSONObject(counter);
                String tdid = tdIdJSONObject.getString("td_id") + "-" + tdIdJSONObject.getString("type");
                tdidsFromServer.add(tdid);
            }
            if (tdidsFromServer.size() > 0) {
                // The insert callback is empty, so failures of individual inserts are not
                // reported.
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
     * Also keeps each contact as a TdId model. Every id already in tdids is then reconciled: a
     * registered contact's ADDRESS_BOOK row is deleted, and an unregistered one has its tdids row
     * set to NO. Success is reported before those lookups finish.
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
            if (tdidsFromServer.size() > 0) {
                for (int i = 0; i < tdidsFromServer.size(); i++) {
                    final int position = i;
                    // Ids are hexadecimal and contain no "-", so the part before the first "-" is
                    // the id, upper-cased to match tdids.
                    final String tdidFromContact = tdidsFromServer.get(position).split("-")[0].toUpperCase();
                    isTdIdExists(tdidFromContact, new DataUpdateCallback() {
                        @Override
                        public void dataLoaded(int status, String response, boolean isSuccess, String modelData) {
                            if (status == 0) {

                                // position indexes tdidModelsFromServer, which was filled in the
                                // same order as tdidsFromServer.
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

    /**
     * Reports 0 when tdids has rows and 1 when the query result is null. An empty table calls
     * nothing, so enableAutoSync neither sends a delta nor fetches ids in that case.
     */
    public void hasTdIds(final DataUpdateCallback dataUpdateCallback) {

        mDBAdapter.getData("Select * from tdids", new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(final ArrayList<HashMap<String, String>> resultSet, byte queryType) {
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

    /**
     * Re-imports the phone contacts, which marks present ids YES. Then it collects the PHONE_BOOK
     * tdids still marked NO, meaning contacts removed from the phone, and posts the delta.
     */
    public void sendDeltaChangesToServer(final DataUpdateCallback dataUpdateCallback) {
        fetchContactDetails(new DataUpdateCallback() {
            @Override
            public void dataLoaded(int status, String response, boolean isSuccess, String modelData) {
                if (status == 4) {
                    // Runs only after the fetch reports 4; fetchContactDetails has already cleared
                    // the deleted-id lists, so they hold only this pass's results.
                    mDBAdapter.getData("Select * from tdids where tdid_status = 'NO' AND tdid_type = 'PHONE_BOOK'", new DatabaseAdapter.OperationComplete() {
                        @Override
                        public void taskComplete(ArrayList<HashMap<String, String>> resultSet, byte queryType) {
                            if (resultSet != null) {
                                // An empty result sends the delta with no deletions. A null
                                // result still sends the delta with whatever was collected before.
                                if (!resultSet.isEmpty()) {
                                    for (int i = 0; i < resultSet.size(); i++) {
                                        jsonArrayDeletedTdids.put(resultSet.get(i).get("tdid"));
                                        deletedTdid.add(resultSet.get(i).get("tdid"));
                                    }
                                }
                                sendDeltaChanges(dataUpdateCallback);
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
     * Each entry splits on "-": "ABC-PHONE_BOOK" gives tdid "ABC" and type "PHONE_BOOK". Rows are
     * inserted as NO under the given email, and status 0 is reported as soon as all inserts are
     * queued.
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
        if (dataUpdateCallback != null) {
            dataUpdateCallback.dataLoaded(0, "SUCCESS", true, null);
        }
    }


    /**
     * Posts newly added contact cards and removed ids as a PHONE_BOOK update for this device.
     */
    private void sendDeltaChanges(final DataUpdateCallback dataUpdateCallback) {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("user", getLoggedInUser().getUserChatId());
        // ArrayList.toString wraps the JSONObject texts in brackets and separates them with ", ",
        // which is still a valid JSON array.
        builder.appendQueryParameter("added_contacts", (updatedAddressbookTdids).toString());
        builder.appendQueryParameter("deleted_contacts", jsonArrayDeletedTdids.toString());
        builder.appendQueryParameter("delete_existing", "FALSE");
        builder.appendQueryParameter("device_id", AppUtils.getKeyHash(mContext).toUpperCase());
        appPrefs.getPreference("userLogintype", 0);
        builder.appendQueryParameter("account_id", "");
        builder.appendQueryParameter("account_type", "PHONE_BOOK");
        postData(BuildConfig.BASE_URL + "/address_book/v2/contact_card_update", builder, new JSONCallback() {
            @Override
            public void getJsonData(int status, JSONObject jsonObject, String response) {
                try {
                    if (jsonObject != null) {
                        // Local tables change only when the server reports a true status. A false
                        // status leaves them as they are and sends no callback.
                        if (jsonObject.getBoolean("status")) {
                            for (String tdid : deletedTdid) {
                                mDBAdapter.deleteData("tdids", "tdid = " + DatabaseUtils.sqlEscapeString(String.valueOf(tdid)), null, new DatabaseAdapter.OperationComplete() {
                                    @Override
                                    public void taskComplete(ArrayList<HashMap<String, String>> resultSet, byte queryType) {

                                    }
                                });
                            }
                            // New ids are stored as NO, the same state setAllTdIdsNo gives every
                            // row next.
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
                            // Resetting every row to NO means the next fetch flips only the
                            // contacts still on the phone back to YES, and whatever stays NO is
                            // the next pass's deletion set.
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

    /**
     * A null condition is passed so the update covers every tdids row.
     */
    public void setAllTdIdsNo() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("tdid_status", "NO");
        mDBAdapter.insertUpdateOnCondition("tdids", null, contentValues, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> resultSet, byte queryType) {

            }
        });
    }

    /**
     * Sends the app id, the stored access token, the device name and the push token as form
     * values. A null response produces no callback.
     */
    public void logout(final DataUpdateCallback dataUpdateCallback) {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("X-TWO_DEGREE-APP_ID", "YOUR_APP_ID");
        builder.appendQueryParameter("X-TWO_DEGREE-APP_TOKEN", AppPreferences.getInstance(mContext).getPreference("userAccessToken", ""));
        builder.appendQueryParameter("X-TWO_DEGREE-APP_DEVICE", "Android");
        builder.appendQueryParameter("device_token", AppPreferences.getInstance(mContext).getPreference("saredPreferenceNotificationId", ""));
        builder.appendQueryParameter("device_type", "ANDROID");
        postData(BuildConfig.BASE_URL + "/profile/log_out", builder, new JSONCallback() {
            @Override
            public void getJsonData(int status, JSONObject jsonObject, String response) {
                if (jsonObject != null) {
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

    /**
     * Rebuilds blockedUsers with one "name/imageUrl/email" entry per user, for example
     * "name/NO/email" when the user has no image. A parse error is printed with no callback.
     */
    public void getBlockedUsers(String emailID, final DataUpdateCallback dataUpdateCallback) {
        blockedUsers.clear();
        getData(BuildConfig.BASE_URL + "/profile/user/" + emailID + "/fire_wall/TWO_DEGREES/BLOCK", new JSONCallback() {
            @Override
            public void getJsonData(int status, JSONObject jsonObject, String response) {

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

    /**
     * Clears the CHAT table and reports 0 when the delete completes.
     */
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
     * Clears chat, tdids and friends; ADDRESS_BOOK and COUNTRIES are left in place.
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

    /**
     * Stores app configuration values in preferences. A missing required key reports 3 after the
     * earlier keys have been saved. Success reports 4 with the success flag false.
     */
    public void getConfigData(final DataUpdateCallback dataUpdateCallback) {

        getData(BuildConfig.BASE_URL + "/config/fly", new JSONCallback() {
            @Override
            public void getJsonData(int status, JSONObject jsonObject, String response) {


                if (jsonObject != null) {
                    try {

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
                        // Sync frequency and page limit are stored as ints, while the other values
                        // are stored as strings.
                        appPrefs.savePreference("syncfrequency", json.getInt("SYNC_FREQUENCY"));
                        appPrefs.savePreference("twodegreepagelimit", json.getInt("TWO_DEGREE_PAGE_LIMIT"));
                        appPrefs.savePreference("INACTIVE_PROMOTION_TEXT", json.getString("INACTIVE_PROMOTION_TEXT"));
                        if (json.has("SOCIAL_PROMOTION_UNIVERSITIES")) {
                            appPrefs.savePreference("SOCIAL_PROMOTION_EVENT",json.get("SOCIAL_PROMOTION_UNIVERSITIES").toString());
                        }
                        if (json.has("LIVE_CAMPAIGNS")) {
                            JSONArray campaigns = json.getJSONArray("LIVE_CAMPAIGNS");
                            // A non-empty campaign list sets campaignended to true; an empty list
                            // sets false, and a missing key leaves the preference unchanged.
                            if (campaigns.length() > 0) {
                                appPrefs.savePreference("campaignended",true);
                                JSONObject campaignJsonObject = (JSONObject) campaigns.get(0);
                                if (campaignJsonObject != null && campaignJsonObject.has("max")) {
                                    // The stored amount is max times per_credit: max 5 and
                                    // per_credit 10 store 50.
                                    appPrefs.savePreference("amount", (campaignJsonObject.getLong("max")* campaignJsonObject.getInt("per_credit")));
                                }
                            } else {
                                appPrefs.savePreference("campaignended",false);
                            }
                        }
                        // The menu JSON is round-tripped through DynamicMenuEvent and saved;
                        // without the key, any saved menu is removed.
                        if (json.has("dynamic_event_menu")) {
                            DynamicMenuEvent menuEvent = new Gson().fromJson(json.get("dynamic_event_menu").toString(), DynamicMenuEvent.class);
                            appPrefs.savePreference("events", new Gson().toJson(menuEvent));
                        } else {
                            appPrefs.remove("events");
                        }


                        if (dataUpdateCallback != null) {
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

    public void setOnFbDeltaCallbackListener(FbDeltaCallback listener) {
        this.onFbDeltaCallbackListener = listener;
    }

    /**
     * Reports 4 with the profile's location flag as the success value. A response without
     * "location" produces no callback, and a null response reports 3.
     */
    public void getUserLocationStatus(String userId, final DataUpdateCallback dataUpdateCallback) {
        getData(BuildConfig.BASE_URL + "/profile/user/" + userId, new JSONCallback() {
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
     * Loads the signed-in user's SOCIAL_PROMOTION credits into the public referral fields.
     */
    public void getReferralProgramStatus(final DataUpdateCallback dataUpdateCallback) {
        String referralStatusUrl = BuildConfig.BASE_URL + "/campaign/credits/SOCIAL_PROMOTION/" + getLoggedInUser().getUserChatId();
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
     * Reads credits, progress step and the meta limits, dates and invite link, then the optional
     * selections. Any missing required key reports 3 after earlier fields were set.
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

            if (jsonMeta.has("go")) {
                JSONObject jsonGoData = jsonMeta.getJSONObject("go");
                // An empty object leaves the earlier selection in place rather than clearing it.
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
     * Records the survey event for the signed-in user and reports 4 for a true status and 3
     * otherwise.
     */
    public void updateSurveyBackend(final DataUpdateCallback dataUpdateCallback) {
        String referralStatusUrl = BuildConfig.BASE_URL + "/campaign/events/SOCIAL_PROMOTION/" + getLoggedInUser().getUserChatId() + "/SC_QUES_ANS";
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
     * Reports the friend's mutual count as the callback message, for example "12". A response
     * without meta produces no callback.
     */
    public void getChatDetails(String friendEmailId, final DataUpdateCallback dataCallback) {
        getData(BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/friend/" + friendEmailId, new JSONCallback() {
            @Override
            public void getJsonData(int errorCode, JSONObject jsonObject, String errorMessage) {
                if (jsonObject != null) {
                    if (jsonObject.has("error")) {
                        if (hasServiceError(jsonObject, dataCallback))
                            return;
                    } else {
                        try {
                            JSONObject friendObject = jsonObject.getJSONObject("friend");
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

    /**
     * Loads friends of one type from the local table into the matching list, using the filters and
     * order built by getQuery. The adapter-style callback receives byte 0 when rows were loaded
     * and 1 when none or a null result came back.
     */
    public void getFriendsFromDB(String isFavourite, String friendType, String orderType, String gender, String searchName, final DatabaseAdapter.OperationComplete onOperationComplete) {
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
                            userInfo.setIsFavourite(data.get(j).get("user_is_favourite").equals("1") ? true : false);
                            userInfo.setLocationStatus(data.get(j).get("location").equals("0") ? true : false);
                            // Read back with the same inverted mapping insertFriendsInDB writes,
                            // so "0" means true for location, in_app and mutual engage.
                            userInfo.setIsInApp(data.get(j).get("in_app").equals("0") ? true : false);
                            userInfo.setFriendType(data.get(j).get("f_type"));
                            userInfo.setFacebookId(data.get(j).get("fb_id"));
                            userInfo.setEngageStatus(data.get(j).get("user_engage_status"));
                            userInfo.setMutualEngageStatus(TextUtils.equals(data.get(j).get("user_mutual_engage"), "0"));
                            TwoDegreeFriend userData = new TwoDegreeFriend();
                            userData.setUserInfo(userInfo);
                            // Every row has its distance (the distance filter applies to every
                            // list); it must hold a number, for example "350.5" becomes 350.5f.
                            userInfo.setDistanceInMeters(Float.valueOf(data.get(j).get("distance_in_meters")));
                            // ZERO_DEGREE rows go to the all-friends list and FAVOURITE rows to
                            // the favourites list; an empty type keeps no rows.
                            if (!TextUtils.isEmpty(friendType)) {
                                if (friendType.equalsIgnoreCase("TWO_DEGREE")) {
                                    // Only TWO_DEGREE rows parse this column, and it must hold a
                                    // number. For example, "12" becomes 12.
                                    userInfo.setNumberOfFriends(Integer.valueOf(data.get(j).get("mf_count")));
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
     * Builds the SELECT for the friends table. For example type TWO_DEGREE, search O'Neil,
     * favourite "1", gender male and order name__ASC give: Select * from friends where f_type =
     * 'TWO_DEGREE' and name LIKE '%O''Neil%' and user_is_favourite = '1' and gender = 'MALE' ORDER
     * BY name COLLATE NOCASE ASC.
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
        // Filtering applies for "1" (favourites on), the value the favourite column holds for a
        // favourite.
        if (!TextUtils.isEmpty(isFavourite) && TextUtils.equals(isFavourite, "1")) {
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
        if (!TextUtils.isEmpty(orderType) && !TextUtils.isEmpty(orderType)) {
            // Only these four sort keys add an ORDER BY; any other value leaves the database
            // order.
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
        // Turns "it's" into "it''s". A null input stays null and, when concatenated, becomes the
        // text "null" inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Deletes friends rows of one type and forwards byte 0 on success or 1 otherwise.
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
     * Removes the friend rows for a blocked email, reporting 4 when the delete returns 0 and 3
     * otherwise.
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
     * Deletes every friends row, with the same 0 or 1 forwarding as the typed version.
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
     * Fetches ZERO_DEGREE friends sorted by distance. parseFriends clears the list unless
     * isLoadMore is set and writes every row to the friends table.
     */
    public void getAllFriends(final boolean isLoadMore, int page, float distance, boolean isHome, final DataUpdateCallback dataCallback) {
        String fri_url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/friends";

        if (!fri_url.endsWith("?"))
            fri_url += "?";

        fri_url += "degree=ZERO_DEGREE&page=" + page + "&distance=" + distance + "&sort=distance__ASC";

        getData(fri_url, new JSONCallback() {
            @Override
            public void getJsonData(int errorCode, JSONObject jsonObject, String errorMessage) {
                if (jsonObject != null) {
                    parseFriends(isLoadMore, allFriendsArrayList, jsonObject, dataCallback, false, false);
                } else {
                    if (dataCallback != null)
                        dataCallback.dataLoaded(errorCode, errorMessage, true, null);
                }
            }
        });
    }

    private void parseAllFriends(JSONObject jsonObject, boolean isLoadMore, DataUpdateCallback dataCallback) {
        try {
            if (hasServiceError(jsonObject, dataCallback))
                return;
            if (!isLoadMore) {
                allFriendsArrayList.clear();
            }
            JSONArray friendsArray = jsonObject.getJSONArray("friends");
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
                if (friendJSonObject.has("profile_image"))
                    userInfo.setProfileImage(friendJSonObject.getString("profile_image"));
                else
                    userInfo.setProfileImage("NO");
                JSONObject friendMetaJSonObject = friendJSonObject.getJSONObject("meta");
                int mutualFriendCount = friendMetaJSonObject.getInt("count");
                userInfo.setNumberOfMutualFriends(String.valueOf(mutualFriendCount));
                userInfo.setNumberOfFriends(mutualFriendCount);
                if (friendMetaJSonObject.has("favorite"))
                    userInfo.setIsFavourite(friendMetaJSonObject.getBoolean("favorite"));

                if (friendMetaJSonObject.has("degree")) {
                    userInfo.setFriendType(friendMetaJSonObject.getString("degree"));
                } else
                    userInfo.setFriendType("");

                if (!TextUtils.isEmpty(userInfo.getFriendType())) {
                    if (userInfo.getFriendType().equalsIgnoreCase("TWO_DEGREE")) {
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
                    if (friendJSonObject.getInt("check_in_count") > 0 && !friendJSonObject.isNull("check_in")) {
                        JSONObject checkInJsonObject = friendJSonObject.getJSONObject("check_in");
                        JSONObject checkInVanueJsonObject = checkInJsonObject.getJSONObject("venue");
                        userInfo.setUserCheckInPlace(checkInVanueJsonObject.getString("title"));
                        userInfo.setUserCheckInIcon(checkInVanueJsonObject.getString("ikon"));
                        JSONObject checkInLocationJsonObject = checkInVanueJsonObject.getJSONObject("raw_data").getJSONObject("location");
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
     * Posts a relation of type relName for the given chat id. Success reports 4 with relName as
     * the message and the server's status as the success flag.
     */
    public void callFavorite(String chatId, final String relName, final DataUpdateCallback dataUpdateCallback){
        String ENGINE_REL_API_URL = BuildConfig.BASE_URL + "/profile/user/"+ getLoggedInUser().getMailId() +"/fire_wall/TWO_DEGREES/"+relName+"/"+chatId;
        postData(ENGINE_REL_API_URL, new Uri.Builder(), new JSONCallback(){
            @Override
            public void getJsonData(final int responseCode, JSONObject json, String message) {
                if(json != null) {
                    if(hasServiceError(json, dataUpdateCallback)){
                        return;
                    }if(json.has("status")){
                        try {
                            dataUpdateCallback.dataLoaded(4, relName, json.getBoolean("status") , null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dataUpdateCallback.dataLoaded(3, null, false , null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the favourite flag on the friend row matched by chat_id. Only a zero adapter result is
     * passed on, so failures produce no callback.
     */
    public void updateFriendsTable(boolean isFavourite, String userChatId, final DatabaseAdapter.OperationComplete operationComplete) {
        ContentValues cv = new ContentValues();
        cv.put("user_is_favourite", isFavourite ? "1" : "0");
        // Quotes are doubled so the id stays inside the SQL literal
        String escapedChatId = userChatId == null ? null : userChatId.replace("'", "''");
        mDBAdapter.insertUpdateOnCondition("friends", "chat_id = '" + escapedChatId + "'", cv, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> result, byte taskType) {
                if (taskType == 0) {
                    operationComplete.taskComplete(result, taskType);
                }
            }
        });
    }

    /**
     * Keeps the user in memory and saves it as JSON under "userobject", the key getLoggedInUser
     * reads when the field is null.
     */
    public void setUserObject(UserInfo userObject){
        this.loggedInUser = userObject;

        Gson gson = new Gson();
        AppPreferences.getInstance(mContext).savePreference("userobject",gson.toJson(loggedInUser));
    }

    /**
     * Posts NOTIFY_ME or REFRAIN_ME for the signed-in user's location firewall and reports the
     * server's status.
     */
    public void notify(final boolean isNotifyMe, final DataUpdateCallback dataUpdateCallback) {
        String notificationStatus = isNotifyMe ? "NOTIFY_ME" : "REFRAIN_ME";
        String REFRAIN_API_URL = BuildConfig.BASE_URL + "/profile/user/"+ getLoggedInUser().getMailId() +"/fire_wall/LOCATION/"+notificationStatus+"/ALL";
        postData(REFRAIN_API_URL, new Uri.Builder(), new JSONCallback(){
            @Override
            public void getJsonData(final int responseCode, JSONObject json, String message) {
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

    /**
     * Returns the user's featured images in order. A null response gives null, and a profile with
     * no featured_image produces no callback.
     */
    public void getCoverPhotosOfUser(String userId, final OnCoverPhotosReceived onCoverPhotosReceived){
        String url = BuildConfig.BASE_URL + "/profile/user/"+userId;
        getData(url, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject json, String message) {
                if (json != null) {
                    try {
                        if(json.has("featured_image")){
                            JSONArray jsonArray = json.getJSONArray("featured_image");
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

    public Similarities getSimilarities() {
        return similarities;
    }

    /**
     * Loads similarity data with another user into the shared similarities field, which
     * getSimilarities() returns afterwards.
     */
    public void getSimilaritiesAndProfile(String id, final DataUpdateCallback dataUpdateCallback){
        String url = BuildConfig.BASE_URL + "/profile/user/"+ getLoggedInUser().getMailId()+ "/friend/"+id+"/context/SIMILARITIES";
        getData(url, new Uri.Builder(), new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject json, String message) {
                if (json != null) {
                    try {
                        JSONObject friendObject = json.getJSONObject("friend");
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
                            if(friendObject.getInt("check_in_count") > 0  && !friendObject.isNull("check_in")) {
                                JSONObject check_in_obj = friendObject.getJSONObject("check_in").getJSONObject("venue");
                                loggedInUser.setUserCheckInPlace(check_in_obj.getString("title"));
                                loggedInUser.setUserCheckInIcon(check_in_obj.getString("ikon"));

                                JSONObject rawDataObj = check_in_obj.getJSONObject("raw_data").getJSONObject("location");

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
                            loggedInUser.setUserCheckInCount(friendObject.getString("check_in_count"));
                        }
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
     * Same request, but the parsed Similarities goes straight to the listener; any failure passes
     * null.
     */
    public void getSimilarities(String id, final UserProfileActivity.OnGetSimilarities onGetSimilarities){
        String url = BuildConfig.BASE_URL + "/profile/user/"+ getLoggedInUser().getMailId()+ "/friend/"+id+"/context/SIMILARITIES";
        getData(url, new Uri.Builder(), new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject json, String message) {
                if (json != null) {
                    try {
                        JSONObject friendObject = json.getJSONObject("friend");
                        Similarities similarities = parseSimilarities(friendObject);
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
     * Reads date of birth, location, mutual count and each matching trait. Any exception returns
     * null instead of a partial object.
     */
    private Similarities parseSimilarities(JSONObject friendObject){
        Similarities similarities = new Similarities();
        try{
            if(friendObject.has("dob")) {
                similarities.setDobString(friendObject.getString("dob"));
            }
            if(friendObject.has("city") && friendObject.getJSONObject("city").length()>0){
                JSONObject cityObject = friendObject.getJSONObject("city");
                // Location text joins city name and state, for example "Austin, TX".
                similarities.setOtherUserloc(cityObject.getString("name") +", "+cityObject.getString("state"));
            }
            // meta and its similarities object are required; the rest are optional.
            JSONObject metaObject = friendObject.getJSONObject("meta");
            JSONObject similaritiesObject = metaObject.getJSONObject("similarities");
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
                if(cityObject.has("name") && cityObject.has("state")) {
                    similarities.setHometown(cityObject.getString("name") +", "+cityObject.getString("state"));
                }
            }
            if(similaritiesObject.has("current_city")) {
                JSONObject cityObject = similaritiesObject.getJSONObject("current_city");
                if(cityObject.has("name") && cityObject.has("state")) {
                    similarities.setCurrentLivingCity(cityObject.getString("name") +", "+cityObject.getString("state"));
                }
            }
            if(similaritiesObject.has("gos")) {
                JSONArray gosObject = similaritiesObject.getJSONArray("gos");
                ArrayList<Organisation> gosIndustries = new ArrayList<>();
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
     * Loads the first friends row for a chat id, mapped as in getFriendsFromDB. No row, or a null
     * result, passes null to the listener.
     */
    public void getFriendFromDb(String chatId, final UserProfileActivity.GetUser getUser) {
        // Quotes are doubled so the id stays inside the SQL literal
        String escapedChatId = chatId == null ? null : chatId.replace("'", "''");
        String query = "Select * from friends where " + "chat_id" + " = '" +escapedChatId+ "'";
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> result, byte taskType) {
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
                    userInfo.setIsFavourite(result.get(0).get("user_is_favourite").equals("1"));
                    userInfo.setLocationStatus(result.get(0).get("location").equals("0"));
                    LogUtil.info("LatLang Location from : " + userInfo.isLocationStatus());
                    userInfo.setIsInApp(result.get(0).get("in_app").equals("0"));
                    userInfo.setFriendType(result.get(0).get("f_type"));
                    // mf_count and distance_in_meters must hold numbers, because they are parsed
                    // rather than read as text.
                    userInfo.setNumberOfFriends(Integer.valueOf(result.get(0).get("mf_count")));
                    userInfo.setDistanceInMeters(Float.valueOf(result.get(0).get("distance_in_meters")));

                    userInfo.setFacebookId(result.get(0).get("fb_id"));
                    userInfo.setEngageStatus(result.get(0).get("user_engage_status"));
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
     * Fetches a profile and copies its optional fields onto the signed-in user. A service error is
     * passed on, a null body reports 3, and a parse error reports 3 after earlier fields were
     * already set.
     */
    public void getUserData(String userId, final DataUpdateCallback dataUpdateCallback) {
        String url = BuildConfig.BASE_URL + "/profile/user/"+userId;
        getData(url, new JSONCallback() {
            @Override
            public void getJsonData(int responseCode, JSONObject json, String message) {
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
                                industries.add(new Gson().fromJson(industriesObject.get(i).toString(), Industry.class));
                            }
                            loggedInUser.setIndustries(industries);
                        }
                        if(json.has("tags")) {
                            JSONArray tagsObject = json.getJSONArray("tags");
                            ArrayList<Tag> tags = new ArrayList<>();
                            for (int i = 0; i < tagsObject.length(); i++) {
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

                            if(json.getInt("check_in_count") > 0 && !json.isNull("check_in")){

                                JSONObject check_in_obj = json.getJSONObject("check_in").getJSONObject("venue");
                                loggedInUser.setUserCheckInPlace(check_in_obj.getString("title"));
                                loggedInUser.setUserCheckInIcon(check_in_obj.getString("ikon"));

                                if(check_in_obj.getJSONObject("raw_data").has("location")){
                                    JSONObject rawDataObj = check_in_obj.getJSONObject("raw_data").getJSONObject("location");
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

                            loggedInUser.setUserCheckInCount(json.getString("check_in_count"));

                            if(json.has("sync_status")){
                                boolean syncStatus = json.getBoolean("sync_status");
                                loggedInUser.setSync(syncStatus);
                            }

                            // The profile is sent to the QuadaVan instance only when the response
                            // carries check_in_count.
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

    /**
     * Builds the city list from the local table and reports 0, even when the table is empty; a
     * null result reports 1 and leaves the old list.
     */
    public void getCitiesFromDb(final DataUpdateCallback dataUpdateCallback){
        String query = "Select * from cities";
        mDBAdapter.getData(query, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> result, byte taskType) {
                if (result != null) {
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

    /**
     * Downloads all cities, replaces the in-memory list and bulk-inserts them into the cities
     * table. A response without "cities" produces no callback.
     */
    public void getCities(final DataUpdateCallback dataUpdateCallback) {
        getData(BuildConfig.BASE_URL + "/config/cities", new JSONCallback() {

            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
                if (hasServiceError(jsonObject, dataUpdateCallback)) return;
                // A failed request, with no response, is reported as status 3.
                if (jsonObject == null) {
                    if (dataUpdateCallback != null)
                        dataUpdateCallback.dataLoaded(3, errorReason, false, null);
                    return;
                }
                if (jsonObject.has("cities")) {
                    try {
                        JSONArray array = jsonObject.getJSONArray("cities");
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
                        // The insert result is not waited for, so success is reported while the
                        // rows may still be written.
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

    public ArrayList<City> getCitiesArrayList() {
        return citiesArrayList;
    }

    /**
     * Deletes one featured image and reports 4 when the response carries status, whatever its
     * value; a response without status produces no callback.
     */
    public void deleteFeaturedImage(String id, final DataUpdateCallback dataUpdateCallback) {
        deleteData(BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/images/"
                + id, new JSONCallback() {

            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
                if (hasServiceError(jsonObject, dataUpdateCallback)) return;
                try {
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

    /**
     * Wraps the single education object in a one-element array before sending; a null object sends
     * the update with no education field.
     */
    public void addEducation(JSONObject educationObject, final DataUpdateCallback
            dataUpdateCallback) {
        Uri.Builder params = new Uri.Builder();
        String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId();
        if (educationObject != null) {
            JSONArray jsonArray = new JSONArray();
            params.appendQueryParameter("education", jsonArray.put(educationObject).toString());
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
     * Sends only the supplied fields, with places as latitude and longitude from Google Places. If
     * nothing was supplied it reports 4 at once without a request.
     */
    public void editProfile(String gender, Place currentPlace, Place homeTownPlace,
                            String emailId, String dob,
                            String relation, final DataUpdateCallback dataUpdateCallback) {
        Uri.Builder params = new Uri.Builder();
        String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId();
        boolean isUploading = false;
        if (gender != null) {
            params.appendQueryParameter("gender", gender.toUpperCase());
            isUploading = true;
        }
        if (homeTownPlace != null) {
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
     * Sends home town, relationship and birth date from the user. The date gets " 00:00:00"
     * appended, so the user's dob must hold the date part only.
     */
    public void editProfile(UserInfo userInfo, final DataUpdateCallback dataUpdateCallback) {

        Uri.Builder params = new Uri.Builder();
        String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId();
        params.appendQueryParameter("city_source", "FACEBOOK");
        params.appendQueryParameter("city_lat", userInfo.getHomeTown().getLatitude());
        params.appendQueryParameter("city_lng", userInfo.getHomeTown().getLongitude());
        params.appendQueryParameter("relationship", userInfo.getRelationStatus());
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
     * gender, relationship and dob are required in the response. The city, current_city, tags, gos
     * and education blocks below are optional. The updated profile is also sent to the QuadaVan
     * instance.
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
                if (loggedInUser != null) loggedInUser.setCurrentLivingCity(city);
            }

            if (jsonObject.has("tags")) {
                JSONArray tagsJsonArray = jsonObject.getJSONArray("tags");
                ArrayList<Tag> tagList = new ArrayList<>();
                for (int i = 0; i < tagsJsonArray.length(); i++) {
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
            if (loggedInUser != null) {
                loggedInUser.setGender(gender);
                loggedInUser.setDob(dob);
                loggedInUser.setRelationStatus(relation);
            }
            sendDataToBkUser(new Bundle());
            if (dataUpdateCallback != null)
                dataUpdateCallback.dataLoaded(4, null, true, null);
        } catch (JSONException e) {
            e.printStackTrace();
            if (dataUpdateCallback != null)
                dataUpdateCallback.dataLoaded(3, null, false, null);
        }
    }

    /**
     * Fetches any user's profile and passes the mapped UserInfo, or null for a failed request or
     * an error response.
     */
    public void getUser(String userEmail, final UserProfileActivity.GetUser getUser) {
        getData(BuildConfig.BASE_URL + "/profile/user/" + userEmail, new JSONCallback() {

            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
                UserInfo userInfo;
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
     * Maps a profile response onto a new UserInfo. An exception stops the mapping and returns the
     * fields set so far.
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
            if (jsonObject.has("dob")) {
                mFriends.setDob(jsonObject.getString("dob"));
            }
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
            if (jsonObject.has("profile_image"))
                mFriends.setProfileImage(jsonObject.getString("profile_image"));
            else
                mFriends.setProfileImage("NO");
            // Computed before meta is read, so distance is set even when a later field is missing.
            setDistance(mFriends, jsonObject);
            JSONObject metaObject = jsonObject.getJSONObject("meta");
            int degreeCount = metaObject.getInt("count");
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
        String url = BuildConfig.BASE_URL + "/profile/user/config/interests/page/" + String.valueOf(forPage);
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

    /**
     * Loads notifications created after createdOn for the signed-in user. Friend details and
     * distance are read only when the friend has an email. A parse error reports 3 with the
     * original error reason.
     */
    public void getAlerts(final String createdOn, final boolean isLoadMore, int forPage, final
    DataUpdateCallback
            dataUpdateCallback) {
        String alertUrl = BuildConfig.BASE_URL + "/notification/user/" + getLoggedInUser().getUserChatId() + "?created_on=" + createdOn;
        getData(alertUrl, new JSONCallback() {
            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
                if (jsonObject != null) {
                    if (hasServiceError(jsonObject, dataUpdateCallback)) return;
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("notifications");
                        Alerts alert;
                        // A load-more call keeps the existing alerts and appends; otherwise the
                        // list starts empty.
                        if (!isLoadMore) alertsList.clear();
                        JSONObject json;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            alert = new Alerts();
                            JSONObject jsonNotification = jsonArray.getJSONObject(i);
                            readAlertContent(jsonNotification, alert);
                            alert.setIsoDate(jsonNotification.getString("created"));
                            json = jsonNotification.getJSONObject("friend");
                            if (json.has("meta")) {
                                JSONObject jsonMeta = json.getJSONObject("meta");
                                if (jsonMeta.has("count"))
                                    alert.setCommonCount(jsonMeta.getInt("count"));
                            }
                            if (json.has("profile_image"))
                                alert.setProfileImage(json.getString("profile_image"));

                            if (json.has("email")) {
                                alert.setEmail(json.getString("email"));
                                alert.setChatid(json.getString("chat_id"));
                                alert.setUserName(json.getString("name"));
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

    /**
     * Same as the first getAlerts but filtered by alert type; here the friend's email, chat id,
     * name and coordinates are required for each alert.
     */
    public void getAlerts(String alertType, final String createdOn, final boolean isLoadMore, int
            forPage, final DataUpdateCallback
                                  dataUpdateCallback) {
        String alertUrl = BuildConfig.BASE_URL + "/notification/user/" + getLoggedInUser()
                .getUserChatId() + "?created_on=" +
                createdOn + "&" + "alert_type=" + alertType;
        getData(alertUrl, new JSONCallback() {
            @Override
            public void getJsonData(int taskId, JSONObject jsonObject, String errorReason) {
                if (hasServiceError(jsonObject, dataUpdateCallback)) return;
                try {
                    if (jsonObject != null) {
                        // A response without notifications produces no callback.
                        if (jsonObject.has("notifications")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("notifications");
                            Alerts alert;
                            JSONObject json;
                            if (!isLoadMore) alertsList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                alert = new Alerts();
                                JSONObject jsonNotification = jsonArray.getJSONObject(i);
                                readAlertContent(jsonNotification, alert);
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
                                alert.setAlertId(jsonNotification.getString("id"));
                                alert.setStatus(jsonNotification.getString("status"));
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

    // An alert's text, kinds and hangout, read by both alert lists.
    private static void readAlertContent(JSONObject jsonNotification, Alerts alert) throws JSONException {
        // Reads body, the alert_type list and hid when present, so both getAlerts overloads fill
        // alerts the same way.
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
    }

    // Distance from the device's current location, in miles above 304 m and in feet below.
    private String getDistance(double distLat, double distLong) {
        Location loggedInUserLoc = new Location("");
        Location distLoc = new Location("");
        Location mLocation;
        GPSTracker gpsTracker = new GPSTracker(mContext);
        // Without a device location it returns "" instead of a distance; above 304 m a miles value
        // that rounds to 0 shows as "1 mi".
        if (gpsTracker.canGetLocation()) {
            mLocation = new Location("");
            mLocation.setLatitude(gpsTracker.getLatitude());
            mLocation.setLongitude(gpsTracker.getLongitude());
            loggedInUserLoc.setLatitude(mLocation.getLatitude());
            loggedInUserLoc.setLongitude(mLocation.getLongitude());
            distLoc.setLatitude(distLat);
            distLoc.setLongitude(distLong);
            float distance = loggedInUserLoc.distanceTo(distLoc);
            if (distance > 304) {
                String distanceText = String.valueOf(Math.round(distance * 0.000621371));
                if (distanceText.equals("0")) distanceText = "1";
                distanceText = distanceText + " mi";
                return distanceText;
            } else {
                String distanceText = String.valueOf(Math.round(distance * 3.28084));
                distanceText = distanceText + " ft";
                return distanceText;
            }
        } else {
            return "";
        }


    }

	/**
	 * Saves a custom invite link on the profile; on success parseReferralProgramCustomData stores
	 * the link the server returns.
	 */
	public void saveCustomLink(String referral_code, final DataUpdateCallback callback) {
		String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId();
		Uri.Builder parameter = new Uri.Builder();
		parameter.appendQueryParameter("invite_link", referral_code);
		putData(url, parameter, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				if (data != null) {
					parseReferralProgramCustomData(data, callback);
				} else {
					if (callback != null)
						callback.dataLoaded(status, message, true, null);
				}

			}
		});
	}

	/**
	 * Searches Greek organisations by type and name; results replace listOfOrgNames.
	 */
	public void searchOrganization(String organizationName, String type, final DataUpdateCallback callback) {
		String url = BuildConfig.BASE_URL + "/go/search/" + type + "/" + organizationName;

		getData(url, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				if (data != null) {
					if (hasServiceError(data, callback)) {
						return;
					}
					parseOrganisation(data, callback);
				} else {
					if (callback != null) {
						callback.dataLoaded(status, message, true, null);
					}
				}
			}

		});
	}

	/**
	 * Clears the list and adds one Organisation per entry in "gos", each with its chapters. A
	 * response without "gos" produces no callback.
	 */
	private void parseOrganisation(JSONObject data, DataUpdateCallback callback) {
		listOfOrgNames.clear();
		if (data.has("gos")) {
			try {
				JSONArray organisations = data.getJSONArray("gos");
				// An empty result reports 4 with the list left empty.
				if (organisations.length() == 0) {
					if (callback != null) {
						callback.dataLoaded(4, null, true, null);
					}
					return;
				}
				for (int i = 0; i < organisations.length(); i++) {
					Organisation organisation = new Organisation();
					JSONObject jsonObject = organisations.getJSONObject(i);
					ArrayList<Chapter> chapters = new ArrayList<>();
					if (jsonObject.has("chapters")) {
						JSONArray chapterArray = jsonObject.getJSONArray("chapters");
						if (chapterArray.length() > 0) {
							for (int j = 0; j < chapterArray.length(); j++) {
								Chapter chapter = new Chapter();
								chapter.setGreekName(chapterArray.getJSONObject(j).getString("greek_name"));
								chapter.setId(chapterArray.getJSONObject(j).getString("id"));
								chapter.setName(chapterArray.getJSONObject(j).getString("name"));
								if (chapterArray.getJSONObject(j).has("university")) {
									Chapter.University university = new Chapter.University();
									university.setName(chapterArray.getJSONObject(j).getJSONObject("university").getString("name"));
									chapter.setUniversity(university);
								}
								chapters.add(chapter);
							}
						}
					}

					organisation.setOrganizationGreekName(jsonObject.getString("greek_name"));
					organisation.setOrganisationId(jsonObject.getString("id"));
					organisation.setOrganisationResult(jsonObject.getString("name"));
					organisation.setOrganisationType(jsonObject.getString("type"));
					organisation.setChapters(chapters);
					listOfOrgNames.add(organisation);

				}
				if (callback != null) {
					callback.dataLoaded(4, null, true, null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (callback != null) {
					callback.dataLoaded(3, null, false, null);
				}
			}

		}

	}

	public ArrayList<Organisation> getListOfOrgNames() {
		return listOfOrgNames;
	}

	/**
	 * Adds an organisation to the signed-in user and reports the server's status. A response with
	 * no status reports 3, and a null response throws on data.has, which the catch also turns into
	 * 3.
	 */
	public void addGreekOrganisation(Organisation organisation, final DataUpdateCallback callback) {
		String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/go";
		Uri.Builder parameter = new Uri.Builder();
		parameter.appendQueryParameter("go_id", organisation.getOrganisationId());
		postData(url, parameter, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				if (hasServiceError(data, callback)) {
					return;
				}
				try {
					if (data.has("status")) {
						if (callback != null)
							callback.dataLoaded(4, null, data.getBoolean("status"), null);
					} else {
						if (callback != null)
							callback.dataLoaded(3, null, false, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null)
						callback.dataLoaded(3, null, false, null);
				}
			}
		});
	}

	/**
	 * Same as addGreekOrganisation, but also sends the university uid and the organisation type.
	 */
	public void addGreekOrganisationForReferral(Organisation organisation, University university, final DataUpdateCallback callback) {
		String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/go";
		Uri.Builder parameter = new Uri.Builder();
		parameter.appendQueryParameter("go_id", organisation.getOrganisationId());
		parameter.appendQueryParameter("uid", university.getUid());
		parameter.appendQueryParameter("go_type", organisation.getOrganisationType());
		postData(url, parameter, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				if (hasServiceError(data, callback)) {
					return;
				}
				try {
					if (data.has("status")) {
						if (callback != null)
							callback.dataLoaded(4, null, data.getBoolean("status"), null);
					} else {
						if (callback != null)
							callback.dataLoaded(3, null, false, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null)
						callback.dataLoaded(3, null, false, null);
				}
			}
		});
	}

	/**
	 * Removes an organisation and reports the server's status. A response without status produces
	 * no callback.
	 */
	public void deleteGreekOrganisation(String goId, final DataUpdateCallback callback) {
		String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/go/" + goId;
		deleteData(url, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				if (hasServiceError(data, callback)) {
					return;
				}
				try {
					if (data.has("status")) {
						if (callback != null) {
							callback.dataLoaded(4, null, data.getBoolean("status"), null);
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						if (callback != null)
							callback.dataLoaded(3, null, false, null);
					}
				}
			}
		});
	}

	/**
	 * Removes one education entry, with the same status handling as deleteGreekOrganisation.
	 */
	public void deleteEducation(String educationId, final DataUpdateCallback callback) {
		String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/" + "education" + "/" + educationId;
		deleteData(url, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				if (hasServiceError(data, callback)) {
					return;
				}
				try {
					if (data.has("status")) {
						if (callback != null) {
							callback.dataLoaded(4, null, data.getBoolean("status"), null);
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						if (callback != null)
							callback.dataLoaded(3, null, false, null);
					}
				}
			}
		});
	}

	/**
	 * Saves the push radius and mutual-friend threshold. A null response or one without status
	 * produces no callback.
	 */
	public void updatePushData(final double distance, final int mutualFriends, final DataUpdateCallback callback) {
		String url = BuildConfig.BASE_URL + "/profile/user/" + getLoggedInUser().getMailId() + "/fire_wall/LOCATION/NOTIFY_ME/ALL";
		Uri.Builder parameter = new Uri.Builder();
		parameter.appendQueryParameter("radius", String.valueOf(distance));
		parameter.appendQueryParameter("mutual_friends", String.valueOf(mutualFriends));
		postData(url, parameter, new JSONCallback() {
			@Override
			public void getJsonData(int status, JSONObject data, String message) {
				if (data != null) {
					if (hasServiceError(data, callback)) {
						return;
					}
					if (data.has("status")) {
						try {
							callback.dataLoaded(4, null, data.getBoolean("status"), null);
						} catch (JSONException e) {
							e.printStackTrace();
							callback.dataLoaded(3, null, false, null);
						}
					}
				}
			}
		});
	}

	/**
	 * When the network is down the callback runs at once, on the caller's thread, with status 0, a
	 * null body and the message for status 0, and the request is not started.
	 */
	private boolean checkNetwork(JSONCallback callback) {
		if (AppUtils.getInstance().isNetworkAvailable(mContext)) {
			return true;
		}
		callback.getJsonData(0, null, StringsUtil.getStatusMsg(0));
		return false;
	}

	/**
	 * Starts a GET on the thread-pool executor; the result reaches the callback from the task.
	 */
	public void getData(String url, JSONCallback callback) {
		if (checkNetwork(callback))
			new GetDataAsyncTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, callback);
	}

	public void getData(String url, Uri.Builder parameterUri, JSONCallback callback) {
		if (checkNetwork(callback))
			new GetDataAsyncTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, callback);
	}

	/**
	 * GET through the dedicated Foursquare task, with the same network check.
	 */
	public void getFoursquareData(String url, JSONCallback callback) {
		if (checkNetwork(callback))
			new GetFourSquareAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, callback);
	}

	/**
	 * The builder's query parameters form the request's values; the task receives url, builder and
	 * callback in that order.
	 */
	public void postData(String url, Uri.Builder parameter, JSONCallback jsonCallback) {
		if (checkNetwork(jsonCallback))
			new PostDataAsync(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, parameter, jsonCallback);
	}

	/**
	 * Sends a prepared multipart entity such as the image uploads above.
	 */
	public void postMultiPartData(String url, MultipartEntity parameter, JSONCallback jsonCallback) {
		if (checkNetwork(jsonCallback))
			new PostMultipartAsync(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, parameter, jsonCallback);
	}

	/**
	 * Same argument order as postData, but run by the PUT task.
	 */
	public void putData(String url, Uri.Builder parameter, JSONCallback jsonCallback) {
		if (checkNetwork(jsonCallback))
			new PutDataAsync(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, parameter, jsonCallback);
	}

	/**
	 * DELETE with no body parameters.
	 */
	public void deleteData(String url, JSONCallback jsonCallback) {
		if (checkNetwork(jsonCallback))
			new DeleteDataAsync(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, jsonCallback);
	}

	/**
	 * Returns true when the response has an error key, after telling the callback a code and
	 * message. Callers return at once on true. A null response or no error key returns false.
	 */
	public boolean hasServiceError(JSONObject response, DataUpdateCallback callback) {
		try {
			// The key checked is the text of the error string resource, while the code itself is
			// read from the literal "error" key.
			if (response != null && response.has(mContext.getString(R.string.error))) {
				String title = mContext.getString(R.string.two_degrees);
				String errorMessage = response.getString("error");
				String message = response.getString("message");
				if (callback != null) {
					switch (errorMessage) {
						case "2003":
							callback.dataLoaded(5, message, true, title);
							return true;
						case "2002":
							callback.dataLoaded(6, message, true, title);
							return true;
						case "2001":
							callback.dataLoaded(11, message, true, title);
							return true;
						case "1500":
							callback.dataLoaded(12, message, true, title);
							return true;
						case "1202":
							callback.dataLoaded(14, message, true, title);
							return true;
						case "4000":
							// Validation errors pick a message by field: phone number, email, then
							// current city or home town coordinates, in that order of checks.
							JSONObject details = response.getJSONObject("detail_description");
							if (details.has("phone_number")) {
								JSONArray phoneError = details.getJSONArray("phone_number");
								if (phoneError.length() > 0) {
									if (phoneError.getString(0).equalsIgnoreCase(mContext.getString(R.string.phone_number_already_in_use))) {
										message = phoneError.getString(0) + ".";
									} else {
										message = mContext.getString(R.string.invalid_phone_number);
									}
								}
								title = mContext.getString(R.string.error);
							} else if (details.has("email")) {
								message = mContext.getString(R.string.email_already_in_use);
								title = "Error";
							} else if (details.has("current_city_lat")) {
								JSONArray phoneError = details.optJSONArray("current_city_lat");
								if (phoneError != null) {
									message = phoneError.get(0).toString();
								}
							} else if (details.has("city_lat")) {
								JSONArray phoneError = details.optJSONArray("city_lat");
								if (phoneError != null) {
									message = phoneError.get(0).toString();
								}
							}
							callback.dataLoaded(1, message, true, title);
							return true;
						case "5101":
							callback.dataLoaded(20, errorMessage, true, title);
							return true;
						case "3100":
							callback.dataLoaded(21, message, true, title);
							return true;
						case "3101":
							message = mContext.getString(R.string.link_already_taken);
							title = mContext.getString(R.string.error);
							callback.dataLoaded(22, message, true, title);
							// continues to the generic error callback below
							break;
						case "5500":
							String syncTitle = mContext.getString(R.string.oops);
							callback.dataLoaded(13, mContext.getString(R.string.previous_sync_still_in_progress), true, syncTitle);
							return true;
					}
					// Unknown codes, and code 3101 after its own callback, report 1 with the
					// server message.
					callback.dataLoaded(1, message, true, title);
				}
				// Returns true even when the callback is null, so the caller still stops.
				return true;
			}
		} catch (Exception e) {
			// A missing "message" or detail field lands here and returns false, so the caller goes
			// on parsing a response that has an error key.
			e.printStackTrace();
		}
		return false;
	}}
