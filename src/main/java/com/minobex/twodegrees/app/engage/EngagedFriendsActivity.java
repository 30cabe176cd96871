/*
 * Shows a paged list of users fetched with the logged-in user's email and the "ENGAGE" type, each
 * annotated with its distance from the device. onCreate builds the list and requests page 0. Each
 * non-empty page is appended to friends, pushed to the adapter, and advances pageNumber. The
 * scroll listener then asks for the next page after a one-second delay, with list touches
 * swallowed until that request ends. Favorite, engage and item-click callbacks all index into the
 * same friends list by adapter position, so that list must match what the adapter shows.
 */
package com.minobex.twodegrees.app.engage;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.hangouts.model.GroupUser;
import com.minobex.twodegrees.app.twodegreefriends.DegreeFriendsFragment;
import com.minobex.twodegrees.app.twodegreefriends.UserProfileActivity;
import com.minobex.twodegrees.customviews.DividerItemDecoration;
import com.minobex.twodegrees.customviews.LoadMoreRecyclerViewListener;
import com.minobex.twodegrees.databinding.ActivityEngagedFriendsBinding;
import com.minobex.twodegrees.listeners.OnFavoriteClickListener;
import com.minobex.twodegrees.model.DatabaseAdapter;
import com.minobex.twodegrees.model.Friends;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.GPSTracker;
import com.minobex.twodegrees.utils.NetworkUtil;
import com.minobex.twodegrees.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Lists the friends the logged-in user has engaged, page by page.
 */
public class EngagedFriendsActivity extends BaseActivity
        implements OnFavoriteClickListener, OnItemClickListener {
    private ActivityEngagedFriendsBinding friendsBinding;

    private EngagedFriendsAdapter friendsAdapter;

    /**
     * Every loaded page accumulated in order; it is replaced with a new empty list whenever page 0
     * is requested, and row positions from the adapter index into it.
     */
    private ArrayList<GroupUser> friends;
    /**
     * Set while a page request is in flight and cleared in onCompleted or onError, so onDestroy
     * only unsubscribes a request that may still deliver.
     */
    private Subscription getEngagedFriendsSubscription;

    /**
     * Index of the next page to request; it starts at 0 and is incremented only when a response
     * carries at least one friend, so an empty page is asked for again on the next load-more.
     */
    private int pageNumber = 0;

    private EngageHelper engageHelper;

    /**
     * Holds the delayed load-more request so onDestroy can drop it before it runs.
     */
    private final Handler loadMoreHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header title view is hidden and the back image closes the screen; the visible title
        // comes from headerTitle instead.
        friendsBinding = DataBindingUtil.setContentView(this, R.layout.activity_engaged_friends);
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView textView = findViewById(R.id.headerTitle);
        textView.setText(R.string.engaged_friends);
        // The adapter and scroll listener must exist before getEngagedFriends runs, because its
        // callbacks call setLoading on both.
        setupRecyclerView();
        engageHelper = new EngageHelper(this);
        getEngagedFriends(0);
    }


    private void setupRecyclerView() {
        friendsBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        friendsBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The activity is passed for all three constructor arguments; it implements both
        // OnFavoriteClickListener and OnItemClickListener.
        friendsAdapter = new EngagedFriendsAdapter(this, this, this);
        friendsAdapter.setOnEngageClickListener(onEngageClickListener);
        friendsBinding.recyclerView.setAdapter(friendsAdapter);
    }


    /**
     * The parameter is the page to request; the pageNumber field only advances in onNext. Without
     * a network, nothing is requested and an alert is shown instead, and the touch blocker and
     * loading flags are reset so the list stays usable.
     */
    private void getEngagedFriends(final int pageNumber) {
        if (NetworkUtil.isNetworkAvailable()) {
            // A page 0 request resets the accumulated list and shows the full-screen progress;
            // later pages rely on the adapter's loading row instead.
            if (pageNumber == 0) {
                friends = new ArrayList<>();
                loadFriendsProgress();
            }
            String email = UserServices.getInstance(this).getLoggedInUser().getMailId();
            getEngagedFriendsSubscription = TwoDegreeService.getService(this).getEngagedFriends(
                    email, "ENGAGE", String.valueOf(pageNumber))
                    .map(new Func1<Friends, Friends>() {
                        @Override
                        public Friends call(Friends friends) {

                            for (GroupUser groupUser : friends.getFriends()) {
                                setDistance(groupUser);
                            }

                            return friends;
                        }
                    })
                    .subscribe(new Subscriber<Friends>() {
                        @Override
                        public void onCompleted() {
                            // Removing the touch listener set in onLoadMore lets the user interact
                            // with the list again.
                            friendsBinding.recyclerView.setOnTouchListener(null);
                            getEngagedFriendsSubscription = null;
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            friendsBinding.recyclerView.setOnTouchListener(null);
                            friendsAdapter.setLoading(false);
                            loadMoreRecyclerViewListener.setLoading(false);
                            getEngagedFriendsSubscription = null;
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onNext(Friends allFriends) {
                            // Both loading flags are cleared before the page is examined, so a new
                            // scroll can trigger the next load.
                            friendsAdapter.setLoading(false);
                            loadMoreRecyclerViewListener.setLoading(false);
                            if (allFriends != null && allFriends.getFriends() != null
                                    && allFriends.getFriends().size() > 0) {
                                friends.addAll(allFriends.getFriends());
                                setDataToAdapter();
                                friendsBinding.noContactsTextView.setVisibility(View.GONE);
                                EngagedFriendsActivity.this.pageNumber++;
                            } else {
                                // Here pageNumber is the method parameter, not the field. An empty
                                // first page shows the "no contacts" text, while an empty later
                                // page leaves the list as it is.
                                if (pageNumber == 0) {
                                    friends = new ArrayList<GroupUser>();
                                    setDataToAdapter();
                                    friendsBinding.noContactsTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
        } else {
            friendsBinding.recyclerView.setOnTouchListener(null);
            friendsAdapter.setLoading(false);
            loadMoreRecyclerViewListener.setLoading(false);
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                    new AlertCallback() {
                        @Override
                        public void alertAction(boolean ok) {
                        }
                    }, getString(R.string.connection_error));
        }
    }


    /**
     * Compares the device location from GPSTracker with the user's lat/lng. Up to 304 meters is
     * shown in feet: 100 m × 3.28084 = 328.08, rounded to "328 ft". Beyond that it is shown in
     * miles: 1609 m × 0.000621371192 ≈ 0.9998, rounded to "1 mi". 500 m gives 0.31, which rounds
     * to "0" and is raised to "1 mi", so miles never show as 0.
     */
    private void setDistance(GroupUser user) {
        Location location1 = new Location("");
        Location location2 = new Location("");
        // A new tracker is created for every user in the page.
        GPSTracker tracker = new GPSTracker(this);
        if (tracker.canGetLocation()) {
            location1.setLatitude(tracker.getLatitude());
            location1.setLongitude(tracker.getLongitude());
            location2.setLatitude(user.getLat());
            location2.setLongitude(user.getLng());
            float distanceInMeters = location1.distanceTo(location2);
            String distance;
            if (distanceInMeters > 304.0f) {
                distance = String.valueOf(Math.round(distanceInMeters * 0.000621371192));
                if (distance.equals("0")) {
                    distance = "1";
                }
                user.setDistance(distance);
                distance = distance + " mi";
            } else {
                distance = String.valueOf(Math.round(distanceInMeters * 3.28084));
                user.setDistance(distance);
                distance = distance + " ft";
            }
            // The stored distance is the string with its unit, such as "328 ft", and that string
            // is later passed to the profile screen.
            user.setDistance(distance);
            user.setDistanceInMeters(distanceInMeters);
        } else {
            // Without a location fix the distance is the text "0.0" and 0 meters.
            user.setDistance("0.0");
            user.setDistanceInMeters(0.0f);
        }
    }

    /**
     * Pushes the whole friends list to the adapter. The scroll listener is removed before being
     * added again so it is never registered twice, and it is removed outright when the adapter has
     * no items, which stops load-more on an empty list.
     */
    private void setDataToAdapter() {
        if (null != friendsAdapter) {
            friendsAdapter.setDataInAdapter(friends);
            if (friendsAdapter.getItemCount() > 0) {
                loadMoreRecyclerViewListener.setLoading(false);
                if (null != loadMoreRecyclerViewListener) {
                    friendsBinding.recyclerView.removeOnScrollListener(loadMoreRecyclerViewListener);
                }
                friendsBinding.recyclerView.addOnScrollListener(loadMoreRecyclerViewListener);
            } else {
                if (null != loadMoreRecyclerViewListener) {
                    friendsBinding.recyclerView.removeOnScrollListener(loadMoreRecyclerViewListener);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a scheduled or pending page request and any engage call so that their callbacks
        // cannot reach a destroyed activity.
        loadMoreHandler.removeCallbacksAndMessages(null);
        if (null != getEngagedFriendsSubscription) {
            getEngagedFriendsSubscription.unsubscribe();
        }
        if (engageHelper != null) {
            engageHelper.unSubscribe();
        }
    }

    @Override
    public void onFavClick(final int position, String type, final View parent, final View showFav) {
        if (friends != null && friends.size() > 0) {
            UserServices friendServiceObj = UserServices.getInstance(EngagedFriendsActivity.this);
            friendServiceObj.callFavorite(friends.get(position).getEmail(), type,
                    new BaseService.DataUpdateCallback() {
                        @Override
                        public void dataLoaded(int which, String value, boolean isValueChanged, String errorMsg) {
                            // The local table is updated only when the callback's which is 4 and a
                            // value is present; a "FAVORITE" value marks the friend, and any other
                            // value unmarks them.
                            if (which == 4) {
                                if (value != null) {
                                    if (value.equals("FAVORITE")) {
                                        UserServices.getInstance(EngagedFriendsActivity.this).updateFriendsTable(true, friends.get(position).getChatId(), new DatabaseAdapter.OperationComplete() {
                                            @Override
                                            public void taskComplete(ArrayList<HashMap<String, String>> data, byte operationIdentifier) {
                                                // The row and model change only when taskComplete
                                                // reports an operationIdentifier of 0.
                                                if (operationIdentifier == 0) {
                                                    parent.setBackgroundResource(R.drawable.un_fav_swipe_icon);
                                                    friends.get(position).getMeta().setFavorite(true);
                                                    showFav.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });
                                    } else {
                                        UserServices.getInstance(EngagedFriendsActivity.this).updateFriendsTable(false, friends.get(position).getChatId(), new DatabaseAdapter.OperationComplete() {
                                            @Override
                                            public void taskComplete(ArrayList<HashMap<String, String>> data, byte operationIdentifier) {
                                                if (operationIdentifier == 0) {
                                                    parent.setBackgroundResource(R.drawable.fav_swipe_icon);
                                                    friends.get(position).getMeta().setFavorite(false);
                                                    showFav.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                // For any other which, an alert is shown only if the device has no
                                // network; otherwise the callback does nothing.
                                if (!AppUtils.getInstance().isNetworkAvailable(EngagedFriendsActivity.this)) {
                                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                        @Override
                                        public void alertAction(boolean ok) {

                                        }
                                    }, getString(R.string.connection_error));
                                }
                            }
                        }
                    });
        }

    }


    /**
     * Decides the action from the friend's current meta. A mutual engagement or an "ENGAGE" status
     * asks for confirmation before disengaging. A "DIS_ENGAGE" or empty status engages at once.
     * Any other status does nothing.
     */
    private DegreeFriendsFragment.OnEngageClickListener onEngageClickListener =
            new DegreeFriendsFragment.OnEngageClickListener() {
                @Override
                public void onEngageClicked(final int position) {

                    final GroupUser userInfo = friends.get(position);

                    if (userInfo.getMeta().getMutualEngaged() ||
                            TextUtils.equals(userInfo.getMeta().getEngageStatus(), "ENGAGE")) {
                        setAlertDialog(getString(R.string.are_you_sure_you_want_disengage), getString(R.string.yes), getString(R.string.cancel),
                                new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean ok) {
                                        if (ok) {
                                            engageOrDisEngage(userInfo, "DIS_ENGAGE", position);
                                        }
                                    }
                                }, getString(R.string.two_degrees));

                    } else if (TextUtils.equals(userInfo.getMeta().getEngageStatus(), "DIS_ENGAGE") ||
                            TextUtils.isEmpty(userInfo.getMeta().getEngageStatus())) {
                        engageOrDisEngage(userInfo, "ENGAGE", position);
                    }
                }

            };


    /**
     * Shows progress, then calls engageHelper. A successful response copies the new mutual flag
     * and status into the friend at the given position and refreshes the adapter, so the next tap
     * picks the opposite action. A mutual engagement also shows the match popup. An error only
     * hides the progress.
     */
    private void engageOrDisEngage(final GroupUser userInfo, String engageAction, final int position) {

        if (NetworkUtil.isNetworkAvailable()) {
            // friendsTextLoaders is assigned before loadFriendsProgress is called.
            friendsTextLoaders = new String[]{"Please wait..."};
            loadFriendsProgress();
            engageHelper.engage(userInfo.getEmail(), engageAction, new EngageHelper.EngageHelperCallBack() {
                @Override
                public void onEngaged(EngageResponse engageResponse) {
                    cancelFriendsProgress();
                    if (engageResponse != null) {
                        GroupUser friend = friends.get(position);
                        friend.getMeta().setMutualEngaged(engageResponse.getMutualEngage());
                        friend.getMeta().setEngageStatus(engageResponse.getEngageStatus());
                        friendsAdapter.setDataInAdapter(friends);
                        if (engageResponse.getMutualEngage()) {
                            engageHelper.showEngageMatchPopUp(EngagedFriendsActivity.this, userInfo, null);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    cancelFriendsProgress();
                }
            });
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                    new AlertCallback() {
                        @Override
                        public void alertAction(boolean ok) {
                        }
                    }, getString(R.string.connection_error));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The size check guards against a position beyond the loaded list.
        if (friends != null && friends.size() > 0 && friends.size() > position) {
            Intent intent = new Intent(this, UserProfileActivity.class);
            GroupUser groupUser = friends.get(position);
            // The profile screen receives every detail as a separate extra. The check-in lookups
            // assume getCheckIn(), its venue and the venue's raw location data are all present.
            intent.putExtra("friendType", groupUser.getMeta().getDegree());
            intent.putExtra("gender", groupUser.getGender());
            intent.putExtra("name", groupUser.getName());
            intent.putExtra("profilePic", groupUser.getProfileImage());
            intent.putExtra("facebookId", groupUser.getFbId());
            // userDistance and onlyDistance both carry the same unit-suffixed distance string
            // built in setDistance.
            intent.putExtra("userDistance", groupUser.getDistance());
            intent.putExtra("userCheckinPlace", groupUser.getCheckIn().getVenue().getTitle());
            intent.putExtra("userCheckInCount", groupUser.getCheckInCount());
            intent.putExtra("userCheckinLat", groupUser.getCheckIn().getVenue().getRawData().getLocation().getLat());
            intent.putExtra("userCheckinLng", groupUser.getCheckIn().getVenue().getRawData().getLocation().getLng());
            intent.putExtra("onlyDistance", groupUser.getDistance());
            intent.putExtra("userMutualFriends", groupUser.getMeta().getCount());
            intent.putExtra("emailId", groupUser.getEmail());
            intent.putExtra("latitude", groupUser.getLat());
            intent.putExtra("longitude", groupUser.getLng());
            intent.putExtra("userChatId", groupUser.getChatId());
            intent.putExtra("isFav", groupUser.getMeta().getFavorite());
            startActivity(intent);
        }
    }

    /**
     * Fired by scrolling near the end of the list. It shows the adapter's loading row at once,
     * then after 1000 ms blocks list touches and requests the page held in the pageNumber field.
     * The touch blocker stays until the request's callbacks remove it.
     */
    LoadMoreRecyclerViewListener loadMoreRecyclerViewListener = new LoadMoreRecyclerViewListener() {
        @Override
        public void onLoadMore() {
            friendsAdapter.setLoading(true);
            loadMoreHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Swallow touches on the list until the next page has loaded
                    friendsBinding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return true;
                        }
                    });
                    getEngagedFriends(pageNumber);
                }
            }, 1000);

        }
    };

}
