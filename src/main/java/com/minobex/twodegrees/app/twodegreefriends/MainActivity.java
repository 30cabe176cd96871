/*
 * Hosts the app's home screen: a bottom TabLayout of five tabs whose selection swaps one of five
 * fragments into the container by tag and reshapes the shared header (title, filter button, engage
 * and invite bars) for that tab. onCreate either builds the views at once, when the tutorial
 * preference exists or the intent carries USER_LOGIN, or runs the swipe tutorial first and builds
 * them from the welcome dialog shown on its result. After the views exist, startup checks location
 * settings, registers for a push token and posts it with a location, connects chat on a background
 * thread, and on resume fetches the device id, which can lead into a contacts sync. The sync and
 * load paths share the contactsArray and friendsTextLoaders fields and one full-screen loading
 * overlay that loadFriendsProgress shows and cancelFriendsProgress removes. Broadcast receivers
 * for network changes and chat bind/unbind are registered during creation and unregistered in
 * onDestroy.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavan.QuadaVan;
import com.quadavan.callback.BKUserInfoCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotActivities;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.app.chat.ChatMessageReceived;
import com.minobex.twodegrees.app.engage.EngageActivity;
import com.minobex.twodegrees.app.hangouts.activity.ViewHangoutActivity;
import com.minobex.twodegrees.app.notifications.GCMRegister;
import com.minobex.twodegrees.app.notifications.GCMRegistrationIdCallback;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.customviews.MenuNavigationDrawer;
import com.minobex.twodegrees.customviews.tabhost.SlidingTabLayout;
import com.minobex.twodegrees.databinding.TabFragmentBinding;
import com.minobex.twodegrees.listeners.OnLocationUpdateListener;
import com.minobex.twodegrees.location.LocationUpdateService;
import com.minobex.twodegrees.model.Alerts;
import com.minobex.twodegrees.model.DynamicMenuEvent;
import com.minobex.twodegrees.model.TwoDegreeFriend;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.LogUtil;
import com.minobex.twodegrees.utils.NetworkChangeReceiver;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

public class MainActivity extends BaseActivity implements OnClickListener, ServiceConnection,
        ConnectionCallbacks, OnConnectionFailedListener, ChatMessageReceived, FbDeltaCallback {

    public static final String FAV_STATE = "fav_state";
    public static final String DEGREE_CONNECTED = "degree_connected";
    /**
     * Static and mutable, so these values outlive any one instance of this activity and are shared
     * by every instance in the process.
     */
    public static String WHICH_FRIEND = "TWO_DEGREE";
    public static String SORT_BY = "distance__ASC";
    public static float selectedDistanceInMeters = Float.MAX_VALUE;
    public static String FAV;
    public static String selectedGender;
    public static String LIST_TYPE = "LIST";
    /**
     * Permission request codes; only 101 is requested by this class, while 102 and 103 are still
     * handled in onRequestPermissionsResult by reshowing the engage and invite bars when the first
     * tab is selected.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 101;
    private static final int REQUEST_CODE_READ_CONTACTS = 102;
    private static final int REQUEST_CODE_ACCESS_LOCATION = 103;
    private static final int REQUEST_CODE_CHECK_IN = 10002;
    public boolean isOneDegreePulled;
    public boolean isInviteContactsDisplayed;
    private static String ALERTS_SORT_BY = "";
    private static final int DISPLAY_PROGRESS_TIME = 60000;
    private static final int REQUEST_CODE_FILTERS = 200;
    /**
     * Both fade animations are created once and reused; each one's listener starts the other when
     * it ends, so cancelling both is what stops the text loop on the loading overlay.
     */
    private final AlphaAnimation startFadeInAnimation = new AlphaAnimation(
            0.0f, 1.0f);
    private final AlphaAnimation startFadeOutAnimation = new AlphaAnimation(
            1.0f, 0.0f);
    /**
     * Replaced with the service's list whenever an alerts filter refresh succeeds, then pushed
     * into the alerts fragment's adapter.
     */
    private       ArrayList<Alerts> alertsArrayList           = new ArrayList<>();
    /**
     * Messages the loading overlay shows; callers replace the array just before
     * loadFriendsProgress so the fade-in listener picks up the new text.
     */
    public        String[]          friendsTextLoaders        = {"Fetching friends"};
    private int pageNumberLoadMore = 1;
    private Fragment mCurrentFragment;
    private TabFragmentBinding mBinding;
    private UnBindService unBindServiceReceiver;
    private DegreeFriendsFragment degreeFriendsFragment;
    private AlertsFragment alertsFragment;
    private ChatFragment friendsChatFragment;
    private MyProfileFragment myprofileFragment;
    private NetworkChangeReceiver networkChangeReceiver;
    private HangoutsFragment hangoutsFragment;
    private TextView referralTextView;
    /**
     * Set by onStop, cleared by onRestart, and forced to true after the tutorial returns; onResume
     * fetches devices only while it is false.
     */
    private boolean isActivityStopped = false;
    private MenuNavigationDrawer mNav;
    private GCMRegister gcmRegister;
    private GPSTracker gps;
    private ImageView profilePic;
    private TextView usernameTextView;
    private boolean friendsLoadedAnimation = false;
    private boolean isFriendsListEmpty = false;
    /**
     * Goes false while the update-account dialog is waiting for an answer and back to true once it
     * is answered; callGetDevices fetches only while it is true.
     */
    private boolean isAlertActionPerformed = true;
    private Intent locationService;
    private String degreesConnectedTxt;
    private int labelTextCount = 0;
    /**
     * Lets onResume fetch devices once per launch; cleared after that fetch and set again when the
     * tutorial returns.
     */
    private boolean isLaunchedFirstTime = true;
    private boolean hasApiCalled;

    private String fragmentEventId;
    private String eventId;

    private ArrayList<TwoDegreeFriend> friendsList        = null;
    private ArrayList<TwoDegreeFriend> favList        = null;
    private       TextView             mLoadingTextView     ;
    private View viewLoadingLayout;

    private String[]    tabText;
    private boolean friendsProgressLoaded = false;
    private int selectedDistanceProgress = 0;
    private JSONArray contactsArray;
    /**
     * Tab icons, in the same order as the tab names; index 1 is swapped for the new-alerts icon by
     * setAlertsTabIcon.
     */
    final int[] imageResId = new int[]{
            R.drawable.tab_hangout_selector,
            R.drawable.tab_alerts_selector,
            R.drawable.tab_friends_selector,
            R.drawable.tab_chat_selector,
            R.drawable.tab_profile_selector};
    private boolean isFromSort;
    private String selectedHangoutFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("TAG","Inside onCreate");
        // The tutorial preference key only has to be present, whatever its value. Without it and
        // without a login flag, the tutorial opens for a result, and onActivityResult then shows a
        // welcome dialog whose button builds the views.
        if (AppPreferences.getInstance(getApplicationContext())
                .contains("tutorialScreen") || getIntent().getExtras().containsKey
                ("USER_LOGIN")) {
            initializeViewsAndProcess();
            // Permissions are asked for only on this path; the tutorial path asks after the
            // tutorial returns.
            requestMissingPermissions();
            UserServices.getInstance(getApplicationContext()).getListOfCountriesFromServer(null);
        } else {

            Bundle bundle=new Bundle();
            bundle.putBoolean("fromHomeScreen",true);
            Intent intent = new Intent(this, SwipeTutorialActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent,REQUEST_CODE_TUTORIAL);
        }

        AppPreferences.getInstance(getApplicationContext())
                .getPreference("saredPreferenceNotificationId", "");

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                // Push extras are matched without regard to case and forwarded in the same bundle,
                // so the target activity gets every extra the notification carried.
                if (bundle.containsKey("push_type")) {
                    if (bundle.getString("push_type").equalsIgnoreCase("SOCIAL_PROMOTION")) {

                        launchActivity(EarnCashActivity.class, null);
                    } else if (bundle.getString("push_type").equalsIgnoreCase("chat_notification")) {
                        bundle.putString("push_type", "chat_notification");
                        launchActivity(ChatActivity.class, bundle);
                    }
                    else if(bundle.getString("push_type").equalsIgnoreCase("LOCATION")){

                        bundle.putString("push_type","LOCATION");
                        launchActivity(UserProfileActivity.class,bundle);
                    }
                }
            }
        }

        // Page hooks for the home screen; they run on both the tutorial and the direct path.
        UpshotActivities.showActivity(this, "Home");
        UpshotActivities.getAds(this, "Home");

        // Connectivity and Wi-Fi state changes both reach networkChangeCallback, which reacts only
        // while the chat tab is showing; the receiver is unregistered in onDestroy.
        networkChangeReceiver = new NetworkChangeReceiver(networkChangeCallback);
        IntentFilter networkChangeFilter = new IntentFilter();
        networkChangeFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(networkChangeReceiver, networkChangeFilter);
    }

    /**
     * Shows at most the profile edit or done button; passing false twice hides both, as the other
     * tabs do through setHeaderTextAndVisibilities.
     */
    private void setProfileVisibility(boolean edit, boolean done) {
        mBinding.myprofileEdit.setVisibility(edit ? View.VISIBLE : View.GONE);
        mBinding.myprofileDone.setVisibility(done ? View.VISIBLE : View.GONE);
    }

    /**
     * Uploads contactsArray as one JSON string under the user's chat id, so callers must fill
     * contactsArray, and most show the loading overlay first. Every branch removes the overlay and
     * lets touches through again. Code 4 also fetches the last sync time and reports that the sync
     * started; code 13 goes to handleErrorResponse; any other code shows a dialog that finishes
     * the activity when offline, or goes to handleErrorResponse when online.
     */
    private void sendContactsToServer(){
        UserServices.getInstance(getApplicationContext()).sendMD5ContactsString(UserServices
                .getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(), contactsArray
                .toString(), new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int code, String data, boolean success, String userDetails) {
                cancelFriendsProgress();
                if (code == 4) {
                    LogUtil.verbose("IF SYNC");
                    cancelFriendsProgress();
                    getSyncTimeFromServer();
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    setAlertDialog("Sync Initiated...",
                            "Ok", null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean isSuccess) {}
                            }, getString(R.string.sync_status_title));
                } else if (code == 13) {
                    LogUtil.verbose("ELSE SYNC");
                    cancelFriendsProgress();
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    handleErrorResponse(code, data, userDetails);
                } else {
                    cancelFriendsProgress();
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message),
                                getString(R.string.ok), null, new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean isSuccess) {
                                        finish();
                                    }
                                }, getString(R.string.connection_error));
                    } else {
                        handleErrorResponse(code, data, userDetails);
                    }
                }
            }
        });
    }

    /**
     * Adds the overlay to the decor view's root, so it covers the whole window, tab bar included.
     * Each call inflates a new view and overwrites viewLoadingLayout, so loadFriendsProgress
     * guards with friendsProgressLoaded to keep a single overlay on screen.
     */
    @SuppressLint("InflateParams")
    private void showLoadingLayout() {
        Log.e("TAG","Inside loadinglayout");

        viewLoadingLayout = getLayoutInflater().inflate(R.layout.view_sync_contacts_overlay, null);
        ViewGroup contentRoot = ((ViewGroup) getWindow().getDecorView().getRootView());
        contentRoot.addView(viewLoadingLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadingTextView = viewLoadingLayout.findViewById(R.id.progress_text);

        ImageView ringImage = viewLoadingLayout.findViewById(R.id.ring_image);
        // Turns the ring about its own centre once every 1500 ms, repeating until the overlay view
        // is removed.
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1500);
        ringImage.startAnimation(anim);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("TAG","Inside onStart");
    }

    /**
     * Hands each permission and permissionsList to addPermission, then requests whatever
     * permissionsList holds in one dialog under code 101, whose answer comes back to
     * onRequestPermissionsResult.
     */
    private void requestMissingPermissions() {

        List<String> permissionsNeeded = new ArrayList<>();

        final List<String> permissionsList = new ArrayList<>();

        if(!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionsNeeded.add("GPS");
        }
        if(!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                !addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("Storage");
        }
        if(!addPermission(permissionsList, Manifest.permission.READ_CONTACTS)) {
            permissionsNeeded.add("Read Contacts");
        }

        if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)){
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // An empty list means every permission is already held, so no dialog appears.
        if(permissionsList.size() > 0){
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_READ_CONTACTS:
            case REQUEST_CODE_ACCESS_LOCATION:
                if (mBinding.bottomTabLayout.getSelectedTabPosition() == 0) {
                    setLocationAndSyncStatus(true);
                }
                break;

            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
            {

                // Both keys start as granted so that a permission left out of this request,
                // because it was already held, does not block the check; the actual results then
                // overwrite them. For example, if only READ_CONTACTS was asked for and denied,
                // location stays granted, contacts reads denied, and the contacts database is not
                // checked.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both permissions
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED) {

                    UserServices.getInstance(getApplicationContext()).checkContactsDb();

                    // Opens contact invites only when the invite_contacts preference key exists.
                    if (AppPreferences.getInstance(this)
                            .contains("invite_contacts")) {

                        launchActivity(InviteContactsActivity.class, null);
                    }
                }
            }
                break;

            // Request codes this class does not know go to the base activity.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("TAG","Inside onStop");
        isActivityStopped = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("TAG","Inside onRestart");
        isActivityStopped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TAG","Inside onResume");

        // The event id is kept so onPause can close this same page event.
        eventId = UpshotEvents.createPageEvent("HomeView");
        FlurryEvents.createFlurryPageEvent("HomeView");

        // Nothing here runs until the tutorial preference exists, which also means mBinding has
        // been built.
        if (AppPreferences.getInstance(getApplicationContext())
                .contains("tutorialScreen")) {

            updateChatCount();

            // onActivityResult runs before this resume and sets isActivityStopped after the
            // tutorial, so the resume right after the tutorial skips the fetch and a later resume
            // without a stop performs it.
            if (isLaunchedFirstTime && !isActivityStopped) {

                callGetDevices();
                isLaunchedFirstTime = false;
            }

            // Rebuilt on every resume from the logged-in user: the first name, plus a space and
            // the last name only when the last name is non-empty, so "Ann" and "Lee" give "Ann
            // Lee" and an empty last name gives "Ann".
            if (usernameTextView != null) {
                usernameTextView.setText(UserServices
                        .getInstance(getApplicationContext()).getLoggedInUser()
                        .getName()
                        + (TextUtils.isEmpty(UserServices
                        .getInstance(getApplicationContext()).getLoggedInUser()
                        .getLastName()) ? "" : " "
                        + UserServices.getInstance(getApplicationContext())
                        .getLoggedInUser().getLastName()));
            }
        }
    }

    /**
     * Fetches degree friends only when no update-account dialog is waiting; otherwise it just
     * reads the tutorial preference.
     */
    public void callGetDevices(){

        if (isAlertActionPerformed) {
            getDegreeFriends();
        } else {
            AppPreferences.getInstance(getApplicationContext())
                    .getPreference("tutorialScreen", false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.e("TAG","Inside onPause");

        // Closes the page events that onResume opened, using the stored event id.
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("HomeView");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("TAG","Inside onDestroy");
        // Each teardown step is guarded because the receiver and views are only created in
        // initializeViewsAndProcess, which may never run if the tutorial was not completed.
        if (unBindServiceReceiver != null)
            unregisterReceiver(unBindServiceReceiver);
        if (gcmRegister != null) {
            gcmRegister.unRegisterGCMBroadcastReceiver();
            gcmRegister = null;
        }

        // locationService is set only when the location settings check succeeds outside the
        // check-in path, so the service is stopped only if it was started here.
        if (locationService != null)
            stopService(locationService);

        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
    }

    /**
     * Called from onCreate or from the welcome dialog after the tutorial. The binding must be set
     * first because every later step uses mBinding, and initViews must create the fragments before
     * initBottomTab and addFragment use them.
     */
    private void initializeViewsAndProcess() {

        mBinding = DataBindingUtil.setContentView(MainActivity.this,
                R.layout.tab_fragment);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SERVICE_UNBIND");
        filter.addAction("ACTION_SERVICE_BIND");
        unBindServiceReceiver = new UnBindService();
        registerReceiver(unBindServiceReceiver, filter);

        initViews();
        initBottomTab();
        registerEvents();
        // Both hangout push types open the hangout details with the launching intent's extras;
        // onNewIntent does the same for intents delivered while the activity is already running.
        if(getIntent().hasExtra("push_type") && TextUtils.equals(getIntent().getStringExtra("push_type"),
                "H_RSVP")) {
            launchHangoutDetails(getIntent());
        }
        if(getIntent().hasExtra("push_type") && TextUtils.equals(getIntent().getStringExtra("push_type"),
                "H_INVITE")){
            launchHangoutDetails(getIntent());
        }
        checkDynamicEventAndUpdateMenu();
        // TabLayout selects the first tab while the tabs are being added, before initBottomTab
        // attaches its listener, so the first tab's fragment has to be added here directly.
        addFragment(degreeFriendsFragment, tabText[0]);
        // Chat connects on its own thread; chatInit skips the connect when the chat connection is
        // already up.
        new Thread(chatInit).start();
        setAlertsTabIcon();

    }

    /**
     * Reads the stored event JSON, shows its menu title, and reveals the menu item with its
     * separator; when the preference is empty, the item keeps its visibility from the layout. It
     * runs again each time the drawer is opened from the header.
     */
    private void checkDynamicEventAndUpdateMenu(){

        String dynamicEventText = AppPreferences.getInstance(MainActivity.this).getPreference
                ("events", "");
        if (!TextUtils.isEmpty(dynamicEventText)) {
            DynamicMenuEvent event = new Gson().fromJson(dynamicEventText, DynamicMenuEvent.class);
            ((CustomTextView) findViewById(R.id.menu_dynamic_event)).setText(event
                    .getMenuTitle());
            findViewById(R.id.menu_dynamic_event).setVisibility(View.VISIBLE);
            findViewById(R.id.menu_dynamic_event_separator).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent.hasExtra("push_type") && TextUtils.equals(intent.getStringExtra("push_type"),
                "H_RSVP")) {
            launchHangoutDetails(intent);
        }
        if(intent.hasExtra("push_type") && TextUtils.equals(intent.getStringExtra("push_type"),
                "H_INVITE")){
            launchHangoutDetails(intent);
        }
    }

    /**
     * Copies every extra of the incoming intent onto the hangout details intent.
     */
    private void launchHangoutDetails(Intent intent){
        Intent hangoutIntent = new Intent(MainActivity.this, ViewHangoutActivity.class);
        hangoutIntent.putExtras(intent.getExtras());
        startActivity(hangoutIntent);
    }


    /**
     * Tab positions are fixed by the order added here: 0 friends, 1 alerts, 2 hangouts, 3 chat, 4
     * profile. setAlertsTabIcon reads tab 1 and setBadgeCount reads tab 3, so reordering the tabs
     * means updating those indices too.
     */
    private void initBottomTab() {
        tabText = getResources().getStringArray(R.array.tab_names);
        mBinding.bottomTabLayout.addTab(mBinding.bottomTabLayout.newTab().setCustomView(
                getTabLayout(tabText[0], imageResId[0])));
        mBinding.bottomTabLayout.addTab(mBinding.bottomTabLayout.newTab().setCustomView(
                getTabLayout(tabText[1], imageResId[1])));
        mBinding.bottomTabLayout.addTab(mBinding.bottomTabLayout.newTab().setCustomView(
                getTabLayout(tabText[2], imageResId[2])));
        mBinding.bottomTabLayout.addTab(mBinding.bottomTabLayout.newTab().setCustomView(
                getTabLayout(tabText[3], imageResId[3])));
        mBinding.bottomTabLayout.addTab(mBinding.bottomTabLayout.newTab().setCustomView(
                getTabLayout(tabText[4], imageResId[4])));

        // The first tab is selected at startup, so its engage and invite bars start visible.
        setLocationAndSyncStatus(true);

        mBinding.bottomTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Each case shows that tab's fragment under its tab name as tag, then adjusts the
                // header; only the friends page keeps the title left-aligned beside the back icon.
                switch (tab.getPosition()) {
                    case 0:
                        addFragment(degreeFriendsFragment, tabText[0]);
                        discoverPageSelected();
                        setTitleOnEachPage(false,true);
                        break;
                    case 1:
                        addFragment(alertsFragment, tabText[1]);
                        setTitleOnEachPage(true,false);
                        alertsPageSelected();
                        break;
                    case 2:
                        addFragment(hangoutsFragment, tabText[2]);
                        setTitleOnEachPage(true,false);
                        hangoutPageSelected();
                        break;
                    case 3:
                        addFragment(friendsChatFragment, tabText[3]);
                        setTitleOnEachPage(true,false);
                        chatsPageSelected();
                        break;
                    case 4:
                        addFragment(myprofileFragment, tabText[4]);
                        setTitleOnEachPage(true,false);
                        profilePageSelected();
                        break;

                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // ignore
            }

            @Override
            public void onTabUnselected(TabLayout.Tab arg0) {
                // ignore
            }
        });
    }

    /**
     * The tab name serves as the fragment tag, so the names must be unique. On the first visit the
     * given fragment is added; on later visits the already added one is shown, told it is visible
     * through onHiddenChanged, and becomes current in place of the argument. For example, friends
     * then alerts hides friends and adds alerts, and going back to friends hides alerts and shows
     * the friends fragment found by its tag. commit is asynchronous, but mCurrentFragment is
     * updated at once.
     */
    private void addFragment(Fragment newFragment, String fragmentTag) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (mCurrentFragment != null) {
            trans.hide(mCurrentFragment);
        }

        if (fragment == null) {
            trans.add(R.id.container, newFragment, fragmentTag);
        } else {
            trans.show(fragment);

            fragment.onHiddenChanged(false);
            newFragment = fragment;
        }

        if (mCurrentFragment != null) {
            trans.hide(mCurrentFragment);
        }
        trans.commit();
        mCurrentFragment = newFragment;
    }

    @Override
    public void onBackPressed() {

        // On the friends tab, Back first zooms the map out if it is zoomed and otherwise asks
        // before quitting; on any other tab it selects tab 0, which runs the friends branch of the
        // tab listener.
        if (mCurrentFragment instanceof DegreeFriendsFragment) {
            if (degreeFriendsFragment.isMapZoomed())
                degreeFriendsFragment.updateMapOnBackPress();
            else {
                setAlertDialog(getResources().getString(R.string.dg_msg_quit_app), getResources()
                        .getString(R.string.dg_msg_quit), getResources().getString(R.string.dg_msg_cancel), new AlertCallback() {
                    @Override
                    public void alertAction(boolean isSuccess) {
                        if (isSuccess) {
                            finish();
                        }
                    }
                }, getResources().getString(R.string.dg_msg_exit));
            }
        }
        else {
            mBinding.bottomTabLayout.getTabAt(0).select();
        }
    }

    // Registers with GCM and posts the registration id with the current location
    private void registerPushTokenAndPostLocation() {
        // Several paths call this method, so the previous registration's receiver is unregistered
        // before a new one replaces it.
        if (gcmRegister != null) {
            gcmRegister.unRegisterGCMBroadcastReceiver();
        }
        gcmRegister = new GCMRegister(MainActivity.this, new GCMRegistrationIdCallback() {
            @Override
            public void getRegistrationId(String regId) {

                Bundle bundle = new Bundle();
                bundle.putString("gcm", regId);

                // The push token is handed to QuadaVan.getBKInstance() only when that instance
                // exists; the upload result is ignored.
                if (QuadaVan.getBKInstance() != null) {
                    QuadaVan.getBKInstance().setUserInfoBundle(bundle, new BKUserInfoCallback() {
                        @Override
                        public void onUserInfoUploaded(boolean b) {

                        }
                    });
                }

                // The tracker also sends later location changes to locationUpdateListener, which
                // posts them along with the stored notification id.
                gps = new GPSTracker(MainActivity.this);
                gps.getLocationUpdateListener(locationUpdateListener);
                // Both coordinates stay at 180 when the tracker cannot get a location, and they
                // are posted that way.
                double latitude = 180;
                double longitude = 180;
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Log.e("TAG", "Lat : " + latitude + "   ::::::::   long : " + longitude);
                }
                //send to server
                UserServices.getInstance(getApplicationContext()).postUserDeviceTokenAndLocation(
                        regId, String.valueOf(latitude), String.valueOf(longitude), null);
            }
        });
    }

    protected void initViews() {

        // Runtime permissions exist only from Android M onward, so older versions check the
        // contacts database without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

            UserServices.getInstance(getApplicationContext()).checkContactsDb();
        }

        degreeFriendsFragment = new DegreeFriendsFragment();
        alertsFragment = new AlertsFragment();
        hangoutsFragment = new HangoutsFragment();
        friendsChatFragment = new ChatFragment();
        myprofileFragment = new MyProfileFragment();
        // New chat messages call back into onIncomingMessageShowBadge, which refreshes the unread
        // badge.
        ChatServices.getInstance(getApplicationContext()).setOnMessageReceivedListener(MainActivity.this);
        ChatServices.getInstance(getApplicationContext()).getChatMessagesUnReadCount(new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int code, String data, boolean success, String detail) {
                // The badge is set only when the unread-count call returns code 0; any other code
                // leaves it unchanged.
                if (code == 0) {
                    setBadgeCount(data);
                }
            }
        });
        // The drawer content is set before menuSetup and registerEvents look up the menu views by
        // id.
        mNav = new MenuNavigationDrawer(this);
        mNav.setLeftBehindContentView(R.layout.activity_menu_screen);

        checkLocationStatus("");

        menuSetup();

    }

    /**
     * Builds a short-lived GoogleApiClient, asks whether high-accuracy location is on with the
     * system prompt always allowed, and disconnects in the callback. Passing "checkIn" sends the
     * user to the check-in list on success and uses request code 666 for the settings prompt;
     * anything else starts LocationUpdateService on success and uses 555. onActivityResult handles
     * both codes.
     */
    private void checkLocationStatus(final String checkinExecution) {


        LogUtil.verbose("show location.....");

        final GoogleApiClient googleApiClientRequest = new GoogleApiClient.Builder(MainActivity.this)
                .addApi(LocationServices.API)
                .build();
        googleApiClientRequest.connect();

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClientRequest, builder.build());


        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {

                googleApiClientRequest.disconnect();
                final Status status = locationSettingsResult.getStatus();
                // Status codes other than these three fall through without any action.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS: {
                        LogUtil.verbose("location status success:::::::::ON RESUME");
                        registerPushTokenAndPostLocation();
                        if (!TextUtils.isEmpty(checkinExecution) && checkinExecution.equalsIgnoreCase("checkIn")) {

                            startActivityForResult(new Intent(MainActivity.this, CheckInListActivity.class), REQUEST_CODE_CHECK_IN);
                        } else {
                            locationService = new Intent(MainActivity.this, LocationUpdateService.class);
                            startService(locationService);
                        }
                        break;
                    }
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                        try {
                            if (!TextUtils.isEmpty(checkinExecution) && checkinExecution.equalsIgnoreCase("checkIn")) {
                                status.startResolutionForResult(MainActivity.this, 666);
                            } else {
                                status.startResolutionForResult(MainActivity.this, 555);
                            }
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // When the settings cannot be changed, the push token is still registered and
                    // posted, but the location service is not started.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE: {
                        registerPushTokenAndPostLocation();
                        break;
                    }
                }
            }
        });

    }

    /**
     * Looks up the device id for the user's chat id. Code 3 shows a finishing dialog when offline,
     * or when online with success false refetches the TD ids and removes the overlay. Code 4 with
     * success false asks the user to sync contacts. Other results do nothing visible.
     */
    private void getDegreeFriends() {

        UserServices.getInstance(getApplicationContext()).getDeviceId(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(), new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int code, String data, boolean success, String userDetails) {
                if (code == 3) {
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message),
                                getString(R.string.ok), null, new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean isSuccess) {
                                        finish();
                                    }
                                }, getString(R.string.connection_error));
                    } else {
                        if (!success) {
                            LogUtil.verbose("load status false getfriends fisAlertActionPerformed = ailure response ");
                            UserServices.getInstance(getApplicationContext()).getTdIds(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(), 3000, 0, new BaseService.DataUpdateCallback() {
                                @Override
                                public void dataLoaded(int code, String data, boolean success, String userDetails) {

                                    cancelFriendsProgress();
                                    LogUtil.verbose("getDegreeFriends called from failure false loadstatus");
                                }
                            }, getResources().getString(R.string.all));
                        }
                    }
                } else if (code == 4) {
                    if (!success) {
                        // Holds back callGetDevices until the dialog is answered; either button
                        // sets the flag back.
                        isAlertActionPerformed = false;
                        setAlertDialog(getString(R.string.update_account),
                                getString(R.string.ok), getString(R.string.cancel), new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean isSuccess) {
                                        isAlertActionPerformed = true;
                                        if (isSuccess) {

                                            // The loader text is set before the overlay is shown
                                            // so the first fade-in shows it.
                                            friendsTextLoaders = new String[]{getString(R.string.syncing).toString()};
                                            loadFriendsProgress();
                                            contactsArray = UserServices.getInstance(getApplicationContext()).getContactsArray();
                                            if (contactsArray.length() != 0 ) {
                                                sendContactsToServer();
                                            } else {
                                                friendsTextLoaders = new String[]{getString(R.string.syncing).toString()};
                                                // The overlay shown just above is still up, so this
                                                // second call returns at once from its guard.
                                                loadFriendsProgress();
                                                UserServices.getInstance(getApplicationContext()).getContactsFromDb(new BaseService.DataUpdateCallback() {
                                                    @Override
                                                    public void dataLoaded(int code, String data, boolean success, String userDetails) {

                                                        // The overlay is removed after loading from the
                                                        // database and shown again only when contacts were
                                                        // found to upload.
                                                        cancelFriendsProgress();

                                                        if (code == 4) {
                                                            contactsArray = UserServices.getInstance(getApplicationContext()).getContactsArray();
                                                            if (contactsArray.length() != 0 ) {
                                                                friendsTextLoaders = new String[]{getString(R.string.syncing).toString()};
                                                                loadFriendsProgress();
                                                                sendContactsToServer();
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                        LogUtil.verbose("getDegreeFriends called from wait dialog");
                                    }
                                }, getString(R.string.sync_with_device));
                    }
                }
            }
        });

        // Registers for the delta callback, which fbCallbackDelta receives and ignores.
        UserServices.getInstance(getApplicationContext()).setOnFbDeltaCallbackListener(this);
    }

    /**
     * Fills the drawer header with the user's name and picture. A null profile image leaves the
     * picture alone. The value "NO" with login type 2 loads the stored facebookImagePath, or the
     * server URL when that path is empty. "NO" with any other login type shows the default
     * drawable. Any other value loads the base URL joined with the image value. Picasso shows the
     * default drawable while loading and on error.
     */
    public void menuSetup() {
        // Menu setup
        UserInfo userInfo = UserServices.getInstance(getApplicationContext())
                .getLoggedInUser();

        usernameTextView = findViewById(R.id.menu_user_name_text);

        // Selected state lets a long name in a marquee-capable TextView scroll.
        usernameTextView.setSelected(true);
        usernameTextView.setText(userInfo.getName() + ((TextUtils.isEmpty(userInfo.getLastName())) ? "" : " " + userInfo.getLastName()));
        profilePic = findViewById(R.id.menu_user_profile_image);

        profilePic.setOnClickListener(mOnClickListener);

        if (userInfo.getProfileImage() != null) {

            if(userInfo.getProfileImage().equalsIgnoreCase("NO")){

                if (userInfo.getUserLoginType() == 2) {

                    String facebookImagePath = AppPreferences.getInstance(MainActivity.this)
                            .getPreference("facebookImagePath", "");

                    if (facebookImagePath.isEmpty()) {
                        // Load from server
                        String userImage = AppPreferences.getInstance(MainActivity.this).getPreference("IMAGE_BASE_URL", "") + userInfo.getProfileImage();
                        Picasso.with(MainActivity.this).load(userImage).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon).into(profilePic);
                    } else {
                        // Load image
                        Picasso.with(MainActivity.this).load(facebookImagePath).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon).into(profilePic);
                    }

                } else {
                    profilePic.setBackgroundResource(R.drawable.dp_icon);
                }
            }
            else {
                String userImage = AppPreferences.getInstance(MainActivity.this).getPreference("IMAGE_BASE_URL", "") + userInfo.getProfileImage();
                Picasso.with(MainActivity.this).load(userImage).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon).into(profilePic);
            }
        }
    }

    /**
     * Formats the version as name followed by code in parentheses, for example "2.1" and 15 give
     * "2.1(15)".
     */
    private String getAppVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = pInfo.versionCode;
        String versionName = pInfo.versionName;
        return versionName + "(" + versionCode + ")";
    }

    /**
     * Stores any non-empty response body as lastsynctime whatever the code; an empty or null body
     * leaves the old value.
     */
    private void getSyncTimeFromServer() {
        UserServices.getInstance(getApplicationContext()).getUserContactSyncStatus(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getMailId(), new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int code, String data, boolean success, String userDetails) {

                if (data != null && !TextUtils.isEmpty(data)) {
                    try {
                        AppPreferences.getInstance(getApplicationContext()).savePreference(
                                "lastsynctime", data);

                    } catch (Exception e) {
                        LogUtil.error(Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * Drawer items and header views share mOnClickListener, which dispatches by view id, while the
     * profile edit and done buttons use profileEditListener.
     */
    protected void registerEvents() {
        findViewById(R.id.menu_about).setOnClickListener(mOnClickListener);
        findViewById(R.id.menu_help).setOnClickListener(mOnClickListener);
        findViewById(R.id.menu_account).setOnClickListener(mOnClickListener);
        referralTextView = findViewById(R.id.referralEarnText);
        setReferAmountText();
        findViewById(R.id.menu_refer).setOnClickListener(mOnClickListener);
        findViewById(R.id.menu_dynamic_event).setOnClickListener(mOnClickListener);
        mBinding.addCheckinTextView.setOnClickListener(mOnClickListener);
        mBinding.loginHeaderBackIv.setOnClickListener(mOnClickListener);
        mBinding.myprofileEdit.setOnClickListener(profileEditListener);
        mBinding.myprofileDone.setOnClickListener(profileEditListener);
        mBinding.alertsFilter.setOnClickListener(mOnClickListener);

        mBinding.engageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(EngageActivity.class, null);
            }
        });

        mBinding.inviteLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(InviteContactsActivity.class, null);
            }
        });
    }

    /**
     * The earn-cash label shows only while the campaignended preference is true; it is refreshed
     * each time the drawer opens.
     */
    private void setReferAmountText() {
        if (referralTextView != null) {
            boolean isCampaignEnded = AppPreferences
                    .getInstance(MainActivity.this).getPreference(
                            "campaignended", false);
            if (isCampaignEnded) {
                referralTextView.setVisibility(View.VISIBLE);
                referralTextView.setText(getString(R.string.earn_cash));
            } else {
                referralTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The filter screen returns an int; getAlertsSortParam maps it to a server key, 1 giving
        // the empty key, and the key is kept in the static ALERTS_SORT_BY before the list is
        // refreshed.
        if (requestCode == REQUEST_CODE_ALERTSFILTER) {
            if (data != null && data.hasExtra("sortby")) {
                int sort = data.getIntExtra("sortby", 1);
                ALERTS_SORT_BY = getAlertsSortParam(sort);
                Log.e("TAG", "Alert_filter_type : " + ALERTS_SORT_BY);
                refreshListBasedOnAlertFilter(ALERTS_SORT_BY);
            }
        } else if (requestCode == 666) {
            if (resultCode == RESULT_OK) {
                registerPushTokenAndPostLocation();
                startActivityForResult(new Intent(MainActivity.this, CheckInListActivity.class), REQUEST_CODE_CHECK_IN);
            }
        } else if (requestCode == 555) {
            registerPushTokenAndPostLocation();

        } else if (requestCode == REQUEST_CODE_CHECK_IN) {

            if (data != null) {

                showSuccessStrip(data.getStringExtra("pink_stripe_message"));
            }

        } else if (requestCode == REQUEST_CODE_TUTORIAL) {

            // Marking the activity stopped makes the next onResume skip the device fetch, while
            // isLaunchedFirstTime set to true lets a later resume perform it. The welcome dialog's
            // button then builds the views.
            isActivityStopped=true;
            requestMissingPermissions();
            isAlertActionPerformed=true;
            isLaunchedFirstTime=true;
            showWelcomeMessage();

        } else if (requestCode == HANGOUT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                if (data != null) {

                    showSuccessStrip(data.getStringExtra("pink_stripe_message"));
                }
            }

            // The result is forwarded by hand to whichever fragment is in the container.
            getSupportFragmentManager().findFragmentById(R.id.container).
                    onActivityResult(requestCode, resultCode, data);

        }else if(requestCode==REQUEST_CODE_CHOOSE_PICTURE){

            // The picked file is decoded at full size; nothing happens when the extra is missing
            // or the file no longer exists.
            if(data != null && data.hasExtra("profilePic")) {

                File imgFile = new  File(data.getStringExtra("profilePic"));

                if(imgFile.exists()){

                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                    profilePic.setImageBitmap(myBitmap);

                }
            }
        }
    }

    /**
     * Reloads alerts for a filter key with the current time as the cut-off. The pattern writes a
     * literal %20, an encoded space, between date and time, so the string can go into a URL as is.
     * It writes straight into alertsFragment's views and adapter, so the fragment's views must
     * exist; the filter button only opens this path while AlertsFragment is current.
     */
    private void refreshListBasedOnAlertFilter(String filter_type) {

        String created_date = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss", Locale.US).format(new Date());
        Log.e("TAG", "Created_Date : " + created_date);
        UserServices.getInstance(getApplicationContext()).getAlerts(filter_type, created_date, false, 0, new BaseService.DataUpdateCallback() {

            @Override
            public void dataLoaded(int code, String data, boolean success, String userDetails) {

                cancelFriendsProgress();

                // Code 4 replaces the list and toggles the empty-state views; code 3 reports the
                // network or error; other codes only remove the overlay.
                if (code == 4) {

                    alertsArrayList = UserServices.getInstance(getApplicationContext()).getAlertsList();

                    if (alertsArrayList != null && alertsArrayList.size() > 0) {

                        alertsFragment.noAlertTextView.setVisibility(View.GONE);
                        alertsFragment.noAlertsLayout.setVisibility(View.GONE);
                        alertsFragment.alertsRecyclerAdapter.setData(alertsArrayList);

                    } else {

                        alertsFragment.noAlertTextView.setVisibility(View.VISIBLE);
                        alertsFragment.noAlertsLayout.setVisibility(View.VISIBLE);
                    }

                    alertsFragment.alertsRecyclerAdapter.notifyDataSetChanged();

                } else if (code == 3) {

                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {

                        setAlertDialog(getString(R.string.no_network_message),
                                getString(R.string.ok), null, new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean isSuccess) {
                                        finish();
                                    }
                                }, getString(R.string.connection_error));
                    } else {

                        handleErrorResponse(code, data, userDetails);
                    }
                }
            }
        });


    }

    /**
     * The dialog's button is what builds the main views after the tutorial, so the home screen
     * stays empty until it is pressed.
     */
    private void showWelcomeMessage() {

        setAlertDialog(getString(R.string.fetching_friends_list), getString(R.string.ok), null, new AlertCallback() {
            @Override
            public void alertAction(boolean isSuccess) {

                initializeViewsAndProcess();

            }
        }, getString(R.string.welcome_to_twodegrees));
    }

    /**
     * Waits 50 ms before opening the drawer and refreshes the referral label just before it opens.
     */
    private void toggleLefttDrawerWithTimeDelay() {

        final Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                setReferAmountText();
                mNav.toggleLeftDrawer();
            }
        }, 50);
    }

    /**
     * Maps a sort choice to a server sort key: 2 gives mutual friends descending, 3 name, 4
     * favourite, and 1 or any other value the distance default.
     */
    protected String getSortParam(int sortType) {
        String sortOn = "distance__ASC";

        switch (sortType) {
            case 2:
                sortOn = "mutual_friends_count__DESC";
                break;
            case 3:
                sortOn = "name__ASC";
                break;
            case 4:
                sortOn = "favourite__ASC";
                break;
            case 1:
                sortOn = "distance__ASC";
                break;
        }
        return sortOn;
    }

    private void updateContacts() {
    }

    /**
     * These interface callbacks do nothing here; the GoogleApiClient in checkLocationStatus is
     * built without connection listeners.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public interface TabClickListener {
        void onTabClicked();

        void onDiscarded();
    }

    /**
     * Listens for the bind and unbind actions registered in initializeViewsAndProcess, compared
     * without regard to case. Unbind stops the chat service at once; bind sleeps 5000 ms on a new
     * thread, so the receiver returns immediately, and then starts chat for the logged-in user.
     */
    public class UnBindService extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("ACTION_SERVICE_UNBIND")) {
                ChatServices.getInstance(getApplicationContext()).unBindService();
            } else if (intent.getAction().equalsIgnoreCase("ACTION_SERVICE_BIND")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ChatServices.getInstance(getApplicationContext()).initializeChat(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId());
                    }
                }).start();
            }
        }
    }

    // Pager adapter
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Captured when the adapter is built, so it holds whatever the fragment fields point to at
         * that moment, which is null before initViews has run.
         */
        private final Fragment[] fragments = new Fragment[]{degreeFriendsFragment,
                friendsChatFragment, alertsFragment,
                myprofileFragment};

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            // The page count follows imageResId's length, not the fragments array.
            return imageResId.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        public int getDrawableId(int position) {
            return imageResId[position];
        }
    }

    public interface NetworkChangeCallback {
        void onNetworkChanged();
    }

    /**
     * Acts only when the network is available and the current fragment's simple class name matches
     * ChatFragment: it reloads the chat list and re-runs the chat connect on a new thread.
     */
    NetworkChangeCallback networkChangeCallback = new NetworkChangeCallback() {

        @Override
        public void onNetworkChanged() {

            if (NetworkUtil.isNetworkAvailable()) {
                if (mCurrentFragment != null && TextUtils.equals(mCurrentFragment.getClass().getSimpleName(), ChatFragment.class.getSimpleName())) {
                    if (friendsChatFragment != null)
                        friendsChatFragment.callApi();
                    new Thread(chatInit).start();
                }
            }
        }
    };

    /**
     * Runs off the main thread and connects chat for the logged-in user only when the connection
     * is down, so extra starts do nothing once connected.
     */
    private final Runnable chatInit = new Runnable() {
        @Override
        public void run() {
            if (!ChatServices.getInstance(getApplicationContext()).isXmppConnected()) {
                ChatServices.getInstance(getApplicationContext()).initializeChat(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId());
            }

        }
    };

    public SlidingTabLayout getSliderTab() {
        return null;
    }

    /**
     * Receives location changes from the GPSTracker set up in registerPushTokenAndPostLocation and
     * posts each one with the stored notification id, which is empty when that preference is
     * unset.
     */
    private final OnLocationUpdateListener locationUpdateListener = new OnLocationUpdateListener() {
        @Override
        public void onUpdate(double latitude, double longitude) {
            //send to server
            String notificationId = AppPreferences.getInstance(MainActivity.this)
                    .getPreference("saredPreferenceNotificationId", "");
            UserServices.getInstance(getApplicationContext())
                    .postUserDeviceTokenAndLocation(
                            notificationId, String.valueOf(latitude),
                            String.valueOf(longitude), null);
        }
    };

    public void restrictToCurrentPage() {
    }

    /**
     * The overlay time-out, run 60 s after loadFriendsProgress. It acts only while
     * friendsLoadedAnimation is still true, so an overlay already removed by cancelFriendsProgress
     * is left alone; otherwise it stops the text loop, removes the overlay and lets touches
     * through.
     */
    private final Runnable friendsRunnable = new Runnable() {
        @Override
        public void run() {

            if (friendsLoadedAnimation) {
                labelTextCount = 0;
                startFadeInAnimation.cancel();
                startFadeOutAnimation.cancel();
                if (viewLoadingLayout != null) {

                    if (viewLoadingLayout.getParent() != null) {

                        ((ViewGroup) viewLoadingLayout.getParent()).removeView(viewLoadingLayout);
                    }
                }

                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        }
    };

    /**
     * Restarts the fade-in when the fade-out ends, keeping the loop going until both animations
     * are cancelled.
     */
    private final AnimationListener fadeOutTwoAnimationListener = new AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mLoadingTextView.startAnimation(startFadeInAnimation);
        }
    };

    /**
     * Sets the overlay text as each fade-in starts. An index past the end resets labelTextCount to
     * 0, leaving the old text for that cycle. labelTextCount is only ever set to 0 in this class,
     * so each cycle shows friendsTextLoaders[0].
     */
    private final AnimationListener fadeInTwoAnimationListener = new AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

            try {
                mLoadingTextView.setText(friendsTextLoaders[labelTextCount]);
            } catch (ArrayIndexOutOfBoundsException exception) {
                labelTextCount = 0;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            mLoadingTextView.startAnimation(startFadeOutAnimation);
        }
    };

    /**
     * Gives each fade 1000 ms and links the two listeners, making one text cycle last 2 s, then
     * starts the first fade-in.
     */
    private final Runnable changeProgressFriendsTextRunnable = new Runnable() {

        @Override
        public void run() {

            startFadeInAnimation.setDuration(1000);
            startFadeInAnimation.setAnimationListener(fadeInTwoAnimationListener);
            startFadeOutAnimation.setDuration(1000);
            startFadeOutAnimation.setAnimationListener(fadeOutTwoAnimationListener);
            mLoadingTextView.startAnimation(startFadeInAnimation);
        }
    };

    @Override
    public void loadFriendsProgress() {

        // The guard keeps a second overlay from stacking on the first until cancelFriendsProgress
        // clears the flag.
        if (friendsProgressLoaded) {

            return;
        }

        friendsProgressLoaded = true;
        friendsLoadedAnimation = true;

        showLoadingLayout();

        // Blocks touches to the whole window while the overlay shows; every path that removes the
        // overlay clears this flag again.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Removes the overlay after at most 60000 ms (60 s), as friendsLoadedAnimation is set
        // above, unless cancelFriendsProgress runs first.
        new Handler().postDelayed(friendsRunnable, DISPLAY_PROGRESS_TIME);

        // The text loop is posted to the UI thread because the animations must start there.
        runOnUiThread(changeProgressFriendsTextRunnable);

    }

    /**
     * Reverses loadFriendsProgress step by step and also works when no overlay is showing, since
     * the null and parent checks skip the removal. Clearing friendsProgressLoaded allows the next
     * loadFriendsProgress to show a fresh overlay.
     */
    @Override
    public void cancelFriendsProgress() {

        friendsProgressLoaded = false;
        friendsLoadedAnimation = false;
        startFadeInAnimation.cancel();
        startFadeOutAnimation.cancel();
        if (viewLoadingLayout != null) {

            if (viewLoadingLayout.getParent() != null) {

                ((ViewGroup) viewLoadingLayout.getParent()).removeView(viewLoadingLayout);
            }
        }

        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Centres the title for tabs 1 to 4; otherwise places it after the back icon with margins of
     * 8, 20, 8 and 8 in pixels, since LayoutParams margins are raw pixels. New params are built
     * each time, so earlier rules do not carry over.
     */
    private void setTitleOnEachPage(boolean isCentered,boolean isBackButtonDisplay) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if(isCentered){
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mBinding.moduleTitle.setLayoutParams(layoutParams);
        }else{

            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.login_header_back_iv);
            layoutParams.addRule(RelativeLayout.END_OF, R.id.login_header_back_iv);
            layoutParams.bottomMargin=8;
            layoutParams.leftMargin=20;
            layoutParams.rightMargin=8;
            layoutParams.topMargin=8;
            mBinding.moduleTitle.setLayoutParams(layoutParams);

        }


    }

    private void profilePageSelected() {
        isOneDegreePulled = false;
        isFromSort = false;
        mBinding.moduleTitleLogo.setVisibility(View.GONE);
        mBinding.moduleTitle.setVisibility(View.VISIBLE);
        mBinding.moduleTitle.setText(R.string.my_profile);

        // The edit state is read from the fragment, so returning to this tab restores the edit or
        // done button that matches it.
        if (myprofileFragment.isInEditMode)
            setProfileVisibility(false, true);
        else
            setProfileVisibility(true, false);
        setLocationAndSyncStatus(false);
        mBinding.addCheckinTextView.setVisibility(View.GONE);
        mBinding.alertsFilter.setVisibility(View.GONE);
    }

    public void setFirstPagerItem(int page) {
    }

    private void chatsPageSelected() {
        setHeaderTextAndVisibilities();
        mBinding.alertsFilter.setVisibility(View.GONE);
        isOneDegreePulled = false;
        mBinding.moduleTitleLogo.setVisibility(View.GONE);
        setLocationAndSyncStatus(false);
        mBinding.moduleTitle.setVisibility(View.VISIBLE);
        mBinding.moduleTitle.setText(getResources().getString(R.string.home_chats_title));
    }

    /**
     * The filter button is reused as the new-hangout button here; mOnClickListener tells the two
     * uses apart by the current fragment. The title is whatever hangout filter text was last
     * stored, which may still be null.
     */
    private void hangoutPageSelected() {
        setHeaderTextAndVisibilities();
        mBinding.alertsFilter.setVisibility(View.VISIBLE);
        mBinding.alertsFilter.setText(getString(R.string.new_hangout_option));
        mBinding.moduleTitleLogo.setVisibility(View.GONE);
        mBinding.moduleTitle.setVisibility(View.VISIBLE);
        setLocationAndSyncStatus(false);
        updateHangoutTitleBar(selectedHangoutFilter);

    }

    public void setHangoutTitle(String selectedHangoutFilterText)
    {
        this.selectedHangoutFilter=selectedHangoutFilterText;
    }

    /**
     * Stores the text so hangoutPageSelected can restore it, then shows it as the title.
     */
    public void updateHangoutTitleBar(String selectedHangoutFilterText)
    {
        setHangoutTitle(selectedHangoutFilterText);
        mBinding.moduleTitle.setText(selectedHangoutFilterText);
    }

    /**
     * Resets the header to a neutral state before each non-profile tab applies its own changes.
     */
    private void setHeaderTextAndVisibilities() {

        setProfileVisibility(false, false);
        mBinding.addCheckinTextView.setVisibility(View.GONE);
        setLocationAndSyncStatus(false);
        isFromSort = false;
    }

    private void alertsPageSelected() {
        setHeaderTextAndVisibilities();
        setLocationAndSyncStatus(false);
        mBinding.alertsFilter.setVisibility(View.VISIBLE);
        mBinding.alertsFilter.setText(getString(R.string.filter));
        mBinding.moduleTitleLogo.setVisibility(View.GONE);
        mBinding.moduleTitle.setVisibility(View.VISIBLE);
        mBinding.moduleTitle.setText(getResources().getString(R.string.title_activity_alerts));
        // Opening the alerts tab clears the new-alerts flag and then redraws the tab 1 icon, so it
        // returns to the normal selector.
        AppPreferences.getInstance(getApplicationContext()).savePreference("new_alerts", false);
        setAlertsTabIcon();
    }

    /**
     * Tab 1 shows the new-alerts icon while the new_alerts preference is true and the normal
     * selector otherwise.
     */
    private void setAlertsTabIcon() {
        View view = mBinding.bottomTabLayout.getTabAt(1).getCustomView();
        if (view != null) {
            ((ImageView) view.findViewById(R.id.tab_icon_imageView)).setImageResource(AppPreferences.getInstance(this)
                    .getPreference("new_alerts", false) ? R.drawable
                    .alerts_unselected_new : imageResId[1]);
        }
    }

    private void discoverPageSelected() {
        setHeaderTextAndVisibilities();
        mBinding.addCheckinTextView.setVisibility(View.GONE);
        setLocationAndSyncStatus(true);
        mBinding.alertsFilter.setVisibility(View.GONE);
        mBinding.moduleTitleLogo.setVisibility(View.VISIBLE);
        mBinding.moduleTitle.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the engage and invite bars together.
     */
    private void setLocationAndSyncStatus(boolean show) {
        mBinding.engageLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mBinding.inviteLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps an alerts filter choice to a server key: 2 to 5 give CITY, EDUCATION, CURRENT_CITY and
     * OTHERS, while 1 and any other value give the empty key.
     */
    private String getAlertsSortParam(int _sortType) {

        String sortOn = "";

        switch (_sortType) {

            case 1:
                sortOn = "";
                break;

            case 2:
                sortOn = "CITY";
                break;

            case 3:
                sortOn = "EDUCATION";
                break;

            case 4:
                sortOn = "CURRENT_CITY";
                break;

            case 5:
                sortOn = "OTHERS";
                break;

            default:
                break;
        }

        return sortOn;
    }

    @Override
    public void fbCallbackDelta() {

    }

    /**
     * Called by ChatServices through the listener set in initViews whenever a message arrives.
     */
    @Override
    public void onIncomingMessageShowBadge() {
        updateChatCount();
    }

    /**
     * Asks for the unread count and, on code 0, shows it on the chat tab badge unless the chat
     * fragment is the one in the container, in which case that fragment's list is refreshed
     * instead. Any other code hides the badge. Nothing happens before mBinding exists, as on the
     * tutorial path.
     */
    public void updateChatCount(){

        if (mBinding != null) {
            if (mBinding.bottomTabLayout != null)
                ChatServices.getInstance(getApplicationContext()).getChatMessagesUnReadCount(new BaseService.DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int code, String data, boolean success, String detail) {
                        if (code == 0) {
                            // The current fragment is identified by comparing simple class names
                            // of the fragment found in the container.
                            if (getSupportFragmentManager().findFragmentById(R.id.container) != null &&
                                    getSupportFragmentManager().findFragmentById(R.id.container)
                                            .getClass() != null && !TextUtils
                                    .isEmpty(getSupportFragmentManager()
                                            .findFragmentById(R.id.container)
                                            .getClass()
                                            .getSimpleName()) && !getSupportFragmentManager()
                                    .findFragmentById(R.id.container).getClass().getSimpleName().equalsIgnoreCase(ChatFragment.class.getSimpleName())) {
                                setBadgeCount(data);
                            } else if (friendsChatFragment != null) {
                                friendsChatFragment.updateList();
                            }
                        } else {
                            setBadgeCount(null);
                        }
                    }
                });

        }

    }

    /**
     * Writes the count on tab 3, the chat tab; a null or empty count hides the badge, and nothing
     * happens until the tab layout has children.
     */
    protected void setBadgeCount(String chatMessagesCountReceived) {

        if (mBinding.bottomTabLayout.getChildCount() > 0) {
            View tabView = mBinding.bottomTabLayout.getTabAt(3).getCustomView();
            if (tabView != null) {
                TextView notificationCountText = tabView.findViewById(R.id.notification_count_textView);
                if (!TextUtils.isEmpty(chatMessagesCountReceived)) {
                    notificationCountText.setVisibility(View.VISIBLE);
                    notificationCountText.setText(chatMessagesCountReceived);
                } else {
                    notificationCountText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * An empty path shows the default picture; otherwise the file is decoded, and a file
     * BitmapFactory cannot decode yields null, which clears the image.
     */
    public void updatePic(String pathName) {
        if (TextUtils.isEmpty(pathName) || pathName.equalsIgnoreCase("")) {
            Bitmap image = BitmapFactory.decodeResource(getResources(),
                    R.drawable.dp_icon);
            profilePic.setImageBitmap(image);
        } else {
            Bitmap image = BitmapFactory.decodeFile(pathName);
            profilePic.setImageBitmap(image);
        }
    }

    /**
     * Starts a contacts sync from settings. Offline, it only shows a dialog that leaves the
     * activity open. Online, when hasGotTdids is false, it shows the overlay and fetches the TD
     * ids first: code 4 continues to syncContactsInSettings, code 13 shows the server message,
     * code 20 uploads cached contacts or reports none, and other codes report the network state or
     * remove the overlay. When the flag is true, it goes straight to syncContactsInSettings.
     */
    public void syncContacts() {
        HashMap<String, Object> eventBundle = new HashMap<>();
        eventBundle.put("action", "syncContacts");
        eventBundle.put("syncFrom", "settings");

        UpshotEvents.createCustomEvent(eventBundle, "SyncContacts");
        if (AppUtils.getInstance().isNetworkAvailable(MainActivity.this)) {
            UpshotActivities.showActivity(this, "SyncContacts");
            UpshotActivities.getAds(this, "SyncContacts");
            if (!AppPreferences.getInstance(
                    getApplicationContext())
                    .getPreference(
                            "hasGotTdids",
                            false)) {
                friendsTextLoaders = new String[]{getString(R.string.please_wait).toString()};
                loadFriendsProgress();
                UserServices.getInstance(getApplicationContext()).getTdIds(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserChatId(), 3000, 0,
                        new BaseService.DataUpdateCallback() {
                            @Override
                            public void dataLoaded(int code, String data, boolean success, String userDetails) {
                                if (code == 4) {
                                    syncContactsInSettings();
                                } else if (code == 13) {
                                    cancelFriendsProgress();
                                    setAlertDialog(data, "OK", null, new AlertCallback() {
                                        @Override
                                        public void alertAction(boolean isSuccess) {

                                        }
                                    }, "Contacts Sync");
                                } else if (code == 20) {
                                    contactsArray = UserServices.getInstance(getApplicationContext()).getContactsArray();
                                    if (contactsArray.length() != 0) {
                                        sendContactsToServer();
                                    } else {
                                        cancelFriendsProgress();
                                        setAlertDialog(getResources().getString(R.string.dg_msg_no_contacts_found), getResources().
                                                getString(R.string.ok), null, new AlertCallback() {
                                            @Override
                                            public void alertAction(boolean isSuccess) {

                                            }
                                        }, getResources().getString(R.string.dg_msg_email_and_password_require_title));

                                    }
                                } else if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                    setAlertDialog(getString(R.string.no_network_message),
                                            getString(R.string.ok), null, new AlertCallback() {
                                                @Override
                                                public void alertAction(boolean isSuccess) {
                                                    finish();
                                                }
                                            }, getString(R.string.connection_error));
                                } else {
                                    cancelFriendsProgress();
                                }
                            }
                        });
            } else {
                syncContactsInSettings();
            }

        } else {
            setAlertDialog(getString(R.string.no_network_message),
                    getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean isSuccess) {

                        }
                    }, getString(R.string.connection_error));
        }
    }

    /**
     * Chooses between a delta and a full upload. Code 0 from hasTdIds sends only the contact
     * changes, and only when contacts may be read, otherwise it just removes the overlay. Any
     * other code uploads the whole cached contacts array or reports that none were found. In the
     * delta path, code 4 reports the start and code 3 reports either no network, with a finishing
     * dialog, or a failed sync.
     */
    private void syncContactsInSettings() {
        UserServices.getInstance(getApplicationContext()).hasTdIds(new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int code, String data, boolean success, String detail) {
                if (code == 0) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                            || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        UserServices.getInstance(getApplicationContext()).sendDeltaChangesToServer(new BaseService.DataUpdateCallback() {
                            @Override
                            public void dataLoaded(int code, String data, boolean success, String userDetails) {
                                if (code == 4) {
                                    cancelFriendsProgress();
                                    setAlertDialog(getString(R.string.sync_initiated), getString(R.string.ok), null, new AlertCallback() {
                                        @Override
                                        public void alertAction(boolean isSuccess) {

                                        }
                                    }, getString(R.string.sync_status_title));
                                } else if (code == 3) {
                                    cancelFriendsProgress();
                                    getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                        setAlertDialog(getString(R.string.no_network_message),
                                                getString(R.string.ok), null, new AlertCallback() {
                                                    @Override
                                                    public void alertAction(boolean isSuccess) {
                                                        finish();
                                                    }
                                                }, getString(R.string.connection_error));
                                    } else {
                                        setAlertDialog(getString(R.string.sync_contacts_failed),
                                                getString(R.string.ok), null, new AlertCallback() {
                                                    @Override
                                                    public void alertAction(boolean isSuccess) {

                                                    }
                                                }, getString(R.string.sync_failed));
                                    }
                                }
                            }
                        });
                    } else {
                        cancelFriendsProgress();
                    }

                } else {
                    contactsArray = UserServices.getInstance(getApplicationContext()).getContactsArray();
                    if (contactsArray.length() != 0) {
                        sendContactsToServer();
                    } else {
                        cancelFriendsProgress();
                        setAlertDialog(getResources().getString(R.string.dg_msg_no_contacts_found), getResources().
                                getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean isSuccess) {

                            }
                        }, getResources().getString(R.string.dg_msg_email_and_password_require_title));

                    }
                }
            }
        });
    }


    /**
     * The activity's own click handler does nothing; views are wired to mOnClickListener and
     * profileEditListener instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Builds one tab's custom view from the shared tab layout, with its icon and label, filling
     * the tab with a 10 px bottom margin.
     */
    private View getTabLayout(String tabName, int imageResId) {
        final View view = View.inflate(MainActivity.this, R.layout.tab_imageview, null);
        ImageView imageView = view.findViewById(R.id.tab_icon_imageView);
        TextView textView = view.findViewById(R.id.tab_name_textView);
        imageView.setImageResource(imageResId);
        textView.setText(tabName);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 10);
        view.setLayoutParams(params);
        return view;
    }


    /**
     * On confirmation, tries the Play Store app's market URI first and falls back to the store's
     * web page when no activity can handle it.
     */
    public void navigateToStore() {

        setAlertDialog("There is a new App available at store. Please download and continue", "Ok", "Cancel", new AlertCallback() {

            @Override
            public void alertAction(boolean result) {

                if (result) {

                    String appPackageName = getPackageName();

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            }
        }, "Update available");
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            switch (id) {
                case R.id.login_header_back_iv:
                    // The dynamic menu item is re-read before the drawer opens, so a newly saved
                    // event shows without restarting the activity.
                    checkDynamicEventAndUpdateMenu();
                    toggleLefttDrawerWithTimeDelay();
                    break;
                case R.id.menu_account:
                    launchActivity(AccountActivity.class, null);
                    break;
                case R.id.menu_refer:
                    launchActivity(EarnCashActivity.class, null);
                    break;
                case R.id.menu_about:
                    launchActivity(AboutActivity.class, null);
                    break;
                case R.id.menu_help:
                    launchActivity(SwipeTutorialActivity.class, null);
                    break;
                case R.id.add_checkin_textView:

                    // Check-in goes through the location settings check, which opens the check-in
                    // list once location is confirmed on.
                    checkLocationStatus("checkIn");
                    break;
                // One button with two roles: on the alerts tab it opens the filter screen for a
                // result, on the hangouts tab it asks the fragment to create a hangout, and on
                // other tabs it does nothing.
                case R.id.alertsFilter:
                    if (mCurrentFragment instanceof AlertsFragment) {
                        Intent intent = new Intent(MainActivity.this, AlertsFilterActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_ALERTSFILTER);
                    } else if(mCurrentFragment instanceof HangoutsFragment){
                        ((HangoutsFragment)mCurrentFragment).launchCreateHangout();
                    }
                    break;
                case R.id.menu_dynamic_event:
                    launchActivity(DynamicEventActivity.class, null);
                    break;
            }
        }
    };

    /**
     * Switches the profile between edit and normal mode, keeping the fragment's isInEditMode in
     * step with the visible button so profilePageSelected restores the right one; the filter
     * button is hidden in both modes.
     */
    private final OnClickListener profileEditListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.myprofileEdit:
                    if (myprofileFragment != null) {
                        setProfileVisibility(false, true);
                        myprofileFragment.isInEditMode = true;
                        mBinding.alertsFilter.setVisibility(View.GONE);
                        myprofileFragment
                                .switchToEditMode();
                    }
                    break;
                case R.id.myprofileDone:
                    if (myprofileFragment != null) {
                        setProfileVisibility(true, false);
                        myprofileFragment.isInEditMode = false;
                        mBinding.alertsFilter.setVisibility(View.GONE);
                        myprofileFragment
                                .switchToNormalMode(false);
                    }
                    break;

            }
        }
    };

}
