/*
 * Lists friends in a RecyclerView with one load-more footer row after them. setInvitedUsers swaps
 * in a new list and stops the spinner, and setLoading starts or stops it by rebinding only the
 * last row. isForHangout picks the row behaviour: an invite/invited status control that calls
 * onClickFriend, or a tap on the user details that calls onClickForChat.
 */
package com.minobex.twodegrees.app.hangouts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.minobex.twodegrees.app.hangouts.activity.InviteFriendsToHangoutActivity;
import com.minobex.twodegrees.app.hangouts.model.GroupUser;
import com.minobex.twodegrees.utils.AppPreferences;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class InviteFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final boolean isForHangout;
    private Context context;
    private ArrayList<GroupUser> users = new ArrayList<GroupUser>();
    private InviteFriendsToHangoutActivity.InviteFriendsCallback callback;

    /**
     * View type codes returned by getItemViewType: 0 for a user row and 2 for the footer.
     */
    private int VIEW_USER = 0, LOAD_MORE = 2;
    private boolean isLoadMore = false;


    public InviteFriendsAdapter(Context context, InviteFriendsToHangoutActivity.InviteFriendsCallback callback, boolean isForHangout) {
        this.context = context;
        this.callback = callback;
        this.isForHangout = isForHangout;
    }

    /**
     * Replaces the list reference and clears the loading flag before a full refresh, so the footer
     * is rebound without the spinner.
     */
    public void setInvitedUsers(ArrayList<GroupUser> users) {
        this.users = users;
        isLoadMore = false;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_USER) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // User rows are inflated without a parent, while the footer is inflated against the
            // parent without being attached.
            View view = inflater.inflate(R.layout.invite_friends_to_hangout_item, null, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.load_more_footer, parent, false);
            return new LoadMoreViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            String imageUrl = AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "") + users.get(position).getProfileImage();
            Picasso.with(context).load(imageUrl).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon).into(viewHolder.userImage);

            viewHolder.userMutualFriends.setText(users.get(position).getMeta().getCount() + " Mutual Friends");
            viewHolder.userName.setText(users.get(position).getName());

            // getHangoutInvited is a Boolean that may be null; null is treated the same as not
            // invited.
            if (users.get(position).getMeta().getHangoutInvited() != null && users.get(position).getMeta().getHangoutInvited()) {
                viewHolder.statusTextView.setText(context.getString(R.string.invited));
                viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_mark, 0);
            } else {
                viewHolder.statusTextView.setText(context.getString(R.string.invite_tv));
                viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // The listener is attached even when the status view is gone, but a gone view receives
            // no clicks.
            viewHolder.statusTextView.setVisibility(isForHangout ? View.VISIBLE : View.GONE);
            viewHolder.statusTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (callback != null) {
                        // Uses the position captured at bind time, unlike the chat click in
                        // ViewHolder, which reads getAdapterPosition when clicked.
                        callback.onClickFriend(users.get(position));
                    }
                }
            });

        } else {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;

            if (isLoadMore) {
                loadMoreViewHolder.startAnimation();
            } else {
                loadMoreViewHolder.clearAnimation();
            }
        }
    }

    public void setLoading(boolean isLoading) {
        this.isLoadMore = isLoading;
        // The footer is always the last row, so only that row is rebound to start or stop the
        // spinner.
        notifyItemChanged(getItemCount() - 1);
    }

    // One extra row for the load-more footer
    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows and so no footer; five users give six rows, with
        // the footer at index 5.
        return (users != null && users.size() > 0) ? users.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last index is always the footer, so every earlier position maps to a user in the
        // list.
        if (position == getItemCount() - 1) {
            return LOAD_MORE;
        } else {
            return VIEW_USER;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView userImage;
        private RelativeLayout userDetailsLayout;
        private TextView userName, userMutualFriends, statusTextView;

        public ViewHolder(View view) {
            super(view);

            userDetailsLayout = view.findViewById(R.id.user_details_layout);
            userImage = view.findViewById(R.id.profile_image_view);
            userName = view.findViewById(R.id.name_textView);
            userMutualFriends = view.findViewById(R.id.mutual_friends_textView);
            statusTextView = view.findViewById(R.id.status_textView);

            // The listener is registered once per holder and only when not inviting to a hangout.
            // It looks up the row when clicked, so a recycled holder reports its current user.
            if (!isForHangout) {
                userDetailsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onClickForChat(users.get(getAdapterPosition()));
                        }
                    }
                });
            }
        }
    }

    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        ImageView loadMoreImage;

        LoadMoreViewHolder(View view) {
            super(view);
            loadMoreImage = view.findViewById(R.id.ring_image_load_more);
        }

        public void startAnimation() {
            // Spins a full turn about the image centre at constant speed, one turn every 1.5
            // seconds, repeating until clearAnimation is called.
            RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setDuration(1500);

            if (loadMoreImage != null) {
                loadMoreImage.setVisibility(View.VISIBLE);
                loadMoreImage.startAnimation(rotate);
            }
        }

        void clearAnimation() {
            // Stops the spin and hides the ring, so an idle footer takes up no visible space.
            if (loadMoreImage != null) {
                loadMoreImage.clearAnimation();
                loadMoreImage.setVisibility(View.GONE);
            }
        }
    }
}
