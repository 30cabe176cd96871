/*
 * Feeds a RecyclerView with a list of friend rows followed by one footer row that spins a ring
 * image while more data is loading. setDataInAdapter replaces the list and stops the spinner,
 * setLoading flips the spinner flag and rebinds only the footer, and getItemViewType picks the
 * footer for the position just past the last friend. Each row binds favourite, engage, distance,
 * check-in, picture and border state from the friend's UserInfo. A right swipe reveals chat,
 * favourite and engage buttons whose clicks open ChatActivity or go to the listeners passed in.
 * All rows' swipe listeners share currentLayout, so opening one row closes the row opened before
 * it.
 */
package com.minobex.twodegrees.adapters;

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
import com.minobex.twodegrees.app.twodegreefriends.DegreeFriendsFragment;
import com.minobex.twodegrees.app.twodegreefriends.DegreeFriendsFragmentCluster;
import com.minobex.twodegrees.app.twodegreefriends.MainActivity;
import com.minobex.twodegrees.listeners.OnFavoriteClickListener;
import com.minobex.twodegrees.model.TwoDegreeFriend;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.OnItemClickListener;
import com.minobex.twodegrees.utils.SwipeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class TwoDegreeFriendsReAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final OnFavoriteClickListener onFavoriteListener;
    private final OnItemClickListener onItemClickListener;
    private ArrayList<TwoDegreeFriend> twoDegreeFriends = new ArrayList<>();
    private Context context;
    private DegreeFriendsFragment.OnEngageClickListener onEngageClickListener;
    /**
     * Starts as null, so every swipe callback checks it before calling it.
     */
    private DegreeFriendsFragmentCluster.OnSwipeDisableListener onSwipeDisableClickListener=null;
    /**
     * Row most recently opened by a swipe, shared by all holders' swipe listeners so a new open
     * can close it.
     */
    private SwipeLayout currentLayout;
    /**
     * View type for friend rows; getItemViewType returns 3 for the footer, and onCreateViewHolder
     * treats any type other than this as the footer.
     */
    private int VIEW_ITEM = 2;

    /**
     * Read when the footer binds: true starts the spinning ring, false stops and hides it.
     */
    public boolean isLoadMore = true;

    public TwoDegreeFriendsReAdapter(MainActivity context, OnItemClickListener onItemClickListener, OnFavoriteClickListener onFavoriteListener) {
        this.onFavoriteListener = onFavoriteListener;
        this.onItemClickListener = onItemClickListener;
        // This activity context is replaced by the parent's context once onCreateViewHolder runs.
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows, their click handlers and the chat intent all use this field, so it is refreshed
        // from the parent each time a holder is created.
        context = viewGroup.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_ITEM) {
            viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_two_degree_friends_row, viewGroup, false));
        } else {
            viewHolder = new LoadMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more_footer, viewGroup, false));
        }
        return viewHolder;
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list, and
     * clears the loading flag so the footer stops spinning; notifyDataSetChanged then rebinds
     * every row including the footer.
     */
    public void setDataInAdapter(ArrayList<TwoDegreeFriend> twoDegreeFriends) {
        this.isLoadMore = false;
        this.twoDegreeFriends.clear();
        this.twoDegreeFriends.addAll(twoDegreeFriends);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer sits at position size(), so get(position) is only reached for valid friend
        // indices.
        if(holder instanceof ViewHolder) {
            TwoDegreeFriend object = twoDegreeFriends.get(position);
            ((ViewHolder) holder).updateObject(object);
        }else{
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            if(isLoadMore) {
                loadMoreViewHolder.startAnimation();
            }else{
                loadMoreViewHolder.clearAnimation();
            }
        }
    }

    /**
     * Rebinds only the footer: with 10 friends getItemCount() is 11, so index 10 (the footer) is
     * refreshed. With an empty list the count is 0 and the index passed is -1.
     */
    public void setLoading(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        notifyItemChanged(getItemCount()-1);
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller that changes it must notify the
     * adapter itself.
     */
    public ArrayList<TwoDegreeFriend> getFriends(){
        return twoDegreeFriends;
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer, but none at all for an empty list, so an empty list shows
        // no footer; for example 10 friends give 11 items.
        return twoDegreeFriends.size() > 0 ? twoDegreeFriends.size() + 1 : 0;
    }

    public void setOnEngageClickListener(DegreeFriendsFragment.OnEngageClickListener onEngageClickListener) {
        this.onEngageClickListener = onEngageClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the friend count is the footer, type 3; every earlier position is
        // a friend row.
        if (position == twoDegreeFriends.size()) {
            return 3;
        } else
            return VIEW_ITEM;
    }

    /**
     * Holder for one friend row; clicks on the row root and on the chat, favourite and engage
     * swipe buttons all go to onClick below.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final LinearLayout chatFavLayout;
        final TextView distanceUnavailable;
        final TextView checkInPlace;
        final ImageView checkInIcon;
        final RelativeLayout engageIconSwipe;
        final RelativeLayout chatIconSwipe;
        final RelativeLayout favIconSwipe;
        final ImageView engageStatus;
        final TextView engageStatusTextView;
        final ImageView favStatus;
        final TextView favStatusTextView;
        final TextView userNameText;
        final TextView userMutualFriends;
        final CircleImageView userProfileImage;
        final TextView userdistance;
        final SwipeLayout swipeLayout;
        final ImageView favVisible;
        final CircleImageView userProfileEmpty;
        final ProgressBar progressBar;
        /**
         * Keeps updateObject from adding another swipe listener every time this recycled holder is
         * rebound.
         */
        private boolean swipeListenerAdded;


        public ViewHolder(View rowView) {
            super(rowView);
            rowView.setOnClickListener(this);
            swipeLayout = rowView.findViewById(R.id.chat_fav_swipe);
            chatFavLayout = rowView.findViewById(R.id.chat_swipe_layout);
            userNameText = rowView
                    .findViewById(R.id.app_title);
            userMutualFriends = rowView
                    .findViewById(R.id.app_category);
            userProfileImage = rowView
                    .findViewById(R.id.app_thumbnail);
            userdistance = rowView
                    .findViewById(R.id.app_install);
            distanceUnavailable = rowView
                    .findViewById(R.id.distance_unavailable);
            checkInPlace = rowView
                    .findViewById(R.id.check_in_details);
            checkInIcon = rowView
                    .findViewById(R.id.check_in_icon);
            engageIconSwipe = rowView.findViewById(R.id.engage_layout);
            chatIconSwipe = rowView.findViewById(R.id.chat_layout);
            favIconSwipe = rowView.findViewById(R.id.fav_layout);
            engageStatus = rowView.findViewById(R.id.engage_imageView);
            engageStatusTextView = rowView.findViewById(R.id.engage_textView);
            favStatus = rowView.findViewById(R.id.fav_filled);
            favStatusTextView = rowView.findViewById(R.id.fav_filled_textView);
            favVisible = rowView.findViewById(R.id.favImage);
            chatIconSwipe.setOnClickListener(this);
            favIconSwipe.setOnClickListener(this);
            engageIconSwipe.setOnClickListener(this);
            // The check-in icon starts hidden, and updateObject hides it again in both location
            // branches without ever showing it.
            checkInIcon.setVisibility(View.GONE);
            userProfileEmpty = rowView.findViewById(R.id.app_thumbnail_empty);
            progressBar = rowView.findViewById(R.id.progressBar1);
            // A TextView must be selected for marquee scrolling, which applies if its layout sets
            // ellipsize to marquee.
            checkInPlace.setSelected(true);
        }



        /**
         * Each view state is set in both branches of every check because the holder is recycled
         * and would otherwise keep the previous friend's values.
         */
        void updateObject(final TwoDegreeFriend twoDegreeFriend) {
            if (twoDegreeFriend.getUserInfo().isFavourite()) {
                favStatus.setImageResource(R.drawable.fav_filled);
                favStatusTextView.setText(R.string.unstar);
                favVisible.setVisibility(View.VISIBLE);
            } else {
                favStatus.setImageResource(R.drawable.fav_unfilled);
                favStatusTextView.setText(R.string.star);
                favVisible.setVisibility(View.GONE);
            }

            // The engage button shows only when the friend type is exactly TWO_DEGREE; a mutual
            // engage wins over a one-sided ENGAGE status, and anything else shows the plain engage
            // label.
            if (TextUtils.equals(twoDegreeFriend.getUserInfo().getFriendType(), "TWO_DEGREE")) {
                engageIconSwipe.setVisibility(View.VISIBLE);
                if (twoDegreeFriend.getUserInfo().isMutualEngageStatus()) {
                    engageStatusTextView.setText(R.string.match);
                    engageStatus.setImageResource(R.drawable.match);
                } else if (TextUtils.equals(twoDegreeFriend.getUserInfo().getEngageStatus(), "ENGAGE")) {
                    engageStatusTextView.setText(R.string.engaged);
                    engageStatus.setImageResource(R.drawable.match);
                } else {
                    engageStatusTextView.setText(R.string.engage);
                    engageStatus.setImageResource(R.drawable.flirt);
                }
            } else {
                engageIconSwipe.setVisibility(View.GONE);
            }
            userNameText.setText(twoDegreeFriend.getUserInfo().getName());
            // Integer.parseInt throws NumberFormatException when the count is null or not a whole
            // number.
            int mutualFriends = Integer.parseInt(twoDegreeFriend.getUserInfo().getNumberOfMutualFriends());

            // Plural text for 0 and for 2 or more, singular for exactly 1; a negative count would
            // also fall to the singular branch.
            if (mutualFriends == 0 || mutualFriends > 1) {
                userMutualFriends.setText(mutualFriends + " " + context
                        .getResources().getString(R.string.mutual_frnds));
            } else {
                userMutualFriends.setText(mutualFriends + " " + context
                        .getResources().getString(R.string.mutual_frnd));
            }

            // Latitude and longitude both equal to 180 are treated as offline: the offline text
            // replaces the distance and check-in is hidden. Both strings must parse as doubles, or
            // parseDouble throws.
            if (Double.parseDouble(twoDegreeFriend.getUserInfo().getLatitude()) == 180
                    && Double.parseDouble(twoDegreeFriend.getUserInfo().getLongitude()) == 180) {
                userdistance.setText(R.string.offline_status);
                userdistance.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray));
                checkInPlace.setVisibility(View.GONE);
                checkInIcon.setVisibility(View.GONE);
            } else {
                userdistance.setText(twoDegreeFriend.getUserInfo().getDistance());
                // Distance text is pink when the friend's location status is true, grey otherwise.
                int color = twoDegreeFriend.getUserInfo().isLocationStatus() ? R.color.text_color_pink : R.color.text_color_gray;
                userdistance.setTextColor(ContextCompat.getColor(context, color));
                // Check-in is hidden first and shown again only when the check-in count is
                // non-null and not the string "0".
                checkInPlace.setVisibility(View.GONE);
                checkInIcon.setVisibility(View.GONE);
                if(twoDegreeFriend.getUserInfo().getUserCheckInCount() != null && !twoDegreeFriend.getUserInfo().getUserCheckInCount().equals("0")) {
                    checkInPlace.setVisibility(View.VISIBLE);
                    checkInPlace.setText(twoDegreeFriend.getUserInfo().getUserCheckInPlace());
                }
            }
            // Grey border by default; the roster lookup below may recolour it blue.
            userProfileEmpty.setBorderColor(ContextCompat.getColor(context, R.color.color_settings_text_color));
            userProfileEmpty.setBorderWidth(8);
            userProfileImage.setBorderColor(ContextCompat.getColor(context, R.color.color_settings_text_color));
            userProfileImage.setBorderWidth(8);

            // A profile image value of NO, in any case, means no picture: the empty placeholder
            // shows and the progress bar is hidden. Any other value, including an empty one, is
            // appended to the stored IMAGE_BASE_URL preference and loaded with Picasso.
            if (!TextUtils.isEmpty(twoDegreeFriend.getUserInfo().getProfileImage())
                    && twoDegreeFriend.getUserInfo().getProfileImage().equalsIgnoreCase("NO")) {
                userProfileEmpty.setVisibility(View.VISIBLE);
                userProfileImage.setVisibility(View.GONE);
                userProfileImage.setImageResource(R.drawable.dp_icon);
                progressBar.setVisibility(View.GONE);
            } else {
                userProfileEmpty.setVisibility(View.GONE);
                userProfileImage.setVisibility(View.VISIBLE);
                String imageUrl = AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "") + twoDegreeFriend.getUserInfo().getProfileImage();
                // dp_icon shows while loading and on failure, and both callbacks hide the progress
                // bar.
                Picasso.with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.dp_icon)
                        .error(R.drawable.dp_icon)
                        .into(userProfileImage, new Callback() {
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
            if (!TextUtils.isEmpty(twoDegreeFriend.getUserInfo().getUserChatId())) {
                // The roster maps chat ids to integers: a value of 0 for this friend gives a blue
                // border, any other value keeps grey, and a missing entry or empty map leaves the
                // grey set above.
                HashMap<String, Integer> buddyList = ChatServices
                        .getInstance(context).getRosterListFromServer();
                if (buddyList.size() > 0 && !TextUtils.isEmpty(twoDegreeFriend.getUserInfo().getUserChatId())) {

                    if (buddyList.get(twoDegreeFriend.getUserInfo().getUserChatId()) != null) {
                        if (buddyList.get(twoDegreeFriend.getUserInfo().getUserChatId()) == 0) {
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
            // Runs on every bind: the chat and favourite panel is attached to the right edge, and
            // only right swipes are allowed.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, chatFavLayout);
            swipeLayout.setRightSwipeEnabled(true);
            swipeLayout.setLeftSwipeEnabled(false);
            // Taps on the visible surface go to the item listener with the holder's current
            // adapter position.
            swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            // The listener is added once per holder and reads currentLayout and
            // onSwipeDisableClickListener from the adapter, so it stays valid across rebinds.
            if (!swipeListenerAdded) {
            swipeListenerAdded = true;
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // Closes another row left open before this one opens.
                    if (currentLayout != null && currentLayout != layout) {
                        currentLayout.close();
                    }
                    if(onSwipeDisableClickListener != null){
                        // Every stage of a swipe passes false to the listener; only onClose passes
                        // true, and only after a delay.
                        onSwipeDisableClickListener.swipeClickDisable(false);
                    }
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Records this row so the next row that starts opening can close it.
                    currentLayout = layout;
                    if(onSwipeDisableClickListener != null){
                        onSwipeDisableClickListener.swipeClickDisable(false);
                    }
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                    if(onSwipeDisableClickListener != null){
                        onSwipeDisableClickListener.swipeClickDisable(false);
                    }
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // Passes true after 1000 ms, posted through a Handler on the calling thread's
                    // looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(onSwipeDisableClickListener != null){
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

        /**
         * Each branch checks for NO_POSITION first, because a holder can be clicked while its item
         * is being removed or rebound.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chat_layout:
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    // Sends the friend's chat id, name, mutual friend count, picture, type and
                    // email to ChatActivity, with "from" set to an empty string.
                    Intent chatIntent = new Intent(context, ChatActivity.class);
                    TwoDegreeFriend twoDegreeFriend = twoDegreeFriends.get(getAdapterPosition());
                    UserInfo userInfo = twoDegreeFriend.getUserInfo();
                    chatIntent.putExtra("from", "");
                    chatIntent.putExtra("userChatId", userInfo.getUserChatId());
                    chatIntent.putExtra("name", userInfo.getName());
                    chatIntent.putExtra("userMutualFriends", userInfo.getNumberOfMutualFriends());
                    chatIntent.putExtra("profilePic", userInfo.getProfileImage());
                    chatIntent.putExtra("friendType", twoDegreeFriend.getUserInfo().getFriendType());
                    chatIntent.putExtra("emailId",userInfo.getMailId());
                    context.startActivity(chatIntent);
                    break;

                case R.id.engage_layout:
                    if (onEngageClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onEngageClickListener.onEngageClicked(getAdapterPosition());
                    }
                    break;
                case R.id.fav_layout:
                    if (onFavoriteListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The action is the opposite of the current state: a favourite sends
                        // UN_FAVORITE, any other friend sends FAVORITE, and the listener also gets
                        // the button and star views.
                        if (twoDegreeFriends.get(getAdapterPosition()).getUserInfo().isFavourite())
                            onFavoriteListener.onFavClick(getAdapterPosition(), "UN_FAVORITE", favIconSwipe, favVisible);
                        else
                            onFavoriteListener.onFavClick(getAdapterPosition(), "FAVORITE", favIconSwipe, favVisible);
                    }
                    break;
                // Reached by clicks on the row root view, which has no matching id case.
                default:
                    // Click On Item
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                    break;

            }

        }


    }

    /**
     * Footer holder whose ring image spins while isLoadMore is true.
     */
    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        ImageView loadMoreImage;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadMoreImage = itemView.findViewById(R.id.ring_image_load_more);
        }

        public void startAnimation(){
            // Turns the ring a full circle around its own centre every 1500 ms, at a steady speed
            // and with no end, until clearAnimation is called.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f , Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1500);

            // Does nothing if the footer layout has no ring image.
            if(loadMoreImage!= null) {
                loadMoreImage.setVisibility(View.VISIBLE);
                loadMoreImage.startAnimation(anim);
            }
        }

        /**
         * Stops the spin and hides the ring so a stopped footer shows nothing.
         */
        void clearAnimation(){
            if(loadMoreImage!=null) {
                loadMoreImage.clearAnimation();
                loadMoreImage.setVisibility(View.GONE);
            }
        }

    }
}
