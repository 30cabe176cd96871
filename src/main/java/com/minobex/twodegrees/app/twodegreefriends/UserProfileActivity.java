/*
 * Shows another user's profile and lets the viewer act on it. A UserInfo is assembled first,
 * either from a local friend lookup or from intent extras, and is then always replaced by a server
 * lookup by email. Each replacement is drawn by setData, which also starts the cover photo and
 * similarities requests. The mutual friends list loads once the server copy arrives. Click
 * handlers read the current selectedUser to favourite, engage, block, chat or open other screens.
 * A location settings check runs on start, and a presence broadcast recolours the avatar border
 * from the chat roster until onDestroy unregisters it.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.MutualFriendsListAdapter;
import com.minobex.twodegrees.adapters.OrganizationsRecyclerAdapter;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.app.chat.ChatBlockPicker;
import com.minobex.twodegrees.app.engage.EngageHelper;
import com.minobex.twodegrees.app.engage.EngageResponse;
import com.minobex.twodegrees.app.hangouts.adapter.CoverPhotosAdapter;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.databinding.OtherFriendProfileBinding;
import com.minobex.twodegrees.listeners.MutualFriendClickListener;
import com.minobex.twodegrees.listeners.OnChatClickListener;
import com.minobex.twodegrees.listeners.OnCoverPhotosReceived;
import com.minobex.twodegrees.listeners.OnRetrieveNameListener;
import com.minobex.twodegrees.model.Checkin;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.MutualFriend;
import com.minobex.twodegrees.model.Similarities;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Extends BaseActivity, which provides the alert dialogs, progress loaders, launchActivity and the
 * friendsTextLoaders array used below. Every view is reached through the data binding object, so
 * view work must wait until onCreate has inflated the layout.
 */
public class UserProfileActivity extends BaseActivity{

    /**
     * Request code whose result makes onActivityResult refill mutualFriends from
     * mutualFriendsDuplicate and refresh the adapter.
     */
    private static final int REQUEST_CODE_MUTUAL=200;
    /**
     * Facebook id of the shown user. It is assigned only in onClickUserName, and
     * onClickUserProfileImage passes whatever it holds at that moment, which is null before the
     * name has been tapped.
     */
    private String fbId = null;
    /**
     * The profile being shown. It is replaced as a whole whenever a database or server lookup
     * returns a non-null user, and every render and click handler reads whichever object is
     * current.
     */
    private UserInfo selectedUser;
    /**
     * Passed to startResolutionForResult when the location settings need a change, and matched in
     * onActivityResult to show the enabled or not-enabled toast.
     */
    private final static int REQUEST_CHECK_SETTINGS = 99;
    /**
     * Backing list of the mutual friends adapter. It is created empty in initViews and appended to
     * in getUserMutualFriends before header rows are inserted.
     */
    private ArrayList<MutualFriend> mutualFriends;
    private ArrayList<MutualFriend> mutualFriendsDuplicate;
    /**
     * Binding for the other_friend_profile layout. It is set in onCreate before initViews, and all
     * view access in this class goes through it.
     */
    private OtherFriendProfileBinding otherFriendProfileBinding;
    /**
     * Id returned by the page event opened in onResume and closed again in onPause, so each
     * visible period is tracked as one event.
     */
    private String eventId;
    /**
     * Either "TWO_DEGREE" or "ONE_DEGREE" once a friend type has been applied. onClickBlockChat
     * opens the block picker only for the two-degree value.
     */
    private String friendTypeIdentifier;
    /**
     * Request code for ChatBlockPicker. A result code of 4 under this request makes
     * onActivityResult run blockUsers.
     */
    private final static int REQUEST_CODE_CHAT_BLOCK = 4;
    private MutualFriendsListAdapter mutualFriendsAdapter;
    /**
     * Starts at 1 and is sent to ChatBlockPicker as "blockStatus". When it is 1, blockUsers offers
     * to block; any other value offers to unblock. A successful block sets it to 2 and a
     * successful unblock sets it back to 1.
     */
    private int BLOCK_STATUS = 1;
    /**
     * Created in onCreate after initViews, so it exists before any engage tap can reach
     * engageOrDisEngage. It is unsubscribed in onDestroy.
     */
    private EngageHelper engageHelper;
    private OrganizationsRecyclerAdapter organizationsRecyclerAdapter;
    /**
     * Built and connected in requestLocation for the settings check, and disconnected in
     * onDestroy.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Registered in onCreate for the "PresenceChanged" action. On each broadcast it re-reads the
     * roster and recolours the avatar border with the same rule setData applies at render time.
     */
    private final BroadcastReceiver mPresenceChanged = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing happens until a user with a chat id is known, because the roster is keyed by
            // chat id.
            if (selectedUser != null && !TextUtils.isEmpty(selectedUser.getUserChatId())) {
                HashMap<String, Integer> rosterMap = ChatServices.getInstance(getApplicationContext()).getRosterListFromServer();
                // Users missing from the roster keep their current border. Only an entry that is
                // present decides the colour.
                if (rosterMap.size() > 0 && !TextUtils.isEmpty(selectedUser.getUserChatId()) && rosterMap.get(selectedUser.getUserChatId()) != null) {
                    // A roster value of 0 gives the blue border, and any other value gives the
                    // settings text colour. Both use a width of 8.
                    if (rosterMap.get(selectedUser.getUserChatId()) == 0) {
                        otherFriendProfileBinding.userProfileImage.setBorderColor(ContextCompat.getColor(getApplicationContext(), R.color.color_blue_text));
                        otherFriendProfileBinding.userProfileImage.setBorderWidth(8);
                    } else {
                        otherFriendProfileBinding.userProfileImage.setBorderColor(ContextCompat.getColor(getApplicationContext(), R.color.color_settings_text_color));
                        otherFriendProfileBinding.userProfileImage.setBorderWidth(8);
                    }
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initViews, because initViews and the callbacks it
        // schedules all write through the binding.
        super.onCreate(savedInstanceState);
        otherFriendProfileBinding = DataBindingUtil.setContentView(this, R.layout.other_friend_profile);
        initViews();
        // Registration is paired with unregisterReceiver in onDestroy. It happens after initViews,
        // so presence updates can only arrive once views exist.
        registerReceiver(mPresenceChanged, new IntentFilter("PresenceChanged"));
        engageHelper = new EngageHelper(this);
    }

    /**
     * Starts the location settings check, prepares the mutual friends list, then fills
     * selectedUser from one of two sources and always refreshes it from the server. Any exception
     * thrown inside the try block is only printed, so a failure there leaves the screen partly
     * filled.
     */
    @SuppressLint("SetTextI18n")
    protected void initViews() {

        // Runs before the network check, so the location settings prompt can appear even when the
        // screen is about to close for lack of network.
        requestLocation();
        // Divider and vertical layout for the mutual friends RecyclerView. The adapter is attached
        // later, when the mutual friends request succeeds.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.recycler_view_divider));
        otherFriendProfileBinding.mfView.addItemDecoration(dividerItemDecoration);
        otherFriendProfileBinding.mfView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        Intent intent = getIntent();
        // Must exist before getUserMutualFriends appends to it in its success branch.
        mutualFriends = new ArrayList<>();

        try {
            AppUtils appUtils = AppUtils.getInstance();
            // With no network, the alert's OK button finishes the activity and no lookup is
            // started.
            if (!appUtils.isNetworkAvailable(UserProfileActivity.this)) {
                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                    @Override
                    public void alertAction(boolean onOkay) {
                        finish();
                    }
                }, getString(R.string.connection_error));
            } else {

                // A "from" extra selects the local database path. The friend is found by
                // userChatId, and the degree badge and chat settings come from the stored record
                // through setBlockStatus before rendering.
                if (intent.hasExtra("from")) {
                    UserServices.getInstance(getApplicationContext()).getFriendFromDb(intent.getStringExtra("userChatId"), new GetUser() {
                        @Override
                        public void onUserDataRetrieved(UserInfo user) {
                            if (user != null) {
                                selectedUser = user;
                                setBlockStatus();
                                setData();
                            }
                        }
                    });

                } else {
                    // Without "from", the user is built from extras. This branch reads friendType
                    // directly, and any value other than TWO_DEGREE (ignoring case) is treated as
                    // one degree.
                    selectedUser = new UserInfo();
                    if (intent.getStringExtra("friendType").equalsIgnoreCase("TWO_DEGREE")) {
                        friendTypeIdentifier = "TWO_DEGREE";
                        otherFriendProfileBinding.twodegreeTextOnProfileImage.setText("2°");
                        selectedUser.setFriendType(friendTypeIdentifier);
                        otherFriendProfileBinding.chatSettingsBlock.setVisibility(View.VISIBLE);
                    } else {
                        friendTypeIdentifier = "ONE_DEGREE";
                        otherFriendProfileBinding.twodegreeTextOnProfileImage.setText("1°");
                        selectedUser.setFriendType(friendTypeIdentifier);
                        otherFriendProfileBinding.chatSettingsBlock.setVisibility(View.GONE);
                    }


                    // Extras are copied and drawn only when a "gender" key is present. Otherwise
                    // the screen waits for the server lookup below.
                    if (intent.getExtras().containsKey("gender")) {

                        selectedUser.setGender(intent.getStringExtra("gender"));
                        selectedUser.setName(intent.getStringExtra("name"));
                        selectedUser.setMailId(intent.getStringExtra("emailId"));
                        selectedUser.setLatitude(intent.getStringExtra("latitude"));
                        selectedUser.setLongitude(intent.getStringExtra("longitude"));
                        selectedUser.setNumberOfMutualFriends(intent.getStringExtra("userMutualFriends"));
                        selectedUser.setUserChatId(intent.getStringExtra("userChatId"));
                        selectedUser.setOnlyDistance(intent.getStringExtra("onlyDistance"));
                        selectedUser.setDistance(intent.getStringExtra("userDistance"));
                        selectedUser.setUserCheckInPlace(intent.getStringExtra("userCheckinPlace"));
                        selectedUser.setUserCheckInCount(intent.getStringExtra("userCheckInCount"));
                        selectedUser.setProfileImage(intent.getStringExtra("profilePic"));
                        selectedUser.setUserCheckInLat(intent.getStringExtra("userCheckinLat"));
                        selectedUser.setUserCheckInLong(intent.getStringExtra("userCheckinLng"));
                        // Boolean extras default to false when they are absent.
                        selectedUser.setIsFavourite(intent.getBooleanExtra("isFav", false));
                        selectedUser.setFacebookId(intent.getStringExtra("facebookId"));
                        selectedUser.setMutualEngageStatus(intent.getBooleanExtra("mutual_engage", false));
                        selectedUser.setEngageStatus(intent.getStringExtra("engage_status"));
                        setData();
                    }
                }
                // Runs on both paths and looks the user up by the emailId extra. A non-null result
                // replaces selectedUser, so the profile can be drawn up to three times: once from
                // the database or extras, once here, and again after an engage change.
                UserServices.getInstance(getApplicationContext()).getUser(getIntent().getStringExtra("emailId"), new GetUser() {
                    @Override
                    public void onUserDataRetrieved(UserInfo user) {

                        if (user != null) {
                            selectedUser = user;
                            // A server user without a friend type keeps the badge hidden and skips
                            // the chat settings logic.
                            if(selectedUser.getFriendType()!=null) {
                                setBlockStatus();
                            }else{
                                otherFriendProfileBinding.twodegreeTextOnProfileImage.setVisibility(View.GONE);
                            }
                            setData();
                            // Mutual friends are requested only after the server copy is in place,
                            // because the request uses its mail id and the result is read under
                            // its chat id. Passing false shows the loading text.
                            getUserMutualFriends(false, 0);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks whether the device settings meet a high-accuracy location request, and offers the
     * system dialog when they do not. The connection callbacks are empty, and no location updates
     * are requested here.
     */
    private void requestLocation() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                    }
                }).addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = new LocationRequest();
        // Intervals are in milliseconds: 10000 is 10 seconds and 5000 is 5 seconds. They describe
        // the request whose settings are being checked.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Asks Play services to always show the resolution dialog for this check.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                // SUCCESS needs no action. RESOLUTION_REQUIRED opens the system dialog, whose
                // answer returns through onActivityResult. SETTINGS_CHANGE_UNAVAILABLE can only be
                // reported with a toast. Any other status code is ignored.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                            status.startResolutionForResult(UserProfileActivity.this, REQUEST_CHECK_SETTINGS);

                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Toast.makeText(getApplicationContext(), R.string.enable_location, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * On API 19 and above, location counts as enabled when LOCATION_MODE is anything but OFF, and
     * a missing setting counts as disabled. Below 19, it counts as enabled when the
     * allowed-providers string is non-empty. For example "gps,network" gives true, while null or
     * "" gives false.
     */
    public boolean isDeviceLocationEnabled(Context context){
        if (Build.VERSION.SDK_INT >= 19) {
            int mode;
            try {
                mode = Settings.Secure.getInt(
                        context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return (mode != Settings.Secure.LOCATION_MODE_OFF);


            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }


    /**
     * Applies the friend type to the screen. TWO_DEGREE (ignoring case) shows the "2°" badge and
     * the chat settings block. A null, empty or any other type shows "1°" and hides the block. The
     * stored type is rewritten to the upper-case constant, which setData's case-sensitive check
     * relies on.
     */
    @SuppressLint("SetTextI18n")
    private void setBlockStatus() {
        if (!TextUtils.isEmpty(selectedUser.getFriendType()) && selectedUser.getFriendType().equalsIgnoreCase("TWO_DEGREE")) {
            friendTypeIdentifier = "TWO_DEGREE";
            otherFriendProfileBinding.twodegreeTextOnProfileImage.setText("2°");
            selectedUser.setFriendType(friendTypeIdentifier);
            otherFriendProfileBinding.chatSettingsBlock.setVisibility(View.VISIBLE);
        } else {
            friendTypeIdentifier = "ONE_DEGREE";
            otherFriendProfileBinding.twodegreeTextOnProfileImage.setText("1°");
            selectedUser.setFriendType(friendTypeIdentifier);
            otherFriendProfileBinding.chatSettingsBlock.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the mutual friends of selectedUser starting at startindex. On response code 4 it
     * fills the list and wires the row listeners. Code 2 shows a timeout alert that leaves the
     * screen open. Any other code raises a closing alert only when the network is gone. The loader
     * is cancelled first in every case.
     */
    private void getUserMutualFriends(boolean fromLogin, int startindex) {
        // Only calls that do not come from login show the "getting friends" loader. The callback
        // cancels it unconditionally.
        if (!fromLogin) {
            friendsTextLoaders = new String[]{getString(R.string.getting_friends)};
            loadFriendsProgress();
        }

        UserServices.getInstance(getApplicationContext()).getUserMutualFriends(null, selectedUser.getMailId(), startindex, fromLogin, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int responseCode, String errorMessage, boolean firstTime, String successCode) {
                cancelFriendsProgress();
                if (responseCode == 2) {
                    setAlertDialog(getString(R.string.connection_timeout), getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean onOkay) {

                        }
                    }, getString(R.string.error));

                } else if (responseCode == 4) {

                    // The friends are read from the service's map keyed by the shown user's chat
                    // id, not from the callback arguments, so the service must have stored them
                    // under that key before reporting 4.
                    ArrayList<MutualFriend> friends = UserServices.getInstance(getApplicationContext()).getMutualHashMap().get(selectedUser.getUserChatId());
                    mutualFriends.addAll(friends);
                    // addFriendsHeader returns a list that replaces the field, and the adapter is
                    // built afterwards so it holds that returned list.
                    mutualFriends = AppUtils.addFriendsHeader(mutualFriends);
                    mutualFriendsAdapter = new MutualFriendsListAdapter(UserProfileActivity.this, mutualFriends, 3);
                    // Nested scrolling is only switched on for API 21 and above.
                    if (Build.VERSION.SDK_INT >= 21) {
                        otherFriendProfileBinding.mfView.setNestedScrollingEnabled(true);
                    }
                    otherFriendProfileBinding.mfView.setAdapter(mutualFriendsAdapter);
                    // The adapter calls this when a row's label needs a name for a Facebook id.
                    // The Graph API request targets /me/friends/{id} with the fields id, name and
                    // link. On HTTP 200 the first data entry's name is used, and an empty name
                    // becomes "Unknown". Both the label and the adapter's map are updated so the
                    // adapter can reuse the name. Any error is printed and the label is left
                    // unchanged.
                    mutualFriendsAdapter.setOnNameRetrieveListener(new OnRetrieveNameListener() {
                        @Override
                        public void onNameRetrieve(final CustomTextView label, final String fbid) {
                            Bundle parameter = new Bundle();
                            parameter.putString("fields", "id,name,link");
                            GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends/" + fbid, parameter, HttpMethod.GET, new GraphRequest.Callback() {
                                @Override
                                public void onCompleted(GraphResponse response) {
                                    try {
                                        if (response.getConnection().getResponseCode() == 200) {
                                            JSONObject object = response.getJSONObject();
                                            if (object.has("data") && object.getJSONArray("data").length() > 0) {
                                                JSONObject dataObject = object.getJSONArray("data").getJSONObject(0);
                                                if (dataObject.has("name")) {
                                                    label.setText(dataObject.getString("name").isEmpty() ? "Unknown" : dataObject.getString("name"));
                                                    mutualFriendsAdapter.updateMap(fbid, dataObject.getString("name").isEmpty() ? "Unknown" : dataObject.getString("name"));

                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            graphRequest.executeAsync();
                        }
                    });
                    // Only friends who use the app open a chat. Each one is passed as a one-degree
                    // friend with "0" mutual friends, whatever their real count.
                    mutualFriendsAdapter.setOnChatClickListener(new OnChatClickListener() {
                        @Override
                        public void onChatClick(MutualFriend mutualFriend) {
                            try {
                                if (mutualFriend.isInApp()) {
                                    Intent chatIntent = new Intent(UserProfileActivity.this, ChatActivity.class);
                                    chatIntent.putExtra("friendType", "ONE_DEGREE");
                                    chatIntent.putExtra("name", mutualFriend.getName());
                                    chatIntent.putExtra("profilePic", mutualFriend.getProfileImage());
                                    chatIntent.putExtra("facebookId", mutualFriend.getFacebookId());
                                    chatIntent.putExtra("userDistance", mutualFriend.getDistance());
                                    chatIntent.putExtra("onlyDistance", mutualFriend.getOnlyDistance());
                                    chatIntent.putExtra("emailId", mutualFriend.getEmail());
                                    chatIntent.putExtra("longitude", mutualFriend.getLongitude());
                                    chatIntent.putExtra("latitude", mutualFriend.getLatitude());
                                    // The gender word is sent as a code, 2 for FEMALE and 1 for
                                    // anything else. The list item keeps its original value.
                                    chatIntent.putExtra("gender", mutualFriend.getGender().equalsIgnoreCase("FEMALE") ? "2" : "1");
                                    chatIntent.putExtra("latitude", mutualFriend.getLatitude());
                                    chatIntent.putExtra("longitude", mutualFriend.getLongitude());
                                    chatIntent.putExtra("userChatId", mutualFriend.getChatId());
                                    chatIntent.putExtra("userCheckInCount", mutualFriend.getUserCheckInCount());
                                    chatIntent.putExtra("userCheckinPlace", mutualFriend.getUserCheckInPlace());
                                    chatIntent.putExtra("userCheckinLat", mutualFriend.getUserCheckInLat());
                                    chatIntent.putExtra("userCheckinLng", mutualFriend.getUserCheckInLong());
                                    chatIntent.putExtra("userMutualFriends", "0");
                                    startActivity(chatIntent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Opens another instance of this activity for the tapped friend. Because a
                    // "gender" extra is always included, that instance draws from these extras at
                    // once and then refreshes from the server by emailId.
                    mutualFriendsAdapter.setOnItemClickListener(new MutualFriendClickListener() {
                        @Override
                        public void onItemClick(MutualFriend mutualFriend) {
                            try {
                                if (mutualFriend.isInApp()) {
                                    Intent intent = new Intent(UserProfileActivity.this, UserProfileActivity.class);
                                    intent.putExtra("friendType", "ONE_DEGREE");
                                    intent.putExtra("name", mutualFriend.getName());
                                    intent.putExtra("profilePic", mutualFriend.getProfileImage());
                                    intent.putExtra("facebookId", mutualFriend.getFacebookId());
                                    intent.putExtra("userDistance", mutualFriend.getDistance());
                                    intent.putExtra("onlyDistance", mutualFriend.getOnlyDistance());
                                    intent.putExtra("emailId", mutualFriend.getEmail());
                                    intent.putExtra("longitude", mutualFriend.getLongitude());
                                    intent.putExtra("latitude", mutualFriend.getLatitude());
                                    intent.putExtra("gender", mutualFriend.getGender().equalsIgnoreCase("FEMALE") ? "2" : "1");
                                    intent.putExtra("latitude", mutualFriend.getLatitude());
                                    intent.putExtra("longitude", mutualFriend.getLongitude());
                                    intent.putExtra("userChatId", mutualFriend.getChatId());
                                    intent.putExtra("userCheckInCount", mutualFriend.getUserCheckInCount());
                                    intent.putExtra("userCheckinPlace", mutualFriend.getUserCheckInPlace());
                                    intent.putExtra("userCheckinLat", mutualFriend.getUserCheckInLat());
                                    intent.putExtra("userCheckinLng", mutualFriend.getUserCheckInLong());
                                    intent.putExtra("userMutualFriends", "0");

                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    });
                    // Called after setAdapter, so it redraws the list the adapter was given just
                    // before.
                    mutualFriendsAdapter.notifyDataSetChanged();

                } else {
                    // For failures other than code 2, the closing alert appears only when the
                    // network is gone. Otherwise the failure passes silently and the list stays
                    // empty.
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean onOkay) {
                                finish();
                            }
                        }, getString(R.string.connection_error));
                    }
                }
            }
        });
    }

    /**
     * Requests shared details for the shown user by mail id and updates the mutual friends count,
     * the hometown and city rows, the organisations list and the visibility of the similarities
     * section. A null result changes nothing.
     */
    private void updateSimilaritiesView() {
        UserServices.getInstance(getApplicationContext()).getSimilarities(selectedUser.getMailId(), new OnGetSimilarities() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSimilaritiesCallback(Similarities similarities) {
                if (similarities != null) {
                    boolean isSimilaritiesVisible = false;
                    // The server count overwrites the stored count, so later checks such as
                    // onClickMFLyt see this value.
                    selectedUser.setNumberOfMutualFriends("" + similarities.getMutualFriendsCount());
                    if (Integer.parseInt(selectedUser.getNumberOfMutualFriends()) > 0) {
                        // The label is set to the plain mutual friends string, replacing the "N
                        // Mutual Friends" text that setData wrote.
                        otherFriendProfileBinding.numberOfMutualFriends.setText(getString(R.string.mutual_frnds));

                        // The thresholds match setData. For example, 7 shows both layouts and "+ 4
                        // more", 2 shows only the count layout, and 0 hides both.
                        if (Integer.parseInt(selectedUser.getNumberOfMutualFriends()) > 3) {
                            int count = Integer.parseInt(selectedUser.getNumberOfMutualFriends()) - 3;
                            otherFriendProfileBinding.mutualFriendsCountLyt.setVisibility(View.VISIBLE);
                            otherFriendProfileBinding.mutualfriendslayout.setVisibility(View.VISIBLE);
                            otherFriendProfileBinding.remainingCount.setText("+ " + count + " more");

                        } else {
                            otherFriendProfileBinding.mutualFriendsCountLyt.setVisibility(View.VISIBLE);
                            otherFriendProfileBinding.mutualfriendslayout.setVisibility(View.GONE);
                        }
                    } else {
                        otherFriendProfileBinding.mutualFriendsCountLyt.setVisibility(View.GONE);
                        otherFriendProfileBinding.mutualfriendslayout.setVisibility(View.GONE);
                    }

                    // Date parts are joined as month, a space and the day, then a comma and the
                    // year. Month "March", day "5" and year "1990" give "March 5, 1990". Day and
                    // year alone give "5, 1990", and year alone gives "1990". Any date part makes
                    // the section visible.
                    String similaritiesText = "";
                    if (!TextUtils.isEmpty(similarities.getMonth())) {
                        if (!TextUtils.isEmpty(similaritiesText)) {
                            similaritiesText += similarities.getMonth();
                        } else {
                            similaritiesText = similarities.getMonth();
                        }
                        isSimilaritiesVisible = true;
                    }

                    if (!TextUtils.isEmpty(similarities.getDay())) {
                        if (!TextUtils.isEmpty(similaritiesText)) {
                            similaritiesText += " " + similarities.getDay();
                        } else {
                            similaritiesText = similarities.getDay();
                        }
                        isSimilaritiesVisible = true;
                    }

                    if (!TextUtils.isEmpty(similarities.getYear())) {
                        if (!TextUtils.isEmpty(similaritiesText)) {
                            similaritiesText += ", " + similarities.getYear();
                        } else {
                            similaritiesText = similarities.getYear();
                        }
                        isSimilaritiesVisible = true;
                    }

                    // A hometown fills both the hometown row and the place label under the name.
                    // Without one, the place label is hidden and the hometown text cleared.
                    if (!TextUtils.isEmpty(similarities.getHometown())) {
                        otherFriendProfileBinding.homeTownLayout.setVisibility(View.VISIBLE);
                        otherFriendProfileBinding.userHomeTownText.setText(similarities.getHometown());
                        otherFriendProfileBinding.userPlace.setText(similarities.getHometown());
                        isSimilaritiesVisible = true;
                    } else {
                        otherFriendProfileBinding.userPlace.setVisibility(View.GONE);
                        otherFriendProfileBinding.userHomeTownText.setText("");
                    }


                    // The current city shows its own row and also re-applies the hometown rule to
                    // the place label.
                    if (!TextUtils.isEmpty(similarities.getCurrentLivingCity())) {
                        otherFriendProfileBinding.currenthomeTownLayout.setVisibility(View.VISIBLE);
                        otherFriendProfileBinding.userCurrentHomeTownText.setText(similarities.getCurrentLivingCity());
                        isSimilaritiesVisible = true;
                        if (!TextUtils.isEmpty(similarities.getHometown())) {
                            otherFriendProfileBinding.userPlace.setText(similarities.getHometown());
                        } else {
                            otherFriendProfileBinding.userPlace.setVisibility(View.GONE);
                        }
                    } else {
                        otherFriendProfileBinding.userCurrentHomeTownText.setText("");
                    }
                    // This check runs last, so when otherUserloc is set it decides the place label
                    // text. When it is empty the label is hidden even if a hometown filled it
                    // above.
                    if (!TextUtils.isEmpty(similarities.getOtherUserloc())) {
                        otherFriendProfileBinding.userPlace.setText(similarities.getOtherUserloc());
                    } else {
                        otherFriendProfileBinding.userPlace.setVisibility(View.GONE);
                    }

                    // A fresh organisations adapter is built on each call, and only a non-empty
                    // list counts toward the section being visible.
                    if (similarities.getGos() != null && similarities.getGos().size() > 0) {
                        organizationsRecyclerAdapter = new OrganizationsRecyclerAdapter(similarities.getGos());
                        otherFriendProfileBinding.organisationsRecyclerView.setLayoutManager(new LinearLayoutManager(UserProfileActivity.this));
                        otherFriendProfileBinding.organisationsRecyclerView.setAdapter(organizationsRecyclerAdapter);
                        isSimilaritiesVisible = true;
                    }

                    // The section shows when any date part, the hometown, the current city or an
                    // organisation is present. The mutual friends count and otherUserloc do not
                    // count toward this.
                    if (isSimilaritiesVisible) {
                        otherFriendProfileBinding.similaritiesLyt.setVisibility(View.VISIBLE);
                        otherFriendProfileBinding.similaritiesView.setVisibility(View.VISIBLE);
                    } else {
                        otherFriendProfileBinding.similaritiesLyt.setVisibility(View.GONE);
                        otherFriendProfileBinding.similaritiesView.setVisibility(View.GONE);
                    }

                }

            }
        });

    }

    /**
     * Highlights one of six page indicators for cover photo positions 0 to 5 and resets the other
     * five. Any other position leaves every indicator unchanged.
     */
    private void setHoverCircle(int position) {
        switch (position) {
            case 0:
                otherFriendProfileBinding.bottomCircle1.setBackgroundResource(R.drawable.bottom_circle_hover);
                otherFriendProfileBinding.bottomCircle2.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle3.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle4.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle5.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle6.setBackgroundResource(R.drawable.bottom_circle);
                break;

            case 1:
                otherFriendProfileBinding.bottomCircle1.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle2.setBackgroundResource(R.drawable.bottom_circle_hover);
                otherFriendProfileBinding.bottomCircle3.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle4.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle5.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle6.setBackgroundResource(R.drawable.bottom_circle);
                break;

            case 2:
                otherFriendProfileBinding.bottomCircle1.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle2.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle3.setBackgroundResource(R.drawable.bottom_circle_hover);
                otherFriendProfileBinding.bottomCircle4.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle5.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle6.setBackgroundResource(R.drawable.bottom_circle);
                break;

            case 3:
                otherFriendProfileBinding.bottomCircle1.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle2.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle3.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle4.setBackgroundResource(R.drawable.bottom_circle_hover);
                otherFriendProfileBinding.bottomCircle5.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle6.setBackgroundResource(R.drawable.bottom_circle);
                break;

            case 4:
                otherFriendProfileBinding.bottomCircle1.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle2.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle3.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle4.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle5.setBackgroundResource(R.drawable.bottom_circle_hover);
                otherFriendProfileBinding.bottomCircle6.setBackgroundResource(R.drawable.bottom_circle);
                break;

            case 5:
                otherFriendProfileBinding.bottomCircle1.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle2.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle3.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle4.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle5.setBackgroundResource(R.drawable.bottom_circle);
                otherFriendProfileBinding.bottomCircle6.setBackgroundResource(R.drawable.bottom_circle_hover);
                break;
            default:
                break;

        }
    }

    /**
     * Draws every field of selectedUser and starts the cover photo and similarities requests, so
     * each call also causes network work. It is called after each lookup in initViews and after
     * each engage response.
     */
    @SuppressLint("SetTextI18n")
    private void setData() {
        if (selectedUser.getHomeTown() != null && selectedUser.getHomeTown().getCityName() != null) {
            otherFriendProfileBinding.userPlace.setText(selectedUser.getHomeTown().getCityName());
        } else {
            otherFriendProfileBinding.userPlace.setVisibility(View.GONE);
        }
        // The drawables here are fav_filled and fav_unfilled, while updateFavourite switches to
        // visible_fav and visible_unfav after a server change.
        if (selectedUser.isFavourite()) {
            otherFriendProfileBinding.favIcon.setBackgroundResource(R.drawable.fav_filled);
        } else {
            otherFriendProfileBinding.favIcon.setBackgroundResource(R.drawable.fav_unfilled);
        }

        // The engage panel appears only when the type equals "TWO_DEGREE" exactly. setBlockStatus
        // stores that exact form when it runs. A mutual engage takes priority over an ENGAGE
        // status, and anything else offers to engage.
        if (TextUtils.equals(selectedUser.getFriendType(), "TWO_DEGREE")) {

            otherFriendProfileBinding.engageLayout.setVisibility(View.VISIBLE);

            if (selectedUser.isMutualEngageStatus()) {
                otherFriendProfileBinding.engageTextView.setText(R.string.match);
                otherFriendProfileBinding.engageIcon.setImageResource(R.drawable.match);
            } else if(TextUtils.equals(selectedUser.getEngageStatus(), "ENGAGE")) {
                otherFriendProfileBinding.engageTextView.setText(R.string.engaged);
                otherFriendProfileBinding.engageIcon.setImageResource(R.drawable.match);
            } else {
                otherFriendProfileBinding.engageTextView.setText(R.string.engage);
                otherFriendProfileBinding.engageIcon.setImageResource(R.drawable.flirt);
            }

        } else {
            otherFriendProfileBinding.engageLayout.setVisibility(View.GONE);
        }

        // A null photo array leaves the pager as it is. An empty array is passed on, and
        // updateCoverPhotosPager then hides the pager.
        UserServices.getInstance(getApplicationContext()).getCoverPhotosOfUser(selectedUser.getMailId(), new OnCoverPhotosReceived() {
            @Override
            public void onPhotosReceived(String[] photos) {
                if (photos != null) {
                    updateCoverPhotosPager(new ArrayList<>(Arrays.asList(photos)));
                }
            }
        });

        updateSimilaritiesView();

        otherFriendProfileBinding.userName.setText(selectedUser.getName());
        setGenderOnUI();

        // The user shows as offline when latitude, longitude or the bare distance is null, when
        // both coordinates are "0.0", when both are "180.0", or when the bare distance is "0.0".
        // These are exact string matches, so "0" does not count as offline.
        if (selectedUser.getLatitude() != null && selectedUser.getLongitude() != null && selectedUser.getOnlyDistance() != null) {
            if ((selectedUser.getLatitude().equals("0.0") && selectedUser.getLongitude().equals("0.0")) || (selectedUser.getLatitude().equals("180.0") && selectedUser.getLongitude().equals("180.0")) || selectedUser.getOnlyDistance().equals("0.0")) {
                otherFriendProfileBinding.userDistanceInMiles.setText(R.string.offline_status);
                otherFriendProfileBinding.userDistanceInMiles.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_user_profile_gray));
            } else {
                // This text is replaced at once by one of the two labelled forms below.
                otherFriendProfileBinding.userDistanceInMiles.setText(selectedUser.getOnlyDistance());
                // The unit comes from the last character of the full distance. A value ending in
                // "i", such as "2.3 mi" with a bare distance of "2.3", gives "2.3 miles away". Any
                // other ending, such as "500 ft", gives "500 feet away".
                if (selectedUser.getDistance().endsWith("i")) {
                    otherFriendProfileBinding.userDistanceInMiles.setText(selectedUser.getOnlyDistance() + " miles away");

                } else {
                    otherFriendProfileBinding.userDistanceInMiles.setText(selectedUser.getOnlyDistance() + " feet away");

                }
            }
        } else {
            otherFriendProfileBinding.userDistanceInMiles.setText(R.string.offline_status);
            otherFriendProfileBinding.userDistanceInMiles.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_user_profile_gray));

        }
        otherFriendProfileBinding.logoDegreesProfile.setText(selectedUser.getName());
        // Shows the raw stored count, for example "5 Mutual Friends", until updateSimilaritiesView
        // replaces the label.
        otherFriendProfileBinding.numberOfMutualFriends.setText(selectedUser.getNumberOfMutualFriends() + " Mutual Friends");

        // Parsing happens only after the empty check, so an empty count falls into the branch that
        // hides both layouts.
        if (!TextUtils.isEmpty(selectedUser.getNumberOfMutualFriends()) && Integer.parseInt(selectedUser.getNumberOfMutualFriends()) > 0) {
            if (Integer.parseInt(selectedUser.getNumberOfMutualFriends()) > 3) {
                int count = Integer.parseInt(selectedUser.getNumberOfMutualFriends()) - 3;
                otherFriendProfileBinding.mutualFriendsCountLyt.setVisibility(View.VISIBLE);
                otherFriendProfileBinding.mutualfriendslayout.setVisibility(View.VISIBLE);
                otherFriendProfileBinding.remainingCount.setText("+ " + count + " more");

            } else {
                otherFriendProfileBinding.mutualFriendsCountLyt.setVisibility(View.VISIBLE);
                otherFriendProfileBinding.mutualfriendslayout.setVisibility(View.GONE);
            }
        } else {
            otherFriendProfileBinding.mutualFriendsCountLyt.setVisibility(View.GONE);
            otherFriendProfileBinding.mutualfriendslayout.setVisibility(View.GONE);

        }

        // A positive count with a place shows the place. A positive count without a place shows
        // the no-check-ins view. A count of zero or less leaves both views as they are. A missing
        // count shows the no-check-ins view.
        if (!TextUtils.isEmpty(selectedUser.getUserCheckInCount())) {
            if (Integer.parseInt(selectedUser.getUserCheckInCount()) > 0) {
                if (!TextUtils.isEmpty(selectedUser.getUserCheckInPlace())) {
                    otherFriendProfileBinding.lastCheckIn.setText(selectedUser.getUserCheckInPlace());
                } else {
                    otherFriendProfileBinding.lastCheckIn.setVisibility(View.GONE);
                    otherFriendProfileBinding.noCheckIns.setVisibility(View.VISIBLE);
                }


            }
        } else {
            otherFriendProfileBinding.lastCheckIn.setVisibility(View.GONE);
            otherFriendProfileBinding.noCheckIns.setVisibility(View.VISIBLE);
        }

        selectedUser.getMailId();
        // The variable first holds the stored relative path and then the full URL built from it.
        String imageBaseUrl = selectedUser.getProfileImage();
        // "NO" or no value marks a user without a picture. Any other value is a relative path that
        // is appended to the stored IMAGE_BASE_URL preference.
        if (imageBaseUrl != null && !imageBaseUrl.equalsIgnoreCase("NO")) {
            AppPreferences appPreferences = AppPreferences.getInstance(this);
            imageBaseUrl = appPreferences.getPreference("IMAGE_BASE_URL", "") + imageBaseUrl;
            // Picasso shows dp_icon while loading and on error. Success reveals the image and
            // hides the spinner, while an error only hides the spinner.
            Picasso.with(this).load(imageBaseUrl).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon).into(otherFriendProfileBinding.userProfileImage, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    otherFriendProfileBinding.userProfileImage.setVisibility(View.VISIBLE);
                    otherFriendProfileBinding.progressBar1.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    otherFriendProfileBinding.progressBar1.setVisibility(View.GONE);

                }
            });
        } else {
            otherFriendProfileBinding.userProfileImage.setBackgroundResource(R.drawable.dp_icon);
            otherFriendProfileBinding.progressBar1.setVisibility(View.INVISIBLE);
        }
        // The border is reset to the default colour first, so a user absent from the roster still
        // gets a border.
        otherFriendProfileBinding.userProfileImage.setBorderColor(ContextCompat.getColor(this, R.color.color_settings_text_color));
        otherFriendProfileBinding.userProfileImage.setBorderWidth(8);

        // Same roster rule as mPresenceChanged: a value of 0 gives the blue border and any other
        // value gives the default colour.
        HashMap<String, Integer> roster = ChatServices.getInstance(getApplicationContext()).getRosterListFromServer();

        if (roster.size() > 0 && !TextUtils.isEmpty(selectedUser.getUserChatId()) && roster.get(selectedUser.getUserChatId()) != null) {
            if (roster.get(selectedUser.getUserChatId()) == 0) {
                otherFriendProfileBinding.userProfileImage.setBorderColor(ContextCompat.getColor(this, R.color.color_blue_text));
                otherFriendProfileBinding.userProfileImage.setBorderWidth(8);
            } else {
                otherFriendProfileBinding.userProfileImage.setBorderColor(ContextCompat.getColor(this, R.color.color_settings_text_color));
                otherFriendProfileBinding.userProfileImage.setBorderWidth(8);
            }
        }


        // Sends a view event with the mutual friends count and a distance string made from the
        // bare distance followed by the displayed label. A count that does not parse as an
        // integer, null included, throws NumberFormatException, which is dropped, so no event is
        // sent.
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mutualFriendsCount", Integer.valueOf(selectedUser.getNumberOfMutualFriends()));
            params.put("distance", "" + selectedUser.getOnlyDistance() + otherFriendProfileBinding.userDistanceInMiles.getText().toString());
            UpshotEvents.createCustomEvent(params, "View_friend_details");

        } catch (NumberFormatException e) {

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds the "age, gender" line. The age is the year difference minus one when the birthday
     * has not come yet this year. For example, with the current year 30 after the birth year and a
     * birth month later than the current month, the age is 29. Only Female or Male (ignoring case)
     * is appended. Otherwise the trailing ", " is cut, giving "29", or "" when there is no date of
     * birth.
     */
    private void setGenderOnUI() {
        Calendar calendar = Calendar.getInstance();
        String age = "";
        if (!TextUtils.isEmpty(selectedUser.getDob())) {
            Calendar dateRepresentation = Calendar.getInstance();
            // AppUtils.getDate returns epoch milliseconds, which are loaded into a Calendar to
            // read the birth year, month and day.
            dateRepresentation.setTimeInMillis(AppUtils.getDate(selectedUser.getDob(), true));

            age = (calendar.get(Calendar.YEAR) - dateRepresentation.get(Calendar.YEAR)) + ", ";

            // Birthday not reached yet this year
            if ((dateRepresentation.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && dateRepresentation.get(Calendar.DATE) > calendar.get(Calendar.DATE)) || dateRepresentation.get(Calendar.MONTH) > calendar.get(Calendar.MONTH))
                age = (calendar.get(Calendar.YEAR) - dateRepresentation.get(Calendar.YEAR) - 1) + ", ";
        }

        String gender = selectedUser.getGender();
        if (!TextUtils.isEmpty(gender) && gender.equalsIgnoreCase("Female")) {

            otherFriendProfileBinding.userGender.setText(age + "Female");
        } else if (!TextUtils.isEmpty(gender) && gender.equalsIgnoreCase("Male")) {
            otherFriendProfileBinding.userGender.setText(age + "Male");
        } else {
            otherFriendProfileBinding.userGender.setText(age.length() > 0 ? age.substring(0, age.length() - 2) : "");
        }
    }

    /**
     * Loads check-in history for the emailId extra and then sets the last check-in row. When the
     * extras carry "checkinfrom", the count comes from the "count" extra and no place is read.
     * Otherwise the count is the size of the service's history list, with the first entry's name
     * as the place, provided the logged-in user has a check-in count.
     */
    private void getCheckInHistory(boolean fromLogin, int startindex) {
        final Bundle bundle = this.getIntent().getExtras();
        String userId = bundle.getString("emailId");

        friendsTextLoaders = new String[]{getString(R.string.please_wait)};
        loadFriendsProgress();
        UserServices.getInstance(getApplicationContext()).getUserCheckInHostory(userId, startindex, fromLogin, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int responseCode, String errorMessage, boolean firstTime, String successCode) {
                cancelFriendsProgress();
                int count = 0;
                String lastCheckInPlace = "";
                if (bundle.containsKey("checkinfrom")) {
                    if (bundle.getString("checkinfrom") != null) {
                        // Integer.valueOf needs a numeric "count" extra whenever "checkinfrom" is
                        // non-null.
                        count = Integer.valueOf(bundle.getString("count"));
                    }
                } else {
                    if (UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserCheckInCount() != null) {
                        count = Integer.valueOf(UserServices.getInstance(getApplicationContext()).getCheckInHistoryList().size());

                        if (UserServices.getInstance(getApplicationContext()).getCheckInHistoryList() != null && UserServices.getInstance(getApplicationContext()).getCheckInHistoryList().size() > 0) {
                            lastCheckInPlace = ((Checkin) UserServices.getInstance(getApplicationContext()).getCheckInHistoryList().get(0)).getName();
                        }
                    }
                }
                // The count is saved on selectedUser before the response code is checked, so it is
                // stored even when the request fails.
                selectedUser.setUserCheckInCount("" + count);
                // On code 4, a known place fills the row. Otherwise, including every "checkinfrom"
                // case since no place is read there, the no-check-ins view is shown.
                if (responseCode == 4) {
                    if (!TextUtils.isEmpty(lastCheckInPlace)) {
                        otherFriendProfileBinding.lastCheckIn.setText(lastCheckInPlace);
                    } else {
                        otherFriendProfileBinding.noCheckIns.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean onOkay) {
                                finish();
                            }
                        }, getString(R.string.connection_error));
                    }
                }
            }
        });

    }

    /**
     * Layout click handler. Public with a View parameter so the layout can bind it. It toggles the
     * favourite state through updateFavourite.
     */
    public void onClickFavLyt(View view) {
        updateFavourite();
    }


    /**
     * Does nothing when the count is null or exactly "0". Otherwise the mutual friends screen
     * receives the mail id, chat id and count.
     */
    public void onClickMFLyt(View view) {
        if (selectedUser.getNumberOfMutualFriends() == null || selectedUser.getNumberOfMutualFriends().equals("0"))
            return;

        Intent i = new Intent(UserProfileActivity.this, MutualFriendsListActivity.class);
        i.putExtra("emailId", selectedUser.getMailId());
        i.putExtra("userChatId", selectedUser.getUserChatId());
        i.putExtra("userMutualFriends", selectedUser.getNumberOfMutualFriends());
        startActivity(i);
    }

    /**
     * Opens the check-in history only when a count is known. The "checkinfrom" and "count" keys
     * are the ones getCheckInHistory reads from its extras.
     */
    public void onClickRecentCheckInLyt(View view) {
        if (selectedUser.getUserCheckInCount() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("emailId", selectedUser.getMailId());
            bundle.putString("checkinfrom", "userprofile");
            bundle.putString("count", selectedUser.getUserCheckInCount());
            launchActivity(CheckInHistoryActivity.class, bundle);
        }
    }

    /**
     * Only two-degree profiles reach the picker. The current BLOCK_STATUS tells the picker which
     * choice to offer, and the picker slides up over a static screen.
     */
    public void onClickBlockChat(View view) {
        if (!TextUtils.isEmpty(friendTypeIdentifier) && friendTypeIdentifier.equalsIgnoreCase("TWO_DEGREE")) {
            Intent intent = new Intent(UserProfileActivity.this, ChatBlockPicker.class);
            Bundle bundle = new Bundle();
            bundle.putInt("blockStatus", BLOCK_STATUS);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_CHAT_BLOCK);
            overridePendingTransition(R.anim.slide_up, R.anim.stay);
        }
    }

    /**
     * The map opens unless the distance label reads "OFFLINE" (ignoring case). friendType is taken
     * from the launching intent rather than from selectedUser.
     */
    public void onClickShowDistanceLayout(View view) {
        if (!otherFriendProfileBinding.userDistanceInMiles.getText().toString().equalsIgnoreCase("OFFLINE")) {
            Bundle bundle = new Bundle();
            bundle.putString("mapfrom", "userDistance");
            bundle.putString("friendType", this.getIntent().getStringExtra("friendType"));
            bundle.putString("emailId", selectedUser.getMailId());
            bundle.putString("userChatId", selectedUser.getUserChatId());
            bundle.putString("userCheckinPlace", selectedUser.getUserCheckInPlace());
            bundle.putString("profilePic", selectedUser.getProfileImage());
            bundle.putString("gender", selectedUser.getGender());
            bundle.putString("latitude", selectedUser.getLatitude());
            bundle.putString("longitude", selectedUser.getLongitude());
            bundle.putString("userMutualFriends", selectedUser.getNumberOfMutualFriends());
            bundle.putString("name", selectedUser.getName());
            bundle.putString("userDistance", selectedUser.getDistance());
            bundle.putString("onlyDistance", selectedUser.getOnlyDistance());
            bundle.putString("userCheckInCount", selectedUser.getUserCheckInCount());
            launchActivity(UserLocationActivity.class, bundle);
        }
    }

    /**
     * Remembers the Facebook id for the profile image screen and opens the profile through
     * getFBIntent. A user without an id gets an alert naming them instead.
     */
    public void onClickUserName(View view) {
        fbId = selectedUser.getFacebookId();
        if (!TextUtils.isEmpty(fbId)) {
            UpshotEvents.createCustomEvent(null, "View_friend_on_Facebook");
            Intent linkIntent = getFBIntent(this, fbId);
            if (linkIntent != null)
                startActivity(linkIntent);
        } else {
            setAlertDialog(selectedUser.getName() + " is not connected through facebook.", getResources().getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean onOkay) {

                }
            }, getString(R.string.two_degrees));
        }
    }

    public void onClickOtherProfileBack(View view) {
        finish();
    }

    /**
     * An ENGAGE status or a mutual engage asks for confirmation before sending DIS_ENGAGE. A
     * DIS_ENGAGE status or no status sends ENGAGE straight away. Any other status does nothing.
     */
    public void onClickEngageLayout(View view) {
        if (selectedUser.isMutualEngageStatus() || TextUtils.equals(selectedUser.getEngageStatus(), "ENGAGE")) {
            setAlertDialog(getString(R.string.are_you_sure_you_want_disengage), getString(R.string.yes), getString(R.string.cancel), new AlertCallback() {
                @Override
                public void alertAction(boolean onOkay) {
                    if (onOkay) {
                        engageOrDisEngage(selectedUser, "DIS_ENGAGE", 0);
                    }
                }
            }, getString(R.string.two_degrees));
        } else if (TextUtils.equals(selectedUser.getEngageStatus(), "DIS_ENGAGE") || TextUtils.isEmpty(selectedUser.getEngageStatus())) {
            engageOrDisEngage(selectedUser, "ENGAGE", 0);
        }
    }

    /**
     * The parameter shadows the field, so updates go through UserProfileActivity.this to reach the
     * field. The match pop-up receives the parameter object, which is the field itself when called
     * from onClickEngageLayout.
     */
    private void engageOrDisEngage(final UserInfo selectedUser, final String action, int retry) {
        if (NetworkUtil.isNetworkAvailable()) {
            friendsTextLoaders = new String[]{"Please wait..."};
            loadFriendsProgress();
            engageHelper.engage(selectedUser.getMailId(), action, new EngageHelper.EngageHelperCallBack() {
                @Override
                public void onEngaged(EngageResponse engageResponse) {
                    cancelFriendsProgress();
                    if (engageResponse != null) {
                        // The server's answer replaces both engage flags, and setData then redraws
                        // the panel from them.
                        UserProfileActivity.this.selectedUser.setMutualEngageStatus(engageResponse.getMutualEngage());
                        UserProfileActivity.this.selectedUser.setEngageStatus(engageResponse.getEngageStatus());
                        setData();
                        if(engageResponse.getMutualEngage()){
                            engageHelper.showEngageMatchPopUp(UserProfileActivity.this, null, selectedUser);
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    cancelFriendsProgress();
                }
            });
        } else {
            // Without network, no request is made and the alert closes without leaving the screen.
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                @Override
                public void alertAction(boolean onOkay) {

                }
            }, getString(R.string.connection_error));
        }
    }


    /**
     * Opens a chat marked as coming from a profile and as a two-degree friend, whatever the stored
     * type. A null gender is sent as "Others".
     */
    public void onClickSendMessageLyt(View view) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("from", "profile");
        intent.putExtra("friendType", "TWO_DEGREE");
        intent.putExtra("gender", selectedUser.getGender() != null ? selectedUser.getGender() : "Others");
        intent.putExtra("name", selectedUser.getName());
        intent.putExtra("profilePic", selectedUser.getProfileImage());
        intent.putExtra("facebookId", selectedUser.getFacebookId());
        intent.putExtra("userDistance", selectedUser.getDistance());
        intent.putExtra("userCheckinPlace", selectedUser.getUserCheckInPlace());
        intent.putExtra("userCheckInCount", selectedUser.getUserCheckInCount());
        intent.putExtra("userCheckinLat", selectedUser.getUserCheckInLat());
        intent.putExtra("userCheckinLng", selectedUser.getUserCheckInLong());
        intent.putExtra("onlyDistance", selectedUser.getOnlyDistance());
        intent.putExtra("userMutualFriends", selectedUser.getNumberOfMutualFriends());
        intent.putExtra("emailId", selectedUser.getMailId());
        intent.putExtra("latitude", selectedUser.getLatitude());
        intent.putExtra("longitude", selectedUser.getLongitude());
        intent.putExtra("userChatId", selectedUser.getUserChatId());
        intent.putExtra("isFav", selectedUser.isFavourite());

        startActivity(intent);

    }


    /**
     * The viewer opens only when a picture exists, using the same "NO" rule as setData.
     */
    public void onClickUserProfileImage(View view) {
        Bundle bundle = new Bundle();
        if (selectedUser.getProfileImage() != null && !selectedUser.getProfileImage().equalsIgnoreCase("NO")) {
            bundle.putString("profilePic", selectedUser.getProfileImage());
            bundle.putString("emailId", selectedUser.getMailId());
            bundle.putString("facebookId", fbId);
            bundle.putBoolean("is_profile_pic", true);
            launchActivity(ProfileImageViewActivity.class, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Location settings answers show a toast. A block picker result of 4 runs blockUsers. The
        // mutual friends code restores the list from mutualFriendsDuplicate.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(getApplicationContext(), R.string.enabled_location_services, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.enable_location_services, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_CHAT_BLOCK:
                if (resultCode == 4) {
                    blockUsers();
                }
                break;
            case REQUEST_CODE_MUTUAL:
                mutualFriends.clear();
                mutualFriends.addAll(mutualFriendsDuplicate);
                mutualFriendsAdapter.notifyDataSetChanged();
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id is kept so onPause can close this exact page event.
        eventId = UpshotEvents.createPageEvent("ProfileView");
        FlurryEvents.createFlurryPageEvent("ProfileView");
    }

    /**
     * Confirms, then blocks or unblocks the shown user depending on BLOCK_STATUS, and sends a
     * BlockUser event with the chosen action before the request. A successful block returns
     * RESULT_OK with the user's chat id and closes the screen. The unblock path closes the screen
     * whatever the response code.
     */
    private void blockUsers() {
        if (BLOCK_STATUS == 1) {
            setAlertDialog(getString(R.string.blocked_user_message), getString(R.string.block_title), getString(R.string.cancel), new AlertCallback() {
                @Override
                public void alertAction(boolean onOkay) {
                    if (onOkay) {
                        showProgressDialog(getResources().getString(R.string.loading));
                        HashMap<String, Object> attributes = new HashMap<>();
                        attributes.put("action", "block");
                        com.minobex.twodegrees.UpShot.UpshotEvents.createCustomEvent(attributes, "BlockUser");
                        UserServices.getInstance(getApplicationContext()).userBlock(selectedUser.getMailId(), new BaseService.DataUpdateCallback() {
                            @Override
                            public void dataLoaded(int responseCode, String errorMessage, boolean firstTime, String successCode) {
                                dismissProgressDialog();
                                if (responseCode == 4) {
                                    // Set before finish, so the field matches the server state for
                                    // as long as the instance is still alive.
                                    BLOCK_STATUS = 2;
                                    Intent intent = new Intent();
                                    intent.putExtra("userChatId", selectedUser.getUserChatId());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                            @Override
                                            public void alertAction(boolean onOkay) {
                                            }
                                        }, getString(R.string.connection_error));
                                    }
                                }
                            }
                        });
                    }
                }
            }, getString(R.string.warning));
        } else {
            setAlertDialog(getString(R.string.unblock_user_message), getString(R.string.block_title), getString(R.string.cancel), new AlertCallback() {
                @Override
                public void alertAction(boolean onOkay) {
                    if (onOkay) {
                        showProgressDialog(getResources().getString(R.string.loading));
                        HashMap<String, Object> attributes = new HashMap<>();
                        attributes.put("action", "unblock");
                        com.minobex.twodegrees.UpShot.UpshotEvents.createCustomEvent(attributes, "BlockUser");
                        UserServices.getInstance(getApplicationContext()).userUnBlock(selectedUser.getMailId(), new BaseService.DataUpdateCallback() {
                            @Override
                            public void dataLoaded(int responseCode, String errorMessage, boolean firstTime, String successCode) {
                                dismissProgressDialog();
                                if (responseCode == 4) {
                                    // Reset to 1 so a later block picker would offer blocking
                                    // again.
                                    BLOCK_STATUS = 1;
                                } else {
                                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                            @Override
                                            public void alertAction(boolean onOkay) {
                                            }
                                        }, getString(R.string.connection_error));
                                    }
                                }
                                finish();
                            }
                        });
                    }
                }
            }, getString(R.string.warning));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page event opened in onResume, so each resume and pause pair forms one event.
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("ProfileView");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate and stops presence updates from touching views
        // after destruction.
        unregisterReceiver(mPresenceChanged);
        if (engageHelper != null) {
            engageHelper.unSubscribe();
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }


    /**
     * When the Facebook app package is installed, getPackageInfo returns and a profile deep link
     * is built. If it throws, or anything else fails, the intent opens the web profile page for
     * the same id instead.
     */
    private Intent getFBIntent(Context context, String fbId) {

        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            StringBuilder sb = new StringBuilder();
            sb.append("fb://profile/");
            sb.append(fbId);
            return new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        } catch (Exception e) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("https://www.facebook.com/");
            sb2.append(fbId);
            return new Intent(Intent.ACTION_VIEW, Uri.parse(sb2.toString()));
        }

    }

    /**
     * The pager height is 8/15 of the screen width using integer arithmetic, so a width of 1080 px
     * gives 8640 / 15 = 576 px. An empty or null list hides the pager, the indicators and the
     * empty image. Otherwise the indicators are set, the page listener is added and a new adapter
     * is attached.
     */
    private void updateCoverPhotosPager(ArrayList<String> model) {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displaymetrics.widthPixels * 8 / 15);
            otherFriendProfileBinding.coverPhotosPager.setLayoutParams(layoutParams);
            if (model == null || model.size() == 0) {
                otherFriendProfileBinding.navigationCircleLl.setVisibility(View.GONE);
                otherFriendProfileBinding.coverPhotosPager.setVisibility(View.GONE);
                otherFriendProfileBinding.emptyCoverImage.setVisibility(View.GONE);
            } else {
                otherFriendProfileBinding.navigationCircleLl.setVisibility(View.VISIBLE);
                otherFriendProfileBinding.emptyCoverImage.setVisibility(View.GONE);
                updateCircles(model);
                otherFriendProfileBinding.coverPhotosPager.setVisibility(View.VISIBLE);
                otherFriendProfileBinding.coverPhotosPager.addOnPageChangeListener(onPageChangeListener);
                CoverPhotosAdapter adapter = new CoverPhotosAdapter(model, this);
                otherFriendProfileBinding.coverPhotosPager.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every indicator and then shows one per photo, counting from the first. For example,
     * three photos leave the first three indicators visible.
     */
    private void updateCircles(ArrayList<String> model) {
        int count;
        count = otherFriendProfileBinding.navigationCircleLl.getChildCount();
        for (int i = 0; i < count; i++) {
            otherFriendProfileBinding.navigationCircleLl.getChildAt(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < model.size(); i++) {
            otherFriendProfileBinding.navigationCircleLl.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only page selection matters here, and it moves the highlight to the selected indicator.
     */
    final private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            setHoverCircle(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    /**
     * Sends FAVORITE or UN_FAVORITE, the opposite of the current state. On code 4 the string
     * returned in errorMessage decides the new state: "FAVORITE" (ignoring case) marks the user as
     * a favourite and any other non-null value clears it. A null value changes nothing. Each
     * change is also written to the local friends table by chat id.
     */
    private void updateFavourite() {
        String action = null;
        if (selectedUser.isFavourite()) {
            action = "UN_FAVORITE";
        } else {
            action = "FAVORITE";
        }
        UserServices.getInstance(getApplicationContext()).callFavorite(selectedUser.getMailId(), action, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int responseCode, String errorMessage, boolean firstTime, String successCode) {
                if (responseCode == 4) {
                    if (errorMessage != null) {
                        if (errorMessage.equalsIgnoreCase("FAVORITE")) {
                            otherFriendProfileBinding.favIcon.setBackgroundResource(R.drawable.visible_fav);
                            selectedUser.setIsFavourite(true);
                            updateFriendsTable(true, selectedUser.getUserChatId());
                        } else {
                            otherFriendProfileBinding.favIcon.setBackgroundResource(R.drawable.visible_unfav);
                            selectedUser.setIsFavourite(false);
                            updateFriendsTable(false, selectedUser.getUserChatId());
                        }
                    }
                } else {
                    // On failure, a closing alert appears only when the network is gone.
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean onOkay) {
                                finish();
                            }
                        }, getString(R.string.connection_error));
                    }
                }
            }
        });
    }

    /**
     * Writes the favourite flag to the local friends table for the chat id. The completion
     * callback is empty, so the result is not checked.
     */
    private void updateFriendsTable(boolean favourite, String chatId) {
        UserServices.getInstance(getApplicationContext()).updateFriendsTable(favourite, chatId, new DatabaseAdapter.OperationComplete() {
            @Override
            public void taskComplete(ArrayList<HashMap<String, String>> dataList, byte taskDone) {

            }
        });
    }

    /**
     * Callback for the user lookups in initViews. The user can be null, and both callers then
     * ignore the result.
     */
    public interface GetUser {
        void onUserDataRetrieved(UserInfo user);
    }

    /**
     * Callback for getSimilarities. A null value makes updateSimilaritiesView leave the screen
     * unchanged.
     */
    public interface OnGetSimilarities {
        void onSimilaritiesCallback(Similarities similarities);
    }

}
