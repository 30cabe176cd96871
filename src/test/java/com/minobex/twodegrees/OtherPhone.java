package com.minobex.twodegrees;

import backend.ChatServer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The other side of a conversation: the app of another account on another phone, logged in to the
 * chat server as the app logs in (login = password = chat id). It keeps the chat message bodies it
 * receives and sends messages the way the app writes them.
 */
public final class OtherPhone implements AutoCloseable {

    public final Accounts.User user;
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final XMPPConnection connection;

    public OtherPhone(Accounts.User user) {
        this.user = user;
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, BuildConfig.CHAT_DOMAIN);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setReconnectionAllowed(false);
        connection = new ChatServer.Session(config);
        try {
            connection.connect();
            connection.addPacketListener(packet -> received.add(((Message) packet).getBody()), new MessageTypeFilter(Message.Type.chat));
            connection.login(user.chatId, user.chatId, "Android");
        } catch (XMPPException e) {
            throw new AssertionError("the other phone could not log in", e);
        }
    }

    /** Sends a text message to the app's user, with the fields the app sends. */
    public void sendText(Accounts.User to, String text) {
        try {
            JSONObject body = new JSONObject().put("text", text).put("sid", user.chatId).put("sname", user.name)
                    .put("rid", to.chatId).put("rname", to.name).put("type", "0").put("messageId", "1")
                    .put("msgts", System.currentTimeMillis() / 1000).put("mediaURL", "").put("isHTML", false)
                    .put("imgName", "").put("serverMsgts", System.currentTimeMillis() / 1000);
            Message message = new Message(to.chatId + BuildConfig.RECEIVER_ID_APPEND, Message.Type.chat);
            message.setBody(body.toString());
            connection.sendPacket(message);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    public void presence(Presence.Type type) {
        connection.sendPacket(new Presence(type));
    }

    public Roster roster() {
        return connection.getRoster();
    }

    @Override
    public void close() {
        hangUp(connection);
    }

    /**
     * Ends a chat session without waiting for it: Smack 3.2.1's disconnect can wait forever (its
     * writer thread may miss the wake-up that ends the stream), so it runs on a thread of its own.
     */
    public static void hangUp(XMPPConnection connection) {
        Thread thread = new Thread(connection::disconnect, "hang-up");
        thread.setDaemon(true);
        thread.start();
    }
}
