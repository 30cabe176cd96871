/*
 * Shows the user's chat partners in a list that switches between active and hidden chats, with a
 * blocked-users row and a button to start a new chat. Each onResume calls callApi, which, while
 * the network is available, fetches the chat friends and splits them by isHidden into activeUsers
 * and hiddenUsers. It then hands one of the two lists to the adapter according to isHiddenChats.
 * The adapter reports hide and unhide actions back through onHideUser and onUnHideUser, which move
 * a user between the lists without a reload. Tapping a row opens the chat screen for a result and
 * marks that user's messages read, and returning from the chat or blocked-users screen triggers a
 * reload or a badge reset.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.BaseFragment;
import com.minobex.twodegrees.BlockedUsersActivity;
import com.minobex.twodegrees.FlurryEvents;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.UpShot.UpshotActivities;
import com.minobex.twodegrees.UpShot.UpshotEvents;
import com.minobex.twodegrees.adapters.ChatFriendsAdapter;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.app.hangouts.activity.InviteFriendsToHangoutActivity;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;

import java.util.ArrayList;

/**
 * Fragment responsible for showing the list of recent or hidden chats
 */
public class ChatFragment extends BaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener,HideUnHideInterface {

    /**
     * Widget which will show the chat friends
     */
    private ListView twoDegreeFriendsListView;

    /**
     * Component view
     */
    private View rootView;

    /**
     * text View for empty list
     */
    private TextView emptyTextViw;

    /**
     * Fab for starting a new chat
     */
    private FloatingActionButton addNewChat;

    /**
     * Id of the event
     */
    private String eventId;

    /**
     * Both lists are rebuilt on each load with response code 4 and then edited in place by hide
     * and unhide. onItemClick indexes into whichever list isHiddenChats picks, so that list must
     * match what the adapter shows.
     */
    private ArrayList<UserInfo> hiddenUsers = new ArrayList<UserInfo>();
    private ArrayList<UserInfo> activeUsers = new ArrayList<UserInfo>();
    /**
     * Chooses which list is shown. It is set from the hidden_chats argument, toggled by the
     * view_hidden_chats text, and reset to false after returning from blocked users or from a chat
     * with result code 2.
     */
    private boolean isHiddenChats = false;

    /**
     * Created once in initViews with this fragment as its hide and unhide listener, but attached
     * to the list view only when a load returns response code 4.
     */
    private ChatFriendsAdapter mAdapter;

    /**
     * Toggle text between the two lists; it is hidden when there are no hidden users and the
     * active list is showing.
     */
    private TextView hiddenChatsTextView;

    /**
     * Row that opens the blocked users screen; it starts hidden and is shown only when the blocked
     * count is above zero.
     */
    private RelativeLayout blockedLayout;

    private CustomTextView blockedCountText;

    private View blockedLine;

    /**
     * onCreateView for the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_chat
                , container, false);

        // Views are bound before the arguments are read; the mode flag only affects data once the
        // list loads in onResume.
        initViews();


        // Without the hidden_chats argument the fragment keeps its default of false and shows
        // active chats.
        if (getArguments() != null && getArguments().containsKey("hidden_chats")) {
            isHiddenChats = getArguments().getBoolean("hidden_chats");

        }

        UpshotActivities.showActivity(getActivity(), "Chat");
        UpshotActivities.getAds(getActivity(), "Chat");

        return rootView;
    }

    /**
     * method to initialize all the views in this frame
     */
    protected void initViews() {
        twoDegreeFriendsListView = rootView.findViewById(R.id.two_degree_friends_list_view);
        blockedLayout = rootView.findViewById(R.id.blockedCount);
        blockedLine = rootView.findViewById(R.id.blockedline);
        // The count label is looked up inside the blocked row rather than in the root view.
        blockedCountText = blockedLayout.findViewById(R.id.blockedCountText);
        blockedLayout.setOnClickListener(this);
        blockedLayout.setVisibility(View.GONE);
        emptyTextViw = rootView.findViewById(R.id.empty_list_view);
        addNewChat = rootView.findViewById(R.id.add_new_chat);

        // The list falls back to this text whenever the adapter has no rows, and setEmptyTextView
        // changes its wording for each mode.
        twoDegreeFriendsListView.setEmptyView(emptyTextViw);

        // onScrollListener is a field initializer, so it already exists here even though it is
        // declared at the end of the class.
        twoDegreeFriendsListView.setOnScrollListener(onScrollListener);

        // The adapter gets the chat service built from the application context, plus this fragment
        // as its HideUnHideInterface callback.
        mAdapter = new ChatFriendsAdapter(getActivity(), ChatServices.getInstance(getActivity().getApplicationContext()), this);
        hiddenChatsTextView = rootView.findViewById(R.id.view_hidden_chats);
        hiddenChatsTextView.setOnClickListener(this);
        addNewChat.setOnClickListener(this);
        twoDegreeFriendsListView.setOnItemClickListener(this);
        addNewChat.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.color_blue_text)));
    }

    /**
     * Refreshes the rows from the adapter's current data only while the fragment is visible; it
     * does not refetch or re-split the lists.
     */
    public void updateList(){
        if(isVisible()) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * method to load the chat friends and split them into hidden and active users
     */
    private void getChatFriendsList() {



        ((BaseActivity) getActivity()).friendsTextLoaders = new String[]{getString(R.string.loading_chats)};
        ((BaseActivity) getActivity()).loadFriendsProgress();
        // The callback runs after the request finishes, and the fragment may have been detached by
        // then, which is why the code-4 branch returns early when getActivity is null.
        UserServices.getInstance(getActivity()).getChatFriendsList(new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int responseCode, String responseMessage, boolean isOnLine, String requestType) {
                if (responseCode == 4) {
                    if (getActivity() == null) {
                        return;
                    }
                    ((BaseActivity) getActivity()).cancelFriendsProgress();

                    // The blocked count is fetched again for each check and for the label rather
                    // than stored. With a count of 3 the label reads Blocked Users (3), and both
                    // the row and its divider line show.
                    if (getBlockedUserCount() > 0) {
                        blockedCountText.setText("Blocked Users (" + getBlockedUserCount() + ")");
                        blockedLayout.setVisibility(View.VISIBLE);
                        blockedLine.setVisibility(View.VISIBLE);
                    } else if (getBlockedUserCount() == 0) {
                        blockedCountText.setText("Blocked Users (" + getBlockedUserCount() + ")");
                        blockedLayout.setVisibility(View.GONE);
                        blockedLine.setVisibility(View.GONE);
                    }

                    // Fresh lists replace the old ones so that repeated loads do not duplicate
                    // entries.
                    hiddenUsers = new ArrayList<>();
                    activeUsers = new ArrayList<>();

                    // The friends are read back from UserServices once the request completes and
                    // are split by isHidden.
                    for(UserInfo userInfo : UserServices.getInstance(getActivity().getApplicationContext()).getUserChatFriends()) {
                        if(userInfo.isHidden()) {
                            hiddenUsers.add(userInfo);
                        } else {
                            activeUsers.add(userInfo);
                        }
                    }

                    // Setting the adapter here rather than in initViews leaves the list without an
                    // adapter until the first load with response code 4.
                    twoDegreeFriendsListView.setAdapter(mAdapter);
                    mAdapter.setData(isHiddenChats ? hiddenUsers : activeUsers);
                    // The toggle stays visible in hidden mode even when there are no hidden users,
                    // so the user can switch back. In active mode with 0 hidden users it is gone.
                    hiddenChatsTextView.setVisibility(hiddenUsers.size() > 0 || isHiddenChats ? View.VISIBLE : View.GONE);
                    hiddenChatsTextView.setText(getString(isHiddenChats ? R.string.view_recent_chats : R.string.view_hidden_chats));
                    setEmptyTextView();


                } else if (responseCode == 1) {
                    // On response code 1 the progress is dismissed and the error is passed to the
                    // activity's handleErrorResponse.
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).cancelFriendsProgress();
                        ((BaseActivity) getActivity()).handleErrorResponse(responseCode, responseMessage, requestType);
                    }
                } else {
                    // For any other code, a dialog appears only when the network is down, and its
                    // OK action moves the pager back to item 0.
                    if (getActivity() != null && !(AppUtils.getInstance().isNetworkAvailable(getActivity().getApplicationContext()))) {
                        ((BaseActivity) getActivity()).setAlertDialog(getString(R.string.no_network_message),
                                getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                                    @Override
                                    public void alertAction(boolean isSuccess) {
                                        ((MainActivity) getActivity()).setFirstPagerItem(0);
                                    }
                                }, getString(R.string.connection_error));
                    }
                }
            }
        });
    }

    /**
     * The empty-list wording follows the current mode, so it is called after every change of
     * isHiddenChats or of the adapter data.
     */
    private void setEmptyTextView() {
        emptyTextViw.setText(getString(isHiddenChats ? R.string.no_hidden_chat_users : R.string.no_recent_chat_users));
    }

    /**
     * The count comes from UserServices on every call.
     */
    private int getBlockedUserCount() {
        return UserServices.getInstance(getActivity()).getBlockedCount();
    }
    /**
     * Uses the updateChatRead overload without a where condition, unlike onItemClick. On response
     * code 4 it clears the MainActivity badge by passing an empty string, and it is called after
     * returning from a chat.
     */
    private void updateChatCount() {
        ChatServices.getInstance(getActivity().getApplicationContext()).updateChatRead(new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int responseCode, String responseMessage, boolean isOnLine, String requestType) {
                if (responseCode == 4) {

                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setBadgeCount("");
                    }

                } else {
                    if (!(AppUtils.getInstance().isNetworkAvailable(getActivity().getApplicationContext()))) {
                        ((MainActivity) getActivity()).setAlertDialog(getString(R.string.no_network_message),
                                getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                                    @Override
                                    public void alertAction(boolean isSuccess) {
                                        ((MainActivity) getActivity()).setFirstPagerItem(0);
                                    }
                                }, getString(R.string.connection_error));
                    }
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // A page event is opened on each resume, and its id is kept so that onPause closes the
        // same event.
        eventId = UpshotEvents.createPageEvent("RecentChatUserListView");
        FlurryEvents.createFlurryPageEvent("RecentChatUserListView");

        // Calling this here refetches the list every time the fragment returns to the foreground.
        callApi();

    }

    @Override
    public void onPause() {
        super.onPause();
        UpshotEvents.closeEvent(eventId);
        FlurryEvents.closeFlurryPageEvent("RecentChatUserListView");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) { // returned from blocked users
            isHiddenChats = false;
            getChatFriendsList();

        } else if (requestCode == 1) { // returned from chat screen
            updateChatCount();

            // Only result code 2 from the chat screen forces active mode and a reload; any other
            // result just resets the badge.
            if (resultCode == 2) {
                isHiddenChats = false;
                getChatFriendsList();
            }

        }

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, int possion, long value) {
        // The position indexes the same list the adapter was given, chosen by isHiddenChats.
        ArrayList<UserInfo> userInfos = isHiddenChats ? hiddenUsers : activeUsers;
        UserInfo selectedUserInfo = userInfos.get(possion);
        final String userId = selectedUserInfo.getUserChatId();

        Intent intentChatActivity = new Intent(getActivity(), ChatActivity.class);
        intentChatActivity.putExtra("emailId", selectedUserInfo.getMailId());
        intentChatActivity.putExtra("from", "chat");
        intentChatActivity.putExtra("userChatId", selectedUserInfo.getUserChatId());
        intentChatActivity.putExtra("name", selectedUserInfo.getName());
        intentChatActivity.putExtra("profilePic", selectedUserInfo.getProfileImage());
        intentChatActivity.putExtra("userMutualFriends", selectedUserInfo.getNumberOfMutualFriends());
        intentChatActivity.putExtra("friendType", selectedUserInfo.getFriendType());
        // Request code 1 makes onActivityResult treat the return as coming from the chat screen.
        startActivityForResult(intentChatActivity, 1);
        // escape quotes so the id cannot break out of the SQL literal
        String whereCondition = "sid = '" + (userId == null ? null : userId.replace("'", "''")) + "'";

        // mark read chat messages
        ChatServices.getInstance(getActivity().getApplicationContext()).updateChatRead(whereCondition, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int responseCode, String responseMessage, boolean isOnLine, String requestType) {
                // On response code 4 the tapped row's unread counter is hidden and its time is
                // shown, directly on that view, and MainActivity recounts the unread chats.
                if (4 == responseCode) {

                    view.findViewById(R.id.textview_notification_count_row).setVisibility(View.GONE);
                    view.findViewById(R.id.chat_message_time).setVisibility(View.VISIBLE);


                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).updateChatCount();
                    }


                } else {
                    if (!(AppUtils.getInstance().isNetworkAvailable(getActivity().getApplicationContext()))) {
                        ((MainActivity) getActivity()).setAlertDialog(getString(R.string.no_network_message),
                                getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                                    @Override
                                    public void alertAction(boolean isSuccess) {
                                        ((MainActivity) getActivity()).setFirstPagerItem(0);
                                    }
                                }, getString(R.string.connection_error));
                    }
                }
            }

        });
    }

    /**
     * Checks connectivity before fetching. When offline it only shows a dialog, and that dialog's
     * OK action does nothing.
     */
    public void callApi() {
        if (AppUtils.getInstance().isNetworkAvailable(getActivity())) {
            getChatFriendsList();
        } else {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).setAlertDialog(getString(R.string.no_network_message),
                        getString(R.string.ok), null, new BaseActivity.AlertCallback() {
                            @Override
                            public void alertAction(boolean isSuccess) {

                            }
                        }, getString(R.string.connection_error));
            }
        }
    }

    /**
     * OnClick of views
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_new_chat:
                Intent intent = new Intent(getActivity(), InviteFriendsToHangoutActivity.class);
                intent.putExtra("new_chat", true);
                startActivity(intent);
                break;

            // For example, in hidden mode with 2 hidden users, a tap switches to active mode and
            // relabels the toggle. With 0 hidden users the toggle disappears instead, since there
            // is nothing to switch back to.
            case R.id.view_hidden_chats:
                if (isHiddenChats) {
                    isHiddenChats = false;
                    if (hiddenUsers.size() > 0) {
                        hiddenChatsTextView.setText(getString(R.string.view_hidden_chats));
                    } else {
                        hiddenChatsTextView.setVisibility(View.GONE);
                    }
                    mAdapter.setData(activeUsers);
                } else {
                    isHiddenChats = true;
                    hiddenChatsTextView.setText(getString(R.string.view_recent_chats));
                    mAdapter.setData(hiddenUsers);
                }

                setEmptyTextView();

                break;
            case R.id.blockedCount:
                // The row opens blocked users only while the count is above zero, and request code
                // 0 leads to a reload in onActivityResult.
                if (getBlockedUserCount() > 0) {
                startActivityForResult(new Intent(getActivity(), BlockedUsersActivity.class), 0);
                }
                break;
            default:
        }
    }

    /**
     * Adds the user to hiddenUsers first, then removes the first active entry whose chat id
     * matches ignoring case. Entries with an empty chat id are never matched.
     */
    @Override
    public void onHideUser(UserInfo userInfo) {
        hiddenUsers.add(userInfo);
        for(int index = 0; index < activeUsers.size(); index ++) {
            UserInfo temp = activeUsers.get(index);
            if(!TextUtils.isEmpty(temp.getUserChatId()) && temp.getUserChatId().equalsIgnoreCase(userInfo.getUserChatId())) {
                activeUsers.remove(index);
                break;
            }
        }
        // hiddenUsers holds at least the user just added, so this branch always shows the toggle
        // with the view-hidden label.
        if(hiddenUsers.size() > 0) {
            hiddenChatsTextView.setVisibility(View.VISIBLE);
            hiddenChatsTextView.setText(getString(R.string.view_hidden_chats));
        }
        mAdapter.setData(isHiddenChats ? hiddenUsers : activeUsers);
        setEmptyTextView();
    }

    /**
     * Mirrors onHideUser: it removes the first matching hidden entry, then appends the user to
     * activeUsers.
     */
    @Override
    public void onUnHideUser(UserInfo userInfo) {
        for(int index = 0; index < hiddenUsers.size(); index ++) {
            UserInfo temp = hiddenUsers.get(index);
            if(!TextUtils.isEmpty(temp.getUserChatId()) &&  temp.getUserChatId().equalsIgnoreCase(userInfo.getUserChatId())) {
                hiddenUsers.remove(index);
                break;
            }
        }
        activeUsers.add(userInfo);
        // When the last hidden user leaves, the toggle stays only in hidden mode, labelled to
        // return to recent chats.
        if(hiddenUsers.size() == 0) {
            hiddenChatsTextView.setText(getString(isHiddenChats ? R.string.view_recent_chats : R.string.view_hidden_chats));
            hiddenChatsTextView.setVisibility(isHiddenChats ? View.VISIBLE : View.GONE);
        }
        mAdapter.setData(isHiddenChats ? hiddenUsers : activeUsers);
        setEmptyTextView();
    }

    /**
     * listener to detect the scroll of chat frames list
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, final int scrollState) {
            // show the new chat button only while the list is idle
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                addNewChat.setVisibility(View.VISIBLE);
            } else {
                addNewChat.setVisibility(View.GONE);
            }
        }

        // The scroll position is unused; only changes of scroll state drive the button.
        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

        }
    };


}
