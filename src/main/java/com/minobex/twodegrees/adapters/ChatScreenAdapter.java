/*
 * Each bind works out whose message a row holds by comparing the sender id with the chat id read
 * once in the constructor, then styles the row, formats its time and shows either the text or a
 * Picasso-loaded picture. setNewData only swaps the list reference, so callers must notify the
 * adapter themselves for the rows to redraw.
 */
package com.minobex.twodegrees.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.model.ChatMessage;
import com.minobex.twodegrees.networkservices.UserServices;
import com.minobex.twodegrees.viewListeners.onRecyclerItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Message bubbles of a chat, oldest first: the user's own on the right in blue, the friend's on the
 * left in white. A message with a media URL shows the picture instead of text; a tap on the picture
 * is passed to the item click listener with the picture view (which carries the URL as its tag).
 */
public class ChatScreenAdapter extends RecyclerView.Adapter<ChatScreenAdapter.MessageViewHolder> {

    private static final float BUBBLE_RADIUS_DP = 12f;

    private final Context context;
    private final String myChatId;
    private ArrayList<ChatMessage> messages;
    private onRecyclerItemClickListener onItemClickListener;

    public ChatScreenAdapter(Context context, ArrayList<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
        // Read once, so a null chat id makes every message render as the friend's (see the check
        // in onBindViewHolder).
        myChatId = UserServices.getInstance(context).getLoggedInUser().getUserChatId();
    }

    public void setOnItemClickListener(onRecyclerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows the given list; the adapter keeps the list itself.
     */
    public void setNewData(ArrayList<ChatMessage> messages) {
        this.messages = messages;
    }

    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_message_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        // Case is ignored when matching ids; a null sender id never matches, so such a message is
        // drawn as the friend's.
        boolean mine = myChatId != null && myChatId.equalsIgnoreCase(message.getSenderId());

        holder.rowLayout.setGravity(mine ? Gravity.END : Gravity.START);
        // A new drawable per bind keeps rows from sharing one mutable background whose colour a
        // later bind would overwrite.
        GradientDrawable bubble = new GradientDrawable();
        // The radius is in dp and is turned into pixels here, for example 12 × density 2.0 = 24
        // px.
        bubble.setCornerRadius(BUBBLE_RADIUS_DP * context.getResources().getDisplayMetrics().density);
        bubble.setColor(mine ? ContextCompat.getColor(context, R.color.color_blue_text) : Color.WHITE);
        holder.bubbleLayout.setBackground(bubble);
        int textColor = mine ? Color.WHITE : ContextCompat.getColor(context, R.color.text_color);
        holder.messageText.setTextColor(textColor);
        holder.timeText.setTextColor(textColor);
        holder.timeText.setText(getMessageTime(message.getServerTimeStamp()));

        String mediaUrl = message.getMediaUrl();
        if (TextUtils.isEmpty(mediaUrl)) {
            holder.messageText.setVisibility(View.VISIBLE);
            holder.messageText.setText(message.getMessage());
            holder.imageView.setVisibility(View.GONE);
            // Clearing the tag and cancelling the load matter because holders are recycled: a
            // picture request started for this view's earlier row could otherwise finish and draw
            // into this text row.
            holder.imageView.setTag(null);
            Picasso.with(context).cancelRequest(holder.imageView);
        } else {
            holder.messageText.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setTag(mediaUrl);
            // The same icon stands in while loading and when the load fails.
            Picasso.with(context).load(mediaUrl).placeholder(R.drawable.dp_icon).error(R.drawable.dp_icon)
                    .into(holder.imageView);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at bind time, because rows can
                // move after binding; NO_POSITION (a removed row or one awaiting layout) is
                // ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(view, adapterPosition);
                }
            }
        });
    }

    /**
     * The time of a message, given in seconds since 1970: the time of day for today's messages,
     * the date and time for older ones.
     */
    private String getMessageTime(long seconds) {
        Calendar messageTime = Calendar.getInstance();
        // The multiplication is done in long, so it cannot overflow; for example 1,500,000,000 s
        // becomes 1,500,000,000,000 ms.
        messageTime.setTimeInMillis(seconds * 1000);
        Calendar now = Calendar.getInstance();
        // Both calendars use the device's default time zone, and a message from the same day of an
        // earlier year fails the year test and gets the full date.
        boolean today = now.get(Calendar.YEAR) == messageTime.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == messageTime.get(Calendar.DAY_OF_YEAR);
        // "hh" is the 12-hour clock, so a message sent today at 14:05 reads "02:05 PM".
        return DateFormat.format(today ? "hh:mm a" : "MM-dd-yyyy hh:mm a", messageTime).toString();
    }

    /**
     * The row's views are looked up once here, so each bind reuses them instead of searching the
     * layout again.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout rowLayout;
        final LinearLayout bubbleLayout;
        final TextView messageText;
        final ImageView imageView;
        final TextView timeText;

        MessageViewHolder(View row) {
            super(row);
            rowLayout = row.findViewById(R.id.chat_message_row_layout);
            bubbleLayout = row.findViewById(R.id.chat_bubble_layout);
            messageText = row.findViewById(R.id.chat_message_textView);
            imageView = row.findViewById(R.id.chat_message_imageView);
            timeText = row.findViewById(R.id.chat_message_time_textView);
        }
    }
}
