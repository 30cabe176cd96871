/*
 * Lets the user upload phone contacts, start a Facebook sync, or skip ahead to location and
 * notification checks, either during sign-up or when opened with the from_profile extra. onCreate
 * binds the layout, reads that flag and may ask for READ_CONTACTS; a refusal offers the app
 * settings screen. The phone sync fetches contacts on a background thread, then
 * sendContactsToServer posts the JSON built by getContactsObject through an Rx subscription, and a
 * successful response schedules the completion alert 15 seconds later on syncHandler. Skipping
 * chains checkLocationStatus, checkForNotifications and launchPermissionScreen toward MainActivity
 * or PermissionCheckActivity. onDestroy drops the pending runnable and the subscription.
 */
package com.minobex.twodegrees.app.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.tapjoy.Tapjoy;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotActivities;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;
import com.minobex.twodegrees.databinding.ActivitySyncContactsNewBinding;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

/**
 * Relies on inherited members such as mBundle, setAlertDialog, launchActivity, syncFb and the
 * progress and animation helpers.
 */
public class SyncContactsActivity extends ConnectFacebookActivity {
    private TextView skipTextView;
    /**
     * Holds the in-flight contacts upload; it is cleared in onCompleted and onError and
     * unsubscribed in onDestroy so no result reaches a destroyed screen.
     */
    private Subscription syncContactsSubscription;
    /**
     * Bound to the main looper so the delayed success runnable can touch views from whatever
     * thread posts it.
     */
    private final Handler syncHandler = new Handler(Looper.getMainLooper());
    private ActivitySyncContactsNewBinding syncContactsBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be bound before initViews, which looks up header views by id in this
        // content.
        syncContactsBinding = DataBindingUtil.setContentView(this, R.layout.activity_sync_contacts_new);
        getIntentExtras();
        initViews();
        requestMissingPermissions();
    }

    private void getIntentExtras() {
        Bundle b = getIntent().getExtras();
        // Only the presence of the key matters; its value is never read.
        if (b != null && b.containsKey("from_profile")) {
            isFromProfileScreen = true;
        }
    }

    /**
     * Matched in onRequestPermissionsResult; results with any other code go to the superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 101;
    /**
     * Set to false on every failure path and to true once the completion alert is acknowledged.
     */
    private boolean stausSync = false;
    private JSONArray contactsArray;
    /**
     * When true, skipping does not run the location and notification chain and the completion
     * alert does not open MainActivity.
     */
    private boolean isFromProfileScreen = false;

    /**
     * Request the contacts read permission if it is not granted yet
     */
    private void requestMissingPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        List<String> listDeniedNames = new ArrayList<>();
        // When addPermission returns false, a readable name goes into listDeniedNames.
        if (!addPermission(listPermissionsNeeded, Manifest.permission.READ_CONTACTS)) {
            listDeniedNames.add("Read Contacts");
        }

        // The request is sent only if addPermission put at least one permission into the list, so
        // an already granted permission causes no prompt.
        if (listPermissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // READ_CONTACTS is preset to granted so empty result arrays, as after an
                // interrupted request, count as granted and show no dialog.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with the contacts permission
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++) {
                    // Real results overwrite the preset; for example a denial stores
                    // PERMISSION_DENIED and leads to the settings alert below.
                    perms.put(permissions[i], grantResults[i]);
                }
                // Check for READ_CONTACTS
                if (perms.get(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    // Permission denied, send the user to the app settings
                    setAlertDialog(getResources().getString(R.string.dg_msg_provide_permissions),
                            getResources().getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean isPositiveButtonClicked) {
                                    if (isPositiveButtonClicked) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.fromParts("package", getPackageName(), null));
                                        // The settings screen is started as a new task so it
                                        // survives this activity closing right after.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        // finishAffinity, available from API 16, closes every
                                        // activity of this task affinity; older versions only
                                        // close this screen.
                                        if (Build.VERSION.SDK_INT >= 16) {
                                            finishAffinity();
                                        } else {
                                            finish();
                                        }
                                    }
                                }
                            }, getResources().getString(R.string.app_name));
                }
            }
            break;
            default:
                // Codes not issued by this activity are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private String eventId;

    @Override
    protected void onResume() {
        super.onResume();
        // The returned id is kept so onPause closes the same page event that onResume opened.
        eventId = UpshotEvents.createPageEvent("ContactSyncView");
        FlurryEvents.createFlurryPageEvent("ContactSyncView");

    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("ContactSyncView");
    }

    @Override
    protected void initViews() {
        // Hide the forward button on header
        this.findViewById(R.id.next_image).setVisibility(View.GONE);
        View backButton = this.findViewById(R.id.login_header_back_iv);
        backButton.setVisibility(View.INVISIBLE);
        // This bundle, carrying the stored user id as emailId, is what showAlert later hands to
        // MainActivity.
        mBundle = new Bundle();

        // Falls back to an empty string when no user id has been saved.
        String emailId = AppPreferences.getInstance(this).getPreference("userId", "");
        mBundle.putString("emailId", emailId);
        TextView headerTitle = this.findViewById(R.id.headerTitle);
        headerTitle.setText(getString(R.string.settings_sync_contatcs));
        skipTextView = this.findViewById(R.id.skip_txt);
        skipTextView.setVisibility(View.VISIBLE);
        skipTextView.setText(getString(R.string.skip));
    }

    public void onClickSyncPhoneContacts(View view) {
        // Progress is shown before the background fetch; every later outcome, success or failure,
        // cancels it.
        loadFriendsProgress();
        UpshotActivities.showActivity(this, "SyncContacts");
        UpshotActivities.getAds(this, "SyncContacts");
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("action", "syncContacts");
        // The sync source is always reported as registration, even when the screen was opened from
        // the profile.
        params1.put("syncFrom", "registration"); // in case of registration

        UpshotEvents.createCustomEvent(params1,"SyncContacts");

        syncAddressBook();
    }

    public void onClickSyncFBContacts(View view) {
        syncFb();
        // The Facebook row switches to its synced look as soon as syncFb returns.
        syncContactsBinding.fbResync.setText(getResources().getString(R.string.synced));
        syncContactsBinding.fbResync.setTextColor(getResources().getColor(R.color.color_blue_text));
        syncContactsBinding.fbSync.setImageResource(R.drawable.fb_synced);
    }

    /**
     * Skip the sync contacts
     */
    public void onClickSkip(View view) {
        if (!isFromProfileScreen) {
            // From Marshmallow on, location permission is granted at runtime, so it is checked
            // first; older versions grant it at install and go straight to the settings check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    checkLocationStatus();
                } else {
                    launchPermissionScreen("location");
                }
            } else {
                checkLocationStatus();
            }
        }
        // Runs in every case, before the asynchronous location check reports back; later steps
        // start their activities from the callback.
        finish();
    }

    /**
     * Check the Location Status
     */
    private void checkLocationStatus() {

        LogUtil.verbose("show location.....");

        // A short-lived client used only for this settings check and disconnected in the callback.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(SyncContactsActivity.this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);


        // setAlwaysShow(true) asks for the location prompt to be offered without a never-ask-again
        // option.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest).setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result1 = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result1.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                // The client is released first so each outcome path leaves no open connection.
                googleApiClient.disconnect();
                final Status status = locationSettingsResult.getStatus();
                // Every code except RESOLUTION_REQUIRED moves on to the notification check.
                // RESOLUTION_REQUIRED goes to the app's own permission screen instead of the
                // system resolution dialog.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        LogUtil.verbose("location status success:::::::::ON RESUME");
                        checkForNotifications();
                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied.
                        launchPermissionScreen("location");
                        break;

                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied.
                        // However, we have no way to fix the
                        // settings so we won't show the dialog.
                        checkForNotifications();
                        break;

                    default:
                        checkForNotifications();
                        break;
                }
            }
        });

    }

    /**
     * Check whether notifications are enabled on phone
     */
    private void checkForNotifications() {
        // Only when notifications are enabled does the flow reach MainActivity, with this screen's
        // own intent extras passed on.
        if (NotificationManagerCompat.from(SyncContactsActivity.this).areNotificationsEnabled()) {
            // Continue normal flow
            launchActivity(MainActivity.class, getIntent().getExtras());
            // Finish the current activity
            finish();
        } else {
            launchPermissionScreen("notifications");
        }
    }

    private void launchPermissionScreen(String permissionType) {
        Intent intent = new Intent(this, PermissionCheckActivity.class);
        // Incoming extras such as from_profile are forwarded, with permission_type added so
        // PermissionCheckActivity knows which check to show.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("permission_type", permissionType);
        intent.putExtras(bundle);
        this.startActivity(intent);
        // This screen is closed so back navigation from the permission screen skips it.
        finish();
    }

    /**
     * Get Contact details and upload them to server.
     */
    @Override
    protected void syncAddressBook() {
        // Contact reading runs off the main thread.
        Thread fetchContactsThread = new Thread() {
            public void run() {
                UserServices.getInstance(getApplicationContext()).fetchContactDetails(new BaseService.DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int severity, String message, boolean isRetryNeeded, String title) {
                        // Only severity 4 leads to reading the fetched contacts; any other value
                        // is handled as a failed fetch.
                        if (severity == 4) {
                            contactsArray = UserServices.getInstance(getApplicationContext()).getContactsArray();
                            // An empty address book skips the upload and shows a no-contacts alert
                            // whose button does nothing.
                            if (contactsArray.length() != 0) {
                                sendContactsToServer();
                            } else {
                                cancelFriendsProgress();
                                stausSync = false;
                                setAlertDialog(getResources().getString(R.string.dg_msg_no_contacts_found), getResources().getString(R.string.ok), null, new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean isPositiveButtonClicked) {

                                    }
                                }, getResources().getString(R.string.dg_msg_email_and_password_require_title));
                            }
                        } else {
                            cancelFriendsProgress();
                            // With a working network, a failed fetch only hides the progress and
                            // shows no message.
                            if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                setAlertDialog(SyncContactsActivity.this.getString(R.string.no_network_message),
                                        SyncContactsActivity.this.getString(R.string.ok), null, new AlertCallback() {
                                            @Override
                                            public void alertAction(boolean isPositiveButtonClicked) {
                                                finish();
                                            }
                                        }, SyncContactsActivity.this.getString(R.string.connection_error));
                            }
                        }

                    }
                }, true);
            }
        };
        fetchContactsThread.start();
    }

    /**
     * Upload contacts
     */
    private void sendContactsToServer() {
        // Prefers the logged-in user's chat id and falls back to the stored userId preference,
        // which may itself be null.
        String userId = UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId();

        if (userId == null) {
            userId = AppPreferences.getInstance(this).getPreference("userId", null);
        }
        JsonObject contactsObject = getContactsObject();
        // Replaces the user property getContactsObject already set, so the fallback id is what the
        // server receives.
        contactsObject.addProperty("user", userId);
        syncContactsSubscription = TwoDegreeService.getService(this).syncContactsToServer(contactsObject)
                .subscribe(new Subscriber<SynchContactsResponseModel>() {
                    @Override
                    public void onCompleted() {
                        cancelFriendsProgress();
                        syncContactsSubscription = null;

                    }

                    @Override
                    public void onError(Throwable e) {
                        syncContactsSubscription = null;
                        cancelFriendsProgress();
                        if (e instanceof HttpException) {
                            // Only a 400 response is parsed for a message. Other HTTP codes and
                            // non-HTTP errors show a general error alert.
                            if (((HttpException) e).code() == 400) {
                                try {
                                    SynchContactsResponseModel responseModel =
                                            new Gson().fromJson(((HttpException) e).response().errorBody().string(), SynchContactsResponseModel.class);
                                    // Gson returns null for an empty body, so an empty 400
                                    // response also falls through to showSyncError.
                                    if (responseModel != null) {
                                        stausSync = false;
                                        stopAnimation();
                                        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                            setAlertDialog(SyncContactsActivity.this.getString(R.string.no_network_message),
                                                    SyncContactsActivity.this.getString(R.string.ok), null, new AlertCallback() {
                                                        @Override
                                                        public void alertAction(boolean isPositiveButtonClicked) {
                                                            finish();
                                                        }
                                                    }, SyncContactsActivity.this.getString(R.string.connection_error));
                                        } else if (!TextUtils.isEmpty(responseModel.getMessage())) {
                                            handleErrorResponse(3, responseModel.getMessage(),
                                                    SyncContactsActivity.this.getString(R.string.exception_occured));
                                        }
                                    } else {
                                        showSyncError();
                                    }
                                } catch (IOException | JsonSyntaxException ex) {
                                    ex.printStackTrace();
                                    showSyncError();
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
                        // A response whose status is false shows nothing; onCompleted still hides
                        // the progress.
                        if (synchContactsResponseModel.isStatus()) {
                            // The runnable is posted to the main looper and removed in onDestroy.
                            // The 15000 ms delay means the syncing state and the alert appear 15
                            // seconds after a successful response.
                            syncHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Saves that a sync is running so other screens can read the
                                    // syncInProgress preference.
                                    AppPreferences.getInstance(SyncContactsActivity.this).savePreference("syncInProgress", true);
                                    syncContactsBinding.contactsResync.setText(getResources().getString(R.string.syncing));
                                    syncContactsBinding.contactsResync.setTextColor(getResources().getColor(R.color.color_blue_text));
                                    syncContactsBinding.contactsSync.setImageResource(R.drawable.phone_synced);
                                    Tapjoy.actionComplete("TAPJOY_ACTION_ID");
                                    showAlert();
                                }
                            }, 15000);

                        }
                    }
                });
    }

    /**
     * Get the contact details
     */
    public JsonObject getContactsObject() {
        JsonObject obj = new JsonObject();

        // The chat id is used here directly; sendContactsToServer applies the stored fallback.
        obj.addProperty("user", UserServices.getInstance(this).getLoggedInUser().getUserChatId());
        // The contacts array is sent as its JSON text inside a string property, not as a nested
        // array.
        obj.addProperty("added_contacts", UserServices.getInstance(this).getContactsArray().toString());
        // No deletions are ever sent; this is always the text of an empty array.
        obj.addProperty("deleted_contacts", new JSONArray().toString());
        obj.addProperty("device_id", AppUtils.getKeyHash(this).toUpperCase());

        // Login type 1 sends a phone-book account with an empty id, type 2 sends the Facebook id,
        // and any other value, including the default 0, sends neither account field.
        int accountType = AppPreferences.getInstance(this).getPreference("userLogintype", 0);
        if (accountType == 1) {
            obj.addProperty("account_id", "");
            obj.addProperty("account_type", "PHONE_BOOK");
        } else if (accountType == 2) {
            obj.addProperty("account_id", UserServices.getInstance(this).getLoggedInUser().getFacebookId());
            obj.addProperty("account_type", "FACE_BOOK");
        }
        // Sent as the string FALSE rather than a JSON boolean.
        obj.addProperty("delete_existing", "FALSE");

        return obj;
    }

    /**
     * Shared fallback for upload failures: with no network the alert closes the screen on
     * dismissal, otherwise a generic exception message is shown.
     */
    private void showSyncError() {
        stausSync = false;
        stopAnimation();
        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean isPositiveButtonClicked) {
                    finish();
                }
            }, getString(R.string.connection_error));
        } else {
            handleErrorResponse(3, getString(R.string.exception_occured), getString(R.string.exception_occured));
        }
    }

    private void showAlert() {
        // Posting to the main looper lets callers on any thread show the dialog.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                setAlertDialog(SyncContactsActivity.this.getString(R.string.notify_sync_completion),
                        getString(R.string.continue_btn_txt), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isPositiveButtonClicked) {
                                // The button choice is ignored: either way the flag is set and the
                                // screen closes, opening MainActivity with mBundle first unless it
                                // came from the profile.
                                stausSync = true;
                                if (!isFromProfileScreen) {
                                    launchActivity(MainActivity.class, mBundle);
                                }
                                finish();
                            }
                        }, SyncContactsActivity.this.getString(R.string.sync_in_progress));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing everything drops the 15 second success runnable so it cannot update views of a
        // destroyed activity.
        syncHandler.removeCallbacksAndMessages(null);
        if (syncContactsSubscription != null) {
            // Stops delivery of a pending upload result to this activity.
            syncContactsSubscription.unsubscribe();
        }
    }
}
