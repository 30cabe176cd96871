/*
 * Shows a hangout's guest list with two tabs, attendees and invitees, both drawn from one shared
 * HangoutData. When the launching intent carries a full HangoutData the lists are drawn at once.
 * When it carries only a Hangout, page "0" of attendees and of invitees is fetched, the two
 * results are zipped into a HangoutData, the host (and possibly the current user) are prepended,
 * and then the lists are drawn. Scrolling to the end starts a delayed load-more that fetches the
 * next page for the active tab, appends it to the shared lists and redraws, while touches on the
 * list are swallowed until the request ends.
 */
package com.minobex.twodegrees.app.hangouts.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.hangouts.HangoutUtils;
import com.minobex.twodegrees.app.hangouts.adapter.HangoutUserAdapter;
import com.minobex.twodegrees.app.hangouts.model.GroupUser;
import com.minobex.twodegrees.app.hangouts.model.Hangout;
import com.minobex.twodegrees.app.hangouts.model.HangoutData;
import com.minobex.twodegrees.app.hangouts.model.InvitedUsers;
import com.minobex.twodegrees.customviews.DividerItemDecoration;
import com.minobex.twodegrees.customviews.LoadMoreRecyclerViewListener;
import com.minobex.twodegrees.databinding.ActivityGuestListBinding;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func2;

public class GuestListActivity extends BaseActivity {

    ActivityGuestListBinding guestListBinding;
    /**
     * Page counters for each tab start at 1 because the first batch is either page "0" or comes
     * from the intent. Each counter advances only when a non-empty page arrives, so after an empty
     * or failed page the same number is requested again.
     */
    private int attendeesPageNumber = 1;
    private int inviteesPageNumber = 1;
    /**
     * Chooses which list setUsersData draws and which endpoint load-more pages; it is flipped only
     * by the two tab handlers.
     */
    private boolean isAttending = true;
    private Hangout selectedHangout;
    /**
     * Holds both lists. Paged results are appended into its lists in place, so it grows over the
     * activity's life. While it is null, the screen fetches it in getHangoutAttendees().
     */
    private HangoutData selectedHangoutData;
    private HangoutUserAdapter userAdapter;
    private TextView inviteTextView;
    /**
     * These are kept so onDestroy can cancel requests still in flight, and each subscriber clears
     * its own field on completion or error. The attendee field is used by both the zipped initial
     * fetch and the paged attendee fetch.
     */
    private Subscription getHangoutsAttendeesSubscription;
    private Subscription getHangoutsInviteesSubscription;
    /**
     * Created with the activity on the main thread, so posted load-more work runs on the UI thread
     * and can touch views.
     */
    private final Handler loadMoreHandler = new Handler();
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guestListBinding = DataBindingUtil.setContentView(this, R.layout.activity_guest_list);
        UserServices.getInstance(this).getLoggedInUser();
        // Extras must be read before initViews, because setInviteVisibility dereferences
        // selectedHangout.
        getIntentExtras();
        initViews();
    }

    private void getIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When both keys are present, "hangout_object" below replaces selectedHangout, but
            // setUsersData and paging still read selectedHangoutData.getHangout().
            if (bundle.containsKey("hangout_data_object")) {
                selectedHangoutData = (HangoutData) bundle.getSerializable("hangout_data_object");
                selectedHangout = selectedHangoutData.getHangout();
            }

            if (bundle.containsKey("hangout_object")) {
                selectedHangout = (Hangout) bundle.getSerializable("hangout_object");
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        guestListBinding.peopleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        guestListBinding.peopleRecyclerView.addItemDecoration(
                new DividerItemDecoration(this, 1));

        guestListBinding.peopleRecyclerView.setNestedScrollingEnabled(false);
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.headerTitle)).setText(getString(R.string.guest_list));
        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The shared header's right-hand text view is reused here as the Invite action.
        inviteTextView = findViewById(R.id.skip_txt);
        inviteTextView.setText(getString(R.string.invite_tv));
        setInviteVisibility();
        inviteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuestListActivity.this, InviteFriendsToHangoutActivity.class);
                intent.putExtra("hangout_data_object", selectedHangoutData);
                startActivity(intent);
            }
        });

        // With full data from the intent the lists draw immediately; otherwise both lists are
        // fetched first and drawn in onNext.
        if (selectedHangoutData != null) {
            setUsersData();
        } else {
            getHangoutAttendees();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The returned event id is what onPause closes, so each visible period of the screen is
        // recorded as one page event.
        eventId = UpshotEvents.createPageEvent("HangoutGuestListView");
        FlurryEvents.createFlurryPageEvent("HangoutGuestListView");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("HangoutGuestListView");
    }

    /**
     * Invite is shown when the logged-in user's email matches the host's, ignoring case, or when
     * the user is attending with invite category "ATTENDEE". For example, a non-host attendee in
     * category "ATTENDEE" sees Invite unless the time check below fails.
     */
    private void setInviteVisibility() {
        if (!TextUtils.isEmpty(selectedHangout.getHost().getEmail())
                && selectedHangout.getHost().getEmail().equalsIgnoreCase(
                UserServices.getInstance(this).getLoggedInUser().getMailId())) {
            inviteTextView.setVisibility(View.VISIBLE);
        } else {
            inviteTextView.setVisibility(View.GONE);
            if (selectedHangout.getMeta().isAttending() &&
                    TextUtils.equals(selectedHangout.getInviteCategory(), "ATTENDEE")) {
                inviteTextView.setVisibility(View.VISIBLE);
            }
        }

        // verify until time
        if(!new HangoutUtils().setUntilTime(new TextView(this), selectedHangout)){
            // A throwaway TextView is passed so that only the boolean from setUntilTime matters;
            // false hides Invite even for the host.
            inviteTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the header counts and the active tab from selectedHangoutData. The adapter is
     * created once and reused. The counts come from the meta totals and not from list sizes, so
     * they stay the same as pages are appended.
     */
    private void setUsersData() {
        if (selectedHangoutData != null) {
            if (userAdapter == null) {
                userAdapter = new HangoutUserAdapter(this, true,
                        selectedHangoutData.getHangout(), null);
                guestListBinding.peopleRecyclerView.setAdapter(userAdapter);
            }
            guestListBinding.attendingTextView.setText(selectedHangoutData.getHangout().getMeta().getTotal()
                    + " Attending");
            // With zero invitees the label is blanked rather than showing "0 invited".
            if (selectedHangoutData.getInvitedUsers().getMeta().getCount() == 0) {
                guestListBinding.invitingTextView.setText("");
            } else {
                guestListBinding.invitingTextView.setText(selectedHangoutData.getInvitedUsers().getMeta().getCount()
                        + " invited");
            }
            // The attendee tab passes the whole hangout, while the invitee tab passes the
            // invited-user list as a raw ArrayList.
            if (isAttending)
                userAdapter.setUsers(selectedHangoutData.getHangout());
            else
                userAdapter.setInvitedUsers(selectedHangoutData.getHangout(),
                        (ArrayList) selectedHangoutData.getInvitedUsers().getMeta().getUser());
            // The scroll listener is removed before it is added, so switching tabs never registers
            // it twice. When the list is empty it stays detached, so no load-more can fire.
            if (userAdapter.getItemCount() > 0) {
                loadMoreRecyclerViewListener.setLoading(false);
                if (loadMoreRecyclerViewListener != null)
                    guestListBinding.peopleRecyclerView.removeOnScrollListener(loadMoreRecyclerViewListener);
                guestListBinding.peopleRecyclerView.addOnScrollListener(loadMoreRecyclerViewListener);
            } else if (loadMoreRecyclerViewListener != null)
                guestListBinding.peopleRecyclerView.removeOnScrollListener(loadMoreRecyclerViewListener);
        }
    }

    /**
     * Fetches one attendee page for the hangout in selectedHangoutData. onNext ends the loading
     * state and appends the page to the shared guest list. Completion and error lift the touch
     * block that onLoadMore installs.
     */
    private void getHangoutAttendees(String pageNumber) {
        if (NetworkUtil.isNetworkAvailable()) {
            String chatId = UserServices.getInstance(this).getLoggedInUser().getUserChatId();
            getHangoutsAttendeesSubscription = TwoDegreeService.getService(this)
                    .getHangoutAttendees(chatId, selectedHangoutData.getHangout().getId(), pageNumber)
                    .subscribe(new Subscriber<Hangout>() {
                        @Override
                        public void onCompleted() {
                            // Drops the touch-swallowing listener from onLoadMore so the list
                            // responds to the user again.
                            guestListBinding.peopleRecyclerView.setOnTouchListener(null);
                            getHangoutsAttendeesSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            guestListBinding.peopleRecyclerView.setOnTouchListener(null);
                            userAdapter.setLoading(false);
                            loadMoreRecyclerViewListener.setLoading(false);
                            getHangoutsAttendeesSubscription = null;
                        }

                        @Override
                        public void onNext(Hangout hangout) {
                            if (hangout != null) {
                                userAdapter.setLoading(false);
                                loadMoreRecyclerViewListener.setLoading(false);
                                if (hangout.getMeta().getGuestList() != null
                                        && hangout.getMeta().getGuestList().size() > 0) {
                                    // The page is appended rather than swapped in, so earlier
                                    // pages are kept. For example, 10 guests plus a page of 10
                                    // gives 20 rows and moves the counter from 1 to 2.
                                    selectedHangoutData.getHangout().getMeta().getGuestList().addAll(
                                            hangout.getMeta().getGuestList());
                                    // The list is redrawn only if the user is still on the
                                    // attendee tab. The data is appended either way, so it appears
                                    // on switching back.
                                    if (userAdapter != null && isAttending) {
                                        userAdapter.setUsers(selectedHangoutData.getHangout());
                                    }
                                    attendeesPageNumber = attendeesPageNumber + 1;
                                }
                            }
                        }
                    });
        } else {
            // No callback will arrive on this path, so the loading state set by onLoadMore is
            // undone here.
            guestListBinding.peopleRecyclerView.setOnTouchListener(null);
            userAdapter.setLoading(false);
            loadMoreRecyclerViewListener.setLoading(false);
            // The callback is empty, so the dialog only informs the user.
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                    new AlertCallback() {
                        @Override
                        public void alertAction(boolean action) {

                        }
                    }, getString(R.string.connection_error));
        }
    }

    /**
     * Invitee counterpart of the attendee paging. It appends to the invited-user list in
     * selectedHangoutData and advances inviteesPageNumber.
     */
    private void getInvitedUsers(String pageNumber) {
        if (NetworkUtil.isNetworkAvailable()) {
            String chatId = UserServices.getInstance(this).getLoggedInUser().getUserChatId();
            getHangoutsInviteesSubscription = TwoDegreeService.getService(this)
                    .getInvitedUsers(chatId, selectedHangoutData.getHangout().getId(), pageNumber)
                    .subscribe(new Subscriber<InvitedUsers>() {
                        @Override
                        public void onCompleted() {
                            guestListBinding.peopleRecyclerView.setOnTouchListener(null);
                            getHangoutsInviteesSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            guestListBinding.peopleRecyclerView.setOnTouchListener(null);
                            userAdapter.setLoading(false);
                            loadMoreRecyclerViewListener.setLoading(false);
                            getHangoutsInviteesSubscription = null;
                        }

                        @Override
                        public void onNext(InvitedUsers invitedUsers) {
                            // Loading is cleared before the null and empty checks, so even an
                            // empty page removes the loading footer.
                            userAdapter.setLoading(false);
                            loadMoreRecyclerViewListener.setLoading(false);
                            if (invitedUsers != null && invitedUsers.getMeta().getUser() != null
                                    && invitedUsers.getMeta().getUser().size() > 0) {
                                selectedHangoutData.getInvitedUsers().getMeta().getUser().addAll(
                                        invitedUsers.getMeta().getUser());
                                if (userAdapter != null && !isAttending) {
                                    userAdapter.setInvitedUsers(selectedHangoutData.getHangout(),
                                            (ArrayList) selectedHangoutData.getInvitedUsers().getMeta().getUser());
                                }
                                inviteesPageNumber = inviteesPageNumber + 1;
                            }
                        }
                    });
        } else {
            guestListBinding.peopleRecyclerView.setOnTouchListener(null);
            userAdapter.setLoading(false);
            loadMoreRecyclerViewListener.setLoading(false);
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                    new AlertCallback() {
                        @Override
                        public void alertAction(boolean action) {

                        }
                    }, getString(R.string.connection_error));
        }
    }

    /**
     * Initial load used when the intent had no HangoutData. It shows a progress indicator and
     * requests page "0" of attendees and of invitees for selectedHangout's id.
     */
    private void getHangoutAttendees() {
        if (NetworkUtil.isNetworkAvailable()) {
            friendsTextLoaders = new String[]{getString(R.string.please_wait)};
            loadFriendsProgress();
            String chatId = UserServices.getInstance(this).getLoggedInUser().getUserChatId();
            Observable<Hangout> hangoutAttendeesObservable = TwoDegreeService.getService(this)
                    .getHangoutAttendees(chatId, selectedHangout.getId(), "0");
            Observable<InvitedUsers> invitedUsersObservable = TwoDegreeService.getService(this)
                    .getInvitedUsers(chatId, selectedHangout.getId(), "0");

            // zip waits for both responses and emits them as one pair, so onNext runs once with a
            // combined HangoutData; an error from either source goes to onError and nothing is
            // drawn.
            getHangoutsAttendeesSubscription = Observable.zip(hangoutAttendeesObservable,
                    invitedUsersObservable, new Func2<Hangout, InvitedUsers, HangoutData>() {
                        @Override
                        public HangoutData call(Hangout hangout, InvitedUsers users) {
                            HangoutData hangoutData = new HangoutData();
                            hangoutData.setHangout(hangout);
                            hangoutData.setInvitedUsers(users);
                            return hangoutData;
                        }
                    }).subscribe(new Subscriber<HangoutData>() {
                @Override
                public void onCompleted() {
                    cancelFriendsProgress();
                    getHangoutsAttendeesSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    getHangoutsAttendeesSubscription = null;
                    cancelFriendsProgress();
                }

                @Override
                public void onNext(HangoutData hangoutData) {
                    if (hangoutData != null && hangoutData.getHangout() != null) {
                        // selectedHangout now points at the fetched hangout, so setHostData
                        // modifies the fetched guest list.
                        selectedHangoutData = hangoutData;
                        selectedHangout = hangoutData.getHangout();
                        // setHostData must run before setUsersData, so the host and the current
                        // user are already in the list when it is first drawn.
                        setHostData();
                        setUsersData();
                    }
                }
            });
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null,
                    new AlertCallback() {
                        @Override
                        public void alertAction(boolean action) {

                        }
                    }, getString(R.string.connection_error));
        }
    }

    /**
     * Copies the host into a GroupUser and inserts it at index 0 of the guest list. If the user is
     * attending and the host has a non-empty email that differs from theirs, ignoring case, the
     * user is inserted at index 1. For example, [A, B] becomes [Host, Me, A, B]. The user's copy
     * gets no Meta. This runs only after a fetch, so lists from the intent are shown as received.
     */
    private void setHostData() {
        GroupUser groupUser = new GroupUser();
        groupUser.setName(selectedHangout.getHost().getName());
        groupUser.setProfileImage(selectedHangout.getHost().getProfileImage());
        groupUser.setEmail(selectedHangout.getHost().getEmail());
        groupUser.setGender(selectedHangout.getHost().getGender());
        GroupUser.Meta meta = new GroupUser.Meta();
        meta.setCount(selectedHangout.getHost().getMeta().getCount());
        meta.setDegree(selectedHangout.getHost().getMeta().getDegree());
        meta.setFavorite(selectedHangout.getHost().getMeta().getFavorite());
        groupUser.setMeta(meta);
        selectedHangout.getMeta().getGuestList().add(0, groupUser);
        UserInfo userInfo = UserServices.getInstance(this).getLoggedInUser();
        if (selectedHangout.getMeta().isAttending() && !TextUtils.isEmpty(selectedHangout.getHost().getEmail())
                && !selectedHangout.getHost().getEmail().equalsIgnoreCase(
                userInfo.getMailId())) {
            GroupUser attendeeGroupUser = new GroupUser();
            attendeeGroupUser.setName(userInfo.getName());
            attendeeGroupUser.setProfileImage(userInfo.getProfileImage());
            attendeeGroupUser.setEmail(userInfo.getMailId());
            attendeeGroupUser.setGender(userInfo.getGender());
            selectedHangout.getMeta().getGuestList().add(1, attendeeGroupUser);
        }
    }

    /**
     * Public with a View parameter, matching XML onClick handlers. It highlights the Attending
     * label and redraws from data already held, without a fetch.
     */
    public void onClickAttending(View view) {
        guestListBinding.attendingTextView.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
        guestListBinding.invitingTextView.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
        isAttending = true;
        setUsersData();
    }

    /**
     * Mirrors onClickAttending for the Invited tab and redraws the invitee list from data already
     * held.
     */
    public void onClickInvitees(View view) {
        guestListBinding.invitingTextView.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
        guestListBinding.attendingTextView.setTextColor(ContextCompat.getColor(this, R.color.base_text_color));
        isAttending = false;
        setUsersData();
    }

    /**
     * Sets the adapter's loading state, then after 1000 ms blocks touches on the list and requests
     * the next page for the current tab. The block is lifted by the completion, error or offline
     * path of that request.
     */
    LoadMoreRecyclerViewListener loadMoreRecyclerViewListener = new LoadMoreRecyclerViewListener() {
        @Override
        public void onLoadMore() {
            userAdapter.setLoading(true);
            loadMoreHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    guestListBinding.peopleRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning true consumes every touch, so the list can't be scrolled
                            // or tapped while a page loads.
                            return true;
                        }
                    });
                    if (isAttending)
                        getHangoutAttendees(String.valueOf(attendeesPageNumber));
                    else
                        getInvitedUsers(String.valueOf(inviteesPageNumber));
                }
            }, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post, so a queued load-more can't start a request
        // after destroy.
        loadMoreHandler.removeCallbacksAndMessages(null);
        // Unsubscribing stops callbacks from touching views after destroy.
        if (getHangoutsAttendeesSubscription != null)
            getHangoutsAttendeesSubscription.unsubscribe();
        if (getHangoutsInviteesSubscription != null)
            getHangoutsInviteesSubscription.unsubscribe();
    }
}
