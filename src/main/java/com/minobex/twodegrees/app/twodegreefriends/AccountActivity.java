/*
 * Shows and edits the signed-in user's account settings: name, email and phone with their
 * verification state, location sharing mode, push notification label, contact sync status and
 * logout. onCreate binds the layout and then initViews fills every view from the cached user and
 * from stored preferences. Buttons open other screens for a result, and onActivityResult applies
 * what they return. Location mode and contact sync are sent through the UserServices singleton,
 * whose callbacks close the progress view and update the ticks and preferences. The stored
 * location mode string ("ishidden", "isshowing" or "isapprlocation") is shared by initViews,
 * setTimeText and showLocation.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotActivities;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.login.ChangeNumberActivity;
import com.minobex.twodegrees.app.login.EnterEmailPinActivity;
import com.minobex.twodegrees.app.login.EnterPhonePinActivity;
import com.minobex.twodegrees.app.login.FacebookLoginBaseClass;
import com.minobex.twodegrees.app.login.LoginSignUpActivity;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.databinding.ActivityAccountNewBinding;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountActivity extends FacebookLoginBaseClass {

    private final ArrayList<String> updatedFbIds = new ArrayList<>();
    private final ArrayList<String> deletedFbIds = new ArrayList<>();
    private final ArrayList<JSONObject> updatedFacebookTdids = new ArrayList<>();


    /**
     * Set in onCreate before initViews runs; every method here that touches a view through the
     * binding needs it to be non-null.
     */
    private ActivityAccountNewBinding accountNewBinding;
    private AppPreferences appPreferences;
    /**
     * Snapshot of the user taken once in initViews; some later paths read a fresh copy from
     * UserServices instead of this field.
     */
    private UserInfo loggedInUser;
    private int executeStatements;
    private ArrayList<JSONObject> facebookIdsArray;
    private int fbTdIdsCount;
    /**
     * Contacts payload read from UserServices just before sendContactsToServer, which serialises
     * it; it must be assigned before that call.
     */
    private JSONArray contactsArray;

    private JSONArray jsonArrayDeletedFbTdids = new JSONArray();

    /**
     * Default country code, shown only until getFormattedNumber overwrites it with the digits in
     * front of the last ten of a phone number.
     */
    private String userCountryCode = "1";
    /**
     * Fallback for the "notif_changed" preference when nothing is stored yet; replaced by the
     * value returned from the push notification screen.
     */
    private String notifOnOffStatus = "Off";


    /**
     * Local part of the phone number as last split by getFormattedNumber; showEnterNumber reuses
     * it without splitting again.
     */
    private String number;

    /**
     * Fills every view from the cached user and from preferences. Later blocks override earlier
     * ones on the same views, so the order of the verification checks decides the final icons and
     * button visibility.
     */
    @Override
    protected void initViews() {
        appPreferences = AppPreferences.getInstance(this);
        loggedInUser = UserServices.getInstance(getApplicationContext()).getLoggedInUser();

        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.accountTitle);

        // Falls back to notifOnOffStatus when the preference has never been saved.
        accountNewBinding.notifOnoffText.setText(appPreferences.getPreference("notif_changed", notifOnOffStatus));

        // Initializing OKHTTP to intercept Authentication Headers
        OkHttpClient client = new OkHttpClient();
        client.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request authorisedRequest = originalRequest.newBuilder()
                        .addHeader("X-TWO_DEGREE-APP_ID", "YOUR_APP_ID")
                        .addHeader("X-TWO_DEGREE-APP_TOKEN", appPreferences.getPreference("userAccessToken", ""))
                        .addHeader("X-TWO_DEGREE-APP_DEVICE", "Android")
                        .build();
                return chain.proceed(authorisedRequest);
            }
        });

        // A missing preference counts as "isshowing", so by default location is shown as shared.
        String isLocationHidden = appPreferences.getPreference("isLocationHidden", "isshowing");

        // Exactly one of the three tick images is set and its label turned blue; any unrecognised
        // stored value is drawn like "isshowing".
        if (isLocationHidden.equalsIgnoreCase("ishidden")) {
            accountNewBinding.hideLocationImageview.setBackgroundResource(R.drawable.tick_mark);
            accountNewBinding.shareLocationImageview.setBackgroundResource(0);
            accountNewBinding.shareApprLocationImageview.setBackgroundResource(0);
            accountNewBinding.settingsHideLocation.setTextColor(getResources().getColor(R.color.color_blue_text));
        } else if (isLocationHidden.equalsIgnoreCase("isshowing")) {

            accountNewBinding.hideLocationImageview.setBackgroundResource(0);
            accountNewBinding.shareLocationImageview.setBackgroundResource(R.drawable.tick_mark);
            accountNewBinding.shareApprLocationImageview.setBackgroundResource(0);
            accountNewBinding.settingsShowLocation.setTextColor(getResources().getColor(R.color.color_blue_text));
            accountNewBinding.settingsHideLocationTime.setText("");
        } else if (isLocationHidden.equalsIgnoreCase("isapprlocation")) {

            accountNewBinding.hideLocationImageview.setBackgroundResource(0);
            accountNewBinding.shareLocationImageview.setBackgroundResource(0);
            accountNewBinding.shareApprLocationImageview.setBackgroundResource(R.drawable.tick_mark);
            accountNewBinding.settingsShowApprLocation.setTextColor(getResources().getColor(R.color.color_blue_text));
            accountNewBinding.settingsHideLocationTime.setText("");

        } else {
            accountNewBinding.hideLocationImageview.setBackgroundResource(0);
            accountNewBinding.shareLocationImageview.setBackgroundResource(R.drawable.tick_mark);
            accountNewBinding.shareApprLocationImageview.setBackgroundResource(0);
            accountNewBinding.settingsShowLocation.setTextColor(getResources().getColor(R.color.color_blue_text));
        }

        // Reads -1 when no login type has been stored, which sends it to the email branch below.
        int userLoginType = appPreferences.getPreference("userLogintype", -1);
        // Only the empty or non-empty state of each sync time matters here; it chooses between the
        // "synced" and "sync now" labels.
        setLastSyncTime();
        // The last name is appended after a space only when it is non-empty, so a user with no
        // last name shows just the first name.
        accountNewBinding.nameTextView.setText(loggedInUser.getName() + (TextUtils.isEmpty(loggedInUser.getLastName()) ? "" : " " + loggedInUser.getLastName()));
        accountNewBinding.emailTextView.setText(TextUtils.isEmpty(loggedInUser.getMailId()) ? getString(R.string.add_your_email) : loggedInUser.getMailId());
        // Must run before the next line: getFormattedNumber also sets userCountryCode, which that
        // line places inside the "(+...)" prefix.
        number = getFormattedNumber(loggedInUser.getPhoneNo());
        accountNewBinding.numberTextView.setText(TextUtils.isEmpty(number) ? getString(R.string.add_your_number) : "(+" + userCountryCode + ") " + number);

        // A pending new email, including the literal text "null" check, shows the verify button
        // and removes the tick until it is confirmed.
        if (!TextUtils.isEmpty(loggedInUser.getNewEmailId()) && !loggedInUser.getNewEmailId().equalsIgnoreCase("null")) {
            accountNewBinding.emailVerify.setVisibility(View.VISIBLE);
            accountNewBinding.emailTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }

        if (!TextUtils.isEmpty(loggedInUser.getNewPhoneNumber()) && !loggedInUser.getNewPhoneNumber().equalsIgnoreCase("null")) {
            accountNewBinding.phoneVerify.setVisibility(View.VISIBLE);
            accountNewBinding.numberTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }

        // Login type 2: logged in with a phone number
        if (2 == userLoginType) {
            // A phone login with a stored number starts with the verify button showing; the
            // verified check further down can still replace it with a tick.
            if (loggedInUser.getPhoneNo() != null && !TextUtils.isEmpty(loggedInUser.getPhoneNo())) {
                accountNewBinding.phoneVerify.setVisibility(View.VISIBLE);
                accountNewBinding.numberTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Phone logins clear any drawable on the sync label.
            final TextView syncTv = findViewById(R.id.sync_tv);
            syncTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            if (loggedInUser.isEmailVerified()) {
                accountNewBinding.emailTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_mark, 0);
                accountNewBinding.emailVerify.setVisibility(View.GONE);
            }
        }

        // Final say on the phone row: a verified number gets the tick, otherwise the row shows
        // either the prompt to add a number or the pending number with its verify button.
        if (loggedInUser.isPhoneNumberVerified()) {
            accountNewBinding.numberTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_mark, 0);
            accountNewBinding.phoneVerify.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(loggedInUser.getNewPhoneNumber())) {
                showEnterNumber();
            } else {
                showNumVerifyButton();
            }
        }

        // Final say on the email row, chosen the same way as the phone row: tick, prompt to add an
        // email, or pending address with verify button.
        if (loggedInUser.isEmailVerified()) {
            accountNewBinding.emailTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_mark, 0);
            accountNewBinding.emailVerify.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(loggedInUser.getMailId())) {
                showEnterEmail();
            } else {
                showEmailVerifyButton();
            }
        }

        // Runs after the first layout pass, so it replaces any email text set above. It prefers a
        // pending new email over the current one.
        accountNewBinding.emailTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removing the listener first makes this run once; later layout passes would
                // otherwise reset the text again.
                accountNewBinding.emailTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                String email;
                if (!TextUtils.isEmpty(loggedInUser.getNewEmailId())) {
                    email = loggedInUser.getNewEmailId();
                } else {
                    email = loggedInUser.getMailId();
                }
                if (TextUtils.isEmpty(email)) return;
                // Addresses of 25 characters or more keep their first 25 characters plus "..."; a
                // 30-character address becomes 28 characters long.
                if (email.length() >= 25) {
                    CharSequence sequence = email.subSequence(0, 25);
                    email = sequence + "...";
                }

                accountNewBinding.emailTextView.setText(email);
            }
        });
    }

    /**
     * Refreshes the hide countdown every time the screen comes to the front, so time spent in
     * other screens is counted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTimeText();
    }

    /**
     * Shows the time left while location is hidden. For an end time 90 minutes ahead, diff is
     * 5,400,000 ms, minutes is 90, and the text reads "(1Hrs 30mins left)". Once the end time has
     * passed, it switches the mode back to shared.
     */
    private void setTimeText() {
        String isLocationHidden = appPreferences.getPreference("isLocationHidden", "isshowing");
        if (isLocationHidden.equalsIgnoreCase("ishidden")) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // A stored end time of 0 gives a negative diff, which resets the mode to shared.
            long hiddenTime = appPreferences.getPreference("isLocationHiddenTime", (long) 0);
            long diff = hiddenTime - currentTime;
            if (diff > 0) {
                int minutes = (int) (diff / (60 * 1000));
                int mins = minutes % 60;
                int hours = minutes / 60;
                accountNewBinding.settingsHideLocationTime.setText("(" + hours + "Hrs " + mins + "mins left)");
            } else {
                // setShareLocation also sends "isshowing" to the server, so an expired hide is
                // undone there as well when the screen resumes.
                setShareLocation();
            }
        }
    }

    /**
     * Reads both sync times from a fresh user fetched from UserServices rather than from
     * loggedInUser.
     */
    private void setLastSyncTime() {
        String lastSyncDateTime = UserServices.getInstance(getApplicationContext()).getLoggedInUser().getPhoneSyncTime();
        String lastSyncFbContactsDateTime = UserServices.getInstance(getApplicationContext()).getLoggedInUser().getFbSyncTime();
        String phoneSyncTime = getFormattedTime(lastSyncDateTime);
        String fbSyncTime = getFormattedTime(lastSyncFbContactsDateTime);
        showLastSyncDateTime(phoneSyncTime, fbSyncTime);
    }

    /**
     * Turns a server timestamp into a day/month/year string. An empty input gives "", and so does
     * a string that fails to parse, because the exception is caught.
     */
    private String getFormattedTime(String lastSyncFbContactsDateTime) {
        String time = "";
        SimpleDateFormat simpleDateFormatLocal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The input is read as GMT wall-clock time.
        simpleDateFormatLocal.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date givenDate;
        try {
            if (!TextUtils.isEmpty(lastSyncFbContactsDateTime)) {
                if (!TextUtils.isEmpty(lastSyncFbContactsDateTime)) {
                    givenDate = simpleDateFormatLocal.parse(lastSyncFbContactsDateTime);
                    simpleDateFormatLocal.setTimeZone(TimeZone.getDefault());
                    // The output formatter is a new instance with the device's default zone, so
                    // the day shown follows local time.
                    time = new SimpleDateFormat("dd/MM/yyyy").format(givenDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Shows the pending new number, splits it again to refresh userCountryCode, and puts the
     * verify button in place of the tick.
     */
    private void showNumVerifyButton() {
        number = getFormattedNumber(loggedInUser.getNewPhoneNumber());
        accountNewBinding.numberTextView.setText(TextUtils.isEmpty(number) ? getString(R.string.add_your_number) : "(+" + userCountryCode + ") " + number);
        accountNewBinding.phoneVerify.setVisibility(View.VISIBLE);
        accountNewBinding.numberTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void showEnterNumber() {
        // The number shown comes from the last getFormattedNumber call, so it may belong to a
        // different number than the pending one checked here.
        accountNewBinding.numberTextView.setText(TextUtils.isEmpty(loggedInUser.getNewPhoneNumber()) ? getString(R.string.add_your_number) : "(+" + userCountryCode + ") " + number);
        // With no number yet, tapping the row opens profile editing.
        accountNewBinding.numberTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToEditProfile();
            }
        });
        accountNewBinding.phoneVerify.setVisibility(View.GONE);
        accountNewBinding.numberTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }


    /**
     * Puts the pending new email in the row with its verify button; the tick is removed until it
     * is confirmed.
     */
    private void showEmailVerifyButton() {
        accountNewBinding.emailTextView.setText(loggedInUser.getNewEmailId());
        accountNewBinding.emailVerify.setVisibility(View.VISIBLE);
        accountNewBinding.emailTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void showEnterEmail() {
        // Tapping the row opens profile editing, where an email can be added.
        accountNewBinding.emailTextView.setText(TextUtils.isEmpty(loggedInUser.getNewEmailId()) ? getString(R.string.add_your_email) : loggedInUser.getNewEmailId());
        accountNewBinding.emailVerify.setVisibility(View.GONE);
        accountNewBinding.emailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToEditProfile();
            }
        });
        accountNewBinding.emailTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initViews, which reads views through the binding.
        accountNewBinding = DataBindingUtil.setContentView(this, R.layout.activity_account_new);
        UpshotActivities.showActivity(this, "Settings");
        UpshotActivities.getAds(this, "Settings");
        initViews();
    }

    public void onClickPushNotificationLyt(View v) {
        Intent intent = new Intent(this, PushNotificationsActivity.class);
        // Passes the current label to the notifications screen, which returns the new value
        // handled in onActivityResult.
        intent.putExtra("notif_changed", appPreferences.getPreference("notif_changed", notifOnOffStatus));
        startActivityForResult(intent, REQUEST_CODE_PUSH_NOTIFICATION);
    }

    public void onClickEditDetailsLyt(View v) {
        navigateToEditProfile();
    }

    public void onClickLogout(View v) {
        logoutUser();
    }

    public void onClickHeaderBackBtn(View v) {
        finish();
    }

    public void onClickPhoneContactsLyt(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("contact_type", "PHONE_BOOK");
        launchActivity(SyncedContactsActivity.class, bundle);
    }

    public void onClickFBContactsLyt(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("contact_type", "FACE_BOOK");
        launchActivity(SyncedContactsActivity.class, bundle);
    }

    public void onCLickShareLocationLyt(View v) {
        setShareLocation();
    }

    public void onClickApprLocationLyt(View v) {
        setApproximateLocation();
    }

    /**
     * The labels are recoloured before hideLocation runs, so they change even when there is no
     * network or the picker is cancelled.
     */
    public void onClickHideLocationLyt(View v) {
        accountNewBinding.settingsShowLocation.setTextColor(getResources().getColor(R.color.color_settings_text_color));
        accountNewBinding.settingsShowApprLocation.setTextColor(getResources().getColor(R.color.color_settings_text_color));
        accountNewBinding.settingsHideLocation.setTextColor(getResources().getColor(R.color.color_blue_text));
        hideLocation();
    }

    public void onClickHiddenChatsTv(View v) {
        launchActivity(ChatListActivity.class, null);
    }

    /**
     * With a current phone number, opens PIN entry and waits for its result. Without one, opens
     * the change-number screen with no result expected.
     */
    public void onClickVerifyPhone(View v) {
        if (UserServices.getInstance(getApplicationContext()).getLoggedInUser().getPhoneNo() != null
                && !TextUtils.isEmpty(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getPhoneNo())) {
            Intent intent = new Intent(this, EnterPhonePinActivity.class);
            intent.putExtra("fromHomeScreen", true);
            startActivityForResult(intent, REQUEST_CODE_PHONE_VERIFIY);
        } else {
            startActivity(new Intent(this, ChangeNumberActivity.class));
        }
    }

    /**
     * The PIN screen answers with a boolean "EMAIL" extra, read in onActivityResult.
     */
    public void onClickVerifyEmail(View v) {
        startActivityForResult(new Intent(this, EnterEmailPinActivity.class), REQUEST_CODE_EMAIL_VERIFY);
    }

    /**
     * Applies what each child screen returns. A null data intent is ignored in every case, so a
     * screen closed without data changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Email pin entered
            case REQUEST_CODE_EMAIL_VERIFY:
                // After a confirmed email, the row shows the tick and a contact upload starts. It
                // uses the cached contacts array when it is non-empty, and otherwise loads
                // contacts from the database first.
                if (data != null) {
                    boolean isVerified = data.getBooleanExtra("EMAIL", false);
                    if (isVerified) {
                        accountNewBinding.emailVerify.setVisibility(View.GONE);
                        accountNewBinding.emailTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_mark, 0);
                        friendsTextLoaders = new String[]{getString(R.string.syncing)};
                        loadFriendsProgress();
                        contactsArray = UserServices.getInstance(getApplicationContext()).getContactsArray();
                        if (contactsArray.length() != 0) {
                            sendContactsToServer();
                        } else {
                            // The progress label changes from syncing to loading while the
                            // database read runs.
                            friendsTextLoaders = new String[]{getString(R.string.loading)};
                            loadFriendsProgress();
                            UserServices.getInstance(getApplicationContext()).getContactsFromDb(new BaseService.DataUpdateCallback() {
                                @Override
                                public void dataLoaded(int status, String message, boolean isSuccess, String data) {
                                    cancelFriendsProgress();
                                    // Only status 4 leads to an upload, and only when the reloaded
                                    // array is non-empty. For any other status an alert appears
                                    // only when the device is offline, and its OK closes this
                                    // screen.
                                    if (status == 4) {
                                        contactsArray = UserServices.getInstance(getApplicationContext()).getContactsArray();
                                        if (contactsArray.length() != 0) {
                                            sendContactsToServer();
                                        } else {
                                            cancelFriendsProgress();
                                        }
                                    } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new
                                                        AlertCallback() {
                                                            @Override
                                                            public void alertAction(boolean option) {
                                                                finish();
                                                            }
                                                        }
                                                , getString(R.string.connection_error));
                                    }
                                }
                            });
                        }
                    }
                }
                break;

            // Returned from edit profile
            case REQUEST_CODE_EDIT_PROFILE:
                if (data != null) {
                    // Each extra is checked on its own, so one return can refresh the email, the
                    // phone and the name together.
                    if (data.hasExtra("emailChanged")) {
                        showEmailVerifyButton();
                    }

                    if (data.hasExtra("phoneNumberChanged")) {
                        showNumVerifyButton();
                    }

                    // Only the first name is shown here, not the "first last" form built in
                    // initViews.
                    if (data.hasExtra("name_changed")) {
                        accountNewBinding.nameTextView.setText(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getName());
                    }
                }
                break;

            // Phone pin entered
            case REQUEST_CODE_PHONE_VERIFIY:
                if (data != null) {
                    boolean isPhoneNumber = data.getBooleanExtra("PHONE_NUMBER", false);
                    if (isPhoneNumber) {
                        // Checked before phoneVerify is hidden below, so it reads the visibility
                        // the row had while the PIN screen was open.
                        if (accountNewBinding.emailVerify.getVisibility() == View.GONE && accountNewBinding.phoneVerify.getVisibility() == View.GONE) {
                            final TextView syncTv = findViewById(R.id.sync_tv);
                            syncTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        accountNewBinding.phoneVerify.setVisibility(View.GONE);
                        accountNewBinding.numberTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_mark, 0);
                        // Same upload flow as after email verification, except the progress label
                        // stays on syncing during the database read.
                        friendsTextLoaders = new String[]{getString(R.string.syncing)};
                        loadFriendsProgress();
                        contactsArray = UserServices.getInstance(getApplicationContext()).getContactsArray();
                        if (contactsArray.length() != 0) {
                            sendContactsToServer();
                        } else {
                            UserServices.getInstance(getApplicationContext()).getContactsFromDb(new BaseService.DataUpdateCallback() {

                                @Override
                                public void dataLoaded(int status, String message, boolean isSuccess, String data) {
                                    cancelFriendsProgress();
                                    if (status == 4) {
                                        contactsArray = UserServices.getInstance(getApplicationContext()).getContactsArray();
                                        if (contactsArray.length() != 0) {
                                            sendContactsToServer();
                                        } else {
                                            cancelFriendsProgress();
                                        }
                                    } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                                    @Override
                                                    public void alertAction(boolean option) {
                                                        finish();
                                                    }
                                                }
                                                , getString(R.string.connection_error));
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            // Hide location picker; result code 2 = by hours, 24 = by day
            case REQUEST_CODE_HIDE_LOCATION:
                if (data != null) {
                    int hours = -1;
                    // The picker's result code chooses which extra holds the duration; any other
                    // code leaves the method without posting anything.
                    if (resultCode == 2) {
                        hours = data.getIntExtra("hours", -1);
                    } else if (resultCode == 24) {
                        hours = data.getIntExtra("day", -1);
                    } else {
                        return;
                    }
                    // Copied so the callback can read it.
                    int hoursFinal = hours;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("mapOptions", "HideLocation");
                    UpshotEvents.createCustomEvent(map, "Map_options");

                    // The tick is cleared straight away and restored only by a successful
                    // callback.
                    accountNewBinding.hideLocationImageview.setBackgroundResource(0);

                    friendsTextLoaders = new String[]{getString(R.string.please_wait)};
                    loadFriendsProgress();
                    // The tick is restored and "ishidden" is saved only when status is 4 and
                    // isSuccess is true, as in showLocation.
                    UserServices.getInstance(getApplicationContext()).postShowOrHideLocation(hours, "ishidden", new BaseService.DataUpdateCallback() {
                        @Override
                        public void dataLoaded(int status, String message, boolean isSuccess, String data) {
                            cancelFriendsProgress();
                            if (status != 4 || !isSuccess) return;
                            accountNewBinding.hideLocationImageview.setBackgroundResource(R.drawable.tick_mark);
                            accountNewBinding.shareLocationImageview.setBackgroundResource(0);
                            accountNewBinding.shareApprLocationImageview.setBackgroundResource(0);
                            appPreferences.savePreference("isLocationHidden", "ishidden");
                            // The end time is now plus the duration times 1000 ms. A value of 7200
                            // gives 7,200,000 ms, two hours, and since 7200 is not above 60*60*2
                            // the label saved is "2Hours"; 86400 gives 24 hours and "1Day".
                            appPreferences.savePreference("isLocationHiddenTime", Calendar.getInstance().getTimeInMillis() + hoursFinal * 1000);
                            appPreferences.savePreference("isLocationHiddenFor", (hoursFinal > 60 * 60 * 2) ? "1Day" : "2Hours");
                            // Draws the countdown right away from the end time just saved.
                            setTimeText();
                        }
                    });
                }
                break;
            // Push notification settings
            case REQUEST_CODE_PUSH_NOTIFICATION:
                if (data != null) {
                    // The returned text is saved and shown, so it seeds both the label and the
                    // extra the next time the screen opens.
                    notifOnOffStatus = data.getExtras().get("notif_changed").toString();
                    appPreferences.savePreference("notif_changed", notifOnOffStatus);
                    accountNewBinding.notifOnoffText.setText(notifOnOffStatus);
                }
                break;
        }
    }

    /**
     * The edit screen returns extras such as "emailChanged", handled in onActivityResult.
     */
    private void navigateToEditProfile() {
        Intent editProfile = new Intent(this, EditProfileActivity.class);
        startActivityForResult(editProfile, REQUEST_CODE_EDIT_PROFILE);
    }

    /**
     * Recolours the labels and clears the countdown before asking the server to share the exact
     * location.
     */
    private void setShareLocation() {
        accountNewBinding.settingsShowLocation.setTextColor(getResources().getColor(R.color.color_blue_text));
        accountNewBinding.settingsShowApprLocation.setTextColor(getResources().getColor(R.color.color_settings_text_color));
        accountNewBinding.settingsHideLocation.setTextColor(getResources().getColor(R.color.color_settings_text_color));
        accountNewBinding.settingsHideLocationTime.setText("");
        // setTimeText calls this path too when a hide has expired.
        showLocation("isshowing");
    }

    /**
     * Same as setShareLocation, but for the approximate mode.
     */
    private void setApproximateLocation() {
        accountNewBinding.settingsShowLocation.setTextColor(getResources().getColor(R.color.color_settings_text_color));
        accountNewBinding.settingsShowApprLocation.setTextColor(getResources().getColor(R.color.color_blue_text));
        accountNewBinding.settingsHideLocation.setTextColor(getResources().getColor(R.color.color_settings_text_color));
        accountNewBinding.settingsHideLocationTime.setText("");
        showLocation("isapprlocation");
    }

    /**
     * An empty input gives an empty string. A non-empty input shorter than ten is kept whole as
     * the number, with an empty code.
     */
    private String getFormattedNumber(String mobileNum) {
        // Splits a stored phone number into its last ten characters and the prefix before them.
        // For "919876543210" it returns "9876543210" and sets userCountryCode to "91". The field
        // is changed on every non-empty call.
        String phoneNumber = "";
        if (TextUtils.isEmpty(mobileNum)) return phoneNumber;
        // Splits the last 10 digits from the leading country code
        StringBuffer sb = new StringBuffer(mobileNum);
        // Reversing lets the first ten characters of the reversed string stand for the last ten of
        // the original.
        String reverse = sb.reverse().toString();
        String phoneNum = reverse.substring(0, Math.min(10, reverse.length()));
        // Whatever comes after those ten characters in the reversed string is the prefix, still
        // reversed here.
        userCountryCode = reverse.substring(phoneNum.length(), reverse.length());
        StringBuffer reversedString = new StringBuffer(phoneNum);
        phoneNumber = reversedString.reverse().toString();
        // Reversed back, so the prefix reads in its original order.
        userCountryCode = new StringBuffer(userCountryCode).reverse().toString();

        return phoneNumber;
    }

    /**
     * Chooses how to upload contacts. A non-zero status from hasTdIds sends the full cached
     * contacts list. Status 0 sends only the changes through sendDeltaChangesToServer.
     */
    private void syncContactsInSettings() {
        UserServices.getInstance(getApplicationContext()).hasTdIds(new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int status, String message, boolean isSuccess, String data) {
                // An empty contacts list shows a "no contacts found" alert, and the progress view
                // closes when it is dismissed.
                if (status != 0) {
                    contactsArray = UserServices.getInstance(getApplicationContext()).getContactsArray();
                    if (contactsArray.length() != 0) {
                        sendContactsToServer();
                    } else {
                        setAlertDialog(getResources().getString(R.string.dg_msg_no_contacts_found), getResources().getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean buttonPressed) {
                                cancelFriendsProgress();
                            }
                        }, getResources().getString(R.string.dg_msg_email_and_password_require_title));
                    }
                } else {
                    // On Android 6 and later the delta upload is skipped when the contacts
                    // permission is not granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(AccountActivity.this, Manifest.permission.READ_CONTACTS) !=
                                PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                    UserServices.getInstance(getApplicationContext()).sendDeltaChangesToServer(new BaseService.DataUpdateCallback() {
                        @Override
                        public void dataLoaded(int status, String message, boolean isSuccess, String data) {
                            // Status 4 marks phone contacts as synced and shows a confirmation.
                            // Status 3 shows a network or failure alert; the network one closes
                            // the screen on OK.
                            if (status == 4) {
                                cancelFriendsProgress();
                                updateLastSyncTime("contacts");
                                setAlertDialog(getString(R.string.sync_initiated), getString(R.string.ok), null, new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean onOkPressed) {
                                    }
                                }, getString(R.string.sync_status_title));

                            } else if (status == 3) {
                                // Makes the window accept touches again after the failed upload.
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                        @Override
                                        public void alertAction(boolean option) {
                                            finish();
                                        }
                                    }, getString(R.string.connection_error));
                                } else {
                                    setAlertDialog(getString(R.string.sync_failed_try_again), getString(R.string.ok), null, new AlertCallback() {
                                        @Override
                                        public void alertAction(boolean option) {
                                        }
                                    }, getString(R.string.sync_failed));

                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Uploads contactsArray as one string tied to the user's chat id; contactsArray must be set
     * first. Every outcome closes the progress view and makes the window touchable again.
     */
    private void sendContactsToServer() {
        UserServices.getInstance(getApplicationContext()).sendMD5ContactsString(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(), contactsArray.toString(), new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int status, String message, boolean isSuccess, String data) {
                cancelFriendsProgress();
                // On status 4, only the phone contacts label is set to synced; the Facebook label
                // is left as it is.
                if (status == 4) {
                    updateLastSyncTime("contacts");

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    setAlertDialog(getString(R.string.sync_initiated), getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean option) {
                        }
                    }, getString(R.string.sync));
                } else if (status == 13) {
                    // Status 13 goes straight to handleErrorResponse, whatever the network state.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    handleErrorResponse(status, message, data);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // For other statuses, an offline device gets an alert whose OK closes the
                    // screen; otherwise the response goes to handleErrorResponse.
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean option) {
                                finish();
                            }
                        }, getString(R.string.connection_error));
                    } else {
                        handleErrorResponse(status, message, data);
                    }
                }
            }
        });
    }

    /**
     * Starts a contact sync. The first time, it fetches ids in a request of 3000 starting at 0 and
     * records "hasGotTdids"; after that it goes straight to syncContactsInSettings.
     */
    private void syncContacts() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "syncContacts");
        map.put("syncFrom", "settings");
        friendsTextLoaders = new String[]{getString(R.string.sync_initiated)};
        loadFriendsProgress();
        UpshotEvents.createCustomEvent(map, "SyncContacts");
        // With no network, only an alert is shown, and the progress started above stays open.
        if (AppUtils.getInstance().isNetworkAvailable(this)) {
            UpshotActivities.showActivity(this, "SyncContacts");
            UpshotActivities.getAds(this, "SyncContacts");
            if (!appPreferences.getPreference("hasGotTdids", false)) {
                UserServices.getInstance(getApplicationContext()).getTdIds(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(), 3000, 0, new BaseService.DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int status, String message, boolean isSuccess, String data) {
                        // Status 4 stores the flag and moves to the upload step. Status 13 shows
                        // the server message. Status 20 uploads the cached contacts when there are
                        // any. Any other status shows an alert only when offline.
                        if (status == 4) {

                            cancelFriendsProgress();
                            appPreferences.savePreference("hasGotTdids", true);
                            syncContactsInSettings();

                        } else if (status == 13) {
                            cancelFriendsProgress();
                            setAlertDialog(message, getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean option) {
                                }
                            }, getString(R.string.contacts_sync));

                        } else if (status == 20) {
                            cancelFriendsProgress();
                            contactsArray = UserServices.getInstance(getApplicationContext()).getContactsArray();
                            if (contactsArray.length() != 0) {
                                sendContactsToServer();
                            } else {
                                setAlertDialog(getResources().getString(R.string.dg_msg_no_contacts_found), getResources().getString(R.string.ok), null, new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean buttonPressed) {
                                    }
                                }, getResources().getString(R.string.dg_msg_email_and_password_require_title));
                            }
                        } else {
                            if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean option) {
                                        finish();
                                    }
                                }, getString(R.string.connection_error));
                            }
                        }
                    }
                });
            } else {
                syncContactsInSettings();
            }
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean option) {
                }
            }, getString(R.string.connection_error));
        }
    }

    /**
     * Only whether each time is empty is used; the formatted dates are never displayed. An empty
     * time shows "sync now" and a caution icon for that source.
     */
    private void showLastSyncDateTime(String phoneSyncTime, String fbSyncTime) {
        final CustomTextView phoneTextView = findViewById(R.id.syncedPhoneTextView);
        phoneTextView.setText(getString(R.string.synced));

        final CustomTextView fbTextView = findViewById(R.id.fbSyncedTextView);
        fbTextView.setText(getString(R.string.synced));

        final ImageView facebokCaution = findViewById(R.id.fb_sync_caution);
        final ImageView contactCaution = findViewById(R.id.contacts_sync_caution);

        // Both rows are reset first, so a call with two non-empty times clears any caution icons
        // left from before.
        facebokCaution.setVisibility(View.GONE);
        contactCaution.setVisibility(View.GONE);

        if (TextUtils.isEmpty(fbSyncTime)) {
            facebokCaution.setVisibility(View.VISIBLE);
            fbTextView.setText(getString(R.string.sync_now));
        }

        if (TextUtils.isEmpty(phoneSyncTime)) {

            contactCaution.setVisibility(View.VISIBLE);
            phoneTextView.setText(getString(R.string.sync_now));
        }

    }

    /**
     * "contacts" and "facebook" set the matching label to synced; any other origin changes
     * nothing. The caution icons are left as they are.
     */
    private void updateLastSyncTime(String origin) {
        if (origin.equalsIgnoreCase("contacts")) {
            final CustomTextView textView = findViewById(R.id.syncedPhoneTextView);
            textView.setText(getString(R.string.synced));
        } else if (origin.equalsIgnoreCase("facebook")) {
            final CustomTextView textView = findViewById(R.id.fbSyncedTextView);
            textView.setText(getString(R.string.synced));

        }
    }

    /**
     * The picker sends back the duration through onActivityResult, which makes the server call;
     * when offline, only an alert is shown.
     */
    private void hideLocation() {
        if (AppUtils.getInstance().isNetworkAvailable(this)) {
            Intent hideIntent = new Intent(this, HideLocationPicker.class);
            startActivityForResult(hideIntent, REQUEST_CODE_HIDE_LOCATION);
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean option) {

                }
            }, getString(R.string.connection_error));
        }
    }

    /**
     * Sends a location mode to the server with a duration of 0. The three type strings match the
     * values stored under "isLocationHidden".
     */
    private void showLocation(final String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mapOptions", "showLocation");
        UpshotEvents.createCustomEvent(map, "Map_options");

        // The shared tick is cleared first. If the device is offline it stays cleared, because
        // only the alert branch below runs.
        accountNewBinding.shareLocationImageview.setBackgroundResource(0);

        // Ticks are set before the request so the choice shows at once, and set again in the
        // callback.
        if (AppUtils.getInstance().isNetworkAvailable(this)) {
            if (type.equalsIgnoreCase("ishidden")) {
                accountNewBinding.hideLocationImageview.setBackgroundResource(R.drawable.tick_mark);
                accountNewBinding.shareLocationImageview.setBackgroundResource(0);
                accountNewBinding.shareApprLocationImageview.setBackgroundResource(0);
            } else if (type.equalsIgnoreCase("isshowing")) {

                accountNewBinding.hideLocationImageview.setBackgroundResource(0);
                accountNewBinding.shareLocationImageview.setBackgroundResource(R.drawable.tick_mark);
                accountNewBinding.shareApprLocationImageview.setBackgroundResource(0);
            } else if (type.equalsIgnoreCase("isapprlocation")) {

                accountNewBinding.hideLocationImageview.setBackgroundResource(0);
                accountNewBinding.shareLocationImageview.setBackgroundResource(0);
                accountNewBinding.shareApprLocationImageview.setBackgroundResource(R.drawable.tick_mark);
            }

            friendsTextLoaders = new String[]{getString(R.string.please_wait)};
            loadFriendsProgress();
            UserServices.getInstance(getApplicationContext()).postShowOrHideLocation(0, type, new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int status, String message, boolean isSuccess, String data) {
                    // The progress view closes whatever the status.
                    cancelFriendsProgress();
                    if (type.equalsIgnoreCase("ishidden")) {
                        accountNewBinding.hideLocationImageview.setBackgroundResource(R.drawable.tick_mark);
                        accountNewBinding.shareLocationImageview.setBackgroundResource(0);
                        accountNewBinding.shareApprLocationImageview.setBackgroundResource(0);
                    } else if (type.equalsIgnoreCase("isshowing")) {
                        accountNewBinding.hideLocationImageview.setBackgroundResource(0);
                        accountNewBinding.shareLocationImageview.setBackgroundResource(R.drawable.tick_mark);
                        accountNewBinding.shareApprLocationImageview.setBackgroundResource(0);
                    } else if (type.equalsIgnoreCase("isapprlocation")) {
                        accountNewBinding.hideLocationImageview.setBackgroundResource(0);
                        accountNewBinding.shareLocationImageview.setBackgroundResource(0);
                        accountNewBinding.shareApprLocationImageview.setBackgroundResource(R.drawable.tick_mark);
                    }
                    // The choice is persisted only when status is 4. The ticks above are updated
                    // whatever the status.
                    if (status == 4 && isSuccess)
                        appPreferences.savePreference("isLocationHidden", type);
                }
            });

        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean option) {
                }
            }, getString(R.string.connection_error));
        }
    }


    /**
     * Asks for confirmation first; a cancel, or a false from the dialog, does nothing.
     */
    private void logoutUser() {
        setAlertDialog(getString(R.string.dg_msg_do_you_want_logout), getString(R.string.ok), getString(R.string.dg_msg_cancel), new AlertCallback() {
            @Override
            public void alertAction(boolean buttonPressed) {
                if (buttonPressed) {
                    friendsTextLoaders = new String[]{getString(R.string.logging_out)};
                    loadFriendsProgress();
                    // Network is checked before calling logout. Offline, the progress view is
                    // closed and an alert is shown.
                    if (AppUtils.getInstance().isNetworkAvailable(AccountActivity.this)) {
                        UserServices.getInstance(getApplicationContext()).logout(new BaseService.DataUpdateCallback() {
                            @Override
                            public void dataLoaded(int status, String message, boolean isSuccess, String data) {
                                cancelFriendsProgress();
                                // On status 4 the stored session keys and the local database are
                                // cleared before the login screen opens.
                                if (status == 4) {
                                    UpshotEvents.createCustomEvent(null, "Logout");
                                    UpshotActivities.showActivity(AccountActivity.this, "Logout");
                                    UpshotActivities.getAds(AccountActivity.this, "Logout");
                                    appPreferences.remove("userAccessToken");
                                    appPreferences.remove("userId");
                                    appPreferences.remove("saredPreferenceNotificationId");
                                    appPreferences.remove("profileImagePath");
                                    appPreferences.remove("isLocationHidden");
                                    appPreferences.remove("contactsSaved");
                                    UserServices.getInstance(getApplicationContext()).deleteAllDataFromDB();

                                    launchActivity(LoginSignUpActivity.class, null);
                                    // finishAffinity closes this activity and the ones below it in
                                    // the task, so back does not return to signed-in screens.
                                    finishAffinity();

                                } else {
                                    // A failed logout shows an alert only when offline, and its OK
                                    // closes this screen; when online the progress simply closes.
                                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                            @Override
                                            public void alertAction(boolean option) {
                                                finish();
                                            }
                                        }, getString(R.string.connection_error));
                                    }
                                }
                            }
                        });
                    } else {
                        cancelFriendsProgress();
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean option) {
                            }
                        }, getString(R.string.connection_error));
                    }
                }
            }
        }, getString(R.string.logout_title));
    }

    /**
     * Required by the base class; a completed sync needs no action on this screen.
     */
    @Override
    public void syncCompleted() {
    }

}
