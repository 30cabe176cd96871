package com.minobex.twodegrees.adapters;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.app.twodegreefriends.HideUnHideInterface;
import com.minobex.twodegrees.model.UserInfo;
import com.minobex.twodegrees.networkservices.BaseService;
import com.minobex.twodegrees.networkservices.ChatServices;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.utils.AppPreferences;
import com.minobex.twodegrees.utils.SwipeLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Rows of the chat list (recent or hidden chats): the friend's picture and name, the last message,
 * and its time or, while the friend has unread messages, their count. Swiping a row to the left
 * shows Hide (Unhide for a hidden chat); the server is told, and then the listener moves the
 * friend to the other list.
 */
public class ChatFriendsAdapter extends BaseAdapter {

    private final Activity activity;
    private final ChatServices chatServices;
    private final HideUnHideInterface hideUnHideListener;
    private ArrayList<UserInfo> users = new ArrayList<>();

    public ChatFriendsAdapter(Activity activity, ChatServices chatServices, HideUnHideInterface hideUnHideListener) {
        this.activity = activity;
        this.chatServices = chatServices;
        this.hideUnHideListener = hideUnHideListener;
    }

    /**
     * Shows the given list; the adapter keeps the list itself, so row positions are its indexes.
     */
    public void setData(ArrayList<UserInfo> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.chat_friends_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserInfo user = users.get(position);

        holder.nameText.setText(user.getName());
        holder.lastMessageText.setText(user.getUserLastMessage());
        holder.timeText.setText(getMessageTime(user.getUserMessageTimeStamp()));
        holder.timeText.setVisibility(View.VISIBLE);
        holder.unreadCountText.setVisibility(View.GONE);
        showUnreadCount(holder, user.getUserChatId());

        // "NO" or no value means the friend has no picture; anything else is a path on the image
        // server.
        if (TextUtils.isEmpty(user.getProfileImage()) || user.getProfileImage().equalsIgnoreCase("NO")) {
            Picasso.with(activity).cancelRequest(holder.profileImage);
            holder.profileImage.setImageResource(R.drawable.dp_icon);
        } else {
            String imageUrl = AppPreferences.getInstance(activity).getPreference("IMAGE_BASE_URL", "")
                    + user.getProfileImage();
            Picasso.with(activity).load(imageUrl).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon)
                    .into(holder.profileImage);
        }

        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.hideText);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.hideText.setText(user.isHidden() ? R.string.unhide_chat : R.string.hide_chat);
        holder.hideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeLayout.close();
                changeHiddenState(user);
            }
        });
        return convertView;
    }

    /**
     * Counts the friend's unread messages in the local chat store. The count replaces the time
     * only when there are some, and only if the row still shows the same friend.
     */
    private void showUnreadCount(final ViewHolder holder, final String chatId) {
        holder.unreadCountText.setTag(chatId);
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        String whereClause = "sid = " + DatabaseUtils.sqlEscapeString(chatId) + " and readstatus = 'NO'";
        chatServices.getChatMessagesUnReadCount(whereClause, new BaseService.DataUpdateCallback() {
            @Override
            public void dataLoaded(int code, String count, boolean success, String detail) {
                if (code == 0 && chatId.equals(holder.unreadCountText.getTag())) {
                    holder.unreadCountText.setText(count);
                    holder.unreadCountText.setVisibility(View.VISIBLE);
                    holder.timeText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides a shown chat or shows a hidden one again ("ON" hides, "OFF" unhides).
     */
    private void changeHiddenState(final UserInfo user) {
        final boolean hide = !user.isHidden();
        UserServices.getInstance(activity).getHideChatStatus(user.getUserChatId(), hide ? "ON" : "OFF",
                new BaseService.DataUpdateCallback() {
                    @Override
                    public void dataLoaded(int code, String message, boolean success, String detail) {
                        if (code != 4) {
                            Toast.makeText(activity, R.string.dg_msg_http_failure, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        user.setHidden(hide);
                        if (hide) {
                            hideUnHideListener.onHideUser(user);
                        } else {
                            hideUnHideListener.onUnHideUser(user);
                        }
                    }
                });
    }

    /**
     * The time of the last message, given in seconds since 1970: the time of day for today's
     * messages, the date and time for older ones. A value that is not a number is shown as it is.
     */
    private String getMessageTime(String timeStamp) {
        if (TextUtils.isEmpty(timeStamp) || !TextUtils.isDigitsOnly(timeStamp)) {
            return timeStamp;
        }
        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(Long.parseLong(timeStamp) * 1000);
        Calendar now = Calendar.getInstance();
        boolean today = now.get(Calendar.YEAR) == messageTime.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == messageTime.get(Calendar.DAY_OF_YEAR);
        return DateFormat.format(today ? "hh:mm a" : "MM-dd-yyyy hh:mm a", messageTime).toString();
    }

    private static class ViewHolder {
        final SwipeLayout swipeLayout;
        final TextView hideText;
        final ImageView profileImage;
        final TextView nameText;
        final TextView lastMessageText;
        final TextView timeText;
        final TextView unreadCountText;

        ViewHolder(View row) {
            swipeLayout = row.findViewById(R.id.chat_friends_swipe);
            hideText = row.findViewById(R.id.hide_chat_textView);
            profileImage = row.findViewById(R.id.chat_friend_imageView);
            nameText = row.findViewById(R.id.chat_friend_name_textView);
            lastMessageText = row.findViewById(R.id.chat_last_message_textView);
            timeText = row.findViewById(R.id.chat_message_time);
            unreadCountText = row.findViewById(R.id.textview_notification_count_row);
        }
    }
}
