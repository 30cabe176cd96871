/*
 * Each entry in the list is a slash-separated string holding a user name, a profile image path
 * and, optionally, a user id. onBindViewHolder splits it to fill in the name and avatar. A tap on
 * the unblock text splits it again and passes the id and position to OnBlockedUserClick. The
 * avatar shows the empty image when the image part equals the no_caps string. Otherwise it is
 * loaded with Picasso from the saved IMAGE_BASE_URL plus that path.
 */
package com.minobex.twodegrees.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.customviews.CustomTextView;
import com.minobex.twodegrees.utils.AppPreferences;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Displays list of blocked users with option to un block them.
 */

public class BlockedUsersAdapter extends RecyclerView.Adapter<BlockedUsersAdapter.BlockedUserHolder> {

    private final List<String> mBlockedUsers;
    private final OnBlockedUserClick mOnBlockedUserClick;
    private Context mContext;

    public BlockedUsersAdapter(Context context, List<String> blockedUsers, OnBlockedUserClick listener) {
        mContext = context;
        mBlockedUsers = blockedUsers;
        mOnBlockedUserClick = listener;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public BlockedUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlockedUserHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_blocked_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final BlockedUserHolder holder, int position) {
        // An entry needs at least two parts. For example, "name/pic.jpg/42" gives the user name,
        // pic.jpg and id 42. An entry without a slash has no info[1].
        String[] info = mBlockedUsers.get(position).split("/");
        final String userName = info[0];
        final String profileImageUrl = info[1];

        // Names of ten or more characters are cut to their first nine characters followed by six
        // dots. A 12-character name shows 9 characters and then "......".
        if (userName.length() >= 10) {
           String s = userName.substring(0,9) + "......";
            holder.blockedUserText.setText(s);
        } else {
            holder.blockedUserText.setText(userName);
        }


        holder.unblockUserText.setTag(mBlockedUsers.get(position));

        // Only an image part equal to the no_caps string, ignoring case, shows the empty avatar.
        // An empty part falls to the else branch and loads the base URL alone.
        if (!TextUtils.isEmpty(profileImageUrl) && profileImageUrl.equalsIgnoreCase(mContext.getString(R.string.no_caps))) {
            holder.imageEmpty.setVisibility(View.VISIBLE);
            holder.imageProfile.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.imageEmpty.setVisibility(View.GONE);
            holder.imageProfile.setVisibility(View.VISIBLE);
            String imageURL = AppPreferences.getInstance(mContext).getPreference("IMAGE_BASE_URL", "")
                    + profileImageUrl;
            Picasso.with(mContext)
                    .load(imageURL)
                    .placeholder(R.drawable.dp_icon)
                    .error(R.drawable.dp_icon)
                    .into(holder.imageProfile, new Callback() {
                        // The progress bar is hidden only after a successful load. On error,
                        // Picasso shows dp_icon and the bar keeps its current visibility.
                        @Override
                        public void onSuccess() {
                            holder.imageProfile.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return mBlockedUsers.size();
    }

    public interface OnBlockedUserClick {
        void onClick(String userId, int position);
    }

    class BlockedUserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CustomTextView blockedUserText, unblockUserText;
        private final CircleImageView imageProfile, imageEmpty;
        private final ProgressBar progressBar;

        BlockedUserHolder(View itemView) {
            super(itemView);
            blockedUserText = itemView.findViewById(R.id.blockedUserText);
            unblockUserText = itemView.findViewById(R.id.unblockText);
            imageEmpty = itemView.findViewById(R.id.app_thumbnail_empty);
            imageProfile = itemView.findViewById(R.id.app_thumbnail);
            progressBar = itemView.findViewById(R.id.progressBar1);
            unblockUserText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //Check if the user has a valid userId
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            String[] userInfo = mBlockedUsers.get(getAdapterPosition()).split("/");
            // Only three-part entries carry a user id. For a two-part entry the unblock tap does
            // nothing.
            if(userInfo.length == 3) {
                mOnBlockedUserClick.onClick(userInfo[2], getAdapterPosition());
            }
        }
    }
}
