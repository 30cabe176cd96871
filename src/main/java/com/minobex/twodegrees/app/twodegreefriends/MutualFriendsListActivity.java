/*
 * Shows another user's mutual friends, requested one page at a time through UserServices using the
 * "emailId" intent extra. getUserMutualFriends drives the screen. Its callback reads the delivered
 * page from the service's mutual-friend map. On the first page it builds the adapter and wires the
 * name-lookup, chat, profile and load-more listeners; later pages only append rows and refresh.
 * Names the adapter asks for are fetched from the Facebook Graph API and stored back into the
 * adapter, and pageNumberLoadMore is the paging counter shared by the load-more listener and the
 * callback.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.adapters.MutualFriendsAdapter;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.databinding.ActivityMutualFriendsListBinding;
import com.minobex.twodegrees.listeners.OnChatClickListener;
import com.minobex.twodegrees.listeners.OnRetrieveNameListener;
import com.minobex.twodegrees.model.MutualFriend;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;
import com.minobex.twodegrees.utils.LoadMoreListView;
import com.minobex.twodegrees.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class MutualFriendsListActivity extends BaseActivity {

    private ActivityMutualFriendsListBinding friendsListBinding;
    /**
     * Page number sent with the next load-more request. The first load asks for page 0, so the
     * first scroll asks for page 1. Each load-more answered with request code 4 raises it by one
     * (for example 1 to 2). Any other code leaves it unchanged, so the next scroll asks for the
     * same page again.
     */
    private int pageNumberLoadMore=1;
    private MutualFriendsAdapter mutualFriendsAdapter;
    /**
     * Rows backing the list. It starts empty in initViews and only grows as pages arrive, and the
     * item click handler indexes it by the clicked list position.
     */
    private ArrayList<MutualFriend> mutualFriends;

    protected void initViews() {

        mutualFriends=new ArrayList<>();

        // The first load is not a load-more, so it shows the full-screen progress, asks for page 0
        // and, on success, builds the adapter.
        getUserMutualFriends(false,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        friendsListBinding= DataBindingUtil.setContentView(
                this,R.layout.activity_mutual_friends_list);
        initViews();
    }

    public void onClickMutualFriendsListBack(View view){

        finish();
    }


    /**
     * fromLoadMore chooses between the first-page path and the append path; it is final because
     * the asynchronous callback reads it.
     */
    private void getUserMutualFriends(final boolean fromLoadMore, int pageNumber){
        // Only the first load shows the blocking progress; a load-more relies on the list's own
        // loading footer instead.
        if (!fromLoadMore)
            loadFriendsProgress();
        UserServices.getInstance(getApplicationContext()).getUserMutualFriends(null, getIntent().getStringExtra("emailId"), pageNumber, fromLoadMore, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(final int requestCode, String message, boolean responseFlag, String responseDetail) {

                // Every response dismisses the progress first, whatever its code.
                cancelFriendsProgress();
                // On a load-more, every code except 4 ends the footer here, and code 4 ends it in
                // the append branch below, so each load-more is completed exactly once.
                if (fromLoadMore && requestCode!=4)
                    friendsListBinding.mutualFriendsListView.onLoadMoreComplete();
                if (requestCode==2){
                    // A code 2 response shows a timeout dialog whose button does nothing, so the
                    // screen stays open with whatever rows it already has.
                    setAlertDialog(getString(R.string.connection_timeout), getString(R.string.ok),null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean yesOrNo) {
                        }
                    },getString(R.string.error));
                }else if (requestCode==4) {
                    // The callback arguments carry no list, so the page is read from the service's
                    // map under the "userChatId" extra.
                    ArrayList<MutualFriend> getFriendList=UserServices.getInstance(getApplicationContext()).getMutualHashMap().get(getIntent().getStringExtra("userChatId"));

                    mutualFriends.addAll(getFriendList);

                    if (!fromLoadMore){
                        // On the first page the field is replaced with the result of
                        // AppUtils.addFriendsHeader, and the adapter is then built from that
                        // result.
                        mutualFriends=AppUtils.addFriendsHeader(mutualFriends);
                        mutualFriendsAdapter=new MutualFriendsAdapter(MutualFriendsListActivity.this,mutualFriends,0);
                        friendsListBinding.mutualFriendsListView.setAdapter(mutualFriendsAdapter);
                        mutualFriendsAdapter.setOnNameRetrieveListener(new OnRetrieveNameListener() {
                            @Override
                            public void onNameRetrieve(final CustomTextView textView, final String FacebookId) {

                                // Each name lookup asks the Graph API only for the id, name and
                                // link fields.
                                Bundle parameters=new Bundle();
                                parameters.putString("fields","id,name,link");

                                // The Graph path is /me/friends/ followed by the friend's id, sent
                                // with the current access token. The reply arrives later, so
                                // textView and FacebookId are captured as finals.
                                GraphRequest request=new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends/" + FacebookId, parameters, HttpMethod.GET, new GraphRequest.Callback() {
                                    @Override
                                    public void onCompleted(GraphResponse response) {

                                        try {

                                            // Only an HTTP 200 reply is parsed; any other status
                                            // leaves the row's text as it was.
                                            if(response.getConnection().getResponseCode()==200){
                                                JSONObject resposeJSONObject=response.getJSONObject();
                                                if(resposeJSONObject.has("data")){

                                                    if (resposeJSONObject.getJSONArray("data").length()>0) {

                                                        // The name is taken from the first element of the
                                                        // "data" array; an empty array changes nothing.
                                                        JSONObject dataJSONObject = resposeJSONObject.getJSONArray("data").getJSONObject(0);

                                                        if (dataJSONObject.has("name")) {
                                                            // An empty name becomes "Unknown". The same text is
                                                            // set on the row's view and recorded in the adapter
                                                            // under the Facebook id.
                                                            textView.setText(dataJSONObject.getString("name").isEmpty() ? "Unknown" : dataJSONObject.getString("name"));
                                                            mutualFriendsAdapter.updateMap(FacebookId, dataJSONObject.getString("name").isEmpty() ? "Unknown" : dataJSONObject.getString("name"));
                                                        }

                                                    }
                                                }

                                            }

                                        }catch (Exception e){
                                            // Any failure, such as a missing connection or
                                            // malformed JSON, is only printed, and the row keeps
                                            // its current text.
                                            e.printStackTrace();
                                        }

                                    }
                                });

                                request.executeAsync();

                            }
                        });
                        mutualFriendsAdapter.setOnChatClickListener(new OnChatClickListener() {
                            @Override
                            public void onChatClick(final MutualFriend mutualFriend) {

                                try{
                                    // Only friends flagged as app users open a chat; tapping the
                                    // chat control for anyone else does nothing.
                                    if (mutualFriend.isInApp()) {
                                        Intent chatIntent = new Intent(MutualFriendsListActivity.this, ChatActivity.class);
                                        // This intent and the profile intent below use the same
                                        // set of keys and values: identity, location, check-in
                                        // data and a mutual friend count of "0".
                                        chatIntent.putExtra("friendType", "ONE_DEGREE");
                                        chatIntent.putExtra("name", mutualFriend.getName());
                                        chatIntent.putExtra("profilePic", mutualFriend.getProfileImage());
                                        chatIntent.putExtra("facebookId", mutualFriend.getFacebookId());
                                        chatIntent.putExtra("userDistance", mutualFriend.getDistance());
                                        chatIntent.putExtra("onlyDistance", mutualFriend.getOnlyDistance());
                                        chatIntent.putExtra("emailId", mutualFriend.getEmail());
                                        chatIntent.putExtra("longitude", mutualFriend.getLongitude());
                                        chatIntent.putExtra("latitude", mutualFriend.getLatitude());
                                        // Gender is sent as "2" for FEMALE (any case) and "1" for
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
                                }catch (Exception e){
                                    // Any exception while building the intent, such as a null
                                    // gender making equalsIgnoreCase throw, is logged and the tap
                                    // is ignored.
                                    LogUtil.error(e);
                                }
                            }
                        });
                        friendsListBinding.mutualFriendsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                try{
                                // position is used directly as an index into mutualFriends; an
                                // index out of range is caught below and logged.
                                MutualFriend mutualFriend= mutualFriends.get(position);
                                    // The same in-app gate as the chat control: only app users
                                    // open UserProfileActivity.
                                    if (mutualFriend.isInApp()) {
                                        Intent profileIntent = new Intent(MutualFriendsListActivity.this, UserProfileActivity.class);
                                        profileIntent.putExtra("friendType", "ONE_DEGREE");
                                        profileIntent.putExtra("name", mutualFriend.getName());
                                        profileIntent.putExtra("profilePic", mutualFriend.getProfileImage());
                                        profileIntent.putExtra("facebookId", mutualFriend.getFacebookId());
                                        profileIntent.putExtra("userDistance", mutualFriend.getDistance());
                                        profileIntent.putExtra("onlyDistance", mutualFriend.getOnlyDistance());
                                        profileIntent.putExtra("emailId", mutualFriend.getEmail());
                                        profileIntent.putExtra("longitude", mutualFriend.getLongitude());
                                        profileIntent.putExtra("latitude", mutualFriend.getLatitude());
                                        profileIntent.putExtra("gender", mutualFriend.getGender().equalsIgnoreCase("FEMALE") ? "2" : "1");
                                        profileIntent.putExtra("latitude", mutualFriend.getLatitude());
                                        profileIntent.putExtra("longitude", mutualFriend.getLongitude());
                                        profileIntent.putExtra("userChatId", mutualFriend.getChatId());
                                        profileIntent.putExtra("userCheckInCount", mutualFriend.getUserCheckInCount());
                                        profileIntent.putExtra("userCheckinPlace", mutualFriend.getUserCheckInPlace());
                                        profileIntent.putExtra("userCheckinLat", mutualFriend.getUserCheckInLat());
                                        profileIntent.putExtra("userCheckinLng", mutualFriend.getUserCheckInLong());
                                        profileIntent.putExtra("userMutualFriends", "0");
                                        startActivity(profileIntent);
                                    }
                                }catch (Exception e){
                                    LogUtil.error(e);
                                }
                            }
                        });

                        // The load-more listener is registered only with the first page. Its
                        // second argument is the "userMutualFriends" extra parsed as an int.
                        if (!fromLoadMore)
                        friendsListBinding.mutualFriendsListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Each scroll-triggered load passes the current counter, which is
                                // advanced only in the append branch.
                                getUserMutualFriends(true,pageNumberLoadMore);
                            }
                        },Integer.valueOf(getIntent().getStringExtra("userMutualFriends")));

                    }else {

                        pageNumberLoadMore++;

                        friendsListBinding.mutualFriendsListView.onLoadMoreComplete();

                    }

                    // Both branches end by refreshing the adapter so the new rows show.
                    mutualFriendsAdapter.notifyDataSetChanged();
                }else if(!AppUtils.getInstance().isNetworkAvailable(getApplicationContext())){
                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean yesOrNo) {
                            finish();
                        }
                    }, getString(R.string.connection_error));
                }
            }
        });
    }
}
