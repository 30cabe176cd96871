/*
 * Backs a RecyclerView of GroupUser rows plus one footer row that spins a loader while more data
 * loads. setDataInAdapter replaces the list and hides the loader, setLoading toggles it, and
 * getItemCount and getItemViewType put the footer one past the last user. Each ViewHolder binds
 * favorite, engage, mutual-friend, distance, check-in, profile image and roster border state. It
 * routes taps on its swipe actions to the favorite, engage and item listeners, or opens
 * ChatActivity. All holders share currentLayout, so opening one swipe row closes the one opened
 * before.
 */
package com.minobex.twodegrees.app.engage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.app.hangouts.model.GroupUser;
import com.minobex.twodegrees.app.twodegreefriends.DegreeFriendsFragment;
import com.minobex.twodegrees.app.twodegreefriends.DegreeFriendsFragmentCluster;
import com.minobex.twodegrees.listeners.OnFavoriteClickListener;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.OnItemClickListener;
import com.minobex.twodegrees.utils.SwipeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class EngagedFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps this one list instance: setDataInAdapter refills it in place and
     * getFriends returns it, so a caller holding the returned list sees every later refill.
     */
    private ArrayList<GroupUser> groupUsers = new ArrayList<>();
    private final OnItemClickListener onItemClickListener;
    private final OnFavoriteClickListener onFavoriteListener;
    private DegreeFriendsFragment.OnEngageClickListener onEngageClickListener;
    /**
     * Replaced by the parent's context in onCreateViewHolder; rows use it for strings, colors,
     * preferences, the roster lookup and starting ChatActivity.
     */
    private Context context;
    /**
     * The row last reported open, shared by every holder so a swipe that starts on a different row
     * can close this one first.
     */
    private SwipeLayout currentLayout;
    /**
     * Optional; each swipe callback checks it for null, then passes false while a row opens or
     * closes and true one second after a row has closed.
     */
    private DegreeFriendsFragmentCluster.OnSwipeDisableListener onSwipeDisableClickListener = null;

    /**
     * View type of user rows; getItemViewType returns 3 for the footer, and onCreateViewHolder
     * inflates the footer for any type other than this one.
     */
    private int VIEW_ITEM = 2; // variable to hold the ViewType
    /**
     * Read each time the footer is bound to decide whether the loader spins or is hidden.
     */
    public boolean isLoadMore = true; // variable to detect the loader is still there

    public EngagedFriendsAdapter(Activity context, OnItemClickListener onItemClickListener, OnFavoriteClickListener onFavoriteListener) {
        this.onFavoriteListener = onFavoriteListener;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();
        // A user row for VIEW_ITEM; every other type gets the load-more footer layout.
        if (viewType == VIEW_ITEM) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_two_degree_friends_row, parent, false));
        } else {
            return new LoadMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more_footer, parent, false));
        }

    }

    /**
     * Method is used to set the data in the adapter
     *
     * @param friends users list
     */
    public void setDataInAdapter(ArrayList<GroupUser> friends) {
        // A fresh list starts with the loader hidden; setLoading(true) shows it again on the
        // footer.
        isLoadMore = false;
        groupUsers.clear();
        groupUsers.addAll(friends);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            // getItemViewType gives VIEW_ITEM only below groupUsers.size(), so a ViewHolder always
            // has an index that is in range here.
            GroupUser groupUser = groupUsers.get(position);
            ((ViewHolder) holder).updateObject(groupUser);
        } else {
            LoadMoreViewHolder viewHolder = (LoadMoreViewHolder) holder;
            // The footer is rebound by setLoading, so this flag decides whether the spinner runs
            // or is cleared and hidden.
            if (isLoadMore) {
                viewHolder.startAnimation();
            } else {
                viewHolder.clearAnimation();
            }
        }

    }

    // method to detect loader in the list
    public void setLoading(boolean isLoading) {
        this.isLoadMore = isLoading;
        // The footer is always the last position, so only that row is rebound; with 5 users the
        // count is 6 and position 5 is refreshed.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Method is used to get the total users list
     *
     * @return friends list
     */
    public ArrayList<GroupUser> getFriends() {
        return groupUsers;
    }


    @Override
    public int getItemCount() {
        // One extra slot for the footer, but only when there is data: 5 users give 6 items, and an
        // empty list gives 0, so no footer is shown.
        return groupUsers.size() > 0 ? groupUsers.size() + 1 : 0;
    }

    /**
     * Method to fetch the click of engage button
     *
     * @param onEngageClickListener onEngageClickListener
     */
    public void setOnEngageClickListener(DegreeFriendsFragment.OnEngageClickListener onEngageClickListener) {
        this.onEngageClickListener = onEngageClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // If the erea represents the last item on list then show the loader else add the data
        if (position == (groupUsers.size())) {
            return 3;
        } else {
            return VIEW_ITEM;
        }
    }

    // view holder for load more
    private class LoadMoreViewHolder extends
            RecyclerView.ViewHolder {

        // declaring required elements to inflate the views
        ImageView loadMoreImage;

        // view holder class constructor to initialize the views
        LoadMoreViewHolder(final View itemView) {
            super(itemView);
            loadMoreImage = itemView.findViewById(R.id.ring_image_load_more);
        }

        // method for starting the loader image
        public void startAnimation() {
            // Pivot at half the view's own width and height spins the ring in place; linear and
            // infinite, it turns once every 1500 ms until clearAnimation runs.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setDuration(1500);
            // findViewById returns null when the footer layout has no view with that id, so both
            // animation methods skip the work in that case.
            if (loadMoreImage != null) {
                loadMoreImage.setVisibility(View.VISIBLE);
                loadMoreImage.startAnimation(rotate);
            }

        }

        // method to stop the loader image
        void clearAnimation() {
            if (loadMoreImage != null) {
                loadMoreImage.clearAnimation();
                // GONE, rather than just stopping the animation, also removes the ring from the
                // footer's layout.
                loadMoreImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ViewHolder of recycler list rows of two degree friends
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView userNameText;
        final TextView userMutualFriends;
        final CircleImageView userProfileImage;
        final TextView userdistance;
        final TextView distanceUnavailable, checkInPlace;
        final ImageView checkInIcon;
        final LinearLayout chatFavLayout;
        final RelativeLayout chatIconSwipe, engageIconSwipe, favIconSwipe;
        final ImageView engageStatus;
        final TextView engageStatusTextView;
        final ImageView favStatus;
        final TextView favStatusTextView;
        final SwipeLayout swipeLayout;
        final ImageView favVisible;
        final CircleImageView userProfileEmpty;
        final ProgressBar progressBar;
        /**
         * Guards addSwipeListener, so a recycled holder that is bound again does not register a
         * second swipe listener; addDrag and the surface click listener are set on every bind
         * instead.
         */
        private boolean swipeListenerAdded = false;

        /**
         * View holder constructor to initialize variables
         *
         * @param itemView itemview
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // A tap on the row itself has none of the swipe-action ids, so onClick sends it to the
            // default branch.
            itemView.setOnClickListener(this);
            swipeLayout = itemView.findViewById(R.id.chat_fav_swipe);
            chatFavLayout = itemView.findViewById(R.id.chat_swipe_layout);
            userNameText = itemView.findViewById(R.id.app_title);
            userMutualFriends = itemView.findViewById(R.id.app_category);
            userProfileImage = itemView.findViewById(R.id.app_thumbnail);
            userdistance = itemView.findViewById(R.id.app_install);
            distanceUnavailable = itemView.findViewById(R.id.distance_unavailable);
            checkInPlace = itemView.findViewById(R.id.check_in_details);
            checkInIcon = itemView.findViewById(R.id.check_in_icon);
            engageIconSwipe = itemView.findViewById(R.id.engage_layout);
            chatIconSwipe = itemView.findViewById(R.id.chat_layout);
            favIconSwipe = itemView.findViewById(R.id.fav_layout);
            engageStatus = itemView.findViewById(R.id.engage_imageView);
            engageStatusTextView = itemView.findViewById(R.id.engage_textView);
            favStatus = itemView.findViewById(R.id.fav_filled);
            favStatusTextView = itemView.findViewById(R.id.fav_filled_textView);
            favVisible = itemView.findViewById(R.id.favImage);
            chatIconSwipe.setOnClickListener(this);
            favIconSwipe.setOnClickListener(this);
            engageIconSwipe.setOnClickListener(this);
            // Starts hidden, and updateObject hides it again on every bind.
            checkInIcon.setVisibility(View.GONE);
            userProfileEmpty = itemView.findViewById(R.id.app_thumbnail_empty);
            progressBar = itemView.findViewById(R.id.progressBar1);
            // If the layout sets marquee ellipsizing, the selected state is what lets a long venue
            // title scroll.
            checkInPlace.setSelected(true);
        }

        /**
         * Method to show the data in the View for the views
         *
         * @param user user data
         */
        void updateObject(GroupUser user) {

            // check the friend is favorite
            if (user.getMeta().getFavorite()) {
                // Favorites show the filled star, the unstar label and the small badge beside the
                // row; the else branch resets all three for recycled rows.
                favStatus.setImageResource(R.drawable.fav_filled);
                favStatusTextView.setText(R.string.unstar);
                favVisible.setVisibility(View.VISIBLE);
            } else {
                favStatus.setImageResource(R.drawable.fav_unfilled);
                favStatusTextView.setText(R.string.star);
                favVisible.setVisibility(View.GONE);
            }

            // A mutual engagement wins; otherwise an "ENGAGE" status shows the engaged label with
            // the same match icon, and any other status, null included, shows engage with the
            // flirt icon.
            if (user.getMeta().getMutualEngaged()) {
                engageStatusTextView.setText(R.string.match);
                engageStatus.setImageResource(R.drawable.match);
            } else {
                if (TextUtils.equals(user.getMeta().getEngageStatus(), "ENGAGE")) {
                    engageStatusTextView.setText(R.string.engaged);
                    engageStatus.setImageResource(R.drawable.match);
                } else {
                    engageStatusTextView.setText(R.string.engage);
                    engageStatus.setImageResource(R.drawable.flirt);
                }
            }
            userNameText.setText(user.getName());
            long count = user.getMeta().getCount();
            // Plural label for 0 and anything above 1, singular only for exactly 1: 0 gives the
            // plural string, 1 the singular, 3 the plural.
            if (count == 0 | count > 1.0) {
                userMutualFriends.setText(count + " " + context.getResources().getString(R.string.mutual_frnds));
            } else {
                userMutualFriends.setText(count + " " + context.getResources().getString(R.string.mutual_frnd));
            }
            // Both coordinates equal to exactly 180.0 are treated as offline: gray offline text
            // and no check-in details.
            if (user.getLat() == 180.0 && user.getLng() == 180.0) {
                userdistance.setText(R.string.offline_status);
                userdistance.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray));
                checkInPlace.setVisibility(View.GONE);
                checkInIcon.setVisibility(View.GONE);
            } else {
                userdistance.setText(user.getDistance());
                // Pink when getLocation() is true, gray otherwise.
                userdistance.setTextColor(ContextCompat.getColor(context, user.getLocation() ? R.color.text_color_pink : R.color.text_color_gray));
                // Both are hidden first so a recycled row does not keep the previous user's
                // check-in; the place is shown again only when the count is set and not "0".
                checkInPlace.setVisibility(View.GONE);
                checkInIcon.setVisibility(View.GONE);
                if (null != user.getCheckInCount()) {
                    if (!user.getCheckInCount().equals("0")) {
                        checkInPlace.setVisibility(View.VISIBLE);
                        if (null != user.getCheckIn()) {
                            // The venue title is written only when check-in data exists.
                            checkInPlace.setText(user.getCheckIn().getVenue().getTitle());
                        }
                    }
                }
            }

            // Default borders are set before the roster check so a recycled row loses the blue
            // border of the user it showed before.
            userProfileEmpty.setBorderColor(ContextCompat.getColor(context, R.color.color_settings_text_color));
            userProfileEmpty.setBorderWidth(8);

            userProfileImage.setBorderColor(ContextCompat.getColor(context, R.color.color_settings_text_color));
            userProfileImage.setBorderWidth(8);
            // A value of "NO" in any letter case means no picture: the empty placeholder view is
            // shown instead. Null or empty values go to the else branch and are loaded like a
            // path.
            if (!TextUtils.isEmpty(user.getProfileImage()) &&
                    user.getProfileImage().equalsIgnoreCase("NO")) {
                userProfileEmpty.setVisibility(View.VISIBLE);
                userProfileImage.setVisibility(View.GONE);
                userProfileImage.setImageResource(R.drawable.dp_icon);
                progressBar.setVisibility(View.GONE);
            } else {

                userProfileEmpty.setVisibility(View.GONE);
                userProfileImage.setVisibility(View.VISIBLE);
                // The URL is the stored IMAGE_BASE_URL prefix (empty when unset) followed by the
                // user's image value.
                String imagePath = AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "") + user.getProfileImage();
                // dp_icon covers both loading and failure; both callbacks hide the progress bar,
                // and success also makes sure the image view is visible.
                Picasso.with(context).load(imagePath).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon).into(userProfileImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        userProfileImage.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

            if (!TextUtils.isEmpty(user.getChatId())) {

                // Roster entries are keyed by chat id: a value of 0 gives both avatars a blue
                // border, any other value keeps the default, and ids missing from the map keep the
                // defaults set above.
                HashMap<String, Integer> map = ChatServices.getInstance(context).getRosterListFromServer();

                if (map.size() > 0) {
                    if (!TextUtils.isEmpty(user.getChatId())) {
                        if (map.get(user.getChatId()) != null) {
                            if (map.get(user.getChatId()) == 0) {
                                userProfileEmpty.setBorderColor(ContextCompat.getColor(context, R.color.color_blue_text));
                                userProfileEmpty.setBorderWidth(8);
                                userProfileImage.setBorderColor(ContextCompat.getColor(context, R.color.color_blue_text));
                                userProfileImage.setBorderWidth(8);
                            } else {
                                userProfileEmpty.setBorderColor(ContextCompat.getColor(context, R.color.color_settings_text_color));
                                userProfileEmpty.setBorderWidth(8);

                                userProfileImage.setBorderColor(ContextCompat.getColor(context, R.color.color_settings_text_color));
                                userProfileImage.setBorderWidth(8);
                            }
                        }
                    }
                }
            }
            // Only the right edge drags open the chat, favorite and engage actions; left swipes
            // stay disabled.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, chatFavLayout);
            swipeLayout.setRightSwipeEnabled(true);
            swipeLayout.setLeftSwipeEnabled(false);

            // The position is read at tap time, so a row that moved after binding still reports
            // its current index.
            swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });

            if (!swipeListenerAdded) {
            swipeListenerAdded = true;
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // When a different row starts opening, the previously open one is closed,
                    // keeping at most one row open.
                    if (currentLayout != null && currentLayout != layout) {
                        currentLayout.close();
                    }
                    if (onSwipeDisableClickListener != null) {
                        onSwipeDisableClickListener.swipeClickDisable(false);
                    }
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Recorded so the next row that starts opening knows which row to close.
                    currentLayout = layout;
                    if (onSwipeDisableClickListener != null) {
                        onSwipeDisableClickListener.swipeClickDisable(false);
                    }
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                    if (onSwipeDisableClickListener != null) {
                        onSwipeDisableClickListener.swipeClickDisable(false);
                    }
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // re-enable swipe clicks shortly after the row is closed
                    Handler handler = new Handler();
                    // Re-enabling waits 1000 ms after the row closes; new Handler() posts to the
                    // looper of the thread running this callback.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (onSwipeDisableClickListener != null) {
                                onSwipeDisableClickListener.swipeClickDisable(true);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
            }
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the id of the tapped view: the three swipe actions, or the row itself
            // through the default branch.
            switch (v.getId()) {
                case R.id.fav_layout: {
                    // getAdapterPosition is NO_POSITION while the holder is not tied to current
                    // data, so the tap is ignored then.
                    if (onFavoriteListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        GroupUser groupUser = groupUsers.get(getAdapterPosition());
                        // Sends the opposite of the current state: a favorite sends UN_FAVORITE,
                        // any other user sends FAVORITE, with the swipe button and badge for the
                        // listener to update.
                        if (groupUser.getMeta().getFavorite()) {
                            onFavoriteListener.onFavClick(getAdapterPosition(), "UN_FAVORITE", favIconSwipe, favVisible);
                        } else {
                            onFavoriteListener.onFavClick(getAdapterPosition(), "FAVORITE", favIconSwipe, favVisible);
                        }
                    }
                    break;
                }
                case R.id.engage_layout: {
                    if (onEngageClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onEngageClickListener.onEngageClicked(getAdapterPosition());
                    }
                    break;
                }
                case R.id.chat_layout: {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    // The extras carry the tapped user's chat id, name, mutual-friend count,
                    // picture, degree and email for the chat screen.
                    Intent chatIntent = new Intent(context, ChatActivity.class);
                    GroupUser user = groupUsers.get(getAdapterPosition());
                    chatIntent.putExtra("from", "");
                    chatIntent.putExtra("userChatId", user.getChatId());
                    chatIntent.putExtra("name", user.getName());
                    chatIntent.putExtra("userMutualFriends", user.getMeta().getCount());
                    chatIntent.putExtra("profilePic", user.getProfileImage());
                    chatIntent.putExtra("friendType", user.getMeta().getDegree());
                    chatIntent.putExtra("emailId", user.getEmail());
                    context.startActivity(chatIntent);
                    break;
                }
                default: {
                    // Row taps with a valid position go to the item listener.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                    break;
                }
            }

        }
    }
}
