/*
 * Binds a hangout's guest list to a RecyclerView, with one row per guest followed by a single
 * footer row. In the short form the footer is a "more" link that reports taps through the
 * MoreClickCallBack. In the full list it is a spinner that setLoading turns on and off. setUsers
 * shows the hangout's own guest list, while setInvitedUsers shows a separate invited list and
 * switches undeclined rows to the undecided status. Each guest row shows an avatar, a name with a
 * host marker, and a mutual friend count or "You". A status icon is shown only in the full list.
 */
package com.minobex.twodegrees.app.hangouts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.hangouts.activity.ViewHangoutActivity;
import com.minobex.twodegrees.app.hangouts.model.GroupUser;
import com.minobex.twodegrees.app.hangouts.model.Hangout;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HangoutUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<GroupUser> users = new ArrayList<>();
    private Context context;
    private boolean isFullList = false;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private int VIEW_USER = 0, VIEW_MORE = 1, LOAD_MORE = 2;
    private Hangout hangout;
    private ViewHangoutActivity.MoreClickCallBack callBack;
    /**
     * Whether the footer spinner should run; both setters reset it to false whenever a new list is
     * set.
     */
    private boolean isLoadMore = false;
    /**
     * Starts true and is set to false only by setInvitedUsers; when false, guests who have not
     * declined get the undecided icon.
     */
    private boolean isAttending = true;
    /**
     * Host email is taken once from the hangout given to the constructor, so that hangout and its
     * host must be non-null there; hangouts passed to the setters later do not change it.
     */
    private final String hostId;

    public HangoutUserAdapter(Context context, boolean isFullList, Hangout hangout,ViewHangoutActivity.MoreClickCallBack callBack) {
        this.context = context;
        this.isFullList = isFullList;
        this.hangout = hangout;
        this.hostId = hangout.getHost().getEmail();
        this.callBack = callBack;
    }

    public void setUsers(Hangout hangout) {
        this.hangout = hangout;
        // Replaces the rows with the hangout's guest list and redraws every row.
        this.users = hangout.getMeta().getGuestList();
        isLoadMore = false;
        notifyDataSetChanged();
    }

    public void setInvitedUsers(Hangout hangout, ArrayList<GroupUser> invitedUserList) {
        this.hangout = hangout;
        // Rows come from the given invited list rather than from the hangout, which is kept only
        // for the footer's total.
        this.users = invitedUserList;
        isAttending = false;
        isLoadMore = false;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_USER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hangout_user_item, null, false);
            return new ViewHolder(view);
        } else if (viewType == VIEW_MORE) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.hangout_more_item, null, false);
            return new MoreViewHolder(view1);
        } else {
            // Only the footer is inflated against the parent, so its layout params come from the
            // RecyclerView; the other two rows are inflated without a parent.
            View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_footer, parent, false);
            return new LoadMoreViewHolder(view2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder myholder = (ViewHolder) holder;

            //Getting Profile pic for each user
            String profilePicPath = AppPreferences.getInstance(context).getPreference
                    ("IMAGE_BASE_URL", "");
            // The stored base URL is prepended to every profile image path with no check for full
            // URLs; dp_icon stands in while loading and on failure.
            String profilePicUrl = users.get(position).getProfileImage();
            profilePicPath = profilePicPath + profilePicUrl;
            Picasso.with(context).load(profilePicPath).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon).into(myholder.userImage);

            // A row whose email matches the logged-in user's mail id, ignoring case, reads "You"
            // instead of a count; an empty email skips the comparison.
            if (!TextUtils.isEmpty(users.get(position).getEmail()) && users.get(position).getEmail().equalsIgnoreCase(UserServices.getInstance(context).getLoggedInUser().getMailId())) {
                myholder.userMutualFriends.setText("You");
            } else {
                // For example, a meta count of 3 gives "3 Mutual Friends".
                myholder.userMutualFriends.setText(users.get(position).getMeta().getCount() + " Mutual Friends");
            }

            // Emails are compared ignoring case, so a guest named Ann whose email equals the
            // host's shows as "Ann (Host)".
            if (!TextUtils.isEmpty(hostId) && hostId.equalsIgnoreCase(users.get(position).getEmail())) {
                myholder.userName.setText(users.get(position).getName() + " (Host)");
            } else {
                myholder.userName.setText(users.get(position).getName());
            }

            // Declined wins over every other state, and a null declined flag counts as not
            // declined.
            if (users.get(position).getMeta() != null && users.get(position).getMeta().getDeclined() != null && users.get(position).getMeta().getDeclined()) {
                myholder.statusImageView.setImageResource(R.drawable.decline_active);
            } else if (!isAttending) {
                myholder.statusImageView.setImageResource(R.drawable.undecided);
            } else {
                myholder.statusImageView.setImageResource(R.drawable.accept_active);
            }
            // The status icon is chosen for every row but shown only in the full list.
            myholder.statusImageView.setVisibility(isFullList?View.VISIBLE:View.GONE);
        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;

            // Four is subtracted from the hangout's total: a total of 10 gives "+6 more", while a
            // total of 4 or less gives plain "more".
            long moreViewCount = hangout.getMeta().getTotal() - 4;
            if (moreViewCount > 0) {
                moreViewHolder.moreText.setText("+" + (hangout.getMeta().getTotal() - 4) + " more");
            } else {
                moreViewHolder.moreText.setText("more");
            }
        } else {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            // The footer rebinds whenever setLoading notifies it, starting or stopping the spinner
            // to match isLoadMore.
            if (isLoadMore) {
                loadMoreViewHolder.startAnimation();
            } else {
                loadMoreViewHolder.clearAnimation();
            }
        }

    }

    public void setLoading(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        // Only the last position, which getItemViewType always makes the footer, is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows at all, not even the footer.
        return users != null && users.size() > 0 ? users.size() + 1 : 0;       // add extra one for more footer item
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer, and its type depends on isFullList; with 5 guests,
        // positions 0 to 4 are users and 5 is the footer.
        if (position == getItemCount() - 1) {
            return isFullList ? LOAD_MORE : VIEW_MORE;
        } else {
            return VIEW_USER;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView userImage;
        private TextView userName, userMutualFriends;
        private ImageView statusImageView;
        private RelativeLayout userDetailsLayout;

        public ViewHolder(View view) {
            super(view);

            userDetailsLayout = view.findViewById(R.id.user_details_layout);
            userImage = view.findViewById(R.id.profile_image_view);
            userName = view.findViewById(R.id.name_textView);
            userMutualFriends = view.findViewById(R.id.mutual_friends_textView);
            statusImageView = view.findViewById(R.id.status_imageView);
        }
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {

        private TextView moreText;

        public MoreViewHolder(View view) {
            super(view);
            moreText = view.findViewById(R.id.more_textView);
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the more text are ignored when no callback was given.
                    if(callBack != null){
                        callBack.onClickMore();
                    }
                }
            });
        }
    }

    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        ImageView loadMoreImage;

        LoadMoreViewHolder(View view) {
            super(view);
            loadMoreImage = view.findViewById(R.id.ring_image_load_more);
        }

        public void startAnimation() {

            // Rotates about the image centre one full turn every 1500 ms, repeating forever with a
            // linear interpolator so the speed stays even.
            RotateAnimation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setDuration(1500);

            if (loadMoreImage != null) {
                loadMoreImage.setVisibility(View.VISIBLE);
                loadMoreImage.startAnimation(rotate);
            }
        }

        void clearAnimation() {
            // Stops the rotation and hides the ring, with the same null check as startAnimation.
            if (loadMoreImage != null) {
                loadMoreImage.clearAnimation();
                loadMoreImage.setVisibility(View.GONE);
            }
        }
    }
}
