/*
 * Builds the swipe cards from a list of GroupUser, one card per user, showing name, gender, mutual
 * friend count and profile picture. EngageActivity gives it each new page through setUsers, which
 * swaps the list and refreshes the stack. Views are reused through a ViewHolder kept in the view's
 * tag. The picture border is coloured from the chat roster looked up by the user's chat id.
 */
package com.minobex.twodegrees.app.engage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.hangouts.model.GroupUser;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.utils.AppPreferences;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class EngageAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount is 0 before the first page arrives.
     */
    private ArrayList<GroupUser> users = new ArrayList<>();
    private Context context;

    public EngageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy, so the caller and the adapter share one
     * list.
     */
    public void setUsers(ArrayList<GroupUser> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public
    @NonNull
    View getView(final int position, @Nullable View view, @NonNull ViewGroup viewGroup) {
        final GroupUser user = users.get(position);
        final ViewHolder holder;
        // A new view is inflated only when no old one is passed in; otherwise the holder saved in
        // its tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.engage_card_item, null);
            holder.userImage = view.findViewById(R.id.app_thumbnail);
            holder.userName = view.findViewById(R.id.nameTextView);
            holder.userGender = view.findViewById(R.id.genderText);
            holder.userMutualFriends = view.findViewById(R.id.mutual_friendsTextView);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.userName.setText(user.getName());
        holder.userGender.setText(user.getGender());
        // One of two strings is picked by count: a count of 3 gives "3 " plus
        // mutual_friends_title, while 1 or 0 gives the count plus mutual_frnd.
        holder.userMutualFriends.setText(user.getMeta().getCount() + " " + context.getString((user.getMeta().getCount() > 1 ? R.string.mutual_friends_title : R.string.mutual_frnd)));
        setUserImageDetails(holder, user);
        return view;
    }

    private void setUserImageDetails(final ViewHolder holder, GroupUser user) {

        // The default border is set first so a reused view does not keep the colour from a
        // previous user.
        holder.userImage.setBorderColor(ContextCompat.getColor(context, R.color.color_settings_text_color));
        holder.userImage.setBorderWidth(8);

        // A profile image value of "NO", in any case, shows the built-in icon and makes no network
        // request.
        if(!TextUtils.isEmpty(user.getProfileImage()) && user.getProfileImage().equalsIgnoreCase("NO")){
            holder.userImage.setImageResource(R.drawable.dp_icon);
        }else {
            String imageBaseUrl = AppPreferences.getInstance(context).getPreference("IMAGE_BASE_URL", "");
            // Full URL is the stored IMAGE_BASE_URL preference followed by the user's image name;
            // Picasso shows the default icon while loading and on failure.
            final String userImageUrl = imageBaseUrl + user.getProfileImage();
            Picasso.with(context).load(userImageUrl).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon).into(holder.userImage,
                    new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.userImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }



        // border colour reflects the user's presence in the chat roster
        if (!TextUtils.isEmpty(user.getChatId())) {
            // Only users with a chat id are looked up; users without one keep the default border.
            HashMap<String, Integer> rosterMap = ChatServices.getInstance(context).getRosterListFromServer();
            if (rosterMap.size() > 0 && !TextUtils.isEmpty(user.getChatId()) && rosterMap.get(user.getChatId()) != null) {
                // A roster value of 0 gives the blue border, and any other value gives the default
                // colour again.
                if (rosterMap.get(user.getChatId()) == 0) {

                    holder.userImage.setBorderColor(ContextCompat.getColor(context, R.color.color_blue_text));
                    holder.userImage.setBorderWidth(8);
                } else {

                    holder.userImage.setBorderColor(ContextCompat.getColor(context, R.color.color_settings_text_color));
                    holder.userImage.setBorderWidth(8);
                }
            }
        }
    }

    public class ViewHolder {
        private CircleImageView userImage;
        private TextView userName;
        private TextView userGender;
        private TextView userMutualFriends;
    }
}
