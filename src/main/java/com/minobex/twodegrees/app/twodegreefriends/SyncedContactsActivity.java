/*
 * Shows how many contacts of one source (phone book or Facebook, chosen by the "contact_type"
 * extra) are synced, and lets the user start a resync. A resync shows the loader and records
 * analytics. For Facebook it runs a login, saves the Facebook id, registers that id with the
 * server and then fetches friends. Otherwise it reads the device address book on a background
 * thread and uploads it through an Rx subscription. The count is reloaded from the local database
 * on resume and in syncCompleted, and the live upload subscription is kept so onDestroy can
 * unsubscribe it.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tapjoy.Tapjoy;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotActivities;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.login.FacebookLoginBaseClass;
import com.minobex.twodegrees.databinding.ActivityContactsSyncedBinding;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

/**
 * The loader, the alert helpers, REQUEST_CODE_FACEBOOK, fetchFriendsFromFacebook and the
 * overridden syncAddressBook and syncCompleted hooks all come from the superclasses.
 */
public class SyncedContactsActivity extends FacebookLoginBaseClass {

    private ActivityContactsSyncedBinding syncedBinding;
    private AppPreferences appPreferences;
    /**
     * This default is replaced in onCreate by the intent extra. When the extra is absent the value
     * becomes null, which compares unequal to "FACE_BOOK" and so selects the address-book paths.
     */
    private String contactType = "PHONE_BOOK";
    /**
     * Created once per activity. onActivityResult forwards Facebook results to it so the callback
     * registered in registerFbCallBack fires.
     */
    private CallbackManager callbackManager;
    private String fbSocialId, number, fbEmailId;

    /**
     * Non-null only while a contacts upload is in flight. Both terminal callbacks reset it, so
     * onDestroy unsubscribes only a live request.
     */
    private Subscription syncContactsSubscription;

    /**
     * Receives the synced-contact count that UserServices reads from the database for setCount.
     */
    public interface SyncedContactsCountCallback {
        void count(int count);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferences = AppPreferences.getInstance(this);
        syncedBinding = DataBindingUtil.setContentView(this, R.layout.activity_contacts_synced);
        contactType = getIntent().getStringExtra("contact_type");
        callbackManager = CallbackManager.Factory.create();
        initializeViews();
    }

    private void initializeViews() {
        setCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the count each time the screen returns to the foreground, for example after
        // coming back from ManageContactsActivity.
        setCount();
    }

    private void setCount() {
        UserServices.getInstance(this).getSyncedContactsCountBasedOnTypeFromDb(contactType, new SyncedContactsCountCallback() {
            @Override
            public void count(int count) {
                // A Facebook screen with a count of 0 switches the resync label to the Facebook
                // sync prompt. The synced label is always set; for example, a count of 12 formats
                // R.string.contacts_synced with "12".
                if (count == 0 && TextUtils.equals(contactType, "FACE_BOOK")) {
                    syncedBinding.reSyncTextView.setText(R.string.sync_facebook);

                }
                syncedBinding.syncedContactsTextView.setText(getString(R.string.contacts_synced, String.valueOf(count)));
            }
        });
    }

    public void onClickInviteContactsBack(View view) {
        finish();
    }

    public void onClickManageContacts(View view) {
        // Passes on this screen's own extras, so the next screen receives the same "contact_type".
        launchActivity(ManageContactsActivity.class, getIntent().getExtras());
    }

    public void onClickContactReSync(View view) {
        // The loader is shown before branching, and each Facebook and address-book outcome is
        // responsible for clearing it.
        loadFriendsProgress();
        UpshotActivities.showActivity(this, "SyncContacts");
        UpshotActivities.getAds(this, "SyncContacts");
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("action", "syncContacts");
        eventData.put("syncFrom", "registration");
        UpshotEvents.createCustomEvent(eventData, "SyncContacts");
        // Any contactType other than "FACE_BOOK", null included, falls through to the address
        // book.
        if (TextUtils.equals(contactType, "FACE_BOOK")) {
            syncFacebook();
        } else {
            syncAddressBook();
        }
    }

    private void syncFacebook() {
        UpshotActivities.showActivity(this, "ConnectWithFacebook");
        UpshotActivities.getAds(this, "ConnectWithFacebook");
        syncFb();
    }

    private void syncFb() {
        // The callback is registered before login starts, so the result delivered through
        // onActivityResult finds it. Each resync registers again on the same CallbackManager.
        registerFbCallBack();
        LoginManager.getInstance().logInWithReadPermissions(SyncedContactsActivity.this, Arrays.asList("public_profile", "user_friends"));
    }

    private void registerFbCallBack() {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // On login success, a Graph "me" request is built with the new access
                        // token and run asynchronously with the fields set below.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        try {
                                            // The id is saved to preferences before the email is
                                            // read, because makeCreateSocialApiCall reads it back
                                            // from there. If the response has no "email" field,
                                            // getString throws, the catch only logs it, and the
                                            // social call is not made.
                                            fbSocialId = object.getString("id");

                                            appPreferences.savePreference("userFacebookId", fbSocialId);
                                            fbEmailId = object.getString("email");
                                            makeCreateSocialApiCall();

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email,gender, birthday");
                        request.setParameters(parameters);
                        request.executeAsync();

                    }


                    @Override
                    public void onCancel() {
                        cancelFriendsProgress();
                        Toast.makeText(SyncedContactsActivity.this, R.string.login_cancel, Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        cancelFriendsProgress();
                        Log.i("FaceBook_Exception", exception.toString() + "  " + exception.getMessage());
                        // Writes the error text to a file in external storage before showing the
                        // generic failure toast.
                        getFileUri(exception.getMessage() + " " + exception.getMessage());
                        Toast.makeText(SyncedContactsActivity.this, R.string.dg_msg_http_failure, Toast.LENGTH_LONG).show();

                    }
                });
    }

    /**
     * Overwrites a fixed file named FacebookError.json in the external storage root with the given
     * text. Returns that file's Uri, or null when writing throws IOException.
     */
    private Uri getFileUri(String text) {
        FileWriter writer;

// Create a new file in external storage root directory
        try {
            writer = new FileWriter(Environment.getExternalStorageDirectory() + "/FacebookError.json");
            writer.write(text);
            writer.flush();
            writer.close();
            return Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/FacebookError.json"));
        } catch (IOException e) {
            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
        }
        return null;
    }

    private void makeCreateSocialApiCall() {

        // Reads back the id saved in the Graph callback; with an empty id no request is made.
        String fbId = appPreferences.getPreference("userFacebookId", "");

        if (!fbId.isEmpty()) {
            // Registers the Facebook id against the logged-in user's mail id. The outcome comes
            // back as a request type, handled below.
            UserServices.getInstance(getApplicationContext()).createSocialApi(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getMailId(), fbId, new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int requestType, String message, boolean status, String title) {
                    // Only request types 10 and 7 are handled; any other code only clears the
                    // loader. Type 10 moves on to fetching Facebook friends, and type 7 shows the
                    // server message under its title.
                    switch (requestType) {

                        case 10:
                            HashMap<String, Object> eventData = new HashMap<>();
                            eventData.put("action", "connectWithFacebook");
                            eventData.put("syncFrom", "settings");
                            UpshotEvents.createCustomEvent(eventData, "SyncFacebook");

                            fetchFriendsFromFacebook();
                            break;

                        case 7:
                            cancelFriendsProgress();
                            setAlertDialog(message, getResources().getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean action) {

                                }
                            }, title);
                            break;

                        default:
                            cancelFriendsProgress();
                            break;
                    }
                }


            });
        }
    }

    @Override
    protected void syncAddressBook() {
        // Contact reading runs on a new thread, so the callback below may run off the main thread.
        new Thread() {
            @Override
            public void run() {
                UserServices.getInstance(getApplicationContext()).fetchContactDetails(new BaseService.DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int requestType, String err_message, boolean status, String title) {
                        switch (requestType) {

                            // Type 4 is the only path that uploads, and only when the contacts
                            // array that UserServices just filled is non-empty. An empty array
                            // clears the loader and shows the no-contacts alert.
                            case 4:
                                if (UserServices.getInstance(getApplicationContext()).getContactsArray().length() != 0) {
                                    sendContactsToServer();
                                } else {
                                    cancelFriendsProgress();
                                    // show dialog
                                    setAlertDialog(getResources().getString(R.string.dg_msg_no_contacts_found), getResources().getString(R.string.ok), null, new AlertCallback() {
                                        @Override
                                        public void alertAction(boolean status) {

                                        }
                                    }, getResources().getString(R.string.dg_msg_email_and_password_require_title));
                                }
                                break;

                            default:
                                cancelFriendsProgress();
                                // Other request types clear the loader. An alert appears only when
                                // the network is down, and its OK button closes the screen.
                                if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                        @Override
                                        public void alertAction(boolean status) {
                                            finish();
                                        }
                                    }, getString(R.string.connection_error));
                                }
                                break;
                        }

                    }
                }, true);
            }
        }.start();

    }


    private void sendContactsToServer() {
        JsonObject contactsObject = getContactsObject();
        // When the logged-in user has no chat id, the "user" field set from it is replaced with
        // the stored "userId" preference, because addProperty on an existing key overwrites it.
        if (UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId() == null) {
            contactsObject.addProperty("user", AppPreferences.getInstance(SyncedContactsActivity.this).getPreference("userId", (String) null));
        }
        // While the request runs, the resync label shows the syncing text in blue.
        syncedBinding.reSyncTextView.setText(getResources().getString(R.string.syncing));
        syncedBinding.reSyncTextView.setTextColor(getResources().getColor(R.color.color_blue_text));
        syncContactsSubscription= TwoDegreeService.getService(this)
                .syncContactsToServer(contactsObject)
                .subscribe(new Subscriber<SynchContactsResponseModel>() {
                    @Override
                    public void onCompleted() {
                        cancelFriendsProgress();
                        syncContactsSubscription=null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The field is cleared first so onDestroy does not unsubscribe a finished
                        // stream.
                        syncContactsSubscription=null;

                        cancelFriendsProgress();
                        if (e instanceof HttpException) {
                            // Only a 400 response whose body parses produces a message. Other HTTP
                            // codes and non-HTTP errors show a general error alert.
                            if (((HttpException) e).code() == 400) {
                                SynchContactsResponseModel synchContactsResponseModel;
                                try {
                                    // The 400 error body is parsed with the same model used for
                                    // success. A null model or an empty message shows nothing, and
                                    // a failure to read the body is only logged.
                                    synchContactsResponseModel = new Gson().fromJson(((HttpException) e).response().errorBody()
                                            .string(), SynchContactsResponseModel.class);
                                    if (synchContactsResponseModel != null) {
                                        // Even with a parsed body, a lost network takes precedence
                                        // and shows the no-network alert, which closes the screen.
                                        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                                @Override
                                                public void alertAction(boolean status) {
                                                    finish();
                                                }
                                            }, getString(R.string.connection_error));
                                        } else if (!TextUtils.isEmpty(synchContactsResponseModel.getMessage())) {
                                            handleErrorResponse(3, synchContactsResponseModel.getMessage(), getString(R.string.exception_occured));
                                        }
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }

                            } else {
                                showSyncError();
                            }
                        } else {
                            showSyncError();
                        }
                    }

                    @Override
                    public void onNext(SynchContactsResponseModel synchContactsResponseModel) {
                        // Only a true status records "syncInProgress", reports the Tapjoy action
                        // and shows the completion alert. A false status shows nothing here, and
                        // onCompleted then clears the loader.
                        if (synchContactsResponseModel.isStatus()) {
                            AppPreferences.getInstance(SyncedContactsActivity.this).savePreference("syncInProgress", true);
                            Tapjoy.actionComplete("TAPJOY_SYNC_CONTACTS_ACTION_ID");
                            showAlert();
                        }
                    }
                });


    }

    /**
     * Builds the upload body. The contacts array and an empty deleted list are embedded as JSON
     * strings rather than nested arrays, and the device id is the upper-cased key hash. Login type
     * 1 adds an empty account_id with "PHONE_BOOK", type 2 adds the user's Facebook id with
     * "FACE_BOOK", and any other value, including the default 0, adds no account fields.
     */
    public JsonObject getContactsObject() {
        JsonObject contactsObj = new JsonObject();
        contactsObj.addProperty("user", UserServices.getInstance(this).getLoggedInUser().getUserChatId());
        contactsObj.addProperty("added_contacts", UserServices.getInstance(this).getContactsArray().toString());
        contactsObj.addProperty("deleted_contacts", new JSONArray().toString());
        contactsObj.addProperty("device_id", AppUtils.getKeyHash(this).toUpperCase());
        int loginType = AppPreferences.getInstance(this).getPreference("userLogintype", 0);
        if (loginType == 1) {
            contactsObj.addProperty("account_id", "");
            contactsObj.addProperty("account_type", "PHONE_BOOK");
        } else if (loginType == 2) {
            contactsObj.addProperty("account_id", UserServices.getInstance(this).getLoggedInUser().getFacebookId());
            contactsObj.addProperty("account_type", "FACE_BOOK");
        }
        contactsObj.addProperty("delete_existing", "FALSE");


        return contactsObj;
    }

    /**
     * Shared fallback for errors without a usable body. When offline it shows the no-network alert
     * that closes the screen; otherwise it reports the general error through handleErrorResponse.
     */
    private void showSyncError() {
        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean status) {
                    finish();
                }
            }, getString(R.string.connection_error));
        } else {
            handleErrorResponse(3, getString(R.string.exception_occured), getString(R.string.exception_occured));
        }
    }

    private void showAlert() {
        // Posted to the main looper so the dialog is built on the UI thread, whichever thread
        // delivers onNext. Its continue button closes the screen.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setAlertDialog(getString(R.string.notify_sync_completion), getString(R.string.continue_btn_txt), null,
                        new AlertCallback() {
                            @Override
                            public void alertAction(boolean status) {
                                finish();
                            }
                        }, getString(R.string.sync_in_progress));
            }
        });
    }

    @Override
    public void syncCompleted() {
        cancelFriendsProgress();
        setCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("Facebook_Contact_Sync", requestCode + " result is this");
        // Facebook SDK default callback request code
        if (requestCode == REQUEST_CODE_FACEBOOK) {
            callbackManager.onActivityResult(requestCode, resultCode, data);

        } else {
            cancelFriendsProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending upload result from being delivered to this destroyed
        // activity.
        if(syncContactsSubscription!=null){
            syncContactsSubscription.unsubscribe();
        }
    }
}
