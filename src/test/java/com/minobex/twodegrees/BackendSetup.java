package com.minobex.twodegrees;

import com.google.gson.JsonObject;

/**
 * What users did through the app before a test (synced their address books, made hangouts,
 * answered, invited), made by calling the backend as the app's calls do.
 */
public final class BackendSetup {

    private BackendSetup() {
    }

    /**
     * Uploads the owner's address book as the app's contacts sync posts it (POST
     * /address_book/v2/contact_card): one card per contact with their phone number.
     */
    public static void syncContacts(Accounts.User owner, Accounts.User... contacts) {
        String[][] book = new String[contacts.length][];
        for (int i = 0; i < contacts.length; i++) {
            book[i] = new String[]{contacts[i].name, contacts[i].phone};
        }
        AddressBooks.sync(owner, book);
    }

    /** Two users who have each other in their address books (first-degree friends). */
    public static void befriend(Accounts.User a, Accounts.User b) {
        syncContacts(a, b);
        syncContacts(b, a);
    }

    /**
     * A hangout the host made in the app (POST /profile/place/check_in with the app's JSON body), at
     * a venue of stubs/server/venues.json, from an hour ago until the given hours from now.
     */
    public static JsonObject hostHangout(Accounts.User host, String name, String venueName, double lat, double lng, String visibility, int hoursLeft) {
        return send(host, "POST", "/profile/place/check_in", hangout(host, name, venueName, lat, lng, visibility, hoursLeft));
    }

    /** The body of hostHangout, for a test to add to (e.g. a sponsored hangout's business). */
    public static JsonObject hangout(Accounts.User host, String name, String venueName, double lat, double lng, String visibility, int hoursLeft) {
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        JsonObject body = new JsonObject();
        body.addProperty("user", host.email);
        body.addProperty("name", name);
        body.addProperty("description", "Come along to " + venueName);
        body.addProperty("start", utc.format(now - 3_600_000L));
        body.addProperty("end", utc.format(now + hoursLeft * 3_600_000L));
        body.addProperty("title", venueName);
        body.addProperty("venue_id", venueName.toLowerCase().replace(' ', '-'));
        body.addProperty("source", "GOOGLE_PLACES");
        body.addProperty("lat", lat);
        body.addProperty("lng", lng);
        body.addProperty("raw_data", "{\"name\":\"" + venueName + "\",\"lat\":" + lat + ",\"lng\":" + lng + "}");
        body.addProperty("radius", 0.0);
        body.addProperty("visibility", visibility);
        body.addProperty("guest_list_type", "OPEN");
        body.addProperty("invite_category", "ATTENDEE");
        body.addProperty("featured_images", "[]");
        return body;
    }

    /**
     * A call to the backend as the given user (with their token; null = none), with a JSON body
     * (as the app's Retrofit calls send) or else a form body.
     */
    public static JsonObject send(Accounts.User as, String method, String path, JsonObject json, String... form) {
        return Accounts.send(as == null ? null : as.token, method, path, json, form);
    }
}
