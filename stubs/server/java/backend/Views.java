/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): the JSON
 * shapes the app parses, built for one viewer: a user entry of friend lists (api.md S1), a
 * non-app contact, the own profile (S4), a check-in venue and a hangout (S2).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the Gson objects the app parses, always from one viewer's side. user() hides the phone
 * number except from first-degree contacts or the user themselves, and gives 180 as lat/lng when
 * no position is shown, while contact() and placeholderCheckIn() use 0. hangout() lists guests
 * only for an OPEN guest list or for the host: those who answered IN come first, then OUT, and the
 * viewer is dropped. The list is cut into pages of 20 before deleted or blocked guests are
 * skipped, so a page can hold fewer than 20. page() clamps both ends of the page, so a page past
 * the end gives an empty list.
 */
final class Views {

    static final int PAGE = 20;

    private Views() {
    }

    /** Another user as the viewer sees them (friend lists, profiles, hosts, guests). */
    static JsonObject user(Store store, Store.Account viewer, Store.Account u, Store.Graph g) {
        double[] at = Store.shownPosition(u);
        int degree = g.degree(viewer, u);
        String engage = viewer.engages.getOrDefault(u.chatId, "");
        JsonObject o = Json.obj("chat_id", u.chatId, "email", u.email, "name", u.fullName(), "gender", u.gender,
                "profile_image", u.profileImage, "fb_id", u.fbId, "phone_number", degree == 1 || viewer == u ? Store.shownPhone(u.countryCode, u.phone) : "",
                "lat", at == null ? 180.0 : at[0], "lng", at == null ? 180.0 : at[1], "location", at != null,
                "in_app", true, "check_in_count", checkInCount(store, u), "check_in", checkIn(store, u, at));
        o.add("meta", Json.obj("count", g.mutual(viewer, u).size(), "degree", g.degreeName(viewer, u),
                "favorite", viewer.favorites.contains(u.chatId), "engage_status", engage,
                "mutual_engage", engage.equals("ENGAGE") && "ENGAGE".equals(u.engages.get(viewer.chatId))));
        return o;
    }

    /** An address-book contact who is not on the app (1st degree by definition). */
    static JsonObject contact(Store.Card c) {
        JsonObject o = Json.obj("td_id", c.tdId, "name", c.fullName(), "in_app", false, "invite", c.invitedAt > 0,
                "emails", c.emails, "phone_numbers", c.phones, "fb_id", c.fbId, "lat", 0.0, "lng", 0.0, "location", false,
                "check_in_count", 0, "check_in", placeholderCheckIn(null));
        o.add("meta", Json.obj("count", 0, "degree", "ONE_DEGREE", "favorite", false));
        return o;
    }

    /** The caller's own profile. */
    static JsonObject self(Store store, Store.Account a) {
        List<JsonObject> tags = new ArrayList<>();
        for (String t : a.tags) tags.add(Json.obj("id", t, "tag", t, "name", t.charAt(0) + t.substring(1).toLowerCase()));
        List<JsonObject> industries = new ArrayList<>();
        for (String i : a.industries) {
            int members = 0;
            for (Store.Account other : store.accounts.values()) if (!other.deleted && other.industries.contains(i)) members++;
            industries.add(Json.obj("id", i, "name", Catalog.industryName(i), "score", members));
        }
        List<JsonObject> gos = new ArrayList<>();
        for (String id : a.gos) gos.add(Catalog.organisationJson(Catalog.organisation(id)));
        double[] at = Store.shownPosition(a);
        JsonObject o = Json.obj("chat_id", a.chatId, "email", a.email, "name", a.name, "name_last", a.nameLast,
                "gender", a.gender, "dob", a.dob, "relationship", a.relationship, "zip", a.zip, "phone_number", Store.shownPhone(a.countryCode, a.phone),
                "new_email", a.newEmail, "email_verified", a.emailVerified, "new_phone_number", Store.shownPhone(a.newCountryCode, a.newPhone),
                "phone_number_verfied", a.phoneVerified, "profile_image", a.profileImage, "featured_image", a.featuredImages,
                "score", score(a), "invite_link", store.inviteUrl(a), "location", at != null, "lat", a.lat, "lng", a.lng,
                "city", a.city == null ? null : a.city.json(), "current_city", a.currentCity == null ? null : a.currentCity.json(),
                "tags", tags, "industries", industries, "gos", gos, "education", a.education,
                "check_in_count", checkInCount(store, a), "check_in", checkIn(store, a, at), "sync_status", a.lastSync > 0);
        o.add("meta", Json.obj("count", 0, "degree", "", "favorite", false));
        return o;
    }

    /** Profile score: ten points for each part of the profile that is filled in or verified. */
    static int score(Store.Account a) {
        boolean[] parts = {a.emailVerified, a.phoneVerified, a.profileImage != null, !a.featuredImages.isEmpty(),
                !a.dob.isEmpty(), !a.relationship.isEmpty(), a.city != null, a.currentCity != null,
                !a.education.isEmpty(), a.lastSync > 0};
        int score = 0;
        for (boolean p : parts) if (p) score += 10;
        return score;
    }

    static int checkInCount(Store store, Store.Account u) {
        int n = 0;
        for (Store.Place p : store.places.values()) if (!p.hangout && p.hostId.equals(u.chatId)) n++;
        return n;
    }

    /** {"venue": ...} of the user's latest plain check-in, or a placeholder at their position. */
    static JsonObject checkIn(Store store, Store.Account u, double[] at) {
        Store.Place latest = null;
        for (Store.Place p : store.places.values()) if (!p.hangout && p.hostId.equals(u.chatId)) latest = p;
        return latest == null ? placeholderCheckIn(at) : Json.obj("venue", venue(latest));
    }

    private static JsonObject placeholderCheckIn(double[] at) {
        JsonObject location = Json.obj("lat", at == null ? 0.0 : at[0], "lng", at == null ? 0.0 : at[1]);
        return Json.obj("venue", Json.obj("title", "", "ikon", "", "raw_data", Json.obj("location", location)));
    }

    static JsonObject venue(Store.Place p) {
        return Json.obj("id", p.venueId, "title", p.title, "source", p.source, "ikon", p.ikon, "raw_data", p.rawData);
    }

    /**
     * A hangout (or a check-in in hangout form) for the viewer, with one page of its guest list:
     * the others who answered (the app puts the host and the viewer, when going, at its head).
     */
    static JsonObject hangout(Store store, Store.Account viewer, Store.Place p, Store.Graph g, int guestPage) {
        Store.Account host = store.accounts.get(p.hostId);
        JsonArray guests = new JsonArray();
        if (p.hangout && (p.guestListType.equals("OPEN") || viewer == host)) {
            List<String> ids = new ArrayList<>();
            for (String id : p.rsvps.keySet()) if (p.rsvps.get(id).equals("IN")) ids.add(id);
            for (String id : p.rsvps.keySet()) if (p.rsvps.get(id).equals("OUT")) ids.add(id);
            ids.remove(viewer.chatId);
            for (String id : page(ids, guestPage)) {
                Store.Account guest = store.accounts.get(id);
                if (guest.deleted || store.blockedBetween(viewer, guest)) continue;
                JsonObject entry = user(store, viewer, guest, g);
                entry.getAsJsonObject("meta").addProperty("declined", p.rsvps.get(id).equals("OUT"));
                guests.add(entry);
            }
        }
        String rsvp = p.rsvps.get(viewer.chatId);
        JsonObject business = null;
        if (p.businessId != null && host.business != null) {
            business = Json.obj("company_id", p.businessId, "name", Json.str(host.business, "name"),
                    "email", Json.str(host.business, "email"), "logo", store.baseUrl + "/business-logo.jpg");
        }
        return Json.obj("id", p.id, "name", p.name, "description", p.description, "start", p.start, "end", p.end,
                "featured_images", p.featuredImages, "favorite", viewer.favoriteHangouts.contains(p.id),
                "visibility", p.visibility, "guest_list_type", p.guestListType, "invite_category", p.inviteCategory,
                "message_users", p.messageUsers, "radius", p.radius, "host", user(store, viewer, host, g),
                "meta", Json.obj("attending", "IN".equals(rsvp), "declined", "OUT".equals(rsvp), "total", p.attending(),
                        "guest_list", guests),
                "venue", venue(p), "profile_business", business);
    }

    /** One page (of 20) of a list. */
    static <T> List<T> page(List<T> all, int page) {
        return page(all, page, PAGE);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), page * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
