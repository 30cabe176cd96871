package com.minobex.twodegrees.model;

import com.google.gson.annotations.SerializedName;

/**
 * One chat message, sent or received over XMPP, read back from the local CHAT table or from the
 * server's history. It is also the answer to a chat image upload, where only the uploaded image's
 * URL comes filled ("url"; "mediaURL" and "mediaUrl" are read too) and the sender fills the rest.
 * messageTpe is 0 for text and 1 for an image. All three times are epoch seconds; timestamp is the
 * same moment as an int, used for sorting.
 */
public class ChatMessage {

    private String message;
    private String senderId;
    private String senderName;
    private String receiverId;
    private String receiverName;
    private int messageTpe;
    private boolean me;
    @SerializedName(value = "url", alternate = {"mediaURL", "mediaUrl"})
    private String mediaUrl;
    private String readStatus;
    private long currentTimeStamp;
    private long serverTimeStamp;
    private int timestamp;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public int getMessageTpe() {
        return messageTpe;
    }

    public void setMessageTpe(int messageTpe) {
        this.messageTpe = messageTpe;
    }

    /**
     * True for a message the logged-in user sent.
     */
    public void setMe(boolean me) {
        this.me = me;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * "YES" once read, "NO" for a received message not yet seen.
     */
    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public long getServerTimeStamp() {
        return serverTimeStamp;
    }

    public void setServerTimeStamp(long serverTimeStamp) {
        this.serverTimeStamp = serverTimeStamp;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
