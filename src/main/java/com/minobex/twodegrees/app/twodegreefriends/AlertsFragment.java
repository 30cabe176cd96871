/*
 * Shows the signed-in user's alerts in a paged list and routes a tap on an alert either to a
 * hangout screen or to the sender's profile. onViewCreated builds the views, then displayAlerts
 * checks whether notifications are enabled: if so it asks UserServices for page 0, otherwise it
 * shows an empty view with a shortcut to the app's system settings. The service callback swaps in
 * the returned list, arms the adapter's load-more callback for full pages, and asks the server to
 * move NEW alerts to UN_READ. Taps mark UN_READ alerts read, and results from the settings and
 * profile screens reload or prune the shared alertsArrayList.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.BaseFragment;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.AlertsRecyclerAdapter;
import com.minobex.twodegrees.app.hangouts.activity.ViewHangoutActivity;
import com.minobex.twodegrees.model.Alerts;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import rx.Observer;
import rx.Subscription;

public class AlertsFragment extends BaseFragment {

    /**
     * Request code for the profile screen; a RESULT_OK reply with this code prunes alerts for the
     * returned chat id in onActivityResult.
     */
    private static final int REQUEST_CODE_USER_PROFILE = 1001;
    private static final int REQUEST_CODE_HANGOUT = 1002;

    public TextView noAlertsTitle;
    public TextView noAlertTextView;
    public RelativeLayout noAlertsLayout;
    public AlertsRecyclerAdapter alertsRecyclerAdapter;
    public RelativeLayout enableNotifcationsLayout;
    private RecyclerView alertsRecyclerView;
    private MainActivity mainActivity;
    private View rootView;
    /**
     * Request code for the system app-details screen; on return, onActivityResult re-checks
     * whether notifications are now enabled.
     */
    private static final int REQUEST_CODE_SETTINGS = 103;
    /**
     * Backing list shared with the adapter and the click listener. Adapter positions index into
     * it, so it is reassigned whole after a load or a prune and passed to setData each time.
     */
    private ArrayList<Alerts> alertsArrayList = new ArrayList<>();
    private String eventId;
    /**
     * Counts load-more requests; each adapter callback increments it and requests that page.
     */
    private int pageNumber = 0;
    /**
     * Hold the in-flight server updates; each observer clears its own field on completion or
     * error.
     */
    private Subscription markAsReadSubscription;
    private Subscription changeNewToUnReadSubscription;
    private final RecyclerViewOnItemClickListener recyclerViewOnItemClickListener = new RecyclerViewOnItemClickListener() {
        @Override
        public void onItemClicked(final int position) {
            // A tapped UN_READ alert is flagged READ locally at once while markAsRead tells the
            // server; the network reply is not awaited.
            Alerts alert = alertsArrayList.get(position);
            if (TextUtils.equals("UN_READ", alert.getStatus())) {
                markAsRead(alert);
                alert.setStatus("READ");
            }
            if(alert.getAlertType() == null)
                return;
            // The first matching type decides the action, so an alert tagged both INDUSTRY and
            // H_INVITE opens the hangout only if H_INVITE comes first in its type list.
            for(String t : alert.getAlertType())
            {
                if(TextUtils.equals(t, "H_RSVP") || TextUtils.equals(t, "H_RSVP_LEVEL2") || TextUtils.equals(t, "H_INVITE") || TextUtils.equals(t, "H_CREATE")) {
                    Intent hangoutIntent = new Intent(mainActivity, ViewHangoutActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("hangout_id", alertsArrayList.get(position).getHangoutId());
                    hangoutIntent.putExtras(bundle);
                    startActivity(hangoutIntent);
                    return;
                } else if (TextUtils.equals(t, "INDUSTRY")) {
                    // INDUSTRY alerts open nothing.
                    return;
                }
            }
            // No hangout or industry type: open the sender's profile
            Intent intent = new Intent(mainActivity, UserProfileActivity.class);
            intent.putExtra("from", "fromAlertsScreen");
            intent.putExtra("emailId", alert.getEmail());
            intent.putExtra("userChatId", alert.getChatid());
            intent.putExtra("alertId", alert.getAlertId());
            startActivityForResult(intent, REQUEST_CODE_USER_PROFILE);
        }
    };
    /**
     * The adapter can invoke this only while it holds a non-null callback, which the load handler
     * sets only for full pages.
     */
    private final AlertsRecyclerAdapter.AdapterLoadMoreAlertsCallback mAdapterLoadMoreAlertsCallback = new AlertsRecyclerAdapter.AdapterLoadMoreAlertsCallback() {
        @Override
        public void onLoadMoreAlertsCallback(String nextId) {
            pageNumber++;
            displayAlerts(true, pageNumber);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept because initViews looks up its children from it.
        rootView = inflater.inflate(R.layout.alerts_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        displayAlerts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so until the first response arrives an empty list shows the
        // "later" empty state, or the enable prompt when notifications are disabled.
        if (alertsRecyclerAdapter != null && alertsArrayList != null && alertsArrayList.size() > 0) {
            alertsRecyclerAdapter.setData(alertsArrayList);
            noAlertsLayout.setVisibility(View.GONE);
        } else {
            showNoAlertsView(NotificationManagerCompat.from(getActivity()).areNotificationsEnabled());
        }
        // eventId is needed in onPause to close this same page event.
        eventId = UpshotEvents.createPageEvent("MapView");
        FlurryEvents.createFlurryPageEvent("MapView");
    }

    @Override
    public void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("MapView");
    }

    /**
     * Assigns mainActivity, which the private loading, marking and empty-view methods dereference,
     * so this must run before they do. With notifications off, no request is made.
     */
    public void displayAlerts() {
        if (getActivity() != null) {
            mainActivity = (MainActivity) getActivity();
            if (NotificationManagerCompat.from(mainActivity).areNotificationsEnabled()) {
                displayAlerts(false, 0);
            } else {
                showNoAlertsView(false);
            }
        }
    }

    /**
     * isLoadMore only controls the full-screen loader. pageNumber is passed to the service and,
     * inside the callback, decides whether NEW alerts are promoted (page 0 only).
     */
    private void displayAlerts(boolean isLoadMore, int pageNumber) {
        if (NetworkUtil.isNetworkAvailable()) {
            if (!isLoadMore) {
                mainActivity.friendsTextLoaders = new String[]{getString(R.string.loading_alerts)};
                mainActivity.loadFriendsProgress();
            }
            // Letters are date fields, but %, 2 and 0 are copied as literals, so the string holds
            // the date, a URL-encoded space, then the time, ready for a query string.
            String currentDate = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss", Locale.US).format(new Date());
            UserServices.getInstance(getActivity().getApplicationContext()).getAlerts(currentDate, isLoadMore, pageNumber, new BaseService.DataUpdateCallback() {
                @Override
                public void dataLoaded(int responseCode, final String response, boolean isOfflineSearch, String requestUrl) {
                    // Cancelled before the isAdded check, so the loader is dismissed even when the
                    // fragment has been detached.
                    mainActivity.cancelFriendsProgress();
                    if (isAdded() && getActivity() != null) {
                        // Code 4 reads the list the service stored; code 3 takes the error branch;
                        // any other code leaves the screen unchanged.
                        if (responseCode == 4) {
                            alertsArrayList = UserServices.getInstance(getActivity().getApplicationContext()).getAlertsList();
                            if (alertsArrayList != null && alertsArrayList.size() > 0) {
                                alertsRecyclerAdapter.setData(alertsArrayList);
                                if (pageNumber == 0)
                                    checkAndUpdateNew(alertsArrayList);
                                // A page of 20 or more keeps paging on: for example, 20 alerts
                                // arms the callback, while 12 clears it so the adapter stops
                                // asking.
                                if (alertsArrayList.size() >= 20)
                                    alertsRecyclerAdapter.setmCallback(mAdapterLoadMoreAlertsCallback);
                                else
                                    alertsRecyclerAdapter.setmCallback(null);
                                noAlertsLayout.setVisibility(View.GONE);
                            } else {
                                showNoAlertsView(true);
                            }
                        } else if (responseCode == 3) {
                            // Separates a lost connection (a dialog, then back to pager item 0)
                            // from a server error, which is handed to the activity.
                            if (!AppUtils.getInstance().isNetworkAvailable(getActivity().getApplicationContext())) {
                                mainActivity.setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                                    @Override
                                    public void alertAction(boolean proceed) {
                                        mainActivity.setFirstPagerItem(0);
                                    }
                                }, getString(R.string.connection_error));
                            } else {
                                mainActivity.handleErrorResponse(responseCode, response, requestUrl);
                            }
                        }
                    }
                }
            });
        } else {
            // Offline at request time: only a dialog is shown, and dismissing it does nothing.
            mainActivity.setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                @Override
                public void alertAction(boolean proceed) {

                }
            }, getString(R.string.connection_error));
        }
    }

    /**
     * Stops at the first NEW alert, so three NEW alerts still cause a single updateAlertNew
     * request.
     */
    private void checkAndUpdateNew(ArrayList<Alerts> alertsArrayList) {
        for (Alerts alerts : alertsArrayList) {
            if (TextUtils.equals(alerts.getStatus(), "NEW")) {
                changeNewToUnRead();
                break;
            }
        }
    }

    private void markAsRead(Alerts alert) {
        // Only the alert id and the logged-in user's chat id are sent; the response body is
        // ignored in onNext.
        markAsReadSubscription = TwoDegreeService.getService(mainActivity).updateAlertRead(UserServices.getInstance(mainActivity).getLoggedInUser().getUserChatId(), alert.getAlertId()).subscribe(new Observer<SynchContactsResponseModel>() {
            @Override
            public void onCompleted() {
                markAsReadSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                markAsReadSubscription = null;
            }

            @Override
            public void onNext(SynchContactsResponseModel model) {

            }
        });
    }

    private void changeNewToUnRead() {
        // Carries no alert id, only the logged-in user's chat id; the response body is ignored.
        changeNewToUnReadSubscription = TwoDegreeService.getService(mainActivity).updateAlertNew(UserServices.getInstance(mainActivity).getLoggedInUser().getUserChatId()).subscribe(new Observer<SynchContactsResponseModel>() {
            @Override
            public void onCompleted() {
                changeNewToUnReadSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                changeNewToUnReadSubscription = null;
            }

            @Override
            public void onNext(SynchContactsResponseModel model) {

            }
        });
    }

    protected void initViews() {
        noAlertsLayout = rootView.findViewById(R.id.no_alerts_layout);
        enableNotifcationsLayout = rootView.findViewById(R.id.no_notifications_alert_layout);
        noAlertsTitle = rootView.findViewById(R.id.no_alerts_title);
        noAlertTextView = rootView.findViewById(R.id.no_alerts);
        alertsRecyclerView = rootView.findViewById(R.id.alertsList);
        alertsRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
        // The adapter starts with the current list (empty on first creation) and is later fed
        // through setData.
        alertsRecyclerAdapter = new AlertsRecyclerAdapter(alertsArrayList, getActivity().getApplicationContext(), recyclerViewOnItemClickListener);
        alertsRecyclerView.setAdapter(alertsRecyclerAdapter);
    }

    /**
     * true shows the neutral "later" message and hides the settings prompt. false shows the pink
     * error text and a prompt whose tap opens this app's system details page.
     */
    private void showNoAlertsView(boolean isLoading) {
        noAlertsLayout.setVisibility(View.VISIBLE);
        if (isLoading) {
            noAlertsTitle.setTextColor(ContextCompat.getColor(mainActivity, R.color.text_color));
            noAlertTextView.setText(getString(R.string.no_alerts_message_later));
            enableNotifcationsLayout.setVisibility(View.GONE);
        } else {
            noAlertsTitle.setTextColor(ContextCompat.getColor(mainActivity, R.color.sub_text_pink));
            noAlertTextView.setText(getString(R.string.no_alerts_error));
            enableNotifcationsLayout.setVisibility(View.VISIBLE);
            enableNotifcationsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The package-scheme URI built from this app's package name targets its own
                    // entry in system settings.
                    Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", mainActivity.getPackageName(), null));
                    startActivityForResult(settingsIntent, REQUEST_CODE_SETTINGS);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTINGS) {
            if (NotificationManagerCompat.from(mainActivity).areNotificationsEnabled()) {
                // Passing true skips the full-screen loader, while page 0 still triggers the
                // NEW-to-UN_READ update.
                displayAlerts(true, 0);
                alertsRecyclerView.setVisibility(View.VISIBLE);
                noAlertsLayout.setVisibility(View.GONE);
            }
        }
        // Alerts whose chat id equals the returned userChatId are dropped; all others are
        // kept in the list. An empty result shows the empty view.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_USER_PROFILE) {
            // Requires extras. A null userChatId matches only alerts whose chat id is also null,
            // since TextUtils.equals treats two nulls as equal.
            if (data != null && data.getExtras() != null) {
                String userChatId = data.getStringExtra("userChatId");
                ArrayList<Alerts> updatedAlerts = new ArrayList<>();
                for (int i = 0; i < alertsArrayList.size(); i++) {
                    Alerts alert = alertsArrayList.get(i);
                    if (!TextUtils.equals(alert.getChatid(), userChatId)) {
                        updatedAlerts.add(alert);
                    }
                }
                alertsArrayList = updatedAlerts;
                alertsRecyclerAdapter.setData(alertsArrayList);
                if (alertsArrayList != null && alertsArrayList.size() > 0) {
                    noAlertsLayout.setVisibility(View.GONE);
                } else {
                    showNoAlertsView(true);
                }
            }
        }
    }

    /**
     * The adapter reports taps by adapter position, which the listener uses as an index into
     * alertsArrayList.
     */
    public interface RecyclerViewOnItemClickListener {
        void onItemClicked(int position);
    }
}
