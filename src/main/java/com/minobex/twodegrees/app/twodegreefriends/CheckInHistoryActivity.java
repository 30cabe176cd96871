/*
 * Shows a user's check-in history as a paged, searchable list and lets single check-ins be
 * deleted. onCreate empties the check-in list held by UserServices, binds the layout and calls
 * initViews, which wires the adapter, search view and back button and asks for page 0.
 * getCheckInHistory subscribes to TwoDegreeService. Its onNext replaces the adapter's rows for
 * page 0 and appends them for later pages, and the first successful load installs a load-more
 * listener that calls getCheckInHistory again with pageNumberLoadMore. Typed search text drives
 * the adapter's filter, deleteCheckIn removes a row once the server answers, and onDestroy cancels
 * a request still in flight.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.SearchView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotActivities;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.CheckInHistoryAdapter;
import com.minobex.twodegrees.databinding.ActivityCheckInHistoryBinding;
import com.minobex.twodegrees.listeners.CheckInListener;
import com.minobex.twodegrees.model.CheckInHistory;
import com.minobex.twodegrees.model.CheckInHistoryList;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.LoadMoreListView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

public class CheckInHistoryActivity extends BaseActivity implements SearchView.OnQueryTextListener, CheckInListener {

    private ActivityCheckInHistoryBinding checkInHistoryBinding;
    private Bundle bundle;
    private CheckInHistoryAdapter checkInAdapter;
    private Filter filter;
    /**
     * Starts at 1 because initViews already loads page 0, and it grows only after a load-more page
     * arrives with rows.
     */
    private int pageNumberLoadMore = 1;
    /**
     * Set while a history request runs and cleared in onCompleted and onError, so onDestroy only
     * unsubscribes a live request.
     */
    private Subscription getCheckInSubscription;
    /**
     * Id returned when the page event opens in onResume, kept so onPause closes that same event.
     */
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkInHistoryBinding = DataBindingUtil.setContentView(this, R.layout.activity_check_in_history);
        // Empties the check-in list held by the UserServices singleton before initViews requests
        // the first page.
        UserServices.getInstance(getApplicationContext()).getCheckInHistoryList().clear();
        initViews();
        UpshotActivities.showActivity(CheckInHistoryActivity.this, "CheckInHistory");
        UpshotActivities.getAds(CheckInHistoryActivity.this, "CheckInHistory");
    }


    @Override
    protected void onResume() {
        super.onResume();
        eventId = UpshotEvents.createPageEvent("CheckInHistoryView");
        FlurryEvents.createFlurryPageEvent("CheckInHistoryView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("CheckInHistoryView");
    }

    protected void initViews() {
        // getCheckInHistory and its onNext read this bundle, so it must be set before the first
        // request below.
        bundle= getIntent().getExtras();
        // Looks up the platform's search_plate view by resource name at runtime so its background
        // can be recolored.
        int searchPlateId = checkInHistoryBinding.checkInHistorySearchView.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null);
        View searchPlate = checkInHistoryBinding.checkInHistorySearchView.findViewById(searchPlateId);
        searchPlate.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.color_gray_search_view));
        checkInHistoryBinding.checkInHistoryListView.setEmptyView(findViewById(R.id.empty_list_view));
        checkInAdapter = new CheckInHistoryAdapter(this, this);
        checkInHistoryBinding.checkInHistoryListView.setAdapter(checkInAdapter);
        // The filter is fetched once here and then fed by onQueryTextChange on every keystroke.
        filter = checkInAdapter.getFilter();
        // The ListView's own type-to-filter is off, so searching only goes through the SearchView.
        checkInHistoryBinding.checkInHistoryListView.setTextFilterEnabled(false);
        setupSearchView();
        // isLoadMore is false and the page is 0, so a result replaces the rows and installs the
        // load-more listener.
        getCheckInHistory(false, 0);
        findViewById(R.id.header_left_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupSearchView() {
        checkInHistoryBinding.checkInHistorySearchView.setIconifiedByDefault(false);
        checkInHistoryBinding.checkInHistorySearchView.setOnQueryTextListener(this);
        checkInHistoryBinding.checkInHistorySearchView.setSubmitButtonEnabled(false);
        checkInHistoryBinding.checkInHistorySearchView.setQueryHint(getString(R.string.search_here));
    }

    /**
     * Loads one page of history. Trace: initViews calls (false, 0); rows arrive, the listener is
     * set and rows replace the list. A scroll calls (true, 1); rows arrive, pageNumberLoadMore
     * becomes 2 and rows are appended, so the next scroll asks for page 2.
     */
    private void getCheckInHistory(final boolean isLoadMore, final int pageNumber) {
        friendsTextLoaders = new String[]{getString(R.string.please_wait)};
        loadFriendsProgress();
        // The emailId extra picks whose history is shown; when it is missing or empty the
        // logged-in user's mail id is used.
        String userId = bundle.getString("emailId");
        if (TextUtils.isEmpty(userId)) {
            userId= UserServices.getInstance(this).getLoggedInUser().getMailId();
        }
        friendsTextLoaders = new String[]{getString(R.string.please_wait)};
        if (pageNumber == 0) {
            loadFriendsProgress();
        }
        // The subscription is stored so onDestroy can unsubscribe it if the activity closes before
        // a response.
        getCheckInSubscription = TwoDegreeService.getService(this).
                getCheckInHistory(userId, pageNumber).
                subscribe(new Subscriber<CheckInHistoryList>() {
                    @Override
                    public void onCompleted() {
                        cancelFriendsProgress();
                        getCheckInSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        getCheckInSubscription = null;
                        cancelFriendsProgress();
                        if (isLoadMore) {
                            // Paging stops here: no further page is asked for.
                            checkInHistoryBinding.checkInHistoryListView.setOnLoadMoreListener(null, 0);
                            checkInHistoryBinding.checkInHistoryListView.onLoadMoreComplete();
                        }
                        // An alert appears only when the network is down, and confirming it closes
                        // the screen; other errors leave the list as it is.
                        if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                @Override
                                public void alertAction(boolean withResult) {
                                    finish();
                                }
                            }, getString(R.string.connection_error));
                        }
                    }

                    @Override
                    public void onNext(CheckInHistoryList checkInHistoryList) {
                        // The total passed with the load-more listener. With a "checkinfrom" extra
                        // it comes from the "count" extra, e.g. "25" gives 25; otherwise from the
                        // logged-in user's check-in count, else 0. Integer.valueOf throws on a
                        // non-numeric string.
                        int checkInCount = 0;
                        if(bundle.containsKey("checkinfrom")) {
                            if(bundle.getString("checkinfrom")!=null&&bundle.getString("count")!=null)
                            checkInCount = Integer.valueOf(bundle.getString("count"));
                        }
                    else{
                            if (UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserCheckInCount()!=null)
                                checkInCount = Integer.valueOf(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getUserCheckInCount());
                            else
                                checkInCount=0;

                        }
                        if (checkInHistoryList != null && checkInHistoryList.getCheckingHistories().size() > 0) {
                            // Only the first successful load installs the listener; later pages
                            // only move the page counter.
                            if (!isLoadMore) {
                                checkInHistoryBinding.checkInHistoryListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        getCheckInHistory(true, pageNumberLoadMore);
                                    }
                                }, checkInCount);
                            } else {
                                // Raised only after a page with rows, so the next scroll asks for
                                // the following page.
                                pageNumberLoadMore++;
                                checkInHistoryBinding.checkInHistoryListView.onLoadMoreComplete();
                            }

                            if (pageNumber == 0) {
                                checkInAdapter.setCheckins(checkInHistoryList.getCheckingHistories());
                            } else {
                                // Takes the adapter's current rows, adds the new page to them and
                                // sets the combined list back.
                                ArrayList<CheckInHistory> mutualFriendList = checkInAdapter.getCheckInsList();
                                // Each later page goes after the rows already in the adapter.
                                mutualFriendList.addAll(checkInHistoryList.getCheckingHistories());
                                checkInAdapter.setCheckins(mutualFriendList);
                            }
                        } else {
                            // A null or empty page during load-more ends paging; for page 0 the
                            // adapter is left unchanged.
                            if (isLoadMore) {
                                // Paging stops here: no further page is asked for.
                                checkInHistoryBinding.checkInHistoryListView.setOnLoadMoreListener(null, 0);
                                checkInHistoryBinding.checkInHistoryListView.onLoadMoreComplete();
                            }
                            if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                    @Override
                                    public void alertAction(boolean withResult) {
                                        finish();
                                    }
                                }, getString(R.string.connection_error));
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already runs on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // The selected position is reset to -1 and the list redrawn, so no row stays marked while
        // the filtered rows change.
        filter.filter(query);
        checkInAdapter.selectedPosition(-1);
        checkInAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void deleteCheckIn(final CheckInHistory checkin) {
        showProgressDialog(getResources().getString(R.string.loading));
        UserServices.getInstance(getApplicationContext()).deleteCheckIn(checkin.getId(), new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int responseCode, String payload, boolean isError, String response) {
                // The progress dialog opened above is dismissed before any branch, so it never
                // stays up after a response.
                dismissProgressDialog();
                if (responseCode == 4) {
                    if (checkInAdapter != null) {
                        checkInAdapter.removeCheckIn(checkin);
                    }
                } else {
                    if (!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                        setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                            @Override
                            public void alertAction(boolean withResult) {
                                finish();
                            }
                        }, getString(R.string.connection_error));
                    } else {
                        handleErrorResponse(responseCode, payload, response);

                    }
                }
            }
        });
    }

    @Override
    public void getFourSquareNearByLocations(double patternId, double buildingId, String tag) {

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops onNext and onError from touching the views after the activity is
        // gone.
        super.onDestroy();
        if (getCheckInSubscription != null) {
            getCheckInSubscription.unsubscribe();
        }
    }
}
