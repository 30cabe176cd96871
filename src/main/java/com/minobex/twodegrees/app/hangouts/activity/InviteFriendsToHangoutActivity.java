/*
 * Lists friends page by page in a searchable list and, depending on the extras it is started with,
 * either invites them to a hangout or opens a chat with the tapped one. onCreate reads the extras,
 * builds the views and adapter, then loads page 0 through getFriends or getFriendsForNewChat.
 * Later pages are pulled by the scroll listener, and searches are debounced through a Handler
 * message. Both loaders append each non-empty page to the shared friends list, push it to the
 * adapter via setDataToAdapter and advance inviteesPageNumber, so page 0 must be requested first
 * to reset that list. Invite calls mark the invited entries in the same list and refresh the
 * adapter.
 */
package com.minobex.twodegrees.app.hangouts.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.app.hangouts.adapter.InviteFriendsAdapter;
import com.minobex.twodegrees.app.hangouts.model.GroupUser;
import com.minobex.twodegrees.app.hangouts.model.HangoutData;
import com.minobex.twodegrees.app.hangouts.model.InviteFriends;
import com.minobex.twodegrees.customviews.DividerItemDecoration;
import com.minobex.twodegrees.customviews.LoadMoreRecyclerViewListener;
import com.minobex.twodegrees.databinding.ActivityInviteFriendsToHangoutBinding;
import com.minobex.twodegrees.model.Friends;
import com.minobex.twodegrees.model.SynchContactsResponseModel;
import com.minobex.twodegrees.networkservices.TwoDegreeService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.NetworkUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

public class InviteFriendsToHangoutActivity extends BaseActivity {
    /**
     * Handed to the adapter so row taps come back here: onClickFriend sends an invite and
     * onClickForChat opens a chat.
     */
    public interface InviteFriendsCallback {
        void onClickFriend(GroupUser friend);
        void onClickForChat(GroupUser friend);
    }
    private InviteFriendsAdapter inviteFriendsAdapter = null;
    /**
     * Backing list for the adapter; replaced with a fresh list whenever page 0 is requested, and
     * appended to as each later page arrives.
     */
    private ArrayList<GroupUser> friends;
    /**
     * Tracks whichever request is in flight, list load or invite, and is set to null when that
     * request completes or fails; onDestroy unsubscribes it.
     */
    private Subscription getHangoutsInviteesSubscription;
    /**
     * Holds the latest friend-list request so a new page-0 load can cancel an older one still
     * running.
     */
    private Subscription friendsPageSubscription;
    /**
     * Next page to request; starts at 0, is reset to 0 on each new search and goes up by one only
     * when a page brings back friends.
     */
    private int inviteesPageNumber = 0;
    private ActivityInviteFriendsToHangoutBinding binding;
    /**
     * Debounce for search input: a search runs only after this many milliseconds pass without a
     * further qualifying edit.
     */
    private long SEARCH_FRIEND_TRIGGER_DELAY_IN_MS = 1000;
    /**
     * Message code used on handler to schedule and cancel the pending search.
     */
    private int TRIGGER_SEARCH = 0;
    private TextView inviteAllTextView;
    private HangoutData selectedHangoutData;
    private String eventId;
    /**
     * Set only when the hangout extra is present; it selects the invite endpoint, the Invite
     * everyone action and the invite title instead of the new-chat flow.
     */
    private boolean isForHangout = false;

    /**
     * Asks for confirmation first; only on OK does it send a single request that invites everyone,
     * passing no friend.
     */
    private View.OnClickListener inviteAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setAlertDialog(getString(R.string.want_to_invite_all), getString(R.string.ok), getString(R.string.dg_msg_cancel), new BaseActivity.AlertCallback() {
                @Override
                public void alertAction(boolean okBtnClicked) {
                    if (okBtnClicked) {
                        callInviteFriend(null, true);
                    }
                }
            }, getString(R.string.invite_every_one));
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invite_friends_to_hangout);
        getIntentExtras();
        initViews();
        // Assigned before the first load; getFriends and getFriendsForNewChat also replace it
        // whenever they are asked for page 0.
        friends = new ArrayList<>();
        if(isForHangout) {
            getFriends(inviteesPageNumber, "");
        }
        else {
            getFriendsForNewChat(inviteesPageNumber, "");
        }
    }

    /**
     * The hangout extra wins over new_chat; with neither extra, isForHangout keeps its default
     * false and the screen runs as new chat.
     */
    private void getIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            if(extras.containsKey("hangout_data_object")) {
                // Needed by getFriends and getInviteFriendObject, which read the hangout id from
                // it.
                selectedHangoutData = (HangoutData) extras.getSerializable("hangout_data_object");
                isForHangout = true;
            }
            else if(extras.containsKey("new_chat")) {
                isForHangout = false;
            }
        }
    }

    private InviteFriendsCallback inviteFriendsCallback = new InviteFriendsCallback() {
        @Override
        public void onClickFriend(GroupUser friend) {
            callInviteFriend(friend, false);
        }

        @Override
        public void onClickForChat(GroupUser friend) {
            // Passes the friend's chat id, name, mutual friend count, picture, degree and email to
            // ChatActivity, then closes this screen so back does not return to the picker.
            Intent intent = new Intent(InviteFriendsToHangoutActivity.this, ChatActivity.class);
            intent.putExtra("from", "");
            intent.putExtra("userChatId", friend.getChatId());
            intent.putExtra("name", friend.getName());
            intent.putExtra("userMutualFriends", friend.getMeta().getCount());
            intent.putExtra("profilePic", friend.getProfileImage());
            intent.putExtra("friendType", friend.getMeta().getDegree());
            intent.putExtra("emailId", friend.getEmail());
            startActivity(intent);
            finish();
        }
    };

    /**
     * Must run after getIntentExtras, because the title, the Invite everyone button and the
     * adapter's mode all depend on isForHangout.
     */
    private void initViews() {
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inviteAllTextView = findViewById(R.id.skip_txt);
        inviteAllTextView.setText(getString(R.string.invite_every_one));
        inviteAllTextView.setOnClickListener(inviteAllClickListener);
        inviteAllTextView.setVisibility(isForHangout ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.headerTitle)).setText(isForHangout ? R.string.invite_friends : R.string.new_chat);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        inviteFriendsAdapter = new InviteFriendsAdapter(this, inviteFriendsCallback, isForHangout);
        binding.recyclerView.setAdapter(inviteFriendsAdapter);
        binding.searchEditText.addTextChangedListener(searchTextWatcher);
        binding.searchImageView.setImageResource(R.drawable.search);
        // The tag records the icon's state, "0" for the search icon and "1" for the clear icon;
        // onClickClear reads it.
        binding.searchImageView.setTag(String.valueOf(0));
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Lengths 1 and 2 do not search; "abc" schedules a search, and clearing to ""
            // schedules a reload of the unfiltered list.
            if (charSequence.length() > 2 || charSequence.length() == 0) {
                startSearchHandler();
            }
            // Any non-empty text swaps in the clear icon, so the field can be emptied even before
            // a search would start.
            if (charSequence.length() > 0) {
                binding.searchImageView.setImageResource(R.drawable.places_ic_clear);
                binding.searchImageView.setTag(String.valueOf(1));
            }
            else {
                binding.searchImageView.setImageResource(R.drawable.search);
                binding.searchImageView.setTag(String.valueOf(0));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Runs the debounced search on the main thread and restarts paging at page 0 with the current
     * text, which makes the loader reset the list.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TRIGGER_SEARCH) {
                inviteesPageNumber = 0;
                if(isForHangout) {
                    getFriends(inviteesPageNumber, binding.searchEditText.getText().toString());
                }
                else {
                    getFriendsForNewChat(inviteesPageNumber, binding.searchEditText.getText().toString());
                }
            }
        }
    };

    /**
     * Loads one page of the hangout's invitable friends. For page 0 it cancels any earlier list
     * request, starts a new list and shows progress; later pages append. It reads
     * selectedHangoutData, so it is only called when isForHangout is true.
     */
    private void getFriends(final int pageNumber, final String searchFriend) {
        if (NetworkUtil.isNetworkAvailable()) {
            if (pageNumber == 0) {
                if (friendsPageSubscription != null) {
                    friendsPageSubscription.unsubscribe();
                }
                friends = new ArrayList<>();
                loadFriendsProgress();
            }
            String loggedInUserEmailId = UserServices.getInstance(this).getLoggedInUser().getMailId();
            // The same subscription goes into both fields: one lets a page-0 load cancel it, the
            // other lets onDestroy cancel it.
            getHangoutsInviteesSubscription = friendsPageSubscription = TwoDegreeService.getService(this).getInvitedFriends(loggedInUserEmailId, selectedHangoutData.getHangout().getId(), String.valueOf(pageNumber), searchFriend)
                    .subscribe(new Subscriber<InviteFriends>() {
                        @Override
                        public void onCompleted() {
                            // Removes the touch blocker set in onLoadMore so the list is usable
                            // again.
                            binding.recyclerView.setOnTouchListener(null);
                            getHangoutsInviteesSubscription = null;
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The load-more flags are reset here too; otherwise no further page
                            // could be requested after a failed one.
                            binding.recyclerView.setOnTouchListener(null);
                            inviteFriendsAdapter.setLoading(false);
                            loadMoreRecyclerViewListener.setLoading(false);
                            getHangoutsInviteesSubscription = null;
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onNext(InviteFriends response) {
                            inviteFriendsAdapter.setLoading(false);
                            loadMoreRecyclerViewListener.setLoading(false);
                            // A non-empty page is appended and moves the page counter on, so after
                            // pages 0 and 1 the next request asks for page 2. An empty page leaves
                            // the counter where it is.
                            if (response != null &&  response.getFriends() != null && response.getFriends().size() > 0) {
                                friends.addAll(response.getFriends());
                                setDataToAdapter();
                                inviteesPageNumber++;
                            }
                            else if (searchFriend.length() > 1 && pageNumber == 0) {
                                friends = new ArrayList<>();
                                setDataToAdapter();
                            }
                        }
                    });
        } else {
            // Offline: undoes the load-more state and the touch blocker that onLoadMore set, then
            // shows the connection alert.
            binding.recyclerView.setOnTouchListener(null);
            inviteFriendsAdapter.setLoading(false);
            loadMoreRecyclerViewListener.setLoading(false);
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                @Override
                public void alertAction(boolean okBtnClicked) {
                }
            }, getString(R.string.connection_error));
        }
    }

    /**
     * Same paging as getFriends, but fetches the user's friends for a new chat with the fixed
     * filter "ZERO_DEGREE" and needs no hangout.
     */
    private void getFriendsForNewChat(final int pageNumber, final String searchFriend) {
        if (NetworkUtil.isNetworkAvailable()) {
            if (pageNumber == 0) {
                if (friendsPageSubscription != null) {
                    friendsPageSubscription.unsubscribe();
                }
                friends = new ArrayList<>();
                loadFriendsProgress();
            }
            String loggedInUserEmailId = UserServices.getInstance(this).getLoggedInUser().getMailId();
            getHangoutsInviteesSubscription = friendsPageSubscription = TwoDegreeService.getService(this).getAllFriendsForNewChat(loggedInUserEmailId, "ZERO_DEGREE", String.valueOf(pageNumber), searchFriend)
                    .subscribe(new Subscriber<Friends>() {
                        @Override
                        public void onCompleted() {
                            binding.recyclerView.setOnTouchListener(null);
                            getHangoutsInviteesSubscription = null;
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            binding.recyclerView.setOnTouchListener(null);
                            inviteFriendsAdapter.setLoading(false);
                            loadMoreRecyclerViewListener.setLoading(false);
                            getHangoutsInviteesSubscription = null;
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onNext(Friends response) {
                            inviteFriendsAdapter.setLoading(false);
                            loadMoreRecyclerViewListener.setLoading(false);
                            if (response != null &&  response.getFriends() != null && response.getFriends().size() > 0) {
                                friends.addAll(response.getFriends());
                                setDataToAdapter();
                                inviteesPageNumber++;
                            }
                            else if (searchFriend.length() > 1 && pageNumber == 0) {
                                friends = new ArrayList<>();
                                setDataToAdapter();
                            }
                        }
                    });
        } else {
            binding.recyclerView.setOnTouchListener(null);
            inviteFriendsAdapter.setLoading(false);
            loadMoreRecyclerViewListener.setLoading(false);
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                @Override
                public void alertAction(boolean okBtnClicked) {
                }
            }, getString(R.string.connection_error));
        }
    }

    /**
     * Shows the adapter's loading row, then after 1000 ms requests the page in inviteesPageNumber
     * with the current search text.
     */
    LoadMoreRecyclerViewListener loadMoreRecyclerViewListener = new LoadMoreRecyclerViewListener() {
        @Override
        public void onLoadMore() {
            inviteFriendsAdapter.setLoading(true);
            // Posts through the activity's handler so that onDestroy's removeCallbacksAndMessages
            // also drops a pending page load.
            Handler handler = InviteFriendsToHangoutActivity.this.handler;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Swallow touches on the list until the next page has loaded
                    binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return true;
                        }
                    });
                    if(isForHangout) {
                        getFriends(inviteesPageNumber, binding.searchEditText.getText().toString());
                    }
                    else {
                        getFriendsForNewChat(inviteesPageNumber, binding.searchEditText.getText().toString());
                    }
                }
            }, 1000);
        }
    };

    /**
     * Pushes the current list to the adapter and attaches the load-more listener only when there
     * are items; removing it first keeps it from being added twice across refreshes.
     */
    private void setDataToAdapter() {
        if (inviteFriendsAdapter != null) {
            inviteFriendsAdapter.setInvitedUsers(friends);
            if (inviteFriendsAdapter.getItemCount() > 0) {
                loadMoreRecyclerViewListener.setLoading(false);
                if (loadMoreRecyclerViewListener != null)
                    binding.recyclerView.removeOnScrollListener(loadMoreRecyclerViewListener);
                binding.recyclerView.addOnScrollListener(loadMoreRecyclerViewListener);
            } else {
                if (loadMoreRecyclerViewListener != null)
                    binding.recyclerView.removeOnScrollListener(loadMoreRecyclerViewListener);
            }
        }
    }

    /**
     * Sends one invite for friend, or for everyone when isInviteAll is true and friend is null. On
     * a success status it marks the matching entries in friends as invited and redraws the list.
     */
    private void callInviteFriend(final GroupUser friend, final boolean isInviteAll) {
        if (NetworkUtil.isNetworkAvailable()) {
            loadFriendsProgress();
            getHangoutsInviteesSubscription = TwoDegreeService.getService(this).inviteFriendToHangout(getInviteFriendObject(friend, isInviteAll))
                    .subscribe(new Subscriber<SynchContactsResponseModel>() {
                        @Override
                        public void onCompleted() {
                            binding.recyclerView.setOnTouchListener(null);
                            getHangoutsInviteesSubscription = null;
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getHangoutsInviteesSubscription = null;
                            cancelFriendsProgress();
                        }

                        @Override
                        public void onNext(SynchContactsResponseModel response) {
                            if (response.isStatus()) {
                                if (isInviteAll) {
                                    // Only the friends already loaded into the list are marked
                                    // here.
                                    for (int i = 0; i < friends.size(); i++) {
                                        friends.get(i).getMeta().setHangoutInvited(true);
                                    }
                                } else {
                                    // Finds the list entry equal to the tapped friend via indexOf,
                                    // so the flag is set on the object the adapter shows.
                                    GroupUser groupUser = friends.get(friends.indexOf(friend));
                                    groupUser.getMeta().setHangoutInvited(true);
                                }
                                setDataToAdapter();
                            }
                        }
                    });
        } else {
            setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                @Override
                public void alertAction(boolean okBtnClicked) {
                }
            }, getString(R.string.connection_error));
        }
    }

    /**
     * Builds the invite body from the user's chat id and the hangout id, plus either is_all set to
     * "ALL" or the friend's chat id; friend may be null only for invite-all.
     */
    private JsonObject getInviteFriendObject(GroupUser friend, boolean isInviteAll) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_chat_id", UserServices.getInstance(this).getLoggedInUser().getUserChatId());
        jsonObject.addProperty("hangout", selectedHangoutData.getHangout().getId());
        if (isInviteAll) {
            jsonObject.addProperty("is_all", "ALL");
        } else {
            jsonObject.addProperty("friend_chat_id", friend.getChatId());
        }
        return jsonObject;
    }

    /**
     * Clears the field only when the icon shows clear (tag "1"); clearing fires onTextChanged,
     * which schedules a reload of the unfiltered list.
     */
    public void onClickClear(View view) {
        if (binding.searchImageView.getTag().equals(String.valueOf(1))) {
            binding.searchEditText.setText("");
        }
    }

    /**
     * Drops any pending search, then schedules a new one, so typing "abcd" quickly triggers one
     * request for "abcd" one second after the last key.
     */
    public void startSearchHandler() {
        handler.removeMessages(TRIGGER_SEARCH);
        handler.sendEmptyMessageDelayed(TRIGGER_SEARCH, SEARCH_FRIEND_TRIGGER_DELAY_IN_MS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The returned event id is kept so onPause can close the same page event.
        eventId = UpshotEvents.createPageEvent("HangoutInviteview");
        FlurryEvents.createFlurryPageEvent("HangoutInviteview");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("HangoutInviteview");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending search or page-load run so it cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if(getHangoutsInviteesSubscription != null) {
            getHangoutsInviteesSubscription.unsubscribe();
        }
    }
}
