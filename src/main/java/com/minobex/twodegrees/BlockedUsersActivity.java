/*
 * Lists the logged-in user's blocked users and lets each one be unblocked. initViews sets up the
 * header and list, then asks UserServices for the blocked users by the user's mail id. When the
 * status is 4, the list is read back from UserServices and given to BlockedUsersAdapter. Tapping a
 * row asks for confirmation and calls userUnBlock; on status 4 the row is removed and the stored
 * blocked count updated, and the screen finishes with result 2 once the list is empty.
 */
package com.minobex.twodegrees;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.adapters.BlockedUsersAdapter;
import com.minobex.twodegrees.databinding.ActivityBlockedUsersBinding;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppUtils;

import java.util.List;

public class BlockedUsersActivity extends BaseActivity {

    private ActivityBlockedUsersBinding blockedUsersBinding;

    private BlockedUsersAdapter mBlockedUsersAdapter;

    /**
     * Null until the load returns status 4; the unblock flow then removes entries from it by
     * position.
     */
    private List<String> mBlockedUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        blockedUsersBinding = DataBindingUtil.setContentView(this, R.layout.activity_blocked_users);
        initViews();
    }


    protected void initViews() {
        ((TextView) findViewById(R.id.headerTitle)).setText(getString(R.string.blocked_users));
        findViewById(R.id.login_header_title_tv).setVisibility(View.GONE);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.recycler_view_divider));
        blockedUsersBinding.blockUserRecycler.addItemDecoration(dividerItemDecoration);
        blockedUsersBinding.blockUserRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        showProgressDialog(getString(R.string.loading));
        UserServices.getInstance(getApplicationContext()).getBlockedUsers(UserServices.getInstance(getApplicationContext()).getLoggedInUser().getMailId(), new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int status, String errorMsg, boolean isAlertRequired, String errorTitle) {
                dismissProgressDialog();
                // Any status other than 4 or 3 only closes the progress dialog; status 3 shows an
                // alert only when no network is available.
                if (status == 4) {
                    mBlockedUsers = UserServices.getInstance(getApplicationContext()).getBlockedUsers();
                    mBlockedUsersAdapter = new BlockedUsersAdapter(BlockedUsersActivity.this, mBlockedUsers, mOnBlockedUserClick);
                    blockedUsersBinding.blockUserRecycler.setAdapter(mBlockedUsersAdapter);
                    mBlockedUsersAdapter.notifyDataSetChanged();
                } else if (status == 3 && !AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                        @Override
                        public void alertAction(boolean okAction) {
                            finish();
                        }
                    }, getString(R.string.connection_error));
                }
            }
        });
        // The header back arrow finishes without setting a result, unlike the system Back key in
        // onBackPressed.
        findViewById(R.id.login_header_back_iv).setOnClickListener(mOnClickListener);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, because a result set
        // after finishing would not reach the caller.
        setResult(2);
        super.onBackPressed();
        finish();
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login_header_back_iv:
                    finish();
                    break;
            }
        }
    };

    private final BlockedUsersAdapter.OnBlockedUserClick mOnBlockedUserClick = new BlockedUsersAdapter.OnBlockedUserClick() {
        @Override
        public void onClick(final String email, final int position) {
            // OK reports true and starts the unblock; Cancel reports false and nothing else
            // happens.
            setAlertDialog(getString(R.string.unblock_user_message), getString(R.string.unblock_title), getString(R.string.cancel), new AlertCallback() {
                @Override
                public void alertAction(boolean okAction) {
                    if (okAction) {
                        showProgressDialog(getString(R.string.unblocking));
                        UserServices.getInstance(getApplicationContext()).userUnBlock(email, new BaseService.DataUpdateCallback() {
                            @Override
                            public void dataLoaded(int status, String errorMsg, boolean isAlertRequired, String errorTitle) {
                                dismissProgressDialog();
                                if (status == 4) {
                                    // position is the row index passed at click time; the same
                                    // index is removed from the list and from the adapter to keep
                                    // them in step.
                                    mBlockedUsers.remove(position);
                                    // Stores the new count in UserServices; for example, 3 blocked
                                    // users minus this one stores 2.
                                    UserServices.getInstance(getApplicationContext()).setBlockedCount(mBlockedUsers.size());
                                    if (mBlockedUsers.size() > 0)
                                        mBlockedUsersAdapter.notifyItemRemoved(position);
                                    else {
                                        // Removing the last entry ends the screen with result 2
                                        // instead of showing an empty list.
                                        setResult(2);
                                        finish();
                                    }
                                } else if (status == 3 && !AppUtils.getInstance().isNetworkAvailable(getApplicationContext())) {
                                    setAlertDialog(getString(R.string.no_network_message), getString(R.string.ok), null, new AlertCallback() {
                                        @Override
                                        public void alertAction(boolean okAction) {
                                            finish();
                                        }
                                    }, getString(R.string.connection_error));
                                }
                            }
                        });
                    }
                }
            }, getString(R.string.warning));
        }
    };
}
