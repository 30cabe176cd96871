/*
 * Pager adapter that turns each two-degree friend in the list into a header card showing name,
 * mutual-friend count, distance and profile picture. ViewPager calls instantiateItem for each
 * page. That method inflates a fresh card, binds it from the list entry at that position and adds
 * it to the container, and destroyItem removes it again. Tapping the card's install area opens the
 * chat screen and tapping its title area opens the user profile screen. Both build an Intent from
 * the same list entry, read from the caller's list at tap time.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.chat.ChatActivity;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.model.TwoDegreeFriend;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.utils.AppPreferences;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FriendsPagerAdapter extends PagerAdapter {
    /**
     * Replaced by the constructor's argument, which may be null; getCount treats null as an empty
     * pager.
     */
    ArrayList<TwoDegreeFriend> friendsList = new ArrayList<TwoDegreeFriend>();
    private Context context;

    public FriendsPagerAdapter(ArrayList<TwoDegreeFriend> friendsList, Context context) {
        this.friendsList = friendsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return null != friendsList ? friendsList.size() : 0;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated without a parent so it can be attached explicitly below; every page
        // instantiation builds a new card rather than reusing one.
        View headerView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_map_header, null);
        TextView headerTextView, titleTextView;
        CircleImageView emptyProfilePic;
        final ImageView userProfileImageView;
        TextView mutualFriendsTextView;
        final ProgressBar progressBar;

        // The tap reads the list at the captured position when it happens, not the friend that was
        // bound when the card was built.
        headerView.findViewById(R.id.app_install_parent_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToChatScreen(context, position);
            }
        });
        userProfileImageView = headerView.findViewById(R.id.user_profile_pic);
        headerTextView = (CustomTextView) headerView.findViewById(R.id.textOnMapViewheader);
        titleTextView = headerView.findViewById(R.id.user_title);
        emptyProfilePic = headerView.findViewById(R.id.user_profile_pic_empty);
        mutualFriendsTextView = headerView.findViewById(R.id.user_mutual_friends);
         progressBar = headerView.findViewById(R.id.progressBar1);

        headerView.findViewById(R.id.title_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToUserScreen(context, position);
            }
        });

        titleTextView.setText(friendsList.get(position).getUserInfo().getName());
        mutualFriendsTextView.setText(String.format("%s %s",friendsList.get(position).getUserInfo().getNumberOfMutualFriends(),
                container.getContext().getResources().getString(R.string.mutual_friends_title)));
        // Clears any background so only the loaded image or its error drawable shows.
        userProfileImageView.setBackgroundResource(0);
        // The header text is set from getDistance when either distance field is non-empty; with
        // both empty the layout's own text stays.
        if (!TextUtils.isEmpty(friendsList.get(position).getUserInfo().getDistance()) ||
                !TextUtils.isEmpty(friendsList.get(position).getUserInfo().getOnlyDistance())) {
            headerTextView.setText(friendsList.get(position).getUserInfo().getDistance());
        }

        // The literal "NO" marks a friend without a picture; any other value is treated as a path
        // appended to the stored base URL.
        if (!friendsList.get(position).getUserInfo().getProfileImage().equals
                ("NO")) {
            emptyProfilePic.setVisibility(View.GONE);
            userProfileImageView.setVisibility(View.VISIBLE);
            // The base URL defaults to "" when the preference is unset, so the URL is then the
            // stored path alone; base "B/" and path "p.jpg" give "B/p.jpg".
            String imageUrl = AppPreferences.getInstance(context).getPreference
                    ("IMAGE_BASE_URL", "") +
                    friendsList.get(position).getUserInfo().getProfileImage();

            // Picasso loads asynchronously and shows dp_icon on failure; both callbacks hide the
            // progress bar, so it stops once the load ends either way.
            Picasso.with(context).load(imageUrl).error(R.drawable.dp_icon)
                    .into(userProfileImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            userProfileImageView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });

        } else {
            // No picture: the placeholder is shown and the image view and spinner are hidden at
            // once, since nothing loads.
            emptyProfilePic.setVisibility(View.VISIBLE);
            userProfileImageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        // ViewPager expects the returned page to be attached to the container already, so the add
        // must happen before returning.
        container.addView(headerView);
        return headerView;
    }

    /**
     * Starts ChatActivity for the friend at position, with "from" set to "profile"; the receiving
     * activity must read the extras with these exact string keys.
     */
    private void navigateToChatScreen(Context context, int position) {
        Intent chatIntent = new Intent(context, ChatActivity.class);
        TwoDegreeFriend friendDetails =  friendsList.get(position);
        UserInfo User_Info = friendDetails.getUserInfo();

        chatIntent.putExtra("from", "profile");
        chatIntent.putExtra("userChatId", User_Info.getUserChatId());
        chatIntent.putExtra("name", User_Info.getName());
        chatIntent.putExtra("userMutualFriends", User_Info.getNumberOfMutualFriends());
        chatIntent.putExtra("friendType", friendDetails.getUserInfo().getFriendType());
        chatIntent.putExtra("emailId", User_Info.getMailId());
        chatIntent.putExtra("profilePic", User_Info.getProfileImage());

        context.startActivity(chatIntent);
    }

    /**
     * Starts UserProfileActivity tagged "TWO_DEGREE", passing identity, location, check-in and
     * mutual-friend details of the entry at position.
     */
    private void navigateToUserScreen(Context context, int position) {
        TwoDegreeFriend friendDetails =  friendsList.get(position);
        UserInfo User_Info = friendDetails.getUserInfo();

        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("friendType", "TWO_DEGREE");
        intent.putExtra("name", User_Info.getName());
        intent.putExtra("profilePic", User_Info.getProfileImage());
        intent.putExtra("facebookId", User_Info.getFacebookId());
        intent.putExtra("userDistance", User_Info.getDistance());
        intent.putExtra("onlyDistance", User_Info.getOnlyDistance());
        intent.putExtra("emailId", User_Info.getMailId());
        intent.putExtra("longitude", User_Info.getLongitude());
        intent.putExtra("latitude", User_Info.getLatitude());
        // Gender is sent as "2" for FEMALE in any case, "1" for any other value. The list's own
        // UserInfo keeps its original value. A null gender would throw.
        intent.putExtra("gender", User_Info.getGender().equalsIgnoreCase("FEMALE") ? "2" : "1");
        intent.putExtra("latitude", User_Info.getLatitude());
        intent.putExtra("longitude", User_Info.getLongitude());
        intent.putExtra("userChatId", User_Info.getUserChatId());
        intent.putExtra("userCheckInCount", User_Info.getUserCheckInCount());
        intent.putExtra("userCheckinPlace", User_Info.getUserCheckInPlace());
        intent.putExtra("userCheckinLat", User_Info.getUserCheckInLat());
        intent.putExtra("userCheckinLng", User_Info.getUserCheckInLong());
        intent.putExtra("userMutualFriends", User_Info.getNumberOfMutualFriends());

        context.startActivity(intent);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pairs with addView in instantiateItem, so pages leaving the pager's window are detached
        // from the container.
        container.removeView((View) object);
    }

}
