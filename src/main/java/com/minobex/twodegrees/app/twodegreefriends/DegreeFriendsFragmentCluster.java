/*
 * Shows the user's connections, filtered by degree, as a scrolling list or as photo markers on a
 * map, and lets the user open a profile, start a chat, toggle a favourite or pick filters.
 * onAttach keeps the host activity and onActivityCreated calls initViews, which wires the list,
 * pull-to-refresh and click handlers and asks for the first page. setFilteredData picks the tab
 * for friendType and hands a list through updateData to updateTheList, which fills the adapter or,
 * in map mode, calls showOnMap. showOnMap rebuilds coordinate lists from friendsList, with the
 * device position first when known, and adds markers while recording marker-to-index pairs that
 * onMarkerClick and updatePreviousMarker rely on. Tapping a marker highlights it, fills the header
 * card and starts a directions task; only the newest task draws its route.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.minobex.twodegrees.AppConstants;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.BaseFragment;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.adapters.TwoDegreeFriendsReAdapter;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.customviews.DividerItemDecoration;
import com.minobex.twodegrees.customviews.LoadMoreRecyclerViewListener;
import com.minobex.twodegrees.databinding.FragmentDegreeFriendsBinding;
import com.minobex.twodegrees.listeners.OnFavoriteClickListener;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.MarkerItems;
import com.minobex.twodegrees.model.TwoDegreeFriend;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is itself the click listener for the header buttons, and updateMap registers it as
 * the map's marker-click and map-click listener.
 */
public class DegreeFriendsFragmentCluster extends BaseFragment implements AppConstants, View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {

    /**
     * onActivityResult acts only on results carrying this request code, which onClick passes when
     * it opens FiltersActivity.
     */
    private final static int REQUEST_CODE_FILTERS = 200;
    /**
     * Every position used here indexes this list: adapter positions, the values in mHashMap,
     * previousSelectedMarkedPosition and currentClickedPosition. Reordering or clearing it while
     * markers are on the map makes those indexes point at other friends or past the end.
     */
    ArrayList<TwoDegreeFriend> friendsList = new ArrayList<TwoDegreeFriend>();
    private RelativeLayout userHeaderProfileView;
    /**
     * Kept across onCreateView calls so the binding and its views are inflated once and reused
     * when the fragment's view is recreated.
     */
    private View rootView;
    private MainActivity mainActivity;
    private MaxZoomClusterRenderer customRenderer;
    private GoogleMap mGoogleMap;
    private FragmentDegreeFriendsBinding friendsBinding;
    private TwoDegreeFriendsReAdapter friendsAdapter;
    /**
     * Page index handed to getDegreeFriends by the load-more listener; a pull-to-refresh sets it
     * back to 0.
     */
    private int pageNumberLoadMore = 0;
    /**
     * The two Api flags are set by setFilteredData once the matching tab has been shown, and
     * onClick uses them to choose between a fresh request and reusing friendsList. isMapView
     * selects whether updateTheList fills the list or redraws the map.
     */
    private boolean isAllApiCalled = false, isOneDegreeApiCalled = false, isMapView = false;
    /**
     * friendType takes "ONE_DEGREE", "TWO_DEGREE" or "ZERO_DEGREE", the last meaning all
     * connections. savedState holds the favourite switch text from the filters screen and fav is
     * derived from it as "0" or "1".
     */
    private String friendType = "TWO_DEGREE", sortBy = "distance__ASC", fav = "", savedState, selectedGender;
    private CustomTextView distanceTextOnMapHeaderLayout;
    private TextView userMutualFriends;
    private TextView userTitleTv;
    private ProgressBar progressBar;
    private CircleImageView userProfilePicEmpty;
    private ImageView userProfilePic;
    private GPSTracker gps;
    /**
     * handleGetDirectionsResult stores the same route in both fields; onMapClick removes it
     * through the first and the next route removes it through the second.
     */
    private Polyline previouslyDrawnPolyline, newPolyline;
    /**
     * Newest photo target; updatePreviousMarker also stores its clicked-mode target here, which
     * keeps that target reachable while Picasso loads.
     */
    private MarkerIconTarget mMarkerTarget;
    /**
     * Strong references to the photo targets created by updateMap, cleared by showOnMap before
     * each redraw.
     */
    private final List<MarkerIconTarget> mMarkerTargets = new ArrayList<MarkerIconTarget>();
    /**
     * Index into friendsList of the friend whose marker shows the selected icon;
     * updatePreviousMarker reads it to rebuild that marker's normal icon.
     */
    private int previousSelectedMarkedPosition;
    /**
     * Maps a drawn friend marker to its friendsList index. onMarkerClick ignores any marker
     * missing here, such as the device-location marker.
     */
    private final HashMap<Marker, Integer> mHashMap = new HashMap<Marker, Integer>();
    /**
     * Reverse of mHashMap, index to marker, filled at the same places and cleared together with
     * it.
     */
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, Marker> mHashMapMarker = new HashMap<Integer, Marker>();
    /**
     * Parallel coordinate lists. Index 0 is the device position when GPSTracker could get one;
     * otherwise it is the first friend's position.
     */
    private ArrayList<Double> latList = new ArrayList<>();
    private ArrayList<Double> longList = new ArrayList<>();
    /**
     * Origin for every directions request, taken from index 0 of the coordinate lists in
     * updateMap.
     */
    private LatLng sourceLocation;
    /**
     * Float.MAX_VALUE means no distance filter, and getDistanceAppliedFriends then returns its
     * input untouched.
     */
    private float selectedDistanceInMeters = Float.MAX_VALUE;
    /**
     * -1 means no distance has been chosen; onClick forwards distance_value to the filters screen
     * only when this is 0 or more.
     */
    private float selectedDistanceProgress = -1;
    /**
     * Friend index of the last tapped marker, read when the header card or its chat button is
     * clicked.
     */
    private int currentClickedPosition;
    private Marker previouslySelectedMarker;
    /**
     * Newest directions task; onPostExecute compares itself with this field to drop results of
     * older requests.
     */
    private GetDirectionsAsyncTaskClass mDirectionsTask;
    private ClusterManager<MarkerItems> mClusterManager;


    public interface OnSwipeDisableListener {
        void swipeClickDisable(boolean disableClick);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // First call inflates the layout; later calls reuse rootView and only detach it from its
        // old parent, since a view with a parent cannot be added to another container.
        if (rootView == null) {
            if (container != null) {
                // attachToRoot is false because the fragment manager adds the returned view to the
                // container itself.
                friendsBinding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.fragment_degree_friends, container, false);
            }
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
        // initViews needs mainActivity, set in onAttach, and the binding from onCreateView, both
        // of which exist by this point.
        initViews();
        if (savedInstanceState != null) {
            savedInstanceState.getBundle("mapViewSaveState");
        }

        initMapCluster();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // When the host is not MainActivity, mainActivity stays null and getDegreeFriends returns
        // without doing anything.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    /**
     * Sets up the layout manager, divider and adapter before the first load, highlights the
     * two-degree tab to match the default friendType, and then asks for page 0 with the
     * full-screen loader.
     */
    protected void initViews() {

        friendsBinding.friendsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        friendsBinding.friendsRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The two listener fields are assigned by field initialisers, which run before
        // onActivityCreated, so the adapter receives non-null listeners.
        friendsAdapter = new TwoDegreeFriendsReAdapter(mainActivity, mOnItemClickListener, mOnfavoriteClickListener);
        friendsBinding.friendsRecyclerView.setAdapter(friendsAdapter);

        setSelectionToOption(friendsBinding.twoDegreeTextView);
        initRefreshView();
        getDegreeFriends(false, 0, false);

        friendsBinding.viewMapTextView.setOnClickListener(this);
        friendsBinding.filtersTextView.setOnClickListener(this);
        friendsBinding.allTextView.setOnClickListener(this);
        friendsBinding.oneDegreeTextView.setOnClickListener(this);
        friendsBinding.twoDegreeTextView.setOnClickListener(this);
        rootView.findViewById(R.id.syncContactsWhenNoContacts).setOnClickListener(this);
        rootView.findViewById(R.id.invitefriends).setOnClickListener(this);
        userHeaderProfileView = rootView.findViewById(R.id.user_header_profile_view);
        userTitleTv = rootView.findViewById(R.id.user_title);
        userMutualFriends = rootView.findViewById(R.id.user_mutual_friends);
        distanceTextOnMapHeaderLayout = rootView.findViewById(R.id.textOnMapViewheader);
        progressBar = rootView.findViewById(R.id.progressBar1);
        userProfilePicEmpty = rootView.findViewById(R.id.user_profile_pic_empty);
        userProfilePic = rootView.findViewById(R.id.user_profile_pic);
        rootView.findViewById(R.id.title_ll).setOnClickListener(this);
        rootView.findViewById(R.id.app_install_parent_ll).setOnClickListener(this);
    }

    /***
     * initialize Refresh view
     */
    private void initRefreshView() {
        // Inflated with no parent; the refresh layout receives explicit match-parent by
        // wrap-content layout params next.
        View refreshView = LayoutInflater.from(mainActivity).inflate(R.layout.pull_to_refresh_header, null);
        friendsBinding.refreshLayout.setRefreshView(refreshView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        friendsBinding.refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is ignored while the adapter is loading another page, so the page
                // counter is not reset in the middle of a load.
                if (!friendsAdapter.isLoadMore) {
                    // Cached rows for the current friendType are deleted first; only after the
                    // delete reports success is the list emptied and page 0 asked for with
                    // refreshing true, which skips the full-screen loader.
                    UserServices.getInstance(mainActivity).deleteFriendsFromDB(friendType, new DatabaseAdapter.OperationComplete() {
                        @Override
                        public void taskComplete(ArrayList<HashMap<String, String>> friendsArrayList, byte isUpdate) {
                            // A result of 0 is taken as success; any other value leaves
                            // friendsList and the page counter as they are.
                            if (isUpdate == 0) {
                                friendsList.clear();
                                pageNumberLoadMore = 0;
                                getDegreeFriends(false, pageNumberLoadMore, true);
                            }
                        }
                    });

                }
            }
        });
    }

    /***
     * set visibility to views
     *
     * @param view
     */
    private void setVisibilityToViews(View view) {
        // Hides the four content panes and then shows the given one, so passing any of them leaves
        // exactly that pane visible.
        friendsBinding.refreshLayout.setVisibility(View.GONE);
        friendsBinding.mapsLayout.setVisibility(View.GONE);
        friendsBinding.noFriendsTextView.setVisibility(View.GONE);
        friendsBinding.emptyContactsLayout.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /***
     * select option on selection
     *
     * @param textView
     */
    private void setSelectionToOption(TextView textView) {
        // Greys all three degree tabs and then colours the chosen one blue; the tab choice is kept
        // only in these text colours.
        friendsBinding.allTextView.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_color_gray));
        friendsBinding.oneDegreeTextView.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_color_gray));
        friendsBinding.twoDegreeTextView.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_color_gray));
        textView.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_color_blue));
    }

    /***
     * get friends
     *
     * @param isLoadMore
     * @param page
     * @param refreshing
     **/
    private void getDegreeFriends(boolean isLoadMore, final int page, final boolean refreshing) {
        // Returns at once when not attached to MainActivity. Offline, it shows a connection alert
        // whose callback does nothing and returns.
        if (mainActivity == null) {
            return;
        }
        if (!AppUtils.getInstance().isNetworkAvailable(mainActivity)) {
            mainActivity.setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                @Override
                public void alertAction(boolean nextScreen) {
                }
            }, getString(R.string.connection_error));
            return;
        }

        // Only a first-page load that is neither load-more nor pull-to-refresh shows the host's
        // loader, since those two have their own indicators: the adapter footer and the refresh
        // spinner. updateTheList cancels this loader.
        if (!isLoadMore && !refreshing) {
            if (mainActivity != null) {
                mainActivity.friendsTextLoaders = new String[]{getString(R.string.fetching_friends)};
                mainActivity.loadFriendsProgress();
            }
        }
    }

    /***
     * friends within the selected distance
     *
     * @param friendsFromServer
     */

    public ArrayList<TwoDegreeFriend> getDistanceAppliedFriends(ArrayList<TwoDegreeFriend> friendsFromServer) {
        // With no distance chosen the same list instance comes back, not a copy.
        if (selectedDistanceInMeters == Float.MAX_VALUE)
            return friendsFromServer;
        // Keeps friends strictly closer than the limit: with 5000 m chosen, a friend at 4999.9 m
        // stays and one at exactly 5000 m is dropped. An empty input gives a new empty list.
        ArrayList<TwoDegreeFriend> filteredList = new ArrayList<>();
        if (friendsFromServer.size() != 0) {
            for (int i = 0; i < friendsFromServer.size(); i++) {
                TwoDegreeFriend twoDegreeFriends = friendsFromServer.get(i);
                if (twoDegreeFriends.getUserInfo().getDistanceInMeters() < selectedDistanceInMeters) {
                    filteredList.add(twoDegreeFriends);
                }
            }
        }
        return filteredList;
    }

    /***
     * updating the list
     *
     * @param friendsFromServer
     */
    private void setFilteredData(ArrayList<TwoDegreeFriend> friendsFromServer) {

        // An empty friendType changes nothing. Any value other than ONE_DEGREE or TWO_DEGREE is
        // treated as all connections and shown under the all tab.
        if (!TextUtils.isEmpty(friendType)) {
            if (friendType.equalsIgnoreCase("ONE_DEGREE")) {
                // Remembers that the one-degree data has been loaded, so a later tap on that tab
                // reuses friendsList.
                isOneDegreeApiCalled = true;
                setSelectionToOption(friendsBinding.oneDegreeTextView);
                updateData("ONE_DEGREE", friendsFromServer);
            } else if (friendType.equalsIgnoreCase("TWO_DEGREE")) {
                setSelectionToOption(friendsBinding.twoDegreeTextView);
                updateData("TWO_DEGREE", friendsFromServer);
            } else {
                isAllApiCalled = true;
                setSelectionToOption(friendsBinding.allTextView);
                updateData("ZERO_DEGREE", friendsFromServer);
            }
        }
    }


    /**
     * A detached activity, a null list and an empty list all become null, which sends
     * updateTheList into its empty branch.
     */
    private void updateData(String degree, ArrayList<TwoDegreeFriend> friendsFromServer) {

        if (getActivity() == null || friendsFromServer == null || friendsFromServer.size() <= 0) {
            updateTheList(degree, null);
        } else {
            updateTheList(degree, friendsFromServer);
        }
    }


    /***
     * show the friends in the list or on the map
     *
     * @param friendData
     */
    private void updateTheList(String degree, ArrayList<TwoDegreeFriend> friendData) {
        // The refresh spinner is stopped before the attachment check so it does not keep spinning
        // after a late result.
        friendsBinding.refreshLayout.setRefreshing(false);
        if (getActivity() == null) {
            return;
        }
        mainActivity.cancelFriendsProgress();
        // Removes the touch blocker that the load-more listener installs while a page is loading.
        friendsBinding.friendsRecyclerView.setOnTouchListener(null);
        if (friendData != null && friendData.size() > 0) {
            if (!isMapView) {
                // loadMoreRecyclerViewListener is reset to not loading so the next scroll to the
                // end can ask for another page.
                friendsAdapter.setDataInAdapter(friendData);
                loadMoreRecyclerViewListener.setLoading(false);
            } else {
                showOnMap();
            }
            friendsBinding.friendsRecyclerView.addOnScrollListener(loadMoreRecyclerViewListener);
        } else {
            // An empty result detaches the load-more listener so scrolling stops asking for pages,
            // and the host is told the invite-contacts view is showing.
            if (loadMoreRecyclerViewListener != null) {
                friendsBinding.friendsRecyclerView.removeOnScrollListener(loadMoreRecyclerViewListener);
            }
            ((MainActivity) getActivity()).isInviteContactsDisplayed = true;
            // In map mode the map is still redrawn, so the device-location marker appears even
            // with no friends.
            if (isMapView) {
                showOnMap();
            }
        }
    }


    /**
     * Switches to the map pane, wipes the map, both marker maps and the target list, and rebuilds
     * everything from friendsList. getNearByLatLongCluster must run before updateMap because
     * updateMap reads the coordinate lists and GPS tracker it sets. Any exception is printed and
     * the pane stays shown.
     */
    private void showOnMap() {

        try {
            setVisibilityToViews(friendsBinding.mapsLayout);

            if (mGoogleMap != null) {
                mGoogleMap.clear();
            }
            mHashMap.clear();
            mHashMapMarker.clear();
            mMarkerTargets.clear();
            // The stored selection is dropped because mGoogleMap.clear() has removed its marker.
            if (previouslySelectedMarker != null) {
                previouslySelectedMarker = null;
            }
            getNearByLatLongCluster();
            updateMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * configure the map's settings and enable my location when permitted
     */
    protected void setupMap(GoogleMap googleMap) {

        // When neither fine nor coarse location permission is granted, the method returns before
        // turning on the my-location layer; the other settings above are still applied.
        if (googleMap != null) {
            googleMap.setBuildingsEnabled(true);
            googleMap.setIndoorEnabled(true);
            googleMap.setTrafficEnabled(true);

            UiSettings uiSettings = googleMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setCompassEnabled(true);
            uiSettings.setMyLocationButtonEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setTiltGesturesEnabled(true);
            uiSettings.setMapToolbarEnabled(true);
            uiSettings.setRotateGesturesEnabled(true);

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            googleMap.setMyLocationEnabled(true);
        }
    }

    private void addPersonItems() {

        // Skips the device location entry when it is present.
        int offset = latList.size() - friendsList.size();
        // Worked example: with a GPS fix and three friends latList has four entries, so offset is
        // 1 and friend i reads index i + 1; without a fix offset is 0.
        for (int i = 0; i < friendsList.size(); i++) {
            double lat = latList.get(i + offset);
            double lng = longList.get(i + offset);

            MarkerItems offsetItem = new MarkerItems(lat, lng, friendsList.get(i).getUserInfo().getName());
            mClusterManager.addItem(offsetItem);

        }
    }


    /**
     * Creates a new GPSTracker each call and replaces both coordinate lists, so no coordinates
     * carry over between redraws.
     */
    private void getNearByLatLongCluster() {

        gps = new GPSTracker(getActivity());
        latList = new ArrayList<>();
        longList = new ArrayList<>();

        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            latList.add(latitude);
            longList.add(longitude);
        }

        for (int i = 0; i < friendsList.size(); i++) {
            // Coordinates arrive as strings; Double.valueOf throws NumberFormatException on text
            // that is not a number, and showOnMap's catch then ends the redraw.
            double latitude = Double.valueOf(friendsList.get(i).getUserInfo().getLatitude());
            double longitude = Double.valueOf(friendsList.get(i).getUserInfo().getLongitude());
            latList.add(latitude);
            longList.add(longitude);
        }

        // Centres on index 0 at zoom 10: the device position when known, else the first friend.
        // With no fix and no friends the lists are empty and get(0) throws, which showOnMap
        // catches.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latList.get(0), longList.get(0)), 10));

        // updateMap runs after this and registers the fragment as marker-click listener, so marker
        // taps then reach onMarkerClick instead of the cluster manager.
        mGoogleMap.setOnCameraIdleListener(mClusterManager);
        mGoogleMap.setOnMarkerClickListener(mClusterManager);
        mGoogleMap.setOnInfoWindowClickListener(mClusterManager);

        addPersonItems();
        mClusterManager.cluster();
    }

    /**
     * Builds the coordinate lists the same way as getNearByLatLongCluster but moves neither the
     * camera nor the cluster manager.
     */
    private void getNearByLatLong() {

        gps = new GPSTracker(getActivity());
        latList = new ArrayList<>();
        longList = new ArrayList<>();

        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            latList.add(latitude);
            longList.add(longitude);
        }

        for (int i = 0; i < friendsList.size(); i++) {
            double latitude = Double.valueOf(friendsList.get(i).getUserInfo().getLatitude());
            double longitude = Double.valueOf(friendsList.get(i).getUserInfo().getLongitude());
            latList.add(latitude);
            longList.add(longitude);
        }
    }

    private void updateMap() {

        // Without a map there is nothing to draw; markers and listeners are left as they were.
        if (mGoogleMap == null) {
            return;
        }
        List<Marker> markerList = new ArrayList<Marker>();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View markerView = inflater.inflate(R.layout.custom_marker_layout, null);

        markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.user_current_location);
        MarkerOptions markerOptions = new MarkerOptions();

        // No coordinates means no markers, and the map and marker click listeners below are not
        // registered.
        if (latList.size() == 0) {
            return;
        }
        // When GPS had no fix, index 0 is the first friend, so later routes start from that friend
        // and not from the device.
        sourceLocation = new LatLng(latList.get(0), longList.get(0));

        markerOptions.position(sourceLocation);

        // The device marker is added only with a fix; gps is the tracker made by
        // getNearByLatLongCluster, so that method must run before this one.
        if (gps.canGetLocation()) {
            markerList.add(mGoogleMap.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(), markerView)))));
        }

        // Decoded only for its width and height, which size the downloaded photos so each photo
        // marker matches the gender icon.
        Bitmap bm = BitmapFactory
                .decodeResource(getResources(), R.drawable.female_small);

        for (int i = 0; i < friendsList.size(); i++) {

            // Each friend gets its own inflated view because the view is rendered into that
            // friend's icon, and a photo target keeps its view until the download ends.
            LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            markerView = inflater2.inflate(R.layout.custom_marker_layout, null);
            markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.user_current_location);

            double lat = Double.valueOf(friendsList.get(i).getUserInfo().getLatitude());
            double lng = Double.valueOf(friendsList.get(i).getUserInfo().getLongitude());

            // Coordinates that are both zero or both 180 skip this friend, who gets no marker.
            if ((lat == 0.0 && lng == 0.0) || (lat == 180.0 && lng == 180.0))
                continue;

            MarkerOptions markerOptions2 = new MarkerOptions();
            markerOptions2.position(new LatLng(lat, lng));

            // Only "Female", in any case, gets the female icon; every other value gets the male
            // one.
            if (friendsList.get(i).getUserInfo().getGender().equalsIgnoreCase("Female")) {
                markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.female_small);
            } else {
                markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.male_small);
            }
            int width = bm.getWidth();
            int height = bm.getHeight();

            // "NO" marks a friend without a photo. A photo marker is added later by its target, so
            // it is not in markerList when the camera code below runs.
            if (!friendsList.get(i).getUserInfo().getProfileImage().equalsIgnoreCase("NO")) {
                CircleImageView markerProfile = markerView.findViewById(R.id.marker_profile_pic_iv);

                // Picasso holds targets weakly, so mMarkerTargets keeps each one alive while its
                // load runs.
                mMarkerTarget = new MarkerIconTarget(markerOptions2, markerView, markerProfile, i, markerList, false, null);
                mMarkerTargets.add(mMarkerTarget);
                markerProfile.setTag(mMarkerTarget);
                // Image URL is the stored base address joined to the friend's relative path; the
                // base is empty when the preference was never saved.
                String baseUrl = AppPreferences.getInstance(mainActivity).getPreference("IMAGE_BASE_URL", "");
                String imageUrl = baseUrl + friendsList.get(i).getUserInfo().getProfileImage();
                Picasso.with(mainActivity).load(imageUrl).resize(width, height).into(mMarkerTarget);
            } else {

                // Plain-icon markers are added at once and registered in both maps under i, the
                // friendsList index, so skipped friends leave gaps in those keys.
                Marker marker = mGoogleMap.addMarker(markerOptions2.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(), markerView))));
                markerList.add(marker);
                mHashMap.put(marker, i);
                mHashMapMarker.put(i, marker);
            }
        }
        // collect the positions of the added markers, then centre on the first location

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markerList) {
            builder.include(marker.getPosition());
        }
        // The camera moves only when at least one marker was added synchronously; it centres on
        // index 0 at zoom 20.
        if (markerList.size() > 0) {
            builder.build();
            LatLng center = new LatLng(latList.get(0), longList.get(0));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 20));
        }

        // Set last so marker and map taps come to this fragment once the markers are in place.
        mGoogleMap.setOnMarkerClickListener(DegreeFriendsFragmentCluster.this);
        mGoogleMap.setOnMapClickListener(DegreeFriendsFragmentCluster.this);
    }

    /**
     * Picasso target for a marker photo. It either adds a new marker at position, or, when
     * isClicked, sets the photo on the view built for the previously selected marker and
     * refreshes that marker's icon.
     */
    public class MarkerIconTarget implements Target {
        /**
         * Options for the new marker; null in clicked mode, where previousMarker is used instead.
         */
        final MarkerOptions marker;
        final View view;
        final ImageView imageView;
        /**
         * friendsList index stored in the marker maps; -1 in clicked mode, where it is not used.
         */
        private final int position;
        /**
         * The same list updateMap fills, so markers added here join it after updateMap has
         * finished reading it.
         */
        private final List<Marker> markerList;
        private final boolean isMarkerClicked;
        private final Marker previousMarker;

        public MarkerIconTarget(MarkerOptions marker, View view, ImageView imageView, int position, List<Marker> markerList, boolean isClicked, Marker previousMarker) {

            this.marker = marker;
            this.view = view;
            this.imageView = imageView;
            this.position = position;
            this.markerList = markerList;
            this.isMarkerClicked = isClicked;
            this.previousMarker = previousMarker;
        }

        @Override
        public void onPrepareLoad(Drawable arg0) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
            // If the fragment has been detached the photo is dropped and no marker is added.
            if (getContext() == null) {
                // Fragment not attached to activity
                return;
            }
            if (view == null) return;
            // New-marker mode: the photo is set into the view, the view is rendered to a bitmap,
            // and the marker is added and registered in both maps so it can be tapped.
            if (!isMarkerClicked) {

                imageView.setImageBitmap(bitmap);
                Marker marker = mGoogleMap.addMarker(this.marker.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(), view))));
                markerList.add(marker);
                mHashMap.put(marker, position);
                mHashMapMarker.put(position, marker);
            } else {
                // Clicked mode: the photo is set into the normal-icon view and previousMarker's
                // icon is rebuilt from it.
                imageView.setImageBitmap(bitmap);
                previousMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(), view)));
            }
        }

        @Override
        public void onBitmapFailed(Drawable arg0) {
            if (getContext() == null || view == null) return;
            // Without the photo, the marker is added with the plain icon.
            if (!isMarkerClicked) {
                Marker marker = mGoogleMap.addMarker(this.marker.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(), view))));
                markerList.add(marker);
                mHashMap.put(marker, position);
                mHashMapMarker.put(position, marker);
            }
        }

        @Override
        public int hashCode() {
            // Clicked mode hashes the existing marker; otherwise it hashes the options of the
            // marker still to be added.
            return isMarkerClicked ? previousMarker.hashCode() : marker.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            // Equality rests only on the MarkerOptions each target holds, through its equals; a
            // clicked-mode target holds null and so equals no target, not even itself.
            if (!(o instanceof MarkerIconTarget)) return false;

            MarkerOptions otherMarkerOption = ((MarkerIconTarget) o).marker;
            return otherMarkerOption != null && otherMarkerOption.equals(marker);
        }
    }


    /**
     * Fills the header card from friendsList at position; onMarkerClick calls it before changing
     * the selected marker.
     */
    private void updateUserInfo(int position) {
        userHeaderProfileView.setVisibility(View.VISIBLE);

        userTitleTv.setText(friendsList.get(position).getUserInfo().getName());
        // Shows the mutual-friend count followed by the localized title, joined by one space.
        userMutualFriends.setText(String.format("%s %s", friendsList.get(position).getUserInfo().getNumberOfMutualFriends(), getActivity().getResources().getString(R.string.mutual_friends_title)));

        userProfilePic.setBackgroundResource(0);
        // The text comes from getDistance even when only getOnlyDistance is non-empty; when both
        // are empty the previous friend's distance stays on screen.
        if ((!TextUtils.isEmpty(friendsList.get(position).getUserInfo().getDistance())) || (!TextUtils.isEmpty(friendsList.get(position).getUserInfo().getOnlyDistance()))) {

            distanceTextOnMapHeaderLayout.setText(friendsList.get(position).getUserInfo().getDistance());

        }

        // The photo loads asynchronously with dp_icon shown on error; on success the photo view is
        // shown and the spinner hidden.
        if (!friendsList.get(position).getUserInfo().getProfileImage().equalsIgnoreCase("NO")) {

            userProfilePicEmpty.setVisibility(View.GONE);
            userProfilePic.setVisibility(View.VISIBLE);
            String baseUrl = AppPreferences.getInstance(mainActivity).getPreference("IMAGE_BASE_URL", "");
            String imageUrl = baseUrl + friendsList.get(position).getUserInfo().getProfileImage();
            Picasso.with(mainActivity).load(imageUrl).error(R.drawable.dp_icon).into(userProfilePic, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    userProfilePic.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onError() {
                }
            });
        } else {


            // Without a photo the placeholder is shown and the spinner hidden at once.
            userProfilePicEmpty.setVisibility(View.VISIBLE);
            userProfilePic.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (friendsList != null && friendsList.size() > 0) {
            // Redraws the cached friends for the current friendType on return to the fragment, for
            // example after a profile screen closes; with nothing cached nothing is redrawn.
            updateData(friendType, friendsList);
        }
    }


    /**
     * Fetches a route off the UI thread. The static keys name the entries findDirections puts into
     * the single parameter map.
     */
    public class GetDirectionsAsyncTaskClass extends AsyncTask<Map<String, String>, Object, ArrayList<LatLng>> {
        static final String USER_CURRENT_LAT = "user_current_lat";
        static final String USER_CURRENT_LONG = "user_current_long";
        static final String DESTINATION_LAT = "destination_lat";
        static final String DESTINATION_LONG = "destination_long";
        static final String DIRECTIONS_MODE = "directions_mode";
        /**
         * Written by doInBackground when the fetch fails and read by onPostExecute on the UI
         * thread after it ends.
         */
        private Exception exception;

        @Override
        public void onPreExecute() {

            ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.fetching_directions));
        }

        @Override
        public void onPostExecute(ArrayList<LatLng> directionPoints) {
            // A detached fragment returns before the progress dialog is dismissed.
            if (getActivity() == null) {
                return;
            }

            ((BaseActivity) getActivity()).dismissProgressDialog();
            // An older request still closes the dialog but its route is dropped, so only the
            // newest tap's route is drawn.
            if (this != mDirectionsTask) {
                return;
            }
            if (exception == null) {
                handleGetDirectionsResult(directionPoints);
            } else {
                processException();
            }
        }

        @SuppressWarnings("WeakerAccess")
        @SafeVarargs
        @Override
        protected final ArrayList<LatLng> doInBackground(Map<String, String>... params) {
            // Only the first map is read. A missing key reaches Double.valueOf as null and throws,
            // which the catch records in exception.
            Map<String, String> paramMap = params[0];
            try {
                LatLng fromPosition = new LatLng(Double.valueOf(paramMap.get(USER_CURRENT_LAT)), Double.valueOf(paramMap.get(USER_CURRENT_LONG)));
                LatLng toPosition = new LatLng(Double.valueOf(paramMap.get(DESTINATION_LAT)), Double.valueOf(paramMap.get(DESTINATION_LONG)));
                GMapV2Direction md = new GMapV2Direction();
                // The requested mode is passed to getDocument and the result of getDirection is
                // returned.
                return md.getDirection(md.getDocument(fromPosition, toPosition, paramMap.get(DIRECTIONS_MODE)));
            } catch (Exception ex) {
                ex.printStackTrace();
                exception = ex;
            }

            return null;
        }

        private void processException() {

        }
    }

    // Loads the next page when the list reaches its end
    LoadMoreRecyclerViewListener loadMoreRecyclerViewListener = new LoadMoreRecyclerViewListener() {
        @Override
        public void onLoadMore() {
            // Shows the adapter's loading footer right away; the request itself is delayed by 1500
            // ms on a Handler made on the UI thread.
            friendsAdapter.setLoading(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // block touches on the list while the next page loads
                    friendsBinding.friendsRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    // The touch blocker stays until updateTheList clears it once the page result
                    // arrives.
                    getDegreeFriends(true, pageNumberLoadMore, false);
                }
            }, 1500);


        }


    };

    /**
     * Picasso target that only puts the loaded bitmap into a CircleImageView; load and failure
     * events are ignored.
     */
    private class HorizontalMarker implements Target {
        private final CircleImageView markerProfile;

        public HorizontalMarker(CircleImageView markerProfile) {

            this.markerProfile = markerProfile;
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            markerProfile.setImageBitmap(bitmap);
        }
    }

    /**
     * position indexes friendsList, so it is correct only while the adapter shows the same list in
     * the same order.
     */
    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {

            Intent friendProfileIntent = new Intent(getActivity(), UserProfileActivity.class);
            TwoDegreeFriend twoDegreeFriends = friendsList.get(position);
            UserInfo userInfo = twoDegreeFriends.getUserInfo();
            // Passes the friend's own friendType and raw gender text, where the header-card path
            // in onClick sends "TWO_DEGREE" and a gender code.
            friendProfileIntent.putExtra("friendType", userInfo.getFriendType());
            friendProfileIntent.putExtra("gender", userInfo.getGender());
            friendProfileIntent.putExtra("name", userInfo.getName());
            friendProfileIntent.putExtra("profilePic", userInfo.getProfileImage());
            friendProfileIntent.putExtra("facebookId", userInfo.getFacebookId());
            friendProfileIntent.putExtra("userDistance", userInfo.getDistance());
            friendProfileIntent.putExtra("userCheckinPlace", userInfo.getUserCheckInPlace());
            friendProfileIntent.putExtra("userCheckInCount", userInfo.getUserCheckInCount());
            friendProfileIntent.putExtra("userCheckinLat", userInfo.getUserCheckInLat());
            friendProfileIntent.putExtra("userCheckinLng", userInfo.getUserCheckInLong());
            friendProfileIntent.putExtra("onlyDistance", userInfo.getOnlyDistance());
            friendProfileIntent.putExtra("userMutualFriends", userInfo.getNumberOfMutualFriends());
            friendProfileIntent.putExtra("emailId", userInfo.getMailId());
            friendProfileIntent.putExtra("latitude", userInfo.getLatitude());
            friendProfileIntent.putExtra("longitude", userInfo.getLongitude());
            friendProfileIntent.putExtra("userChatId", userInfo.getUserChatId());
            friendProfileIntent.putExtra("isFav", userInfo.isFavourite());
            startActivity(friendProfileIntent);

        }
    };

    /**
     * Sends the favourite change for this friend's mail id; the callback updates the local table
     * and, when that reports 0, the row icon, the model flag and the favourite marker.
     */
    private final OnFavoriteClickListener mOnfavoriteClickListener = new OnFavoriteClickListener() {
        @Override
        public void onFavClick(final int position, String fav, final View view, final View showfav) {
            if (getActivity() == null) {
                return;
            }
            UserServices.getInstance(getActivity().getApplicationContext()).callFavorite(friendsList.get(position).getUserInfo().getMailId(), fav, new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int code, String response, boolean isCached, String loaderID) {
                    // Code 4 is taken as success. A "FAVORITE" response marks the friend as a
                    // favourite; any other non-null response marks them as not one.
                    if (code == 4) {
                        if (response != null) {
                            if (response.equalsIgnoreCase("FAVORITE")) {
                                UserServices.getInstance(getActivity().getApplicationContext()).updateFriendsTable(true, friendsList.get(position).getUserInfo().getUserChatId(), new DatabaseAdapter.OperationComplete() {
                                    @Override
                                    public void taskComplete(ArrayList<HashMap<String, String>> friendsArrayList, byte isUpdate) {
                                        if (isUpdate == 0) {
                                            view.setBackgroundResource(R.drawable.un_fav_swipe_icon);
                                            friendsList.get(position).getUserInfo().setIsFavourite(true);
                                            showfav.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                            } else {
                                UserServices.getInstance(getActivity().getApplicationContext()).updateFriendsTable(false, friendsList.get(position).getUserInfo().getUserChatId(), new DatabaseAdapter.OperationComplete() {
                                    @Override
                                    public void taskComplete(ArrayList<HashMap<String, String>> friendsArrayList, byte isUpdate) {
                                        if (isUpdate == 0) {
                                            view.setBackgroundResource(R.drawable.fav_swipe_icon);
                                            friendsList.get(position).getUserInfo().setIsFavourite(false);
                                            showfav.setVisibility(View.GONE);
                                        }
                                    }
                                });

                            }
                        }
                    } else {
                        // A failure shows an alert only when the device is offline; its action
                        // moves the host pager to item 0.
                        if (!AppUtils.getInstance().isNetworkAvailable(mainActivity)) {
                            mainActivity.setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                                @Override
                                public void alertAction(boolean nextScreen) {
                                    mainActivity.setFirstPagerItem(0);
                                }
                            }, getString(R.string.connection_error));
                        }
                    }
                }
            });


        }
    };

    @Override
    public void onMapClick(LatLng latLng) {

        // A tap on empty map hides the card, removes the drawn route and puts the selected marker
        // back to its normal icon.
        userHeaderProfileView.setVisibility(View.GONE);
        if (previouslyDrawnPolyline != null) {
            previouslyDrawnPolyline.remove();
        }

        updatePreviousMarker();
    }


    /**
     * Rebuilds the normal icon for the marker stored as selected. The stored marker is kept, so
     * the next call rebuilds the same marker again.
     */
    private void updatePreviousMarker() {
        if (previouslySelectedMarker != null) {
            View markerView = null;

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            markerView = inflater.inflate(R.layout.custom_marker_layout, null);
            markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.user_current_location);
            // Uses the index saved by the last onMarkerClick, which is still the old friend
            // because onMarkerClick calls this before saving the new one.
            if (friendsList.get(previousSelectedMarkedPosition).getUserInfo().getGender().equalsIgnoreCase("Female")) {
                markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.female_small);
            } else {
                markerView.findViewById(R.id.map_marker_icon).setBackgroundResource(R.drawable.male_small);
            }

            if (!friendsList.get(previousSelectedMarkedPosition).getUserInfo().getProfileImage().equalsIgnoreCase("NO")) {

                String baseUrl = AppPreferences.getInstance(mainActivity).getPreference("IMAGE_BASE_URL", "");
                String imageUrl = baseUrl + friendsList.get(previousSelectedMarkedPosition).getUserInfo().getProfileImage();
                CircleImageView markerProfile = markerView.findViewById(R.id.marker_profile_pic_iv);

                // Clicked mode needs no options, list or index, only the marker whose icon is
                // replaced when the photo arrives.
                mMarkerTarget = new MarkerIconTarget(null, markerView, markerProfile, -1, null, true, previouslySelectedMarker);
                markerProfile.setTag(mMarkerTarget);

                // Offline, the photo is not requested and a connection alert is shown; the marker
                // keeps the icon without a photo set below.
                if (AppUtils.getInstance().isNetworkAvailable(getActivity())) {
                    Picasso.with(mainActivity).load(imageUrl).into(mMarkerTarget);
                } else {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                            @Override
                            public void alertAction(boolean nextScreen) {

                            }
                        }, getString(R.string.connection_error));
                    }
                }
            }
            // The icon is built now from the view inflated above; onBitmapLoaded later sets the
            // image on that view and rebuilds the icon from it.
            previouslySelectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(), markerView)));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copies the current entries of outState into a nested bundle under the key that
        // onActivityCreated reads back.
        Bundle mapViewSaveState = new Bundle(outState);
        outState.putBundle("mapViewSaveState", mapViewSaveState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void initMap() {
    }

    /**
     * Markers not in mHashMap, such as the device marker, return false at once so the map handles
     * them itself.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (mHashMap.get(marker) == null) {
            return false;
        }
        int position = mHashMap.get(marker);
        currentClickedPosition = position;
        // The card is filled and the old marker restored before the selection fields change,
        // because updatePreviousMarker reads the old values.
        updateUserInfo(position);
        updatePreviousMarker();

        // The marker sits at this friend's coordinates.
        LatLng destination = marker.getPosition();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A separate selected-marker layout gives the tapped marker its larger icon.
        final View markerView = inflater.inflate(R.layout.custom_marker_selected_layout, null);

        final ImageView selectedIconView = markerView.findViewById(R.id.map_marker_selected_icon);

        previousSelectedMarkedPosition = position;
        if (friendsList.get(position).getUserInfo().getGender().equalsIgnoreCase("Female")) {
            selectedIconView.setBackgroundResource(R.drawable.female);
        } else {
            selectedIconView.setBackgroundResource(R.drawable.male);
        }

        final CircleImageView selected_image_view = markerView.findViewById(R.id.marker_selected_profile_image);
        final ProgressBar progressBar = markerView.findViewById(R.id.progressBar1);

        // The photo is loaded into this view asynchronously; offline the spinner is hidden and an
        // alert shown.
        if (!friendsList.get(position).getUserInfo().getProfileImage().equalsIgnoreCase("NO")) {

            String baseUrl = AppPreferences.getInstance(mainActivity).getPreference("IMAGE_BASE_URL", "");
            final String imageUrl = baseUrl + friendsList.get(position).getUserInfo().getProfileImage();

            if (AppUtils.getInstance().isNetworkAvailable(getActivity())) {

                Picasso.with(mainActivity).load(imageUrl).into(selected_image_view, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        selected_image_view.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);

                    }
                });
            } else {
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                        @Override
                        public void alertAction(boolean nextScreen) {

                        }
                    }, getString(R.string.connection_error));
                }
            }
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }

        // The selected icon is rendered from the view as it stands now.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(getContext(), markerView)));
        markerView.bringToFront();

        previouslySelectedMarker = marker;
        // Asks for a driving route from sourceLocation to the tapped friend. Returning false lets
        // the map also run its default tap handling, centring on the marker and opening its info
        // window.
        findDirections(sourceLocation.latitude, sourceLocation.longitude, destination.latitude, destination.longitude, "driving");
        return false;
    }


    /**
     * Packs the endpoints as decimal strings, such as 12.5 becoming "12.5", for doInBackground to
     * parse back.
     */
    private void findDirections(double fromPositionDoubleLat, double fromPositionDoubleLong, double toPositionDoubleLat, double toPositionDoubleLong, String mode) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(GetDirectionsAsyncTaskClass.USER_CURRENT_LAT, String.valueOf(fromPositionDoubleLat));
        map.put(GetDirectionsAsyncTaskClass.USER_CURRENT_LONG, String.valueOf(fromPositionDoubleLong));
        map.put(GetDirectionsAsyncTaskClass.DESTINATION_LAT, String.valueOf(toPositionDoubleLat));
        map.put(GetDirectionsAsyncTaskClass.DESTINATION_LONG, String.valueOf(toPositionDoubleLong));
        map.put(GetDirectionsAsyncTaskClass.DIRECTIONS_MODE, mode);

        GetDirectionsAsyncTaskClass getDirectionsAsyncTask = new GetDirectionsAsyncTaskClass();
        // Runs on the thread pool instead of AsyncTask's serial executor, so requests from quick
        // successive taps overlap; only the latest request draws its route.
        mDirectionsTask = getDirectionsAsyncTask;
        getDirectionsAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map);
    }


    private void handleGetDirectionsResult(ArrayList<LatLng> directionPoints) {
        // Route drawn 10 pixels wide in the app's route colour, through every returned point in
        // order.
        PolylineOptions rectLine = new PolylineOptions().width(10).color(ContextCompat.getColor(mainActivity, R.color.rectline));

        for (int i = 0; i < directionPoints.size(); i++) {
            rectLine.add(directionPoints.get(i));
        }
        // The earlier route is removed first so at most one route stays on the map.
        if (newPolyline != null) {
            newPolyline.remove();
        }
        newPolyline = mGoogleMap.addPolyline(rectLine);
        previouslyDrawnPolyline = newPolyline;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_map_textView: {
                // Switches between map and list; the button text names the view the next tap will
                // open.
                if (!isMapView) {

                    userHeaderProfileView.setVisibility(View.GONE);
                    isMapView = true;
                    friendsBinding.viewMapTextView.setText(getString(R.string.view_list_tag));
                    showOnMap();
                } else {
                    friendsBinding.viewMapTextView.setText(getString(R.string.view_map_tag));
                    isMapView = false;
                    // Back in list mode the refresh pane is shown and the cached friends are
                    // pushed into the adapter again.
                    setVisibilityToViews(friendsBinding.refreshLayout);
                    updateData(friendType, friendsList);
                }

            }
            break;
            case R.id.filters_textView: {
                Intent filtersIntent = new Intent(getActivity(), FiltersActivity.class);
                filtersIntent.putExtra("degree_connected", friendType);
                filtersIntent.putExtra("fav_state", savedState);
                filtersIntent.putExtra("sortby", sortBy);
                if (!TextUtils.isEmpty(selectedGender)) {
                    filtersIntent.putExtra("gender", selectedGender);
                }
                // The filter screen gets only the values already chosen; distance_value is sent
                // only once a distance exists.
                if (selectedDistanceProgress >= 0) {
                    filtersIntent.putExtra("distance_value", selectedDistanceProgress);
                }

                startActivityForResult(filtersIntent, REQUEST_CODE_FILTERS);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
            }
            break;
            case R.id.all_textView: {

                friendType = "ZERO_DEGREE";
                friendsBinding.friendsRecyclerView.scrollToPosition(0);
                userHeaderProfileView.setVisibility(View.GONE);
                // The first visit to this tab asks for data; later visits reuse friendsList as it
                // stands.
                if (!isAllApiCalled) {
                    getDegreeFriends(false, 0, false);
                } else {
                    updateData("ZERO_DEGREE", friendsList);
                }
                friendsBinding.friendsRecyclerView.scrollToPosition(0);
                setSelectionToOption(friendsBinding.allTextView);
            }
            break;
            case R.id.title_ll: {

                // Uses the friend behind the last tapped marker, so the card must have been filled
                // by onMarkerClick first.
                UserInfo userInfo = friendsList.get(currentClickedPosition).getUserInfo();
                Intent friendProfileIntent = new Intent(getActivity(), UserProfileActivity.class);
                friendProfileIntent.putExtra("friendType", "TWO_DEGREE");
                friendProfileIntent.putExtra("name", userInfo.getName());
                friendProfileIntent.putExtra("profilePic", userInfo.getProfileImage());
                friendProfileIntent.putExtra("facebookId", userInfo.getFacebookId());
                friendProfileIntent.putExtra("userDistance", userInfo.getDistance());
                friendProfileIntent.putExtra("onlyDistance", userInfo.getOnlyDistance());
                friendProfileIntent.putExtra("emailId", userInfo.getMailId());
                friendProfileIntent.putExtra("longitude", userInfo.getLongitude());
                friendProfileIntent.putExtra("latitude", userInfo.getLatitude());
                String genderCode;
                if (userInfo.getGender().equalsIgnoreCase("FEMALE")) {
                    // The code is sent only in the intent; the friendsList entry keeps its value.
                    genderCode = "2";
                } else {
                    // Every gender other than "FEMALE", in any case, is sent as code "1".
                    genderCode = "1";
                }
                friendProfileIntent.putExtra("gender", genderCode);

                friendProfileIntent.putExtra("latitude", userInfo.getLatitude());
                friendProfileIntent.putExtra("longitude", userInfo.getLongitude());
                friendProfileIntent.putExtra("userChatId", userInfo.getUserChatId());

                friendProfileIntent.putExtra("userCheckInCount", userInfo.getUserCheckInCount());
                friendProfileIntent.putExtra("userCheckinPlace", userInfo.getUserCheckInPlace());
                friendProfileIntent.putExtra("userCheckinLat", userInfo.getUserCheckInLat());
                friendProfileIntent.putExtra("userCheckinLng", userInfo.getUserCheckInLong());
                friendProfileIntent.putExtra("userMutualFriends", userInfo.getNumberOfMutualFriends());
                startActivity(friendProfileIntent);
            }
            break;

            case R.id.one_degree_textView: {
                friendsBinding.friendsRecyclerView.scrollToPosition(0);
                friendType = "ONE_DEGREE";
                userHeaderProfileView.setVisibility(View.GONE);
                if (!isOneDegreeApiCalled) {
                    getDegreeFriends(false, 0, false);
                } else {
                    updateData("ONE_DEGREE", friendsList);
                }
                setSelectionToOption(friendsBinding.oneDegreeTextView);
            }
            break;
            case R.id.two_degree_textView: {
                friendsBinding.friendsRecyclerView.scrollToPosition(0);
                friendType = "TWO_DEGREE";
                userHeaderProfileView.setVisibility(View.GONE);
                // This tab has no loaded flag and reuses friendsList each time.
                updateData("TWO_DEGREE", friendsList);
                setSelectionToOption(friendsBinding.twoDegreeTextView);
            }
            break;
            case R.id.invitefriends:
                launchActivity(InviteContactsActivity.class, null);
                break;

            case R.id.syncContactsWhenNoContacts:
                mainActivity.syncContacts();
                break;

            case R.id.app_install_parent_ll: {

                Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                // Opens a chat with the friend behind the last tapped marker, sending "profile" as
                // the source.
                TwoDegreeFriend twoDegreeFriends = friendsList.get(currentClickedPosition);
                UserInfo userInfo = twoDegreeFriends.getUserInfo();
                chatIntent.putExtra("from", "profile");
                chatIntent.putExtra("userChatId", userInfo.getUserChatId());
                chatIntent.putExtra("name", userInfo.getName());
                chatIntent.putExtra("userMutualFriends", userInfo.getNumberOfMutualFriends());
                chatIntent.putExtra("friendType", twoDegreeFriends.getUserInfo().getFriendType());
                chatIntent.putExtra("emailId", userInfo.getMailId());
                chatIntent.putExtra("profilePic", userInfo.getProfileImage());
                startActivity(chatIntent);
            }
            // Also reached by fall-through from the chat case; it only breaks.
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the filters screen with data is handled; anything else
        // leaves the filters unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FILTERS && data != null) {

            if (data.hasExtra("distance")) {
                // The distance limit in metres and the slider value are replaced together; a
                // missing float falls back to no limit.
                selectedDistanceInMeters = data.getFloatExtra("distance", Float.MAX_VALUE);
                selectedDistanceProgress = data.getIntExtra("distance_value", 0);
            }
            if (data.hasExtra("sortby")) {
                int sortByIndex = data.getIntExtra("sortby", 1);
                // The index, defaulting to 1, is turned into the sort string by the host activity.
                sortBy = mainActivity.getSortParam(sortByIndex);
            }

            if (data.getExtras().get("degree_connected") != null) {
                String isSelectedDegree = data.getExtras().get("degree_connected").toString();
                if (!TextUtils.isEmpty(isSelectedDegree)) {
                    // The degree text is compared with the localized labels; any other non-empty
                    // text selects all connections.
                    if (isSelectedDegree.equalsIgnoreCase(getString(R.string.one_connection_only))) {
                        friendType = "ONE_DEGREE";
                    } else if (isSelectedDegree.equalsIgnoreCase(getString(R.string.two_connection_only))) {
                        friendType = "TWO_DEGREE";
                    } else {
                        friendType = "ZERO_DEGREE";
                    }
                }
            }
            // With no FAVOURITE extra the state falls back to "Off".
            if (data.getExtras().get("FAVOURITE") != null) {
                savedState = data.getExtras().get("FAVOURITE").toString();
            } else {
                savedState = "Off";
            }

            // Gender is replaced only when sent, so an earlier choice survives a result without
            // it.
            if (data.getExtras().get("gender") != null) {
                selectedGender = data.getExtras().getString("gender");
            }

            // Only "On" in any case gives "1": "on" gives "1", while "Off" or an empty value gives
            // "0".
            fav = ((TextUtils.isEmpty(savedState)) || !((savedState.equalsIgnoreCase("On")))) ? "0" : "1";
            // Reloads from page 0 with the full loader so the new filters take effect.
            getDegreeFriends(false, 0, false);
        }
    }

    private void initMapCluster() {
    }


    /**
     * Gives each single cluster item the default marker layout as its icon and the item's name as
     * its title before the library draws it.
     */
    public class CustomClusterRenderer extends DefaultClusterRenderer<MarkerItems> {

        public CustomClusterRenderer(Context context, GoogleMap map, ClusterManager<MarkerItems> clusterManager) {
            super(context, map, clusterManager);
        }


        @Override
        protected void onBeforeClusterItemRendered(MarkerItems personMarkerItem, final MarkerOptions markerOptions) {

            LayoutInflater inflater22 = (LayoutInflater) DegreeFriendsFragmentCluster.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View markerView = inflater22.inflate(R.layout.custom_marker_layout, null);
            markerOptions.title(personMarkerItem.getName());
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.createDrawableFromView(DegreeFriendsFragmentCluster.this.getContext(), markerView)));

            super.onBeforeClusterItemRendered(personMarkerItem, markerOptions);
        }

    }


}
