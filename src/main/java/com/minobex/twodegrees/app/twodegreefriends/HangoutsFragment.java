/*
 * Shows the user's deals ("hangouts") in one of two ways: a paged, pull-to-refresh list or markers
 * on a Google map. It also offers filter and sort menus, favorites, RSVP, coupon QR codes, and
 * edit or copy actions. getHangouts fetches a page from TwoDegreeService into the shared hangouts
 * list; refreshData binds that list to the recycler adapter, and updateMap turns it into markers.
 * Marker clicks, pager swipes and activity results all work through indexes into that list:
 * mHashMap and mHashMapMarker tie each marker to its hangout index, and selectedPosition records
 * which row an RSVP answer belongs to. The fragment depends on a MainActivity host, captured in
 * onAttach, and forwards lifecycle calls to its MapView.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.BaseFragment;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.hangouts.HangoutUtils;
import com.minobex.twodegrees.app.hangouts.QRCodeEncryptionUtils;
import com.minobex.twodegrees.app.hangouts.activity.CreateHangoutActivity;
import com.minobex.twodegrees.app.hangouts.activity.GuestListActivity;
import com.minobex.twodegrees.app.hangouts.activity.HangoutLocationsLIstActivity;
import com.minobex.twodegrees.app.hangouts.activity.ViewHangoutActivity;
import com.minobex.twodegrees.app.hangouts.adapter.HangoutsAdapter;
import com.minobex.twodegrees.app.hangouts.adapter.HangoutsPagerAdapter;
import com.minobex.twodegrees.app.hangouts.helper.RsvpActionCallbacks;
import com.minobex.twodegrees.app.hangouts.helper.RsvpActionHelperClass;
import com.minobex.twodegrees.app.hangouts.model.Hangout;
import com.minobex.twodegrees.app.hangouts.model.HangoutsList;
import com.minobex.twodegrees.customviews.quickaction.RsvpAction;
import com.minobex.twodegrees.databinding.QrCodeDailogBinding;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.network.twoDegrees_api.ApiResponse;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.EndlessRecyclerViewScrollListener;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.LogUtil;
import com.minobex.twodegrees.utils.NetworkUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import net.glxn.qrgen.android.QRCode;

import rx.Subscriber;
import rx.Subscription;

/**
 * The fragment is its own click, marker-click and map-click listener, so the filter, sort, refresh
 * and map-toggle views and the map itself all report back to this one instance.
 */
public class HangoutsFragment extends BaseFragment implements View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {
    /**
     * Request code for ViewHangoutActivity. Its result replaces the viewed hangout in place, while
     * AppConstants.HANGOUT_REQUEST_CODE results reload from page 0.
     */
    private static final int REQUEST_CODE_VIEW_HANGOUT = 1002;

    private RecyclerRefreshLayout refreshLayout;
    private RecyclerView hangoutsRecyclerView;
    private MapView mapView;
    private GoogleMap mGoogleMap;
    private Subscription getHangoutsSubscription;
    private Subscription getFavoriteDealSubscription;
    /**
     * A single list shared by the recycler adapter, the pager adapter and the map. Page 0 replaces
     * it with the server's list and later pages append to it, so its indexes are the positions
     * used by every callback.
     */
    private ArrayList<Hangout> hangouts = new ArrayList<>();
    private MainActivity mainActivity;
    private RelativeLayout mapLayout;
    private RelativeLayout mapHangoutDetailsLayout;
    private TextView hangoutTypeFilterTextView;
    private TextView sortTypeTextView;
    private TextView viewMapTextView;
    private TextView noHangoutsTextView;
    private ImageView hangoutRefreshImageView;
    /**
     * Filter sent to the server: ACTIVE, ALL, CHECK_IN, FAVORITE or HOSTING. The filter menu sets
     * it and the refresh button resets it to ACTIVE.
     */
    private String selectedFilterOption = "ACTIVE";
    /**
     * Sort sent to the server: NEAR_BY, ENDING_SOON or POPULAR, set by the sort menu.
     */
    private String selectedSortOption = "NEAR_BY";
    /**
     * Holds whichever of the filter or sort popups was opened last, so the matching click listener
     * can dismiss it.
     */
    private RsvpAction filterQuickActionDialog;
    private HangoutsAdapter hangoutsAdapter;
    private String eventId;
    private LatLng sourceLocation;
    private Marker previouslySelectedMarker;
    private Polyline previouslyDrawnPolyline;
    private Polyline newPolyline;
    private ViewPager hangoutsViewPager;
    /**
     * True while the map layout is shown instead of the list. It decides whether new data redraws
     * markers and whether RSVP updates rebuild the pager.
     */
    private boolean isMapView = false;
    private ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
    private MarkerIconTarget mMarkerTarget;
    private GPSTracker gps;
    /**
     * Maps each marker to its hangout index and is used by onMarkerClick. mHashMapMarker is the
     * reverse, used by pager swipes and image loads. updateMap clears and refills both together.
     */
    private final HashMap<Marker, Integer> mHashMap = new HashMap<>();
    private final HashMap<Integer, Marker> mHashMapMarker = new HashMap<>();
    private HangoutUtils hangoutUtils;
    private int currentClickedPosition;
    private Hangout selectedHangout;
    /**
     * Coordinates for the map. Index 0 is the device location when GPS can supply it, followed by
     * one entry per hangout venue in list order.
     */
    private ArrayList<Double> latList = new ArrayList<>();
    private ArrayList<Double> longList = new ArrayList<>();
    private RsvpActionHelperClass rsvpActionHelperClass;
    /**
     * Index of the row whose RSVP or coupon action is in progress. It is -1 until a row is chosen,
     * and rsvpActionCallbacks ignores results while it is negative.
     */
    private int selectedPosition = -1;
    private View rootView;
    private EndlessRecyclerViewScrollListener loadMoreRecyclerViewListener;
    /**
     * Last page requested. Load-more asks for currentPage + 1, and a failed request rolls it back.
     */
    private int currentPage = 0;
    /**
     * Hangout index of the highlighted marker, which updatePreviousMarker uses to rebuild that
     * marker's normal icon.
     */
    private int previousSelectedMarkedPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept because initViews and updateHangoutInfo look up their views
        // through it.
        rootView = inflater.inflate(R.layout.fragment_hangouts, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a MainActivity host is stored, and the rest of the fragment calls mainActivity
        // directly, so the fragment relies on being hosted there.
        if (context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so initViews has already found mapView. The map's own saved
        // state is read back from the nested bundle written in onSaveInstanceState.
        Bundle mapSavedInstance = null;
        if (savedInstanceState != null) {
            mapSavedInstance = savedInstanceState.getBundle("mapViewSaveState");
        }
        // MapView needs onCreate before getMapAsync in initMap and before its other forwarded
        // lifecycle calls.
        mapView.onCreate(mapSavedInstance);
        initMap();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the tracker and utils are created, views are found and the refresh header
        // is wired before the first page is fetched, because the request callbacks touch those
        // views.
        gps = new GPSTracker(mainActivity);
        hangoutUtils = new HangoutUtils();
        mainActivity.updateHangoutTitleBar(getString(R.string.title_current_deals));
        initViews();
        initRefreshView();
        getHangouts(0);
    }

    private void initRefreshView() {
        View headerView = LayoutInflater.from(mainActivity).inflate(R.layout.pull_to_refresh_header, null);
        refreshLayout.setRefreshView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Pull-to-refresh always reloads from page 0, which replaces any pages appended by
        // scrolling.
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHangouts(0);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map writes its state into a copy of outState, which is stored under
        // "mapViewSaveState" so onActivityCreated can hand only that part back to
        // mapView.onCreate.
        Bundle mapViewSaveState = new Bundle(outState);
        mapView.onSaveInstanceState(mapViewSaveState);
        outState.putBundle("mapViewSaveState", mapViewSaveState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the current list on every resume and forwards resume to the MapView, which needs
        // it to draw. The page event id is kept so onPause can close the same event.
        refreshData(hangouts);
        if (mapView != null)
            mapView.onResume();
        eventId = UpshotEvents.createPageEvent("HangoutsListView");
        FlurryEvents.createFlurryPageEvent("HangoutsListView");
    }

    @Override
    public void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("HangoutsListView");
    }

    private void initMap() {
        if (mapView != null) {
            // The map arrives asynchronously. Until onMapReady sets mGoogleMap, updateMap computes
            // coordinates and then returns without drawing. Only UI controls are set here; markers
            // come from the next updateMap call.
            mapView.getMapAsync(new OnMapReadyCallback() {
                @SuppressWarnings("MissingPermission")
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
    }

    @SuppressLint("SetTextI18n")
    private void updateHangoutInfo(int position) {
        // Builds a fresh pager adapter over the shared list on each call and jumps to position, so
        // pages always match current hangout indexes. Existing page-change listeners are cleared
        // first so repeated calls don't stack them.
        hangoutsViewPager = rootView.findViewById(R.id.hangout_viewPager);
        HangoutsPagerAdapter pagerAdapter = new HangoutsPagerAdapter(hangouts, mainActivity);
        hangoutsViewPager.setAdapter(pagerAdapter);
        hangoutsViewPager.setCurrentItem(position);
        hangoutsViewPager.setVisibility(View.VISIBLE);
        pagerAdapter.setListInterface(listInterface);
        hangoutsViewPager.clearOnPageChangeListeners();
        hangoutsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages and markers share hangout indexes, and updateMap fills mHashMapMarker from
                // index 0 upward, so size >= position + 1 means this page has a marker. For
                // example, with 5 markers, swiping to page 4 gives 5 >= 5 and marker 4 is
                // highlighted, while page 5 would be skipped.
                if (mHashMapMarker != null && mHashMapMarker.size() >= position + 1) {
                    selectMarker(mHashMapMarker.get(position), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void hideViewPager() {
        if (hangoutsViewPager != null) {
            // Detaching the adapter empties the pager, so a hidden pager holds no pages built from
            // older data.
            hangoutsViewPager.setAdapter(null);
            hangoutsViewPager.setVisibility(View.GONE);
        }
    }

    private void refreshData(final ArrayList<Hangout> hangouts) {
        // Posted to the UI thread because network callbacks call it. It creates the adapter if
        // absent, binds the list, stops the refresh spinner, scrolls to the top and re-attaches
        // the load-more listener.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hangoutsAdapter == null) {
                    hangoutsAdapter = new HangoutsAdapter(mainActivity, listInterface);
                    hangoutsRecyclerView.setAdapter(hangoutsAdapter);
                }
                hangoutsAdapter.setHangouts(hangouts);
                refreshLayout.setRefreshing(false);
                hangoutsRecyclerView.getLayoutManager().scrollToPosition(0);
                addScrollListener();
                hangoutsRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    protected void initViews() {
        viewMapTextView = rootView.findViewById(R.id.view_map_textView);
        noHangoutsTextView = rootView.findViewById(R.id.no_hangouts_textView);
        mapView = rootView.findViewById(R.id.mapView);
        mapLayout = rootView.findViewById(R.id.maps_layout);
        mapHangoutDetailsLayout = rootView.findViewById(R.id.map_user_header_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        hangoutsRecyclerView = rootView.findViewById(R.id.hangouts_recyclerView);
        // Must stay a LinearLayoutManager, because addScrollListener casts the layout manager to
        // that type.
        hangoutsRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
        hangoutsAdapter = new HangoutsAdapter(mainActivity, listInterface);
        hangoutsRecyclerView.setAdapter(hangoutsAdapter);
        hangoutTypeFilterTextView = rootView.findViewById(R.id.filter_option_textview);
        sortTypeTextView = rootView.findViewById(R.id.sort_option_textview);
        hangoutRefreshImageView = rootView.findViewById(R.id.hangout_refresh_imageView);
        hangoutTypeFilterTextView.setOnClickListener(this);
        sortTypeTextView.setOnClickListener(this);
        hangoutRefreshImageView.setOnClickListener(this);
        viewMapTextView.setOnClickListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    private void getHangouts(final int page) {
        if (NetworkUtil.isNetworkAvailable()) {
            // currentPage is set before the request, so the next load-more asks for the page after
            // this one. onError rolls it back.
            currentPage = page;
            mainActivity.friendsTextLoaders = new String[]{getString(R.string.please_wait)};
            if (page == 0) {
                // The full-screen progress shows only for the first page. Later pages use the
                // adapter's loading row, turned on in addScrollListener.
                mainActivity.loadFriendsProgress();
            }
            // Uses the device's local time, formatted with the US locale so the digits and pattern
            // stay the same whatever the device locale.
            String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            double lat = 0.0;
            double lon = 0.0;
            String filterOpt = selectedFilterOption;
            UserInfo userInfo = UserServices.getInstance(mainActivity).getLoggedInUser();
            // Only the ACTIVE filter sends a location; other filters send 0.0, 0.0. If the stored
            // latitude is missing, 180.0 or 0, the request goes out as ALL, while
            // selectedFilterOption stays ACTIVE so the menu tick and title don't change. For
            // example, a latitude of "0" gives filterOpt "ALL" and lat and lon stay 0.0.
            if (TextUtils.equals(selectedFilterOption, "ACTIVE")) {
                if (userInfo.getLatitude() == null || userInfo.getLongitude() == null
                        || Double.parseDouble(userInfo.getLatitude()) == 180.0
                        || Double.parseDouble(userInfo.getLatitude()) == 0) {
                    // without a usable location, fall back to all deals
                    filterOpt = "ALL";
                } else {
                    lat = Double.parseDouble(userInfo.getLatitude());
                    lon = Double.parseDouble(userInfo.getLongitude());
                }
            }
            String mailId = UserServices.getInstance(mainActivity).getLoggedInUser().getMailId();
            // A new first-page request cancels any request still in flight, so a slow older
            // response can't overwrite the fresh list. Later pages don't cancel anything.
            if (page == 0 && getHangoutsSubscription != null) {
                getHangoutsSubscription.unsubscribe();
            }
            getHangoutsSubscription = TwoDegreeService.getService(mainActivity).getHangouts(mailId, page, filterOpt, selectedSortOption, lat, lon, currentDate)
                    .subscribe(new Subscriber<HangoutsList>() {
                        @Override
                        public void onCompleted() {
                            mainActivity.cancelFriendsProgress();
                            // Clearing the field on completion lets onDestroy and the next page-0
                            // fetch see that no request is active.
                            getHangoutsSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            getHangoutsSubscription = null;
                            mainActivity.cancelFriendsProgress();
                            refreshLayout.setRefreshing(false);
                            hangoutsAdapter.setLoading(false);
                            // A failed page is rolled back so the next load-more retries it. For
                            // example, if page 3 fails, currentPage becomes 2 and the next scroll
                            // asks for 3 again. A failed page 0 leaves currentPage at 0.
                            if (page > 0) {
                                currentPage = page - 1;
                            }
                            showRequestError(e);
                        }

                        @Override
                        public void onNext(HangoutsList hangoutsList) {
                            if (hangoutsList != null && hangoutsList.getHangouts() != null && hangoutsList.getHangouts().size() > 0) {
                                noHangoutsTextView.setVisibility(View.GONE);
                                // A later page is appended to the shared list and rebound. Page 0
                                // instead replaces the list object and redraws the map when the
                                // map is shown.
                                if (page > 0) {
                                    hangouts.addAll(hangoutsList.getHangouts());
                                    refreshData(hangouts);
                                } else {
                                    hangouts = hangoutsList.getHangouts();
                                    refreshData(hangoutsList.getHangouts());
                                    if (isMapView) {
                                        updateMap();
                                    }
                                }
                            } else {
                                // Handles an empty or missing result. On page 0 the list is
                                // hidden: list mode shows the empty text, and map mode clears
                                // hangouts and redraws so only the device location remains. On a
                                // later page the list has reached its end, so the loading row is
                                // removed and existing rows stay.
                                refreshLayout.setRefreshing(false);
                                if (page == 0) {
                                    hangoutsRecyclerView.setVisibility(View.GONE);
                                    if (!isMapView) {
                                        noHangoutsTextView.setVisibility(View.VISIBLE);
                                    } else {
                                        hangouts.clear();
                                        updateMap();
                                    }
                                } else {
                                    hangoutsAdapter.setLoading(false);
                                    noHangoutsTextView.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        } else {
            mainActivity.setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                @Override
                public void alertAction(boolean isPositive) {

                }
            }, getString(R.string.connection_error));
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * On success the local hangout's flag is flipped and the adapter redraws, without fetching the
     * list again; the response body is not read. Without a network nothing happens and no alert is
     * shown.
     */
    private void makeDealFavorite(String userChatId, String offerID, String favoriteValue, final Hangout hangout) {
        if (NetworkUtil.isNetworkAvailable()) {
            mainActivity.loadFriendsProgress();
            getFavoriteDealSubscription = TwoDegreeService.getService(mainActivity).makeDealFavorite(userChatId, offerID, favoriteValue)
                    .subscribe(new Subscriber<ApiResponse>() {
                        @Override
                        public void onCompleted() {
                            mainActivity.cancelFriendsProgress();
                            getFavoriteDealSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            getFavoriteDealSubscription = null;
                            mainActivity.cancelFriendsProgress();
                            showRequestError(e);
                        }

                        @Override
                        public void onNext(ApiResponse favoriteResponse) {
                            hangout.setFavorite(!hangout.isFavorite());
                            hangoutsAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    private void showRequestError(Throwable e) {
        // Falls back to the generic connection-error text when there is no throwable or it has no
        // message. The same string is used as the dialog title.
        String message = e != null && e.getMessage() != null ? e.getMessage() : getString(R.string.connection_error);
        mainActivity.setAlertDialog(message, getString(R.string.ok), null, new BaseActivity.AlertCallback() {
            @Override
            public void alertAction(boolean isPositive) {

            }
        }, getString(R.string.connection_error));
    }

    /**
     * Shared by HangoutsAdapter and HangoutsPagerAdapter, so list rows and map pager pages trigger
     * the same actions. Each position argument is an index into hangouts.
     */
    HangoutListInterface listInterface = new HangoutListInterface() {
        @Override
        public void onClickRsvpOptions(View view, final Hangout hangout, int position) {
            // The position is recorded before the RSVP popup opens, so
            // rsvpActionCallbacks.onSuccess can update the right row.
            selectedPosition = position;
            showRsvpAction(view, hangout);
        }

        @Override
        public void onClickEdit(View view, final Hangout hangout, int position) {
            showEditAction(view, hangout, position);
        }

        @Override
        public void onClickView(Hangout hangout, int position) {
            Intent viewHangoutIntent = new Intent(mainActivity, ViewHangoutActivity.class);
            viewHangoutIntent.putExtra("hangout_object", hangout);
            // The position travels with the intent and comes back in the result, so
            // onActivityResult can replace this exact entry.
            viewHangoutIntent.putExtra("hangout_position", position);
            startActivityForResult(viewHangoutIntent, REQUEST_CODE_VIEW_HANGOUT);
        }

        @Override
        public void onClickCopy(Hangout hangout, int position) {
            Intent createHangoutIntent = new Intent(mainActivity, CreateHangoutActivity.class);
            createHangoutIntent.putExtra("hangout_edit", hangout);
            // Opens the same create screen used for editing, plus the copy flag. A RESULT_OK comes
            // back under HANGOUT_REQUEST_CODE and reloads page 0.
            createHangoutIntent.putExtra("hangout_copy", true);
            startActivityForResult(createHangoutIntent, AppConstants.HANGOUT_REQUEST_CODE);
        }

        @Override
        public void onClickUpdateRsvp(Hangout hangout, int position) {
            selectedPosition = position;
            updateRsvp(hangout);
        }

        @Override
        public void onClickShowCoupon(Hangout hangout, int position) {
            selectedPosition = position;
            QRCodeEncryptionUtils qrCodeEncryptionUtils = new QRCodeEncryptionUtils();
            // The QR text is built by QRCodeEncryptionUtils from the hangout and the logged-in
            // user, then shown in the redeem dialog.
            showRedeemNowPopUp(qrCodeEncryptionUtils.getEncryptedQRCode(hangout, UserServices.getInstance(mainActivity).getLoggedInUser()), hangout);
        }

        @Override
        public void onFavoriteClick(Hangout hangout, int selectedPosition) {
            String userChatId = UserServices.getInstance(getActivity()).getLoggedInUser().getUserChatId();
            String favoriteValue = "FAVORITE";

            // Sends the opposite of the current state: a favorite sends "UN_FAVORITE", anything
            // else sends "FAVORITE". The local flag is flipped only once the server answers.
            if (hangout.isFavorite()) {
                favoriteValue = "UN_FAVORITE";
            }
            makeDealFavorite(userChatId, hangout.getId(), favoriteValue, hangout);
        }
    };

    public void addScrollListener() {
        // The previous listener is removed before a new one is added, so only one load-more
        // listener fires. This runs after every refreshData.
        if (loadMoreRecyclerViewListener != null) {
            hangoutsRecyclerView.removeOnScrollListener(loadMoreRecyclerViewListener);
        }
        loadMoreRecyclerViewListener = (new EndlessRecyclerViewScrollListener((LinearLayoutManager) hangoutsRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Shows the adapter's loading row and requests the page after the last one
                // requested. The listener's own page argument is not used; currentPage drives
                // paging.
                hangoutsAdapter.setLoading(true);
                getHangouts(currentPage + 1);
            }
        });
        hangoutsRecyclerView.addOnScrollListener(loadMoreRecyclerViewListener);
    }

    private void showRedeemNowPopUp(String qrCodeText, Hangout hangout) {
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.qr_code_dailog, null);
        QrCodeDailogBinding qrCodeDailogBinding = DataBindingUtil.bind(view);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // A transparent window background means only the dialog layout's own shape shows.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Generates a 512 by 512 pixel QR bitmap from the text on the calling thread.
        Bitmap myBitmap = QRCode.from(qrCodeText).withSize(512, 512).bitmap();
        qrCodeDailogBinding.qrImageView.setImageBitmap(myBitmap);
        qrCodeDailogBinding.couponDetailTextView.setText(hangout.getDescription());
        qrCodeDailogBinding.closeDialogImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showEditAction(View view, final Hangout hangout, int position) {
        View editHangoutMenu = LayoutInflater.from(view.getContext()).inflate(R.layout.edit_hangout_options_list, null);
        final RsvpAction quickAction = new RsvpAction(view.getContext(), editHangoutMenu);
        // Edit opens the create screen with the hangout to change, and a RESULT_OK reloads page 0.
        // The guest list opens without expecting a result. Both options dismiss the popup first.
        editHangoutMenu.findViewById(R.id.edit_hangout_textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickAction.dismiss();
                Intent createHangoutIntent = new Intent(mainActivity, CreateHangoutActivity.class);
                createHangoutIntent.putExtra("hangout_edit", hangout);
                startActivityForResult(createHangoutIntent, AppConstants.HANGOUT_REQUEST_CODE);
            }
        });
        editHangoutMenu.findViewById(R.id.view_guest_list_textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickAction.dismiss();
                Intent guestListIntent = new Intent(mainActivity, GuestListActivity.class);
                guestListIntent.putExtra("hangout_object", hangout);
                startActivity(guestListIntent);
            }
        });

        quickAction.show(view);
    }

    private void updateRsvp(Hangout hangout) {
        // A new helper is created for each action. The field keeps the latest one so onDestroy can
        // unsubscribe its pending request.
        rsvpActionHelperClass = new RsvpActionHelperClass();
        // The one-tap RSVP sends status "IN" directly, without showing the options popup.
        rsvpActionHelperClass.updateHangoutStatus(mainActivity, hangout, "IN", rsvpActionCallbacks);
    }

    private void showRsvpAction(View view, Hangout hangout) {
        rsvpActionHelperClass = new RsvpActionHelperClass();
        rsvpActionHelperClass.showAciton(view, hangout, rsvpActionCallbacks);
    }

    private RsvpActionCallbacks rsvpActionCallbacks = new RsvpActionCallbacks() {
        @Override
        public void onSuccess(Hangout updatedHangout) {
            // Only the meta block is copied into the existing list entry, so the entry keeps its
            // place in the list and pager. In map mode the pager is rebuilt at the same index so
            // the open page shows the new RSVP state.
            if (updatedHangout != null) {
                mainActivity.cancelFriendsProgress();
                if (selectedPosition >= 0) {
                    hangouts.get(selectedPosition).setMeta(updatedHangout.getMeta());
                    refreshData(hangouts);
                    if (isMapView) {
                        updateHangoutInfo(selectedPosition);
                    }
                }
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            // The server's message is shown in an alert and the list is left unchanged.
            mainActivity.cancelFriendsProgress();

            mainActivity.setAlertDialog(errorMsg, getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                @Override
                public void alertAction(boolean isPositive) {

                }
            }, getString(R.string.connection_error));
        }

        @Override
        public void onNoResponse() {
            mainActivity.cancelFriendsProgress();
        }

        @Override
        public void showProgress() {
            mainActivity.loadFriendsProgress();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_option_textview:
                showFilterOptionsView(view);
                break;
            case R.id.hangout_refresh_imageView:
                // The refresh button, visible only in map mode, resets the filter to ACTIVE along
                // with its title and reloads page 0. Because isMapView is true, that reload also
                // redraws the map.
                selectedFilterOption = "ACTIVE";
                mainActivity.updateHangoutTitleBar(getString(R.string.title_current_deals));
                getHangouts(0);
                break;
            case R.id.view_map_textView:
                // Toggles between list and map. Going back to the list hides the pager, removes
                // the route, restores the highlighted marker's normal icon, and swaps the refresh
                // button for the filter and sort views.
                if (isMapView) {
                    viewMapTextView.setText(getString(R.string.view_map_tag));
                    isMapView = false;
                    refreshLayout.setVisibility(View.VISIBLE);
                    mapLayout.setVisibility(View.GONE);
                    hideViewPager();
                    if (previouslyDrawnPolyline != null) {
                        previouslyDrawnPolyline.remove();
                    }
                    updatePreviousMarker();
                    hangoutTypeFilterTextView.setVisibility(View.VISIBLE);
                    sortTypeTextView.setVisibility(View.VISIBLE);
                    hangoutRefreshImageView.setVisibility(View.GONE);
                } else {
                    // Going to the map hides filter and sort, shows refresh, and draws markers
                    // from the hangouts already loaded, without a new request.
                    hangoutTypeFilterTextView.setVisibility(View.GONE);
                    sortTypeTextView.setVisibility(View.GONE);
                    hangoutRefreshImageView.setVisibility(View.VISIBLE);
                    viewMapTextView.setText(getString(R.string.view_list_tag));
                    isMapView = true;
                    refreshLayout.setVisibility(View.GONE);
                    mapLayout.setVisibility(View.VISIBLE);
                    updateMap();
                    noHangoutsTextView.setVisibility(View.GONE);
                }
                break;
            case R.id.sort_option_textview:
                showSortOptionsView(view);
                break;
        }
    }

    private void showSortOptionsView(View view) {
        // Each option gets its icon on the left and a tick on the right when it is the current
        // sort. setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom
        // resources, where 0 means no drawable.
        View sortListView = LayoutInflater.from(view.getContext()).inflate(R.layout.hangout_sort_list, null);
        filterQuickActionDialog = new RsvpAction(mainActivity, sortListView);
        sortListView.findViewById(R.id.nearby_textView).setOnClickListener(sortClickListener);
        ((TextView) sortListView.findViewById(R.id.nearby_textView)).setCompoundDrawablesWithIntrinsicBounds(getNearByDrawable(), 0, TextUtils.equals(selectedSortOption, "NEAR_BY") ? R.drawable.tick_mark : 0, 0);
        sortListView.findViewById(R.id.ending_soon_textView).setOnClickListener(sortClickListener);
        ((TextView) sortListView.findViewById(R.id.ending_soon_textView)).setCompoundDrawablesWithIntrinsicBounds(getEndingSoonDrawable(), 0, TextUtils.equals(selectedSortOption, "ENDING_SOON") ? R.drawable.tick_mark : 0, 0);
        sortListView.findViewById(R.id.popular_textView).setOnClickListener(sortClickListener);
        ((TextView) sortListView.findViewById(R.id.popular_textView)).setCompoundDrawablesWithIntrinsicBounds(getPopularDrawable(), 0, TextUtils.equals(selectedSortOption, "POPULAR") ? R.drawable.tick_mark : 0, 0);
        filterQuickActionDialog.show(view);
    }

    /**
     * Returns the highlighted icon when its option is the current sort, otherwise the plain one.
     * The filter icon helpers below follow the same pattern for selectedFilterOption.
     */
    private int getNearByDrawable() {
        if (TextUtils.equals(selectedSortOption, "NEAR_BY"))
            return R.drawable.nearby_deals_active;
        else
            return R.drawable.nearby_deals_inactive;
    }

    private int getEndingSoonDrawable() {
        if (TextUtils.equals(selectedSortOption, "ENDING_SOON"))
            return R.drawable.clock;
        else
            return R.drawable.clock;
    }

    private int getPopularDrawable() {
        if (TextUtils.equals(selectedSortOption, "POPULAR"))
            return R.drawable.popular_deals_active;
        else
            return R.drawable.popular_deals_inactive;
    }

    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Choosing any option, even the current one, reloads page 0 and closes the popup.
            switch (v.getId()) {
                case R.id.nearby_textView:
                    selectedSortOption = "NEAR_BY";
                    break;
                case R.id.ending_soon_textView:
                    selectedSortOption = "ENDING_SOON";
                    break;
                case R.id.popular_textView:
                    selectedSortOption = "POPULAR";
                    break;
            }
            getHangouts(0);
            filterQuickActionDialog.dismiss();
        }
    };

    /**
     * Builds five filter rows, ticking the current filter. The row with id my_deals_textView
     * selects CHECK_IN.
     */
    private void showFilterOptionsView(View view) {
        View menuView = LayoutInflater.from(view.getContext()).inflate(R.layout.hangout_filters_list, null);
        filterQuickActionDialog = new RsvpAction(mainActivity, menuView);
        menuView.findViewById(R.id.current_deals_textView).setOnClickListener(filterClickListener);
        ((TextView) menuView.findViewById(R.id.current_deals_textView)).setCompoundDrawablesWithIntrinsicBounds(getCurrentDealsDrawable(), 0, TextUtils.equals(selectedFilterOption, "ACTIVE") ? R.drawable.tick_mark : 0, 0);
        menuView.findViewById(R.id.all_deals_textView).setOnClickListener(filterClickListener);
        ((TextView) menuView.findViewById(R.id.all_deals_textView)).setCompoundDrawablesWithIntrinsicBounds(getAllDealsDrawable(), 0, TextUtils.equals(selectedFilterOption, "ALL") ? R.drawable.tick_mark : 0, 0);
        menuView.findViewById(R.id.my_deals_textView).setOnClickListener(filterClickListener);
        ((TextView) menuView.findViewById(R.id.my_deals_textView)).setCompoundDrawablesWithIntrinsicBounds(getRedeemedDrawable(), 0, TextUtils.equals(selectedFilterOption, "CHECK_IN") ? R.drawable.tick_mark : 0, 0);
        menuView.findViewById(R.id.favorites_textView).setOnClickListener(filterClickListener);
        ((TextView) menuView.findViewById(R.id.favorites_textView)).setCompoundDrawablesWithIntrinsicBounds(getFavoriteDrawable(), 0, TextUtils.equals(selectedFilterOption, "FAVORITE") ? R.drawable.tick_mark : 0, 0);
        menuView.findViewById(R.id.hosting_textView).setOnClickListener(filterClickListener);
        ((TextView) menuView.findViewById(R.id.hosting_textView)).setCompoundDrawablesWithIntrinsicBounds(getHostingDrawable(), 0, TextUtils.equals(selectedFilterOption, "HOSTING") ? R.drawable.tick_mark : 0, 0);
        filterQuickActionDialog.show(view);
    }

    private int getCurrentDealsDrawable() {
        if (TextUtils.equals(selectedFilterOption, "ACTIVE"))
            return R.drawable.current_deals_active;
        else
            return R.drawable.current_deals_inactive;
    }


    private int getAllDealsDrawable() {
        if (TextUtils.equals(selectedFilterOption, "ALL"))
            return R.drawable.all_deals_active;
        else
            return R.drawable.all_deals_inactive;
    }

    private int getRedeemedDrawable() {
        if (TextUtils.equals(selectedFilterOption, "CHECK_IN"))
            return R.drawable.redeemed_deals_active;
        else
            return R.drawable.redeemed_deals_inactive;
    }

    private int getFavoriteDrawable() {
        if (TextUtils.equals(selectedFilterOption, "FAVORITE"))
            return R.drawable.favorite_deals_active;
        else
            return R.drawable.favorite_deals_inactive;
    }

    private int getHostingDrawable() {
        if (TextUtils.equals(selectedFilterOption, "HOSTING"))
            return R.drawable.host;
        else
            return R.drawable.host;
    }

    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The title stays null if the clicked id matches none of the five rows.
            String title = null;
            switch (v.getId()) {
                case R.id.current_deals_textView:
                    selectedFilterOption = "ACTIVE";
                    title = getString(R.string.title_current_deals);
                    break;
                case R.id.all_deals_textView:
                    selectedFilterOption = "ALL";
                    title = getString(R.string.title_all_deals);
                    break;
                case R.id.my_deals_textView:
                    selectedFilterOption = "CHECK_IN";
                    title = getString(R.string.title_my_deals);
                    break;
                case R.id.favorites_textView:
                    selectedFilterOption = "FAVORITE";
                    title = getString(R.string.title_favorites);
                    break;
                case R.id.hosting_textView:
                    selectedFilterOption = "HOSTING";
                    title = getString(R.string.title_hosting);
            }
            // The title bar is updated before the request, so it shows the new filter while the
            // page loads.
            mainActivity.updateHangoutTitleBar(title);
            getHangouts(0);
            filterQuickActionDialog.dismiss();
        }
    };


    private void getNearByLatLong() {
        // Both coordinate lists are rebuilt from scratch. For example, with a GPS fix and 3
        // hangouts there are 4 entries and hangout i sits at index i + 1; without a fix, hangout i
        // sits at index i.
        latList = new ArrayList<>();
        longList = new ArrayList<>();
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            LogUtil.verbose("can get location:::::::::" + latitude + longitude);
            latList.add(latitude);
            longList.add(longitude);
        }
        for (int i = 0; i < hangouts.size(); i++) {
            latList.add(hangouts.get(i).getVenue().getRawData().getLat());
            longList.add(hangouts.get(i).getVenue().getRawData().getLng());
        }
    }

    @SuppressWarnings("MissingPermission")
    private void updateMap() {
        // The pager is hidden and coordinates are recomputed before the map-ready check, so both
        // happen even when the map hasn't loaded yet.
        hideViewPager();
        getNearByLatLong();
        if (mGoogleMap == null) {
            return;
        }
        // The index maps are cleared before new markers are added, so markers from an earlier draw
        // can't be looked up.
        mHashMap.clear();
        mHashMapMarker.clear();
        List<Marker> markers = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vw = inflater.inflate(R.layout.custom_marker_layout, null);
        vw.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.user_current_location);

        MarkerOptions markerOption = new MarkerOptions();
        // With no GPS fix and no hangouts there is nothing to place, and the method ends before
        // clearing the map.
        if (latList.size() == 0)
            return;

        // Removes every marker and polyline drawn before. sourceLocation is the first coordinate:
        // the device location, or the first venue when there is no fix.
        mGoogleMap.clear();
        sourceLocation = new LatLng(latList.get(0), longList.get(0));
        markerOption.position(sourceLocation);
        // The device-location marker is added only with a GPS fix. It never enters mHashMap, so
        // onMarkerClick ignores clicks on it.
        if (gps.canGetLocation()) {
            markers.add(mGoogleMap.addMarker(markerOption.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(), vw)))));
        }
        // Decoded only for its width and height, which size the downloaded venue images.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.female_small);
        for (int i = 0; i < hangouts.size(); i++) {
            Hangout hangout = hangouts.get(i);
            View markerView = inflater.inflate(R.layout.custom_marker_layout, null);
            markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.user_current_location);

            double lat = hangout.getVenue().getRawData().getLat();
            double lon = hangout.getVenue().getRawData().getLng();
            // Only the exact pairs (0, 0) and (180, 180) are rejected; for example, (0, 5) passes.
            // The first rejected hangout ends the loop through break, so it and every later
            // hangout get no marker, and mHashMapMarker holds only the indexes before it.
            if ((lat != 0 || lon != 0) && (lat != 180 || lon != 180)) {
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(lat, lon));
                markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.male_small);
                int width = bmp.getWidth();
                int height = bmp.getHeight();
                Marker mMarker = mGoogleMap.addMarker(marker.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(), markerView))));
                markers.add(mMarker);
                // Stored both ways under hangout index i, not marker count, so pager page i and
                // marker i refer to the same hangout.
                mHashMap.put(mMarker, i);
                mHashMapMarker.put(i, mMarker);
                if (hangout.getFeaturedImages() != null && hangout.getFeaturedImages().size() > 0) {
                    CircleImageView markerImageView = markerView.findViewById(R.id.marker_profile_pic_iv);
                    // Picasso keeps only a weak reference to a Target, so this one is also held in
                    // mMarkerTarget and as the image view's tag. When the image loads, the target
                    // redraws this marker's icon with the picture.
                    mMarkerTarget = new MarkerIconTarget(marker, markerView, markerImageView, i, markers, false, null);
                    markerImageView.setTag(mMarkerTarget);
                    String imageUrl = "";
                    // The first featured image path is used as is when it already contains the
                    // stored IMAGE_BASE_URL preference. Otherwise that base is prefixed to it.
                    if (hangout.getFeaturedImages().get(0).contains(AppPreferences.getInstance(mainActivity).getPreference("IMAGE_BASE_URL", "")))
                        imageUrl = hangout.getFeaturedImages().get(0);
                    else
                        imageUrl = AppPreferences.getInstance(mainActivity).getPreference("IMAGE_BASE_URL", "") + hangout.getFeaturedImages().get(0);
                    Picasso.with(mainActivity).load(imageUrl).resize(width, height).into(mMarkerTarget);
                }
            } else {
                break;
            }
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        // When at least one marker exists, the camera centres on the first coordinate at zoom 13;
        // it is not fitted to all markers.
        if (markers.size() > 0) {
            builder.build();
            LatLng mPosition = new LatLng(latList.get(0), longList.get(0));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mPosition, 13));
        }
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnMapClickListener(this);
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnMapClickListener(this);
        // The map was cleared, so any earlier highlighted marker is gone. Resetting the field
        // stops updatePreviousMarker from touching it.
        previouslySelectedMarker = null;
    }

    /**
     * Receives Picasso image loads for marker icons in two modes. With isMarkerClicked false it
     * belongs to updateMap and redraws the marker at position. With true it belongs to
     * updatePreviousMarker and only fills the image view, whose icon that method renders.
     */
    public class MarkerIconTarget implements Target {
        final MarkerOptions marker;
        final View view;
        final ImageView imageView;
        private final int position;
        private final List<Marker> markerList;
        private final boolean isMarkerClicked;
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
            // Skipped once the fragment is detached and getContext is null, since rendering a view
            // into an icon needs a context.
            if(getContext() != null && view != null) {
                if (!isMarkerClicked) {
                    LogUtil.verbose("MarkerIconTarget " + bitmap);
                    imageView.setImageBitmap(bitmap);
                    // The marker is looked up by hangout index in mHashMapMarker rather than
                    // through MarkerOptions. It is redrawn only when that index has an entry and
                    // the marker is visible; for example, with 3 markers, position 2 passes
                    // because 3 > 2.
                    if (mHashMapMarker.size() > position && mHashMapMarker.get(position).isVisible())
                        mHashMapMarker.get(position).setIcon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(), view)));
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // A failed image load clears the whole selection: the pager is hidden, the route
            // removed and the highlighted marker restored to its normal icon.
            hideViewPager();
            if (previouslyDrawnPolyline != null) {
                previouslyDrawnPolyline.remove();
            }
            updatePreviousMarker();
            Log.e("Bg TASK ", "Bg TASK" + errorDrawable + "  " + view);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            Log.e("Bg TASK ", "Bg TASK  Image Failed  " + view);
        }

        @Override
        public int hashCode() {
            // Clicked-mode targets have a null MarkerOptions, so they hash by the marker they
            // restore. equals compares only the MarkerOptions.
            return isMarkerClicked ? previousMarker.hashCode() : marker.hashCode();
        }

        @Override
        public boolean equals(final Object o) {
            if (o instanceof MarkerIconTarget) {
                MarkerOptions marker = ((MarkerIconTarget) o).marker;
                return marker != null && marker.equals(this.marker);
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LogUtil.verbose("marker id::::::::::::::::" + marker.getId());
        // Markers with no hangout index, such as the device-location marker, return false without
        // any change. Returning false in every case also lets the map run its default click
        // handling.
        if(mHashMap.get(marker) == null) {
            return false;
        }
        int position = mHashMap.get(marker);
        // The pager is built at the clicked index first, then the marker is highlighted.
        updateHangoutInfo(position);
        selectMarker(marker, position);

        return false;
    }

    /**
     * Highlights a marker. It restores the previous highlight, swaps in the selected-layout icon
     * with the hangout's first featured image, and records this marker as the one to restore next.
     * Marker clicks and pager swipes both call it.
     */
    private void selectMarker(final Marker marker, final int position) {
        currentClickedPosition = position;
        LogUtil.verbose("position in on click::::" + position);
        selectedHangout = hangouts.get(position);
        LogUtil.verbose("previous amrker:::::::" + previouslySelectedMarker);
        updatePreviousMarker();
        LatLng cuenca = null;
        // cuenca only decides whether the camera moves to the marker, and it is set when latList
        // has an entry at position + 1. For example, a GPS fix and 3 hangouts give 4 entries, so
        // position 2 passes because 4 > 3.
        if (latList.size() > (position + 1))
            cuenca = new LatLng(latList.get(position + 1), longList.get(position + 1));

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View markerSelectedView = inflater.inflate(R.layout.custom_marker_selected_layout, null);
        ImageView markerSelectedImageView = markerSelectedView.findViewById(R.id.map_marker_selected_icon);
        previousSelectedMarkedPosition = position;
        markerSelectedImageView.setBackgroundResource(R.drawable.male);

        final CircleImageView selected_image_view = markerSelectedView.findViewById(R.id.marker_selected_profile_image);

        final ProgressBar progressBar = markerSelectedView.findViewById(R.id.progressBar1);

        if (hangouts.get(position).getFeaturedImages() != null && hangouts.get(position).getFeaturedImages().size() > 0) {
            LogUtil.verbose("going to if:::::::::::::::");
            String imageUrl;
            if (hangouts.get(position).getFeaturedImages().get(0).contains(AppPreferences.getInstance(mainActivity).getPreference("IMAGE_BASE_URL", "")))
                imageUrl = hangouts.get(position).getFeaturedImages().get(0);
            else
                imageUrl = AppPreferences.getInstance(mainActivity).getPreference("IMAGE_BASE_URL", "") + hangouts.get(position).getFeaturedImages().get(0);
            LogUtil.verbose("going to else marker click:::::::::::::::" + imageUrl);
            if (AppUtils.getInstance().isNetworkAvailable(getActivity())) {
                // The picture loads into the selected layout's image view, and the progress bar is
                // hidden on success or failure. When offline, an alert is shown instead.
                Picasso.with(mainActivity).load(imageUrl).into(selected_image_view, new Callback() {
                    @Override
                    public void onSuccess() {
                        selected_image_view.setVisibility(View.VISIBLE);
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
                    ((MainActivity) getActivity()).setAlertDialog("Internet Connection appears to be offline.", "Okay", null, new BaseActivity.AlertCallback() {
                        @Override
                        public void alertAction(boolean isPositive) {
                        }
                    }, "Connection Error");
                }
            }

        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }

        // The icon is rendered from markerSelectedView right away, so it shows whatever the image
        // view holds at this moment. A later Picasso result only changes the detached view.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(), markerSelectedView)));
        markerSelectedView.bringToFront();

        if (cuenca != null) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
        previouslySelectedMarker = marker;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so their callbacks don't reach views after destruction.
        // The MapView gets its own onDestroy.
        if (getHangoutsSubscription != null)
            getHangoutsSubscription.unsubscribe();

        if (getFavoriteDealSubscription != null)
            getFavoriteDealSubscription.unsubscribe();

        if (rsvpActionHelperClass != null) {
            rsvpActionHelperClass.unSubscribe();
        }
        if (mapView != null)
            mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null)
            mapView.onLowMemory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled screens leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.HANGOUT_REQUEST_CODE) {
                getHangouts(0);
            } else if (requestCode == REQUEST_CODE_VIEW_HANGOUT) {
                if (data != null && data.hasExtra("hangout_object")) {
                    Hangout updatedHangout = (Hangout) data.getSerializableExtra("hangout_object");
                    if (hangouts != null && hangouts.size() > 0) {
                        // The position comes from the intent; when that extra is missing, indexOf
                        // finds the hangout by equality. The entry is replaced in place so list
                        // and pager order hold, and the pager reopens at that index.
                        int position = data.getIntExtra("hangout_position", hangouts.indexOf(updatedHangout));
                        hangouts.remove(position);
                        hangouts.add(position, updatedHangout);
                        refreshData(hangouts);
                        updateHangoutInfo(position);
                    }
                }
            }
        }
    }

    /**
     * The coordinates are passed as strings in a map keyed by the task's constants. The task
     * parses them back to doubles on a background thread.
     */
    private void findDirections(double fromPositionDoubleLat, double fromPositionDoubleLong, double toPositionDoubleLat, double toPositionDoubleLong, String mode) {
        Map<String, String> map = new HashMap<>();
        map.put(GetDirectionsAsyncTaskClass.USER_CURRENT_LAT, String.valueOf(fromPositionDoubleLat));
        map.put(GetDirectionsAsyncTaskClass.USER_CURRENT_LONG, String.valueOf(fromPositionDoubleLong));
        map.put(GetDirectionsAsyncTaskClass.DESTINATION_LAT, String.valueOf(toPositionDoubleLat));
        map.put(GetDirectionsAsyncTaskClass.DESTINATION_LONG, String.valueOf(toPositionDoubleLong));
        map.put(GetDirectionsAsyncTaskClass.DIRECTIONS_MODE, mode);

        new GetDirectionsAsyncTaskClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map);
    }

    public class GetDirectionsAsyncTaskClass extends AsyncTask<Map<String, String>, Object, ArrayList<LatLng>> {
        static final String USER_CURRENT_LAT = "user_current_lat";
        static final String USER_CURRENT_LONG = "user_current_long";
        static final String DESTINATION_LAT = "destination_lat";
        static final String DESTINATION_LONG = "destination_long";
        static final String DIRECTIONS_MODE = "directions_mode";
        private Exception exception;

        @Override
        @SuppressWarnings("ConstantConditions")
        public void onPreExecute() {
            ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.fetching_directions));
        }

        @Override
        public void onPostExecute(ArrayList<LatLng> result) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
            // doInBackground stores any exception from parsing or fetching and returns null, so
            // only a run without an exception draws the route.
            if (exception == null) {
                handleGetDirectionsResult(result);
            } else {
                processException();
            }
        }

        private void processException() {

        }

        @Override
        protected ArrayList<LatLng> doInBackground(Map<String, String>... params) {
            // Only the first map passed to execute is read.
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
                exception = e;
                return null;
            }
        }
    }

    private void handleGetDirectionsResult(ArrayList<LatLng> directionPoints) {
        // The route is drawn as a 10 px line in the rectline colour. The previous route is removed
        // first so only one shows, and the new one is kept in previouslyDrawnPolyline so map
        // clicks and view toggles can remove it.
        PolylineOptions rectLine = new PolylineOptions().width(10).color(ContextCompat.getColor(mainActivity, R.color.rectline));

        for (int i = 0; i < directionPoints.size(); i++) {
            rectLine.add(directionPoints.get(i));
        }
        if (newPolyline != null) {
            newPolyline.remove();
        }
        newPolyline = mGoogleMap.addPolyline(rectLine);
        previouslyDrawnPolyline = newPolyline;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map clears the selection: route, marker highlight and pager.
        if (previouslyDrawnPolyline != null) {
            previouslyDrawnPolyline.remove();
        }
        updatePreviousMarker();
        hideViewPager();
    }

    private void updatePreviousMarker() {
        // Gives the previously highlighted marker back its normal icon with the hangout's picture.
        // previousSelectedMarkedPosition is checked against the list size because a reload may
        // have shortened the list since the marker was highlighted.
        if (previouslySelectedMarker != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View markerView = inflater.inflate(R.layout.custom_marker_layout, null);

            markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.user_current_location);

            markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.male_small);
            if (previousSelectedMarkedPosition < hangouts.size() && hangouts.get(previousSelectedMarkedPosition).getFeaturedImages() != null && hangouts.get(previousSelectedMarkedPosition).getFeaturedImages().size() > 0) {
                String imageUrl = "";
                if (hangouts.get(previousSelectedMarkedPosition).getFeaturedImages().get(0).contains(AppPreferences.getInstance(mainActivity).getPreference("IMAGE_BASE_URL", "")))
                    imageUrl = hangouts.get(previousSelectedMarkedPosition).getFeaturedImages().get(0);
                else
                    imageUrl = AppPreferences.getInstance(mainActivity).getPreference("IMAGE_BASE_URL", "") + hangouts.get(previousSelectedMarkedPosition).getFeaturedImages().get(0);
                CircleImageView markerImageView = markerView.findViewById(R.id.marker_profile_pic_iv);
                mMarkerTarget = new MarkerIconTarget(null, markerView, markerImageView, -1, null, true, previouslySelectedMarker);
                markerImageView.setTag(mMarkerTarget);
                if (AppUtils.getInstance().isNetworkAvailable(getActivity())) {
                    Picasso.with(mainActivity).load(imageUrl).into(mMarkerTarget);
                } else {
                    if ((MainActivity) getActivity() != null)
                        ((MainActivity) getActivity()).setAlertDialog("Internet Connection appears to be offline.", "Okay", null, new BaseActivity.AlertCallback() {
                            @Override
                            public void alertAction(boolean isPositive) {
                            }
                        }, "Connection Error");
                }
            }
            // The icon is rendered from markerView immediately, so it includes the picture only if
            // the target has already filled the image view by then. Hidden markers are left
            // unchanged.
            if (previouslySelectedMarker.isVisible())
                previouslySelectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(), markerView)));
        }
    }

    public void launchCreateHangout() {
        Intent hangoutsListIntent = new Intent(mainActivity, HangoutLocationsLIstActivity.class);
        ArrayList<Hangout> filteredHangouts = new ArrayList<>();
        // Only hangouts from the pages loaded so far whose host chat id equals the logged-in
        // user's chat id are passed on. The activity is started from MainActivity, so its result
        // goes to MainActivity rather than to this fragment.
        for(Hangout hangout: hangouts) {
            if(TextUtils.equals(hangout.getHost().getChatId(),
                    UserServices.getInstance(mainActivity).getLoggedInUser().getUserChatId())) {
                filteredHangouts.add(hangout);
            }
        }
        hangoutsListIntent.putExtra("hangout_list", filteredHangouts);
        mainActivity.startActivityForResult(hangoutsListIntent, AppConstants.HANGOUT_REQUEST_CODE);
    }

    /**
     * Row and page actions, implemented by listInterface. Each method receives the hangout and its
     * index in hangouts.
     */
    public interface HangoutListInterface {
        void onClickRsvpOptions(View view, Hangout hangout, int selectedPosition);

        void onClickEdit(View v, Hangout hangout, int selectedPosition);

        void onClickView(Hangout hangout, int selectedPosition);

        void onClickCopy(Hangout hangout, int selectedPosition);

        void onClickUpdateRsvp(Hangout hangout, int selectedPosition);

        void onClickShowCoupon(Hangout hangout, int selectedPosition);

        void onFavoriteClick(Hangout hangout, int selectedPosition);
    }
}
