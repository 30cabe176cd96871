package com.minobex.twodegrees;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Other users' address books on the backend (synced from their own phones), and the friends the
 * backend computes from all of them, as a user's app asks for them.
 */
public final class AddressBooks {

    private AddressBooks() {
    }

    /**
     * Uploads the user's address book as the user's app does from their phone (POST
     * /address_book/v2/contact_card): each contact is its name followed by its phone numbers and
     * emails.
     */
    public static void sync(Accounts.User owner, String[]... contacts) {
        sync(owner, "PHONE-OF-" + owner.chatId.toUpperCase(), contacts);
    }

    /** The same, from the device with this id. */
    public static void sync(Accounts.User owner, String deviceId, String[]... contacts) {
        JsonArray cards = new JsonArray();
        for (String[] contact : contacts) {
            JsonArray phones = new JsonArray(), emails = new JsonArray();
            for (int i = 1; i < contact.length; i++) {
                (contact[i].contains("@") ? emails : phones).add(contact[i]);
            }
            JsonObject card = new JsonObject();
            card.addProperty("td_id", md5(owner.chatId + String.join("", contact)));
            card.add("phone_numbers", phones);
            card.add("emails", emails);
            card.addProperty("first_name", contact[0]);
            card.addProperty("last_name", "");
            card.addProperty("type", "PHONE_BOOK");
            cards.add(card);
        }
        Accounts.post("/address_book/v2/contact_card", "user", owner.chatId, "added_contacts", cards.toString(),
                "deleted_contacts", "[]", "device_id", deviceId, "account_id", "",
                "account_type", "PHONE_BOOK", "delete_existing", "FALSE");
    }

    /**
     * The user's friends as the backend answers the friends list (GET /profile/user/{me}/friends):
     * name -> ONE_DEGREE / TWO_DEGREE, or "contact" for an address-book entry not on the app.
     */
    public static Map<String, String> friends(Accounts.User user, String degree) {
        JsonObject answer = get(user, "/profile/user/" + user.email + "/friends?degree=" + degree
                + "&page=0&distance=3.4028235E38&sort=name__ASC&user_name=");
        Map<String, String> out = new TreeMap<>();
        for (JsonElement e : answer.getAsJsonArray("friends")) {
            JsonObject f = e.getAsJsonObject();
            out.put(f.get("name").getAsString(), f.get("in_app").getAsBoolean()
                    ? f.getAsJsonObject("meta").get("degree").getAsString() : "contact");
        }
        return out;
    }

    /** A GET with the user's token, as the user's app sends it; the answer's JSON. */
    public static JsonObject get(Accounts.User user, String path) {
        return Accounts.send(user.token, "GET", path, null);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.replaceAll("\\s", "").getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
