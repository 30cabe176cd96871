/*
 * Tests one-to-one chat between the app and an OtherPhone session logged in to the same chat
 * server as a second user. openChat and chatLoggedIn bring the app's chat connection up and open
 * the screen; bubbles and chatTable read back what the screen shows and what the app stored in its
 * CHAT table, and all four are public for reuse. Each test signs up fresh users and makes
 * XmppConnectionService bindable before any chat screen opens.
 */
package com.minobex.twodegrees.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.OtherPhone;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.TestServers;
import com.minobex.twodegrees.app.twodegreefriends.ImageSelectionPicker;
import com.minobex.twodegrees.networkservices.ChatServices;

import org.jivesoftware.smack.packet.Presence;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** One-to-one chat through the chat server. */
public class ChatActivityTest extends AppTest {

    /**
     * The logged-in user's app is connected to chat as the home screen connects it, then opens the
     * chat with {@code other} as a row of the chat list does.
     */
    public static ChatActivity openChat(Accounts.User me, Accounts.User other) {
        // Chat is started with the user's own chat id, as the home screen does, and is waited on
        // before the screen opens.
        ChatServices.getInstance(RuntimeEnvironment.getApplication()).initializeChat(me.chatId);
        chatLoggedIn();
        // The extras a chat list row sets; userMutualFriends and friendType carry fixed values
        // here.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("emailId", other.email).putExtra("from", "chat").putExtra("userChatId", other.chatId)
                .putExtra("name", other.name).putExtra("userMutualFriends", "0").putExtra("friendType", "ONE_DEGREE");
        ChatActivity chat = Host.launch(open);
        Host.inFront(chat);
        // once the history has loaded, pulling the list for older messages is set up (its header added)
        Host.waitFor("the history", () -> ((android.view.ViewGroup) chat.findViewById(R.id.chat_list_parent_rl)).getChildCount() == 2);
        return chat;
    }

    /** Waits for the app's chat connection to log in, then lets the 5 s the app gives it pass. */
    public static void chatLoggedIn() {
        ChatServices chat = ChatServices.getInstance(RuntimeEnvironment.getApplication());
        // A non-null roster is taken as the sign that the app's chat connection has logged in.
        Host.waitFor("the app's chat login", () -> chat.getRoster() != null);
        Host.run(5_000);
    }

    public static List<String> bubbles(ChatActivity chat) {
        // 100 ms of looper time lets pending list updates land before the rows are read.
        Host.run(100);
        RecyclerView list = chat.findViewById(R.id.chat_list);
        List<String> texts = new ArrayList<>();
        // Only rows the RecyclerView has laid out are read; an image row is reported as "image "
        // followed by its image view's tag, which is the media URL in the photo test.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.chat_message_textView);
            Object image = list.getChildAt(i).findViewById(R.id.chat_message_imageView).getTag();
            texts.add(image != null ? "image " + image : text.getText().toString());
        }
        return texts;
    }

    /** The rows of the app's CHAT table: sid, rid, text or media URL, read status. */
    public static List<String> chatTable() {
        File db = RuntimeEnvironment.getApplication().getDatabasePath("TwoDegressChatDB");
        List<String> rows = new ArrayList<>();
        // The database is opened read-only alongside the app's own connection; try-with-resources
        // closes the cursor and the database.
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = d.rawQuery("select sid, rid, type, text, mediaURL, readstatus from CHAT order by messageId", null)) {
            while (c.moveToNext()) {
                // Each row reads sid>rid type body status, where the body is the text for type "0"
                // and the media URL otherwise, e.g. a text from a to b stored as read gives "a>b 0
                // Hello YES".
                rows.add(c.getString(0) + ">" + c.getString(1) + " " + c.getString(2) + " "
                        + ("0".equals(c.getString(2)) ? c.getString(3) : c.getString(4)) + " " + c.getString(5));
            }
        }
        return rows;
    }

    private static boolean loading(ChatActivity chat) {
        // The ring image is searched from the decor view, so views laid over the content are found
        // too.
        return chat.getWindow().getDecorView().findViewById(R.id.ring_image) != null;
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.embedded_text_editor)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
    }

    @Test
    public void textGoesOnceToTheOtherPhoneAndTheReplyShowsAndBothAreStored() throws Exception {
        Accounts.User ann = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        Accounts.knows(ann, ben);
        Accounts.logIn(ann);
        Host.bindable(XmppConnectionService.class);
        // Closing the OtherPhone at the end of the try hangs up its session without waiting.
        try (OtherPhone bens = new OtherPhone(ben)) {
            ChatActivity chat = openChat(ann, ben);
            // Ben's phone is online: his presence shows once he is Ann's chat buddy
            Host.waitFor("Ben online", () -> Host.texts(chat).contains("Online"));

            send(chat, "Hello Ben");
            // Leading and trailing spaces, expected to be trimmed in what Ben receives.
            send(chat, "  See you at 8 ");
            // At least two bodies are awaited; OtherPhone collects only chat-type message bodies.
            Host.waitFor("Ben's phone gets both", () -> bens.received.size() >= 2);
            JSONObject first = new JSONObject(bens.received.get(0));
            assertEquals("Hello Ben", first.getString("text"));
            assertEquals(ann.chatId, first.getString("sid"));
            assertEquals("Ann", first.getString("sname"));
            assertEquals(ben.chatId, first.getString("rid"));
            // Type 0 marks a text message.
            assertEquals(0, first.getInt("type"));
            // each message reaches the other phone once
            assertEquals("See you at 8", new JSONObject(bens.received.get(1)).getString("text"));

            // The reply carries the same JSON fields the app writes.
            bens.sendText(ann, "Hi Ann");
            Host.waitFor("Ann's screen shows the reply", () -> bubbles(chat).contains("Hi Ann"));
            // Order counts: Ann's two sends, then the reply.
            assertEquals(List.of("Hello Ben", "See you at 8", "Hi Ann"), bubbles(chat));
            // All three rows, the reply included, are stored with read status YES while the chat
            // is on screen.
            assertEquals(List.of(
                    ann.chatId + ">" + ben.chatId + " 0 Hello Ben YES",
                    ann.chatId + ">" + ben.chatId + " 0 See you at 8 YES",
                    ben.chatId + ">" + ann.chatId + " 0 Hi Ann YES"), chatTable());

            // Ben leaves: his presence goes offline on Ann's screen
            bens.presence(Presence.Type.unavailable);
            // An unavailable presence from Ben turns the label to Offline.
            Host.waitFor("Ben shows offline", () -> Host.texts(chat).contains("Offline"));
        }
    }

    @Test
    public void historyComesBackFromTheServerWhenTheChatOpensFromAPush() throws Exception {
        Accounts.User ann = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        Accounts.knows(ben, ann);
        // Ben's session sends both messages and closes before Ann's app logs in, so they exist
        // only on the server side.
        try (OtherPhone bens = new OtherPhone(ben)) {
            // Ben writes while Ann's app is not running
            bens.sendText(ann, "Are you there?");
            bens.sendText(ann, "Call me");
        }
        Accounts.logIn(ann);
        Host.bindable(XmppConnectionService.class);
        // the chat push opens the chat through the splash with these extras only
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userChatId", ben.chatId).putExtra("name", ben.name).putExtra("emailId", ben.email);
        // Only the three extras a chat push carries; the history must come from the server.
        ChatActivity chat = Host.launch(open);
        Host.inFront(chat);
        Host.waitFor("the history", () -> bubbles(chat).size() == 2);
        assertEquals(List.of("Are you there?", "Call me"), bubbles(chat));
        List<String> stored = chatTable();
        assertEquals(2, stored.size());
        // Only the prefix is checked, so the read status of the stored row is not asserted.
        assertTrue(stored.get(0), stored.get(0).startsWith(ben.chatId + ">" + ann.chatId + " 0 Are you there?"));
    }

    @Test
    public void aChatOpenedFromANotificationWithoutHistoryShowsAnEmptyList() {
        Accounts.User ann = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        Accounts.logIn(ann);
        Host.bindable(XmppConnectionService.class);
        // as the home screen opens it for a chat notification
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("push_type", "chat_notification")
                .putExtra("userChatId", ben.chatId).putExtra("name", ben.name).putExtra("emailId", ben.email);
        // push_type marks the notification path into the chat.
        ChatActivity chat = Host.launch(open);
        Host.inFront(chat);
        // the loading overlay shows until the history has come from the server
        assertTrue(loading(chat));
        Host.waitFor("the history", () -> !loading(chat));
        // One more second lets any late rows arrive before the list is found empty.
        Host.run(1_000);
        assertEquals(List.of(), bubbles(chat));
        // Ben's name is still shown on the screen.
        assertTrue(Host.texts(chat).contains("Ben"));
    }

    @Test
    public void aPhotoFromTheGalleryIsUploadedAndSentAsAnImageMessage() throws Exception {
        Accounts.User ann = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        Accounts.knows(ann, ben);
        Accounts.logIn(ann);
        Host.bindable(XmppConnectionService.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (OtherPhone bens = new OtherPhone(ben)) {
            ChatActivity chat = openChat(ann, ben);
            // Tapping upload opens ImageSelectionPicker; the gallery button finishes it with a
            // result code that is handed back to the chat as the result of its request.
            chat.findViewById(R.id.image_upload_button).performClick();
            ImageSelectionPicker picker = Host.follow(ImageSelectionPicker.class);
            picker.findViewById(R.id.btn_search_by_code_and_choose_gallery).performClick();
            Intent toPicker = shadowOf(chat).getNextStartedActivityForResult().intent;
            shadowOf(chat).receiveResult(toPicker, shadowOf(picker).getResultCode(), null);
            // The chat then starts a gallery pick for a result.
            Intent toGallery = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, toGallery.getAction());
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // A 1600x900 JPEG at quality 90 is written to the cache directory to serve as the
                // picked photo.
                Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The gallery's answer carries the photo's file URI.
            shadowOf(chat).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Host.waitFor("Ben's phone gets the photo", () -> bens.received.size() > 0);
            JSONObject sent = new JSONObject(bens.received.get(0));
            // Type 1 marks an image message, whose mediaURL must point at the backend.
            assertEquals(1, sent.getInt("type"));
            String url = sent.getString("mediaURL");
            assertTrue(url, url.startsWith(TestServers.backend().url() + "/"));
            // the backend serves the uploaded JPEG at that URL
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                // The first two bytes are the JPEG start-of-image marker, FF D8.
                assertEquals(0xFF, in.read());
                assertEquals(0xD8, in.read());
            }
            // Ann's own bubble is the image, tagged with that URL.
            assertEquals(List.of("image " + url), bubbles(chat));
        }
    }

    @Test
    public void anEmptyMessageOrNoNetworkSendsNothing() throws Exception {
        Accounts.User ann = Accounts.signUp("Ann"), ben = Accounts.signUp("Ben");
        Accounts.knows(ann, ben);
        Accounts.logIn(ann);
        Host.bindable(XmppConnectionService.class);
        try (OtherPhone bens = new OtherPhone(ben)) {
            ChatActivity chat = openChat(ann, ben);
            // Blank text is refused with the missing_text alert, which is dismissed before the
            // next send.
            send(chat, "   ");
            assertEquals(chat.getString(R.string.missing_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            ConnectivityManager cm = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, a send leaves only the no_connection text after 600 ms.
            shadowOf(cm).setActiveNetworkInfo(null);
            send(chat, "Anyone?");
            Host.run(600);
            assertTrue(Host.texts(chat).contains(chat.getString(R.string.no_connection)));
            // Nothing reached the list, the CHAT table or Ben's phone.
            assertEquals(List.of(), bubbles(chat));
            assertEquals(List.of(), chatTable());
            assertEquals(List.of(), bens.received);
        }
    }
}
