/*
 * Shows the user's first-degree friends, second-degree friends or all of them, either as a paged,
 * pull-to-refresh list or as markers on a map, and lets the user search, sort, filter, favourite
 * and engage with them. Each fetch goes through getDegreeFriends. On status 4 it rebuilds
 * friendsList from the local database (list mode) or from the map result set, applies the distance
 * limit, and passes it through setFilteredData, updateData and updateTheList to either the adapter
 * or showOnMap. friendsList is the shared state: adapter rows, pager pages, the keys of the two
 * marker maps and the offsets in latList/longList all read it by index, so it is refilled before
 * anything reads a position from it. isMapView, friendType, sortBy, selectedGender, fav and
 * selectedDistanceInMeters are set by the tabs, the sort popup and the filters screen, and the
 * next fetch reads them.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.BaseFragment;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.TwoDegreeFriendsReAdapter;
import com.minobex.twodegrees.app.engage.EngageHelper;
import com.minobex.twodegrees.app.engage.EngageResponse;
import com.minobex.twodegrees.customviews.DividerItemDecoration;
import com.minobex.twodegrees.customviews.LoadMoreRecyclerViewListener;
import com.minobex.twodegrees.customviews.quickaction.RsvpAction;
import com.minobex.twodegrees.databinding.FragmentDegreeFriendsBinding;
import com.minobex.twodegrees.listeners.OnFavoriteClickListener;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.TwoDegreeFriend;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.LogUtil;
import com.minobex.twodegrees.utils.NetworkUtil;
import com.minobex.twodegrees.utils.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This Class display the list of 2nd degree Friends.
 */
public class DegreeFriendsFragment extends BaseFragment implements AppConstants, View.OnClickListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {
    /**
     * Request code for the filters screen started in onClick; onActivityResult reads the returned
     * extras only when the result carries this code.
     */
    private static final int REQUEST_CODE_FILTERS = 200;
    /**
     * Null until the onMapReady callback in initMap runs. updateMap returns early while it is
     * null, and map-mode fetches read the camera target from it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private GoogleMap mGoogleMap;
    private FragmentDegreeFriendsBinding friendsBinding;
    private TwoDegreeFriendsReAdapter friendsAdapter;
    /**
     * Shared result list. Adapter rows, pager pages, marker keys and the coordinate lists all use
     * its indexes, so the code refills it in place with clear then addAll rather than replacing
     * the reference.
     */
    ArrayList<TwoDegreeFriend> friendsList = new ArrayList<TwoDegreeFriend>();
    /**
     * MainActivity obj.
     */
    private MainActivity mainActivity;
    /**
     * root view.
     */
    private View rootView;
    private boolean isFriendsListEmpty = false;
    /**
     * pageNumberLoadMore.
     */
    private int pageNumberLoadMore = 0;
    /**
     * Set once the All or One Degree result has been shown through setFilteredData. After that the
     * tab handlers in onClick rebuild from the local database with updateData instead of asking
     * the server again.
     */
    private boolean isAllApiCalled = false;
    private boolean isOneDegreeApiCalled = false;
    /**
     * mapIsActivated.
     */
    private boolean isMapView = false;
    /**
     * friendType is one of "ONE_DEGREE", "TWO_DEGREE" or "ZERO_DEGREE" (the All tab). It picks the
     * server query, the database list and the highlighted tab; on the map, All is requested as
     * "TWO_DEGREE".
     */
    private String friendType = "TWO_DEGREE", degreesConnectedTxt;
    private String eventId;
    /**
     * Server sort parameter written as field__direction. The value "distance__ASC" also turns on
     * the local distance sort in getDegreeFriends.
     */
    private String sortBy = "distance__ASC";
    /**
     * gps.
     */
    private GPSTracker gps;
    /**
     * latList  to get latitude.
     */
    private ArrayList<Double> latList = new ArrayList<Double>();
    /**
     * longList  to get longitude.
     */
    private ArrayList<Double> longList = new ArrayList<Double>();
    /**
     * Empty until the filters screen returns. After that it is "1" when the favourite switch came
     * back "On" and "0" otherwise, and it is passed to both the server and the database queries.
     */
    private String fav = "";
    /**
     * savedState holds the favourite switch text ("On" or "Off") that is sent back to the filters
     * screen. selectedGender is empty or null for everyone, or a gender value such as "Male" or
     * "Female".
     */
    private String savedState, selectedGender;
    /**
     * Start point of the route: index 0 of latList/longList, which is the device location when GPS
     * has a fix and otherwise the first listed friend.
     */
    private LatLng sourceLocation;
    /**
     * Float.MAX_VALUE means no distance limit, and getDistanceAppliedFriends treats it as a
     * pass-through. The filters screen replaces it with a limit in meters.
     */
    private float selectedDistanceInMeters = Float.MAX_VALUE;
    /**
     * Slider position sent back to the filters screen. The value -1 means none was chosen, so
     * onClick leaves the extra out.
     */
    private float selectedDistanceProgress = -1;
    /**
     * Debounce window for typed searches; TRIGGER_SEARCH on the next line is the Message.what code
     * the handler reacts to.
     */
    private long SEARCH_FRIEND_TRIGGER_DELAY_IN_MS = 1000;
    private int TRIGGER_SEARCH = 0;
    /**
     * View id of the highlighted tab. setSelectionToOption sets it, and the code compares it when
     * switching between list and map.
     */
    private int selectedTextView = 0;
    /**
     * True while results come from the map's camera area. updateMap then keeps the camera where
     * the user moved it instead of jumping back to index 0.
     */
    private boolean isSearchingOnMap = false;
    private String selectedSortOption = "DISTANCE";
    /**
     * Set by the camera listeners in updateMap: the start position when a move begins and the last
     * position when the camera settles. The distance between them decides whether "search this
     * area" appears.
     */
    private CameraPosition lastCameraPosition, startCameraPosition;
    /**
     * Marker drawn in the selected style, with its index in friendsList on the next line.
     * updatePreviousMarker uses both to restore the normal look before another marker is selected.
     */
    private Marker previouslySelectedMarker;
    private int previousSelectedMarkedPosition;
    /**
     * Sort popup, built anew by showSortOptionsView each time; sortClickListener dismisses it
     * after each choice.
     */
    private RsvpAction filterQuickActionDialog;
    private EngageHelper engageHelper;
    /**
     * Toggles the engage state of a row. A mutually engaged or "ENGAGE" friend asks for
     * confirmation and then disengages, while "DIS_ENGAGE" or no status engages at once.
     * TextUtils.equals is null-safe, and any other status does nothing.
     */
    private OnEngageClickListener onEngageClickListener = new OnEngageClickListener() {
        @Override
        public void onEngageClicked(int position) {
            // position is the adapter row and is read from friendsList, so the list must match
            // what the adapter currently shows.
            final UserInfo userInfo = friendsList.get(position).getUserInfo();
            if (userInfo.isMutualEngageStatus() || TextUtils.equals(userInfo.getEngageStatus(), "ENGAGE")) {
                mainActivity.setAlertDialog(getString(R.string.are_you_sure_you_want_disengage), getString(R.string.yes),
                        getString(R.string.cancel), new BaseActivity.AlertCallback() {
                            @Override
                            public void alertAction(boolean action) {
                                if (action) {
                                    engageOrDisEngage(userInfo, "DIS_ENGAGE", position);
                                }
                            }
                        }, getString(R.string.two_degrees));
            } else if (TextUtils.equals(userInfo.getEngageStatus(), "DIS_ENGAGE") || TextUtils.isEmpty(userInfo.getEngageStatus())) {
                engageOrDisEngage(userInfo, "ENGAGE", position);
            }
        }
    };
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Searches only for three or more non-blank characters or an emptied box, restarting
            // the debounce on each keystroke. For example, typing "ann" quickly fires one search
            // 1000 ms after the last "n", "an" fires none, and clearing the box fires a search
            // with "" to show everyone again.
            if (charSequence.toString().trim().length() > 2 || charSequence.length() == 0) {
                startSearchHandler();
            }
            // Tag "1" marks the clear icon, so a tap on it empties the box in onClick. Tag "0" is
            // the plain search icon, and a tap on it does nothing.
            if (charSequence.toString().trim().length() > 0) {
                friendsBinding.searchImageView.setImageResource(R.drawable.places_ic_clear);
                friendsBinding.searchImageView.setTag(String.valueOf(1));
            } else {
                friendsBinding.searchImageView.setImageResource(R.drawable.search);
                friendsBinding.searchImageView.setTag(String.valueOf(0));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Runs the debounced search on the main thread. Starting again at page 0 discards the
     * load-more position.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TRIGGER_SEARCH) {
                pageNumberLoadMore = 0;
                getDegreeFriends(getSearchText(), false, 0, false);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view and binding are built once and kept in rootView. On a later call the same view
        // is first detached from its old parent, because a View that still has a parent cannot be
        // added to another.
        if (rootView == null) {
            friendsBinding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                    R.layout.fragment_degree_friends, container, false);
            rootView = friendsBinding.getRoot();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both calls run each time the activity is created. They rely on onCreateView having
        // already set friendsBinding and rootView.
        initViews();
        initMap();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host is not a MainActivity, mainActivity stays null and getDegreeFriends
        // returns without requesting anything.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    /**
     * initViews.
     */
    protected void initViews() {
        // Wires the list, adapter, listeners and pull-to-refresh, then starts the first fetch at
        // page 0. engageHelper is created last and is used only from the engage click path.
        friendsBinding.friendsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        friendsBinding.friendsRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        friendsAdapter = new TwoDegreeFriendsReAdapter(mainActivity, mOnItemClickListener,
                mOnfavoriteClickListener);

        friendsBinding.friendsRecyclerView.setAdapter(friendsAdapter);
        friendsAdapter.setOnEngageClickListener(onEngageClickListener);
        // Two Degree is the starting tab, matching the initial value of friendType.
        setSelectionToOption(friendsBinding.twoDegreeTextView);
        initRefreshView();
        pageNumberLoadMore = 0;
        getDegreeFriends(getSearchText(), false, 0, false);
        friendsBinding.viewMapTextView.setOnClickListener(this);
        friendsBinding.filtersTextView.setOnClickListener(this);
        friendsBinding.sortTextview.setOnClickListener(this);
        friendsBinding.allTextView.setOnClickListener(this);
        friendsBinding.oneDegreeTextView.setOnClickListener(this);
        friendsBinding.twoDegreeTextView.setOnClickListener(this);
        friendsBinding.searchImageView.setOnClickListener(this);
        friendsBinding.searchEditText.addTextChangedListener(searchTextWatcher);
        rootView.findViewById(R.id.syncContactsWhenNoContacts).setOnClickListener(this);
        rootView.findViewById(R.id.invitefriends).setOnClickListener(this);
        engageHelper = new EngageHelper(mainActivity);
    }

    /**
     * Sends engageAction for the user's mail id. On a response, the row at position in friendsList
     * takes the new status and the adapter is reset with the whole list, and a mutual engage also
     * opens the match popup. An error only hides the progress, and position must still point at
     * the same friend when the callback returns.
     */
    private void engageOrDisEngage(final UserInfo user, String engageAction, final int position) {
        if (NetworkUtil.isNetworkAvailable()) {
            mainActivity.friendsTextLoaders = new String[]{"Please wait..."};
            mainActivity.loadFriendsProgress();
            engageHelper.engage(user.getMailId(), engageAction, new EngageHelper.EngageHelperCallBack() {
                @Override
                public void onEngaged(EngageResponse engageResponse) {
                    mainActivity.cancelFriendsProgress();
                    // A null response leaves the row unchanged and shows nothing beyond closing
                    // the progress.
                    if (engageResponse != null) {
                        UserInfo info = friendsList.get(position).getUserInfo();
                        info.setMutualEngageStatus(engageResponse.getMutualEngage());
                        info.setEngageStatus(engageResponse.getEngageStatus());
                        friendsAdapter.setDataInAdapter(friendsList);
                        if (engageResponse.getMutualEngage()) {
                            engageHelper.showEngageMatchPopUp(mainActivity, null, user);
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    mainActivity.cancelFriendsProgress();
                }
            });
        } else {
            mainActivity.setAlertDialog(getString(R.string.no_network_message),
                    getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                        @Override
                        public void alertAction(boolean answer) {
                        }
                    }, getString(R.string.connection_error));
        }
    }

    /**
     * Debounce: removing any pending TRIGGER_SEARCH before posting the new one means only the last
     * call within 1000 ms runs a search.
     */
    public void startSearchHandler() {
        handler.removeMessages(TRIGGER_SEARCH);
        handler.sendEmptyMessageDelayed(TRIGGER_SEARCH, SEARCH_FRIEND_TRIGGER_DELAY_IN_MS);
    }

    private void initRefreshView() {
        View headerView = LayoutInflater.from(mainActivity).inflate(R.layout.pull_to_refresh_header, null);
        friendsBinding.refreshLayout.setRefreshView(headerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        friendsBinding.refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is ignored while a page is being appended. Otherwise, cached
                // friends of the current type are deleted from the database, and once that reports
                // status 0 page 0 is fetched with isRefresh set, so the full-screen loader stays
                // hidden and the pull header is the only progress shown.
                if (!friendsAdapter.isLoadMore) {
                    UserServices.getInstance(mainActivity).deleteFriendsFromDB(friendType,
                            new DatabaseAdapter.OperationComplete() {
                                @Override
                                public void taskComplete(ArrayList<HashMap<String, String>> resultList, byte status) {
                                    if (status == 0) {
                                        friendsList.clear();
                                        pageNumberLoadMore = 0;
                                        getDegreeFriends(getSearchText(), false, 0, true);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * get the search text.
     *
     * @return Search text.
     */
    private String getSearchText() {
        return friendsBinding.searchEditText.getText().toString().trim();
    }

    /**
     * Hides the map, the no-friends text and the empty-contacts layout, then shows the given view.
     * The list itself is not among the views hidden here, so callers hide it where needed.
     */
    private void setVisibilityToViews(View visibleView) {
        friendsBinding.mapsLayout.setVisibility(View.GONE);
        friendsBinding.noFriendsTextView.setVisibility(View.GONE);
        friendsBinding.emptyContactsLayout.setVisibility(View.GONE);
        visibleView.setVisibility(View.VISIBLE);
    }

    /**
     * Grays all three tabs, then colors the chosen one blue and records its id in
     * selectedTextView.
     */
    private void setSelectionToOption(TextView selectedOptionUIView) {
        friendsBinding.allTextView.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_color_gray));
        friendsBinding.oneDegreeTextView.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_color_gray));
        friendsBinding.twoDegreeTextView.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_color_gray));
        selectedTextView = selectedOptionUIView.getId();
        selectedOptionUIView.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_color_blue));
    }

    /**
     * getDegreeFriends - - - get friends from server.
     *
     * @param isLoadMore if the load is called from loadmore (if user pulls the list after initial load)  true, else false.,
     * @param pageNumber current pageNumber of load more.
     * @param searchText search the api.
     */
    private void getDegreeFriends(final String searchText, final boolean isLoadMore, final int pageNumber,
                                  final boolean isRefresh) {
        // Without a MainActivity there is nowhere to show results, so nothing is requested.
        if (mainActivity == null) {
            return;
        }
        // When offline, an alert is shown and no request is made, so the list already on screen
        // stays as it is.
        if (!AppUtils.getInstance().isNetworkAvailable(mainActivity)) {
            mainActivity.setAlertDialog("Internet Connection appears to be offline.", "Okay", null,
                    new BaseActivity.AlertCallback() {
                        @Override
                        public void alertAction(boolean answer) {
                        }
                    }, "Connection Error");
            return;
        }
        // In list mode latitude, longitude and searchMode stay 0, 0 and "". In map mode they carry
        // the camera centre and "map", so the query is centred on the area the user is looking at.
        float latitude = 0, longitude = 0;
        String searchMode = "";
        if (isMapView) {
            latitude = (float) mGoogleMap.getCameraPosition().target.latitude;
            longitude = (float) mGoogleMap.getCameraPosition().target.longitude;
            // The search-this-area label pulses as "searching" until updateTheList stops it.
            isSearchingOnMap = true;
            searchThisAreaAnimation(true);
            searchMode = "map";
        } else {
            isSearchingOnMap = false;
            // The full-screen loader appears only for a fresh list load; load-more has its own
            // loading row and refresh has the pull header.
            if (!isLoadMore && !isRefresh && mainActivity != null) {
                mainActivity.friendsTextLoaders = new String[]{"Fetching friends..."};
                mainActivity.loadFriendsProgress();
            }
        }
        // Every query parameter comes from a field set by the tabs, the sort popup or the filters
        // screen. The callback below branches on status 4, 3, 2 and everything else.
        UserServices.getInstance(mainActivity).getDegreeFriends(fav, friendType, isLoadMore, pageNumber,
                selectedDistanceInMeters, sortBy, searchText, searchMode,
                latitude, longitude, new BaseService.DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int status, final String result, boolean isWithError, String message) {
                        // Runs for every status, so the window accepts touches again whatever the
                        // outcome.
                        mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // On status 4 the list is rebuilt. In list mode it is read back from the
                        // local database with the same filters rather than taken from result,
                        // which is only checked for "NO_FRIENDS".
                        if (status == 4) {
                            if (!isMapView) {
                                UserServices.getInstance(mainActivity).getFriendsFromDB(fav, friendType, sortBy,
                                        selectedGender, searchText, new DatabaseAdapter.OperationComplete() {
                                            @Override
                                            public void taskComplete(ArrayList<HashMap<String, String>> resultList,
                                                                     byte status) {
                                                // The database query fills the per-type lists in
                                                // UserServices, and friendsList copies the one that
                                                // matches friendType.
                                                friendsList.clear();
                                                if (TextUtils.equals(friendType, "ONE_DEGREE")) {
                                                    friendsList.addAll(UserServices.getInstance(mainActivity).
                                                            getOneDegreeFriendArrayList());
                                                } else if (TextUtils.equals(friendType, "TWO_DEGREE")) {
                                                    friendsList.addAll(UserServices.getInstance(mainActivity).
                                                            getTwoDegreeFriendArrayList());
                                                } else {
                                                    friendsList.addAll(UserServices.getInstance(mainActivity).
                                                            getListOfAllFriends());
                                                }
                                                if (friendsList.size() > 0) {
                                                    // Other sort orders are taken as the database
                                                    // returns them, but distance is re-sorted ascending
                                                    // here. For example, Float.compare puts 120.5, 800
                                                    // and 2500 m in that order whatever order the rows
                                                    // came back in.
                                                    if (sortBy.equalsIgnoreCase("distance__ASC")) {
                                                        Collections.sort(friendsList, new Comparator<TwoDegreeFriend>() {
                                                            @Override
                                                            public int compare(TwoDegreeFriend lhs, TwoDegreeFriend rhs) {
                                                                return Float.compare(lhs.getUserInfo().getDistanceInMeters(),
                                                                        rhs.getUserInfo().getDistanceInMeters());
                                                            }
                                                        });
                                                    }
                                                    // Only load-more moves the page counter. A
                                                    // "NO_FRIENDS" reply or an empty friendsList leaves
                                                    // it unchanged, so the next scroll asks for the same
                                                    // next page. Any other reply advances it by one, for
                                                    // example from 0 to 1 after page 1 arrives.
                                                    if (isLoadMore) {
                                                        if (result.equals("NO_FRIENDS")) {
                                                            isFriendsListEmpty = true;
                                                        } else {
                                                            pageNumberLoadMore++;
                                                        }
                                                    }
                                                }
                                                // The copy is needed because, with no distance
                                                // limit, getDistanceAppliedFriends returns
                                                // friendsList itself. Without it, the clear on the
                                                // next line would also empty the list being added
                                                // back.
                                                ArrayList<TwoDegreeFriend> distanceFriends =
                                                        new ArrayList<TwoDegreeFriend>(getDistanceAppliedFriends(friendsList));
                                                friendsList.clear();
                                                friendsList.addAll(distanceFriends);
                                                setFilteredData(friendsList);
                                            }
                                        });
                            } else {
                                // The markers, their cards and the selection look friends up in
                                // friendsList by the index they are drawn at, so it holds what the
                                // map draws.
                                friendsList.clear();
                                friendsList.addAll(getDistanceAppliedFriends(UserServices.getInstance(
                                        mainActivity).usersOnMap));
                                setFilteredData(friendsList);
                            }
                        } else if (status == 3) {
                            // Status 3 stops the pull spinner and shows an alert only when the
                            // device is offline. The alert's OK calls setFirstPagerItem(0) on the
                            // activity.
                            friendsBinding.refreshLayout.setRefreshing(false);
                            if (!AppUtils.getInstance().isNetworkAvailable(mainActivity)) {
                                mainActivity.setAlertDialog(getString(R.string.no_network_message),
                                        getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                                            @Override
                                            public void alertAction(boolean answer) {
                                                mainActivity.setFirstPagerItem(0);
                                            }
                                        }, getString(R.string.connection_error));
                            }
                        } else if (status == 2) {
                            // Status 2 is reported to the user as a connection timeout.
                            friendsBinding.refreshLayout.setRefreshing(false);
                            mainActivity.setAlertDialog("Connection timed out.", "Ok", null,
                                    new BaseActivity.AlertCallback() {
                                        @Override
                                        public void alertAction(boolean answer) {

                                        }
                                    }, "Error");
                        } else {
                            // Any other status goes to the activity's shared error handler along
                            // with the raw result and message.
                            friendsBinding.refreshLayout.setRefreshing(false);
                            mainActivity.handleErrorResponse(status, result, message);
                        }
                    }
                });
    }

    /**
     * With true, starts an endless 300 ms fade-in that reverses on each repeat under the
     * "searching" text. With false, restores the label text and full opacity and removes the
     * animation.
     */
    private void searchThisAreaAnimation(boolean startAnimation) {
        if (startAnimation) {
            Animation startAnimation1 = new AlphaAnimation(0.0f, 1.0f);
            startAnimation1.setDuration(300);
            startAnimation1.setStartOffset(20);
            startAnimation1.setRepeatMode(Animation.REVERSE);
            startAnimation1.setRepeatCount(Animation.INFINITE);
            friendsBinding.searchThisAreaTextView.setText(R.string.searching);
            friendsBinding.searchThisAreaTextView.setAlpha(1.0f);
            friendsBinding.searchThisAreaTextView.startAnimation(startAnimation1);
        } else {
            friendsBinding.searchThisAreaTextView.setAlpha(1.0f);
            friendsBinding.searchThisAreaTextView.setText(R.string.search_this_area);
            friendsBinding.searchThisAreaTextView.clearAnimation();
        }
    }

    /**
     * Keeps only the friends closer than the selected distance.
     *
     * @param twodegreeFriendsList  list of two degrees.
     */

    public ArrayList<TwoDegreeFriend> getDistanceAppliedFriends(ArrayList<TwoDegreeFriend> twodegreeFriendsList) {
        // Float.MAX_VALUE means no limit, and the argument itself is returned, not a copy.
        // Otherwise the result is a new list of friends strictly nearer than the limit: with a
        // 5000 m limit, friends at 4999.9 m and 120 m stay and one at exactly 5000 m is dropped.
        if (selectedDistanceInMeters == Float.MAX_VALUE) {
            return twodegreeFriendsList;
        }
        ArrayList<TwoDegreeFriend> distanceArrayList = new ArrayList<TwoDegreeFriend>();

        if (twodegreeFriendsList.size() != 0) {
            for (int count = 0; count < twodegreeFriendsList.size(); count++) {
                TwoDegreeFriend twodegreeFriendFriend = twodegreeFriendsList.get(count);
                if (twodegreeFriendFriend.getUserInfo().getDistanceInMeters() < selectedDistanceInMeters) {
                    distanceArrayList.add(twodegreeFriendFriend);
                }
            }
        }

        return distanceArrayList;
    }

    private void setFilteredData(ArrayList<TwoDegreeFriend> twodegreeFriendsList) {
        // Maps friendType to the tab to highlight and the type name that updateData queries. Any
        // value other than ONE_DEGREE or TWO_DEGREE counts as All and is queried as ZERO_DEGREE.
        // The One Degree and All branches also record that their data has been shown.
        if (TextUtils.equals(friendType, "ONE_DEGREE")) {
            isOneDegreeApiCalled = true;
            setSelectionToOption(friendsBinding.oneDegreeTextView);
            updateData("ONE_DEGREE", twodegreeFriendsList);
        } else if (TextUtils.equals(friendType, "TWO_DEGREE")) {
            // On the map All is fetched as TWO_DEGREE, so All stays highlighted when it was the
            // selected tab.
            if (selectedTextView == friendsBinding.allTextView.getId() && isMapView) {
                setSelectionToOption(friendsBinding.allTextView);
            } else {
                setSelectionToOption(friendsBinding.twoDegreeTextView);
            }
            updateData("TWO_DEGREE", twodegreeFriendsList);
        } else {
            isAllApiCalled = true;
            setSelectionToOption(friendsBinding.allTextView);
            updateData("ZERO_DEGREE", twodegreeFriendsList);
        }
    }

    /**
     * In map mode the list goes straight to updateTheList. In list mode an unfiltered database
     * query runs first, and only its status is used: a non-zero status shows the empty state. The
     * filtered query then runs, and its per-type list, after the distance limit, replaces the
     * contents of twoDegreeFriendsList, which every caller here passes as friendsList. A failed
     * filtered query keeps the old contents.
     */
    private void updateData(final String type, final ArrayList<TwoDegreeFriend> twoDegreeFriendsList) {
        ArrayList<TwoDegreeFriend> twodegreeFriendsList = null;
        if (getActivity() != null) {
            if (isMapView) {
                updateTheList(type, twoDegreeFriendsList);
            } else {
                UserServices.getInstance(getActivity().getApplicationContext()).getFriendsFromDB(null, type, null,
                        null, getSearchText(), new DatabaseAdapter.OperationComplete() {
                            @Override
                            public void taskComplete(ArrayList<HashMap<String, String>> result, byte status) {
                                if (status == 0) {
                                    UserServices.getInstance(getActivity().getApplicationContext()).getFriendsFromDB(fav, type, sortBy,
                                            selectedGender, getSearchText(), new DatabaseAdapter.OperationComplete() {
                                                @Override
                                                public void taskComplete(ArrayList<HashMap<String, String>> result, byte status) {
                                                    if (status == 0) {
                                                        ArrayList<TwoDegreeFriend> list = new ArrayList<>();
                                                        if (TextUtils.equals(type, "ONE_DEGREE")) {
                                                            list = UserServices.getInstance(getActivity().getApplicationContext()).
                                                                    getOneDegreeFriendArrayList();
                                                        } else if (TextUtils.equals(type, "TWO_DEGREE")) {
                                                            list = UserServices.getInstance(getActivity().getApplicationContext()).
                                                                    getTwoDegreeFriendArrayList();
                                                        } else {
                                                            list = UserServices.getInstance(getActivity().getApplicationContext()).
                                                                    getListOfAllFriends();
                                                        }
                                                        // The list is cleared and refilled rather than
                                                        // replaced, so friendsList keeps matching what the
                                                        // adapter is about to show.
                                                        twoDegreeFriendsList.clear();
                                                        twoDegreeFriendsList.addAll(getDistanceAppliedFriends(list));
                                                    }
                                                    updateTheList(type, twoDegreeFriendsList);
                                                }
                                            });
                                } else {
                                    updateTheList(type, null);
                                }

                            }
                        });
            }
        } else {
            // Without an activity, the list is treated as empty and updateTheList only stops the
            // spinner and the search animation.
            updateTheList(type, twodegreeFriendsList);
        }
    }

    /**
     * True only when the map is ready and shown and its zoom differs from 13, the level that
     * showOnMap and updateMap set.
     */
    public boolean isMapZoomed() {
        return mGoogleMap != null && mGoogleMap.getCameraPosition().zoom != 13 && isMapView;
    }

    /**
     * With friends loaded, redraws through updateData, which goes straight to the map in map mode.
     * With none, clears the map-search flag so that updateMap may recentre on index 0 while it
     * draws.
     */
    public void updateMapOnBackPress() {
        if (friendsList != null && friendsList.size() > 0) {
            updateData(friendType, friendsList);
        } else {
            isSearchingOnMap = false;
            updateMap(friendsList);
        }
    }

    /**
     * Final step of each fetch that reaches it. It stops the pull spinner and the search pulse,
     * then shows either the friends (adapter in list mode, markers in map mode) or the empty
     * state. Removing the load-more scroll listener before adding it keeps exactly one registered;
     * with no friends the listener is only removed, so scrolling requests no further pages.
     */
    private void updateTheList(String type, ArrayList<TwoDegreeFriend> twodegreeFriendsList) {
        friendsBinding.refreshLayout.setRefreshing(false);
        searchThisAreaAnimation(false);
        if (getActivity() != null) {
            setVisibilityToViews(friendsBinding.friendsRecyclerView);
            mainActivity.cancelFriendsProgress();
            if (twodegreeFriendsList != null && twodegreeFriendsList.size() > 0) {
                if (!isMapView) {
                    friendsAdapter.setDataInAdapter(twodegreeFriendsList);
                    // Clears the load-more busy flag so that the next scroll to the end can ask
                    // for another page.
                    loadMoreRecyclerViewListener.setLoading(false);
                } else {
                    showOnMap(false, twodegreeFriendsList);
                }
                friendsBinding.friendsRecyclerView.removeOnScrollListener(loadMoreRecyclerViewListener);
                friendsBinding.friendsRecyclerView.addOnScrollListener(loadMoreRecyclerViewListener);
            } else {
                if (loadMoreRecyclerViewListener != null) {
                    friendsBinding.friendsRecyclerView.removeOnScrollListener(loadMoreRecyclerViewListener);
                }
                ((MainActivity) getActivity()).isInviteContactsDisplayed = true;
                // Map mode draws the empty result. In list mode, a search with no hits shows a
                // strip; with no search, the database is asked whether this type has any friends
                // at all: status 0 shows the no-friends text, and any other status shows the
                // sync-contacts layout.
                if (isMapView) {
                    showOnMap(false, twodegreeFriendsList);
                } else if (!TextUtils.isEmpty(getSearchText())) {
                    friendsBinding.friendsRecyclerView.setVisibility(View.GONE);
                    mainActivity.showSuccessStrip("No Friends found.");
                } else {
                    UserServices.getInstance(getActivity().getApplicationContext()).getFriendsFromDB(null, type, null,
                            null, getSearchText(), new DatabaseAdapter.OperationComplete() {
                                @Override
                                public void taskComplete(ArrayList<HashMap<String, String>> result, byte status) {
                                    friendsBinding.friendsRecyclerView.setVisibility(View.GONE);
                                    if (status == 0) {
                                        setVisibilityToViews(friendsBinding.noFriendsTextView);
                                    } else {
                                        setVisibilityToViews(friendsBinding.emptyContactsLayout);
                                    }
                                }
                            });
                }
            }
            // Removes the touch blocker that load-more installs before fetching a page.
            friendsBinding.friendsRecyclerView.setOnTouchListener(null);
        }
    }

    /**
     * Resets the map by clearing all markers, both marker maps and the selected marker, then
     * rebuilds latList/longList. With the first flag set, the camera jumps to index 0 at zoom 13
     * before page 0 is fetched, so the map-mode request reads that new centre; otherwise the given
     * friends are drawn at once. Any exception is logged, and the map stays as far as it got.
     */
    private void showOnMap(boolean moveToCurrentLocationMoveToCurrentLocation, ArrayList<TwoDegreeFriend> twodegreeFriendsList) {
        try {
            setVisibilityToViews(friendsBinding.mapsLayout);
            friendsBinding.refreshLayout.setVisibility(View.GONE);
            LogUtil.verbose("notify data set changed::::::::::");
            if (mGoogleMap != null) {
                LogUtil.verbose("Clear Google Map");
                mGoogleMap.clear();
            }
            mHashMap.clear();
            mHashMapMarker.clear();
            if (previouslySelectedMarker != null) {
                previouslySelectedMarker = null;
            }
            getNearByLatLong(twodegreeFriendsList);
            if (moveToCurrentLocationMoveToCurrentLocation) {
                LatLng latLng = new LatLng(latList.get(0), longList.get(0));
                if (mGoogleMap != null) {
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
                }
                pageNumberLoadMore = 0;
                getDegreeFriends(getSearchText(), false, 0, false);
            } else {
                updateMap(twodegreeFriendsList);
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    /**
     * Init map instance.
     */
    private void initMap() {
        // The map fragment is looked up in the activity's fragment manager under R.id.mapView.
        // mGoogleMap is set only when onMapReady runs asynchronously, so any draw requested before
        // then is skipped by updateMap.
        MapFragment mapFragment = (MapFragment) mainActivity.getFragmentManager()
                .findFragmentById(R.id.mapView);
        friendsBinding.searchThisAreaTextView.setOnClickListener(this);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                if (mGoogleMap != null) {
                    mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
                    mGoogleMap.getUiSettings().setCompassEnabled(true);
                    mGoogleMap.getUiSettings().setMapToolbarEnabled(true);
                    mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

                }

            }
        });
    }

    /**
     * To set latlong for markers based on both 1st and 2nd degree friends.
     *
     * @param twodegreeFriendsList  list of 2-degree friends.
     */
    private void getNearByLatLong(ArrayList<TwoDegreeFriend> twodegreeFriendsList) {
        // Rebuilds the parallel coordinate lists. Index 0 is the device location when GPS can give
        // one, and friends follow in list order, including any that updateMap later skips. For
        // example, with a fix and friends [A, B], latList is [me, A, B]; without a fix it is [A,
        // B], and selectMarker relies on this layout.
        gps = new GPSTracker(getActivity());
        latList = new ArrayList<Double>();
        longList = new ArrayList<Double>();
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            LogUtil.verbose("can get location:::::::::" + latitude + longitude);
            latList.add(latitude);
            longList.add(longitude);
        }
        if (twodegreeFriendsList != null) {
            for (int count = 0; count < twodegreeFriendsList.size(); count++) {
                latList.add(Double.valueOf(twodegreeFriendsList.get(count).getUserInfo().getLatitude()));
                longList.add(Double.valueOf(twodegreeFriendsList.get(count).getUserInfo().getLongitude()));
            }
        }
    }


    /**
     * Maps each marker to its friend's index in the list drawn by updateMap. The own-location
     * marker is absent, which is how onMarkerClick tells it apart.
     */
    private final HashMap<Marker, Integer> mHashMap = new HashMap<Marker, Integer>();

    /**
     * Reverse lookup from list index to marker, used when a pager page or a loaded profile photo
     * must find its marker.
     */
    private final HashMap<Integer, Marker> mHashMapMarker = new HashMap<Integer, Marker>();

    /**
     * Update the map with maker for current location->Logged in user and 2-degree friends.
     *
     * @param twodegreeFriendsList list of 2 degree firends.
     */
    private void updateMap(ArrayList<TwoDegreeFriend> twodegreeFriendsList) {
        // Draws the own-location marker (only with a GPS fix) and one marker per friend with a
        // location, fills both marker maps, starts the profile-photo loads and installs the click
        // and camera listeners. getNearByLatLong must run first, because this method reads index 0
        // of latList/longList, returns early when they are empty, and reads gps.
        hideViewPager();
        LogUtil.verbose("Update Map .....");
        if (mGoogleMap == null) {
            LogUtil.verbose("update map google map null::::::::::::::");
            return;
        }
        List<Marker> markerList = new ArrayList<Marker>();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View profilePhotoView = inflater.inflate(R.layout.custom_marker_layout, null);
        profilePhotoView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.user_current_location);
        MarkerOptions currentMarker = new MarkerOptions();
        if (latList.size() == 0) {
            return;
        }
        sourceLocation = new LatLng(latList.get(0), longList.get(0));
        currentMarker.position(sourceLocation);
        if (gps.canGetLocation()) {
            markerList.add(mGoogleMap.addMarker(currentMarker.icon(BitmapDescriptorFactory.
                    fromBitmap(AppUtils.createDrawableFromView(getContext(), profilePhotoView)))));
        }


        // Decoded only for its width and height, which set the size Picasso resizes each profile
        // photo to.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.female_small);

        LogUtil.verbose("Twodegree Friends before for loop " + twodegreeFriendsList.size());
        for (int count = 0; count < twodegreeFriendsList.size(); count++) {
            View markerView = inflater.inflate(R.layout.custom_marker_layout, null);
            markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.user_current_location);
            Double latitude = Double.valueOf(twodegreeFriendsList.get(count).getUserInfo().getLatitude());
            Double longitude = Double.valueOf(twodegreeFriendsList.get(count).getUserInfo().getLongitude());
            // A friend at (0, 0) or (180, 180) is skipped and gets no marker; later friends are
            // still drawn. For example, with [A at (12, 77), B at (0, 0), C at (13, 78)] A and C
            // are drawn. Because of this, the keys in mHashMapMarker can have gaps.
            if (latitude == 0 && longitude == 0 || latitude == 180 && longitude == 180) {
                continue;
            }
            MarkerOptions marker = new MarkerOptions();
            marker.position(new LatLng(latitude, longitude));

            // The gender "Female" gets the female icon; any other value gets the male one.
            if (twodegreeFriendsList.get(count).getUserInfo().getGender().equals("Female")) {
                markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.female_small);
            } else {
                markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.male_small);
            }
            int width = bm.getWidth();
            int height = bm.getHeight();
            Marker friendMarker = mGoogleMap.addMarker(marker.
                    icon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(), markerView))));

            markerList.add(friendMarker);
            mHashMap.put(friendMarker, count);
            mHashMapMarker.put(count, friendMarker);

            // "NO" means there is no profile photo, so the marker keeps its gender icon. Otherwise
            // the photo loads asynchronously and MarkerIconTarget re-renders this marker when it
            // arrives. Storing the target as the image view's tag gives it a reference, since
            // Picasso holds Targets only weakly.
            if (!twodegreeFriendsList.get(count).getUserInfo().getProfileImage().equals("NO")) {

                CircleImageView markerProfilePic = markerView.findViewById(R.id.marker_profile_pic_iv);
                MarkerIconTarget markerIconTarget = new MarkerIconTarget(marker, markerView,
                        markerProfilePic, count, markerList, false, null);
                markerProfilePic.setTag(markerIconTarget);
                String profileUrl = AppPreferences.getInstance(mainActivity).getPreference
                        ("IMAGE_BASE_URL", "") + twodegreeFriendsList.get(count).getUserInfo().
                        getProfileImage();
                Picasso.with(mainActivity).load(profileUrl).resize(width, height).into(markerIconTarget);
            }
        }


        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markerList) {
            builder.include(marker.getPosition());
        }
        // The camera centres on index 0 at zoom 13 only for a normal draw; after a
        // search-this-area request it stays where the user moved it.
        if (markerList.size() > 0 && !isSearchingOnMap) {
            LatLng latLng = new LatLng(latList.get(0), longList.get(0));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }
        // These listeners are set again on every draw, and each call replaces the previous
        // listener of the same kind.
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnMapClickListener(this);
        mGoogleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                lastCameraPosition = mGoogleMap.getCameraPosition();
                if (startCameraPosition != null) {
                    double distance = SphericalUtil.computeDistanceBetween(startCameraPosition.target,
                            lastCameraPosition.target);
                    // The button appears when the centre has moved farther than (21 minus the
                    // whole zoom) times 100 m since the move began. At zoom 13.6 that is 800 m and
                    // at zoom 18 it is 300 m, so closer views need smaller moves.
                    if (distance > (21 - (int) mGoogleMap.getCameraPosition().zoom) * 100) {
                        Log.i("Distance in Meters", "map diff : " + (21 - (int) mGoogleMap.getCameraPosition().zoom) * 100
                                + "  latlang diff : " + distance);
                        friendsBinding.searchThisAreaTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mGoogleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                // Each new move hides the button until the camera settles again.
                startCameraPosition = mGoogleMap.getCameraPosition();
                friendsBinding.searchThisAreaTextView.setVisibility(View.GONE);
            }
        });
    }

    public interface OnSwipeDisableListener {
        void swipeClickDisable(boolean flag);
    }

    /**
     * Shows a swipeable card pager over friendsList opened at position, so a page index equals
     * both the list index and the marker key. The old page listener is removed before the new one
     * is added, keeping a single listener. Swiping to page i selects marker i when one exists.
     */
    private void updateUserInfo(int position) {
        if (usersPageChangeListener != null) {
            friendsBinding.usersViewPager.removeOnPageChangeListener(usersPageChangeListener);
        }
        FriendsPagerAdapter friendsPagerAdapter = new FriendsPagerAdapter(friendsList, mainActivity);
        friendsBinding.usersViewPager.setAdapter(friendsPagerAdapter);
        friendsBinding.usersViewPager.setCurrentItem(position);
        friendsBinding.usersViewPager.setVisibility(View.VISIBLE);
        usersPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keys in mHashMapMarker can have gaps, because updateMap skips friends without a
                // location. So key i is looked up directly.
                if (mHashMapMarker != null && mHashMapMarker.get(i) != null) {
                    selectMarker(mHashMapMarker.get(i), i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        friendsBinding.usersViewPager.addOnPageChangeListener(usersPageChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the analytics page events and keeps the returned id so onPause can close the same
        // event.
        eventId = UpshotEvents.createPageEvent("FriendsListView");
        FlurryEvents.createFlurryPageEvent("FriendsListView");
    }

    @Override
    public void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("FriendsListView");
    }

    /**
     * findDirections for the map.
     */
    private void findDirections(double fromPositionDoubleLat, double fromPositionDoubleLong,
                                double toPositionDoubleLat, double toPositionDoubleLong, String mode) {

        // The coordinates travel to the task as strings under the task's key constants.
        // THREAD_POOL_EXECUTOR lets the request run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        Map<String, String> map = new HashMap<String, String>();
        map.put(GetDirectionsAsyncTaskClass.USER_CURRENT_LAT, String.valueOf(fromPositionDoubleLat));
        map.put(GetDirectionsAsyncTaskClass.USER_CURRENT_LONG, String.valueOf(fromPositionDoubleLong));
        map.put(GetDirectionsAsyncTaskClass.DESTINATION_LAT, String.valueOf(toPositionDoubleLat));
        map.put(GetDirectionsAsyncTaskClass.DESTINATION_LONG, String.valueOf(toPositionDoubleLong));
        map.put(GetDirectionsAsyncTaskClass.DIRECTIONS_MODE, mode);

        GetDirectionsAsyncTaskClass asyncTask = new GetDirectionsAsyncTaskClass();
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map);


    }

    private void handleGetDirectionsResult(ArrayList<LatLng> directionPoints) {
        // The route is drawn 10 px wide in the rectline color, adding the points in the order they
        // were returned.
        PolylineOptions rectLine = new PolylineOptions().width(10).
                color(ContextCompat.getColor(mainActivity, R.color.rectline));

        for (int i = 0; i < directionPoints.size(); i++) {
            rectLine.add(directionPoints.get(i));
        }
        // Only one route is kept: the previous polyline is removed before the new one is added.
        // Both fields then point at the new line, so a map click can remove it.
        if (newPolyline != null) {
            newPolyline.remove();
        }
        newPolyline = mGoogleMap.addPolyline(rectLine);
        previouslyDrawnPolyline = newPolyline;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes the card pager, removes the route and returns the selected
        // marker to its normal look.
        hideViewPager();
        if (previouslyDrawnPolyline != null) {
            previouslyDrawnPolyline.remove();
        }
        updatePreviousMarker();
    }

    private void updatePreviousMarker() {
        // Rebuilds the normal-style icon for the previously selected marker from
        // friendsList[previousSelectedMarkedPosition], so that index must still refer to the same
        // friend. The gender icon is applied at once. When online, the photo is fetched into a
        // clicked-mode MarkerIconTarget, which only fills the image view; when offline, an alert
        // is shown instead.
        if (previouslySelectedMarker != null) {
            LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View markerView = inflater1.inflate(R.layout.custom_marker_layout, null);
            markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.user_current_location);

            if (friendsList.get(previousSelectedMarkedPosition).getUserInfo().getGender().equals("Female")) {
                markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.female_small);
            } else {
                markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.male_small);
            }

            if (!friendsList.get(previousSelectedMarkedPosition).getUserInfo().getProfileImage().equals("NO")) {
                String profileUrl = AppPreferences.getInstance(mainActivity).getPreference
                        ("IMAGE_BASE_URL", "") + friendsList.get(previousSelectedMarkedPosition).getUserInfo().
                        getProfileImage();
                CircleImageView circleImageView1 = markerView.findViewById(R.id.marker_profile_pic_iv);
                MarkerIconTarget markerIconTarget = new MarkerIconTarget(null, markerView,
                        circleImageView1, -1, null, true, previouslySelectedMarker);
                circleImageView1.setTag(markerIconTarget);
                if (AppUtils.getInstance().isNetworkAvailable(getActivity())) {
                    Picasso.with(mainActivity).load(profileUrl).into(markerIconTarget);

                } else {
                    if ((MainActivity) getActivity() != null) {
                        ((MainActivity) getActivity()).setAlertDialog("Internet Connection appears to be offline.", "Okay", null,
                                new BaseActivity.AlertCallback() {
                                    @Override
                                    public void alertAction(boolean answer) {
                                    }
                                }, "Connection Error");
                    }

                }

            }
            previouslySelectedMarker.setIcon(BitmapDescriptorFactory.
                    fromBitmap(AppUtils.createDrawableFromView(getContext(), markerView)));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle mapViewSaveState = new Bundle(outState);
        outState.putBundle("mapViewSaveState", mapViewSaveState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fetches the route points between two locations.
     */
    public class GetDirectionsAsyncTaskClass extends AsyncTask<Map<String, String>, Object, ArrayList<LatLng>> {
        /**
         * Keys of the parameter map built by findDirections and read back in doInBackground.
         */
        static final String USER_CURRENT_LAT = "user_current_lat";
        static final String USER_CURRENT_LONG = "user_current_long";
        static final String DESTINATION_LAT = "destination_lat";
        static final String DESTINATION_LONG = "destination_long";
        static final String DIRECTIONS_MODE = "directions_mode";
        /**
         * Set by doInBackground on failure. onPostExecute draws the route only while this is still
         * null.
         */
        private Exception exception;

        /**
         * Runs on the main thread before the request, showing a progress dialog that onPostExecute
         * dismisses.
         */
        @Override
        public void onPreExecute() {
            ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.fetching_directions));
        }

        @Override
        public void onPostExecute(ArrayList<LatLng> directionPoints) {
            // A detached fragment has no map to draw on, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).dismissProgressDialog();
            if (exception == null) {
                handleGetDirectionsResult(directionPoints);
            } else {
                processException();
            }
        }

        @Override
        protected ArrayList<LatLng> doInBackground(Map<String, String>... params) {
            // Only the first parameter map is used. Parsing the strings back into LatLng values
            // and fetching the route both happen off the main thread, and any failure, including a
            // malformed number, is stored while null is returned.
            Map<String, String> paramMap = params[0];
            try {
                LatLng fromPosition = new LatLng(Double.valueOf(paramMap.get(USER_CURRENT_LAT)),
                        Double.valueOf(paramMap.get(USER_CURRENT_LONG)));
                LatLng toPosition = new LatLng(Double.valueOf(paramMap.get(DESTINATION_LAT)),
                        Double.valueOf(paramMap.get(DESTINATION_LONG)));
                GMapV2Direction md = new GMapV2Direction();

                return md.getDirection(md.getDocument(fromPosition, toPosition, paramMap.get(DIRECTIONS_MODE)));
            } catch (Exception e) {
                e.printStackTrace();
                this.exception = e;
                return null;
            }
        }


        private void processException() {
        }


    }

    /**
     * Only markers recorded in mHashMap, which are friend markers, open the card pager and get
     * selected; the own-location marker falls through. Returning false in both cases lets the map
     * run its default marker-click behaviour as well.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LogUtil.verbose("marker id::::::::::::::::" + marker.getId());
        if (mHashMap.get(marker) == null) {
            return false;
        }
        int position = mHashMap.get(marker);
        updateUserInfo(position);
        selectMarker(marker, position);

        return false;
    }

    private int currentClickedPosition;
    private Polyline newPolyline, previouslyDrawnPolyline;
    private ViewPager.OnPageChangeListener usersPageChangeListener;

    /**
     * Restores the previous selection, then finds the friend's coordinates. latList holds the
     * device location first when GPS has a fix, so friend i sits at index i + 1: with a fix,
     * position 2 reads index 3, and without one it reads index 2. If that index is out of range,
     * no route is drawn.
     */
    private void selectMarker(Marker marker, int position) {
        currentClickedPosition = position;
        LogUtil.verbose("position in on click::::" + position);
        LogUtil.verbose("previous amrker:::::::" + previouslySelectedMarker);
        updatePreviousMarker();

        LatLng secondLocation = null;
        int friendOffset = gps != null && gps.canGetLocation() ? 1 : 0;
        if (latList.size() > position + friendOffset) {
            secondLocation = new LatLng(latList.get(position + friendOffset), longList.get(position + friendOffset));
        }

        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The selected style uses its own layout with a gender icon, a profile image and a
        // progress bar. The progress bar is hidden once the photo loads, fails, is missing, or the
        // device is offline.
        View selectedMarkerView = inflater2.inflate(R.layout.custom_marker_selected_layout, null);
        ImageView mapMarkerIcon = selectedMarkerView.findViewById(R.id.map_marker_selected_icon);
        previousSelectedMarkedPosition = position;
        if (friendsList.get(position).getUserInfo().getGender().equals("Female")) {
            mapMarkerIcon.setBackgroundResource(R.drawable.female);
        } else {
            mapMarkerIcon.setBackgroundResource(R.drawable.male);
        }
        final CircleImageView selectedProfileImage = selectedMarkerView.findViewById(R.id.marker_selected_profile_image);
        final ProgressBar progressBar = selectedMarkerView.findViewById(R.id.progressBar1);
        if (!friendsList.get(position).getUserInfo().getProfileImage().equals("NO")) {
            LogUtil.verbose("going to if:::::::::::::::");
            String profileUrl = AppPreferences.getInstance(mainActivity).getPreference
                    ("IMAGE_BASE_URL", "") + friendsList.get(position).getUserInfo().
                    getProfileImage();
            LogUtil.verbose("going to else marker click:::::::::::::::" + profileUrl);
            if (AppUtils.getInstance().isNetworkAvailable(getActivity())) {
                Picasso.with(mainActivity).load(profileUrl).into(selectedProfileImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        selectedProfileImage.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                if ((MainActivity) getActivity() != null) {
                    ((MainActivity) getActivity()).setAlertDialog("Internet Connection appears to be offline.", "Okay", null,
                            new BaseActivity.AlertCallback() {
                                @Override
                                public void alertAction(boolean answer) {
                                }
                            }, "Connection Error");
                }

            }

        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        // The icon is rendered from selectedMarkerView at this point. Remembering the marker lets
        // the next selection or a map click restore its normal look.
        if (marker != null) {
            marker.setIcon(BitmapDescriptorFactory.
                    fromBitmap(AppUtils.createDrawableFromView(getContext(), selectedMarkerView)));

            selectedMarkerView.bringToFront();
            previouslySelectedMarker = marker;
        }

        // Centres the camera on the selected marker; newLatLng keeps the current zoom.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        // The route from index 0 to the selected friend replaces the previous one.
        if (secondLocation != null) {
            findDirections(sourceLocation.latitude, sourceLocation.longitude, secondLocation.latitude,
                    secondLocation.longitude, "driving");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the engage helper unsubscribe; the helper is null when initViews never ran.
        if (engageHelper != null) {
            engageHelper.unSubscribe();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onClick(View v) {
        // One handler for every view registered in initViews and initMap. Each branch that fetches
        // first resets pageNumberLoadMore to 0, so paging restarts.
        switch (v.getId()) {
            // Fetches page 0 again around the current map centre.
            case R.id.search_this_area_textView:
                pageNumberLoadMore = 0;
                getDegreeFriends(getSearchText(), false, 0, false);
                break;
            case R.id.invitefriends:
                launchActivity(InviteContactsActivity.class, null);
                break;
            case R.id.syncContactsWhenNoContacts:
                mainActivity.syncContacts();
                break;
            case R.id.search_imageView:
                // Only the clear icon (tag "1") acts. Emptying the text fires the text watcher,
                // which schedules a search for everyone.
                if (friendsBinding.searchImageView.getTag().equals(String.valueOf(1))) {
                    friendsBinding.searchEditText.setText("");
                }
                break;
            case R.id.all_textView:
                // On the map, All is requested as TWO_DEGREE. In list mode, once All has been
                // shown, the local database is reused through updateData instead of calling the
                // server.
                friendType = isMapView ? "TWO_DEGREE" : "ZERO_DEGREE";
                friendsBinding.friendsRecyclerView.scrollToPosition(0);
                hideViewPager();
                if (isAllApiCalled && !isMapView) {
                    updateData(friendType, friendsList);
                } else {
                    pageNumberLoadMore = 0;
                    getDegreeFriends(getSearchText(), false, 0, false);
                }
                friendsBinding.friendsRecyclerView.scrollToPosition(0);
                setSelectionToOption(friendsBinding.allTextView);
                break;
            case R.id.two_degree_textView:

                friendsBinding.friendsRecyclerView.scrollToPosition(0);
                friendType = "TWO_DEGREE";
                hideViewPager();
                // On the map, Two Degree always fetches again around the camera; in the list, it
                // rebuilds from the database without a server call.
                if (isMapView) {
                    pageNumberLoadMore = 0;
                    getDegreeFriends(getSearchText(), false, 0, false);
                } else {
                    updateData("TWO_DEGREE", friendsList);
                }
                setSelectionToOption(friendsBinding.twoDegreeTextView);
                break;
            case R.id.one_degree_textView:
                // One Degree is not offered on the map, so an alert is shown and friendType is
                // left unchanged.
                if (isMapView) {
                    mainActivity.setAlertDialog(getString(R.string.friends_not_sharing_location),
                            getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                                @Override
                                public void alertAction(boolean answer) {
                                }
                            }, getString(R.string.two_degrees));
                } else {
                    friendsBinding.friendsRecyclerView.scrollToPosition(0);
                    friendType = "ONE_DEGREE";
                    hideViewPager();
                    if (!isOneDegreeApiCalled) {
                        pageNumberLoadMore = 0;
                        getDegreeFriends(getSearchText(), false, 0, false);
                    } else {
                        updateData("ONE_DEGREE", friendsList);
                    }
                    setSelectionToOption(friendsBinding.oneDegreeTextView);
                }
                break;
            case R.id.sort_textview:
                showSortOptionsView(v);
                break;
            case R.id.view_map_textView:
                // Entering the map turns an All selection into TWO_DEGREE, centres on index 0 and
                // fetches page 0 there. Leaving the map turns that back into ZERO_DEGREE, shows
                // the list container again and rebuilds the list from the database.
                if (!isMapView) {
                    hideViewPager();
                    isMapView = true;
                    friendsBinding.viewMapTextView.setText(getString(R.string.view_list_tag).toUpperCase());
                    if (selectedTextView == friendsBinding.allTextView.getId() && TextUtils.equals(friendType, "ZERO_DEGREE")) {
                        friendType = "TWO_DEGREE";
                    }
                    showOnMap(true, null);

                } else {
                    friendsBinding.viewMapTextView.setText(getString(R.string.view_map_tag).toUpperCase());
                    isMapView = false;
                    setVisibilityToViews(friendsBinding.refreshLayout);
                    if (selectedTextView == friendsBinding.allTextView.getId() && TextUtils.equals(friendType, "TWO_DEGREE")) {
                        friendType = "ZERO_DEGREE";
                    }
                    updateData(friendType, friendsList);
                }
                break;
            case R.id.filters_textView:
                // Sends the current filters to the filters screen, adding distance_value only once
                // a distance was chosen (progress of 0 or more). The answer comes back to
                // onActivityResult under REQUEST_CODE_FILTERS.
                Intent intent = new Intent(getActivity(), FiltersActivityNew.class);
                intent.putExtra("degree_connected", friendType);
                intent.putExtra("fav_state", savedState);
                intent.putExtra("sortby", sortBy);
                if (!TextUtils.isEmpty(selectedGender)) {
                    intent.putExtra("gender", selectedGender);
                } else {
                    intent.putExtra("gender", getString(R.string.all));
                }
                if (selectedDistanceProgress >= 0f) {
                    intent.putExtra("distance_value", selectedDistanceProgress);
                }

                startActivityForResult(intent, REQUEST_CODE_FILTERS);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
                break;
            default:
                break;
        }
    }

    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One choice at a time, as the single tick shows: a sort order (for everyone) or one
            // gender; the list is then asked again with it.
            switch (v.getId()) {
                case R.id.distance_textView:
                    selectedSortOption = "DISTANCE";
                    sortBy = "distance__ASC";
                    selectedGender = "";
                    break;
                case R.id.mutual_friends_textView:
                    selectedSortOption = "MUTUAL_FRIENDS";
                    sortBy = "mutual_friends_count__DESC";
                    selectedGender = "";
                    break;
                case R.id.name_textView:
                    selectedSortOption = "NAME";
                    sortBy = "name__ASC";
                    selectedGender = "";
                    break;
                case R.id.male_textView:
                    selectedSortOption = "MALE";
                    selectedGender = "Male";
                    break;
                case R.id.female_textView:
                    selectedSortOption = "FEMALE";
                    selectedGender = "Female";
                    break;
                default:
                    break;
            }
            // After any of the five choices the popup closes and page 0 is fetched. A gender
            // choice keeps the previous sortBy, so choosing Name and then Female lists female
            // friends sorted by name.
            filterQuickActionDialog.dismiss();
            pageNumberLoadMore = 0;
            getDegreeFriends(getSearchText(), false, 0, false);
        }
    };

    /**
     * The popup is rebuilt on each open. Each row shows its active icon on the left, and a tick on
     * the right only when it matches selectedSortOption, so exactly one of the five rows is
     * ticked.
     */
    private void showSortOptionsView(View view) {
        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.friends_sort_list, null);
        filterQuickActionDialog = new RsvpAction(mainActivity, contentView);
        contentView.findViewById(R.id.distance_textView).setOnClickListener(sortClickListener);
        TextView textView = contentView.findViewById(R.id.distance_textView);
        textView.setCompoundDrawablesWithIntrinsicBounds(getDistanceDrawable(), 0,
                TextUtils.equals(selectedSortOption, "DISTANCE") ?
                        R.drawable.tick_mark : 0, 0);
        contentView.findViewById(R.id.mutual_friends_textView).setOnClickListener(sortClickListener);
        ((TextView) contentView.findViewById(R.id.mutual_friends_textView))
                .setCompoundDrawablesWithIntrinsicBounds(getMutualFriendsDrawable(), 0,
                        TextUtils.equals(selectedSortOption, "MUTUAL_FRIENDS") ?
                                R.drawable.tick_mark : 0, 0);
        contentView.findViewById(R.id.name_textView).setOnClickListener(sortClickListener);
        ((TextView) contentView.findViewById(R.id.name_textView))
                .setCompoundDrawablesWithIntrinsicBounds(getNameDrawable(), 0,
                        TextUtils.equals(selectedSortOption, "NAME") ?
                                R.drawable.tick_mark : 0, 0);
        contentView.findViewById(R.id.male_textView).setOnClickListener(sortClickListener);
        ((TextView) contentView.findViewById(R.id.male_textView)).setCompoundDrawablesWithIntrinsicBounds(getMaleDrawable(),
                0, TextUtils.equals(selectedSortOption, "MALE") ?
                        R.drawable.tick_mark : 0, 0);
        contentView.findViewById(R.id.female_textView).setOnClickListener(sortClickListener);
        ((TextView) contentView.findViewById(R.id.female_textView)).setCompoundDrawablesWithIntrinsicBounds(getFemaleDrawable(),
                0, TextUtils.equals(selectedSortOption, "FEMALE") ?
                        R.drawable.tick_mark : 0, 0);
        filterQuickActionDialog.show(view);
    }

    /**
     * Each of these five getters returns the active icon for its option when that option is the
     * selected one, and the plain icon otherwise.
     */
    private int getDistanceDrawable() {
        if (TextUtils.equals(selectedSortOption, "DISTANCE")) {
            return R.drawable.settings_distance_active;
        }
        return R.drawable.settings_distance;
    }

    private int getMutualFriendsDrawable() {
        if (TextUtils.equals(selectedSortOption, "MUTUAL_FRIENDS")) {
            return R.drawable.settings_friends_active;
        }
        return R.drawable.settings_friends;
    }

    private int getNameDrawable() {
        if (TextUtils.equals(selectedSortOption, "NAME")) {
            return R.drawable.settings_name_active;
        }
        return R.drawable.settings_name;
    }

    private int getMaleDrawable() {
        if (TextUtils.equals(selectedSortOption, "MALE")) {
            return R.drawable.settings_male_active;
        }
        return R.drawable.settings_male;
    }

    private int getFemaleDrawable() {
        if (TextUtils.equals(selectedSortOption, "FEMALE")) {
            return R.drawable.settings_female_active;
        }
        return R.drawable.settings_female;
    }

    private void hideViewPager() {
        // Clearing the adapter as well as hiding the pager means the next updateUserInfo starts
        // from a fresh adapter over the current friendsList.
        if (friendsBinding.usersViewPager != null) {
            friendsBinding.usersViewPager.setAdapter(null);
            friendsBinding.usersViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result changes anything. Each extra that is present overrides the stored
        // value; the favourite flag and gender are then normalised and page 0 is fetched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FILTERS && data != null) {
                if (data.hasExtra("distance")) {
                    selectedDistanceInMeters = data.getFloatExtra("distance", Float.MAX_VALUE);
                    // The slider position arrives as an int and is stored as a float so it can be
                    // sent back when the screen next opens. A result without "distance" keeps both
                    // old values.
                    selectedDistanceProgress = data.getIntExtra("distance_value", 0);
                }
                if (data.hasExtra("sortby")) {
                    // MainActivity.getSortParam turns the integer choice into the server sort
                    // string.
                    sortBy = mainActivity.getSortParam(data.getIntExtra("sortby", 1));
                }

                if (data.getExtras().get("degree_connected") != null) {
                    degreesConnectedTxt = data.getExtras().get("degree_connected").toString();
                    // The returned label is compared with the localized strings: the
                    // one-connection label maps to ONE_DEGREE, the two-connection label to
                    // TWO_DEGREE, and anything else to ZERO_DEGREE, which is All.
                    if (TextUtils.equals(degreesConnectedTxt, getString(R.string.one_connection_only))) {
                        friendType = "ONE_DEGREE";
                    } else if (TextUtils.equals(degreesConnectedTxt, getString(R.string.two_connection_only))) {
                        friendType = "TWO_DEGREE";
                    } else {
                        friendType = "ZERO_DEGREE";
                    }
                }

                // A result without FAVOURITE resets the switch to "Off", which fav then turns into
                // "0".
                if (data.getExtras().get("FAVOURITE") != null) {
                    savedState = data.getExtras().get("FAVOURITE").toString();
                } else
                    savedState = "Off";

                if (data.getExtras().get("gender") != null) {
                    selectedGender = data.getExtras().getString("gender");
                    // The "All" label means no gender filter and is stored as "".
                    if (TextUtils.equals(selectedGender, getString(R.string.all))) {
                        selectedGender = "";
                    }
                }

                if (TextUtils.equals(savedState, "On")) {
                    fav = "1";
                } else
                    fav = "0";
                pageNumberLoadMore = 0;
                getDegreeFriends(getSearchText(), false, 0, false);
            }
        }
    }

    /**
     * Interface to be implemented for clickedListener.
     */
    public interface OnEngageClickListener {
        /**
         * position is the adapter row and is used to index friendsList.
         */
        void onEngageClicked(int position);
    }

    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Opens the profile for the tapped row, passing the friend's details as separate
            // extras. The size check drops taps on an index that is no longer in friendsList.
            if (friendsList != null && friendsList.size() > 0) {
                if (friendsList.size() > position) {
                    Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                    UserInfo info = friendsList.get(position).getUserInfo();
                    intent.putExtra("friendType", info.getFriendType());
                    intent.putExtra("gender", info.getGender());
                    intent.putExtra("name", info.getName());
                    intent.putExtra("profilePic", info.getProfileImage());
                    intent.putExtra("facebookId", info.getFacebookId());
                    intent.putExtra("userDistance", info.getDistance());
                    intent.putExtra("userCheckinPlace", info.getUserCheckInPlace());
                    intent.putExtra("userCheckInCount", info.getUserCheckInCount());
                    intent.putExtra("userCheckinLat", info.getUserCheckInLat());
                    intent.putExtra("userCheckinLng", info.getUserCheckInLong());
                    intent.putExtra("onlyDistance", info.getOnlyDistance());
                    intent.putExtra("userMutualFriends", info.getNumberOfMutualFriends());
                    intent.putExtra("emailId", info.getMailId());
                    intent.putExtra("latitude", info.getLatitude());
                    intent.putExtra("longitude", info.getLongitude());
                    intent.putExtra("userChatId", info.getUserChatId());
                    intent.putExtra("isFav", info.isFavourite());
                    intent.putExtra("engage_status", info.getEngageStatus());
                    intent.putExtra("mutual_engage", info.isMutualEngageStatus());
                    startActivity(intent);
                }
            }

        }
    };

    private final OnFavoriteClickListener mOnfavoriteClickListener = new OnFavoriteClickListener() {
        @Override
        public void onFavClick(final int postion, String value, final View view, final View showFav) {
            // Sends the favourite change for the friend at postion. On status 4 the reply decides
            // the new state: "FAVORITE" marks the friend in the local table and any other non-null
            // reply unmarks them. The swipe icon, model flag and badge change only when that table
            // update returns status 0; other statuses show an alert, and only when offline.
            if (friendsList != null && friendsList.size() > 0 && getActivity() != null) {
                UserServices.getInstance(getActivity().getApplicationContext()).callFavorite(
                        friendsList.get(postion).getUserInfo().getMailId(), value,
                        new BaseService.DataUpdateCallback() {
                            @Override
                            public void dataLoaded(int status, String result, boolean isError, String message) {
                                if (status == 4) {
                                    if (result != null) {
                                        if (result.equals("FAVORITE")) {
                                            UserServices.getInstance(getActivity().getApplicationContext()).updateFriendsTable(
                                                    true,
                                                    friendsList.get(postion).getUserInfo().getUserChatId(),
                                                    new DatabaseAdapter.OperationComplete() {
                                                        @Override
                                                        public void taskComplete(ArrayList<HashMap<String, String>> resultList, byte status) {
                                                            if (status == 0) {
                                                                // A favourite shows the un-favourite swipe icon, so
                                                                // the button offers the opposite action.
                                                                view.setBackgroundResource(R.drawable.un_fav_swipe_icon);
                                                                friendsList.get(postion).getUserInfo().setIsFavourite(true);
                                                                showFav.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    });
                                        } else {
                                            UserServices.getInstance(getActivity().getApplicationContext()).updateFriendsTable(
                                                    false,
                                                    friendsList.get(postion).getUserInfo().getUserChatId(),
                                                    new DatabaseAdapter.OperationComplete() {
                                                        @Override
                                                        public void taskComplete(ArrayList<HashMap<String, String>> resultList, byte status) {
                                                            if (status == 0) {
                                                                view.setBackgroundResource(R.drawable.fav_swipe_icon);
                                                                friendsList.get(postion).getUserInfo().setIsFavourite(false);
                                                                showFav.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                        }


                                    }

                                } else {
                                    if (!AppUtils.getInstance().isNetworkAvailable(mainActivity)) {
                                        mainActivity.setAlertDialog(getString(R.string.no_network_message),
                                                getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                                                    @Override
                                                    public void alertAction(boolean answer) {
                                                        mainActivity.setFirstPagerItem(0);
                                                    }
                                                }, getString(R.string.connection_error));
                                    }
                                }
                            }
                        }
                );
            }
        }
    };


    /**
     * Picasso target for a marker's profile photo. In draw mode (isMarkerClicked false) it holds
     * the list index and the marker list of one updateMap run. In clicked mode, created by
     * updatePreviousMarker, it holds the previously selected marker instead.
     */
    public class MarkerIconTarget implements Target {
        final MarkerOptions marker;

        final View view;
        final ImageView imageView;
        final private boolean isMarkerClicked;
        private final int position;
        private final List<Marker> markerList;
        private final Marker previousMarker;

        public MarkerIconTarget(MarkerOptions marker, View view, ImageView imageView, int position, List<Marker> markerList, boolean isMarkerClicked, Marker previousMarker) {
            this.marker = marker;
            this.view = view;
            this.imageView = imageView;
            this.position = position;
            this.markerList = markerList;
            this.isMarkerClicked = isMarkerClicked;
            this.previousMarker = previousMarker;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Loads can finish after the fragment is detached; with no context to render with, the
            // bitmap is dropped.
            if (getContext() == null) {
                return;
            }
            if(view == null){
                return;
            }
            // The icon is redrawn only if mHashMapMarker still maps position to a marker from this
            // same draw. For example, a photo for index 3 that arrives after the map was redrawn
            // finds a new marker at key 3 that is not in this target's markerList, and leaves it
            // alone.
            if (isMarkerClicked == false) {
                LogUtil.verbose("MarkerIconTarget " + bitmap);
                imageView.setImageBitmap(bitmap);
                Marker positionMarker = mHashMapMarker.get(position);
                if (positionMarker != null && markerList != null && markerList.contains(positionMarker)) {
                    positionMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(),
                            view)));
                }
            } else {
                // Clicked mode only fills the image view, because updatePreviousMarker has already
                // set that marker's icon.
                imageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // A failed photo closes the pager, removes the route and restores the normal icon of
            // the previously selected marker.
            hideViewPager();
            if (previouslyDrawnPolyline != null) {
                previouslyDrawnPolyline.remove();
            }
            updatePreviousMarker();
            Log.e("Bg TASK ", "Bg TASK" + errorDrawable+"  "+view);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public int hashCode() {
            return isMarkerClicked ? previousMarker.hashCode() : marker.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof MarkerIconTarget) {
                MarkerOptions markerLocal = ((MarkerIconTarget) o).marker;
                if (markerLocal != null) {
                    return markerLocal.equals(marker);
                }
            }
            return false;
        }
    }

    private class HorizontalMarker implements Target {
        private final CircleImageView markerProfile;

        public HorizontalMarker(CircleImageView markerProfile) {
            this.markerProfile = markerProfile;
        }

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            markerProfile.setImageBitmap(bitmap);
        }


        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }
    }

    /**
     * Scroll listener that asks for the next page. updateTheList attaches it only after a
     * non-empty result, so an empty result ends paging until the next fresh load.
     */
    LoadMoreRecyclerViewListener loadMoreRecyclerViewListener = new LoadMoreRecyclerViewListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info("Load More Called");
            friendsAdapter.setLoading(true);
            // Waits 1500 ms with the adapter's loading row visible before fetching the page after
            // pageNumberLoadMore, the last one loaded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This touch listener consumes every touch, so the list cannot be scrolled or
                    // tapped while the page loads, until updateTheList removes it.
                    friendsBinding.friendsRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    // With isLoadMore true the full-screen loader is skipped, and the result
                    // reaches the adapter through the same database path as a first load.
                    getDegreeFriends(getSearchText(), true, pageNumberLoadMore + 1, false);
                }
            }, 1500);
        }
    };
}
