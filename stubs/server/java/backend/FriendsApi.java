/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): address
 * book sync (contact cards per account and device, with deltas), the friend lists computed from
 * them (1st and 2nd degree, mutual friends, similarities, with the filters the app sends) and
 * engage / matches (api.md 8.5 - 8.7).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import static backend.Router.Access.NAMED;
import static backend.Router.Access.TOKEN;

/**
 * Registers address-book, friend-list and engage routes, each of which finds the calling account
 * through req.caller and reads or changes it in the shared Store. saveCards keys cards by their
 * upper-cased td_id, keeps a replaced card's invitedAt, and records a sync time for each card type
 * it receives. cards, friends and mutualFriends use Store.match against the active accounts to
 * tell registered users apart from contacts not on the app. The friend and engage lists come from
 * the Store.Graph taken for each request, leave out users the store reports as blocked between the
 * two accounts, and are paged through Views.page. engage records the caller's action for the other
 * user and adds alerts only when ENGAGE is newly set; both users are named only on a match.
 */
final class FriendsApi {

    private FriendsApi() {
    }

    static void register(Router r) {
        r.add("POST", "/address_book/v2/contact_card", NAMED, FriendsApi::saveCards);
        r.add("POST", "/address_book/v2/contact_card_update", NAMED, FriendsApi::saveCards);
        r.add("GET", "/address_book/v2/contact_card/{user}/device/{device}/page/{page}/limit/{limit}", TOKEN, FriendsApi::cards);
        r.add("GET", "/address_book/user/{user}/device/ALL/syncs", TOKEN, FriendsApi::syncs);
        r.add("GET", "/profile/social_profile/user/{user}", TOKEN, FriendsApi::socialProfiles);
        r.add("POST", "/profile/user/{user}/invite_contact", TOKEN, FriendsApi::invite);
        r.add("GET", "/profile/user/{user}/friends", NAMED, FriendsApi::friends);
        r.add("GET", "/profile/user/{user}/mutual_friends/{friend}/page/{page}", TOKEN, FriendsApi::mutualFriends);
        r.add("GET", "/profile/user/{user}/friend/{friend}/context/SIMILARITIES", TOKEN, FriendsApi::similarities);
        r.add("GET", "/profile/user/{user}/friends/engage_view/page/{page}", NAMED, FriendsApi::engageCandidates);
        r.add("GET", "/profile/user/{user}/engage_view/{action}/page/{page}", NAMED, FriendsApi::engaged);
        r.add("POST", "/profile/user/{user}/flirt/{action}/{other}", NAMED, FriendsApi::engage);
    }

    // ---- address book ------------------------------------------------------------------

    /**
     * Full upload (contact_card) or delta (contact_card_update), as form or JSON: added_contacts
     * and deleted_contacts are JSON strings; delete_existing=TRUE first drops this device's cards.
     */
    private static Object saveCards(Req req) throws ApiError {
        Store.Account a = req.caller(req.str("user"));
        String device = req.str("device_id", "");
        String accountType = req.str("account_type", "PHONE_BOOK");
        if ("TRUE".equalsIgnoreCase(req.str("delete_existing"))) a.cards.values().removeIf(c -> device.equals(c.deviceId));
        for (JsonElement e : Json.parseArray(req.str("deleted_contacts"))) a.cards.remove(e.getAsString().toUpperCase());
        // The address books synced: the type of each card (account_type names the login, not the source).
        Set<String> synced = new LinkedHashSet<>();
        for (JsonElement e : Json.parseArray(req.str("added_contacts"))) {
            JsonObject o = e.getAsJsonObject();
            if (Json.str(o, "td_id") == null) continue;
            Store.Card c = new Store.Card();
            c.tdId = Json.str(o, "td_id").toUpperCase();
            c.type = Json.str(o, "type") == null ? accountType : Json.str(o, "type");
            c.firstName = Objects.toString(Json.str(o, "first_name"), "");
            c.lastName = Objects.toString(Json.str(o, "last_name"), "");
            c.fbId = Json.str(o, "fb_id");
            c.deviceId = device;
            for (JsonElement p : Json.parseArray(Json.str(o, "phone_numbers"))) c.phones.add(p.getAsString());
            for (JsonElement m : Json.parseArray(Json.str(o, "emails"))) c.emails.add(m.getAsString());
            Store.Card old = a.cards.get(c.tdId);
            if (old != null) c.invitedAt = old.invitedAt;
            a.cards.put(c.tdId, c);
            synced.add(c.type);
        }
        long now = System.currentTimeMillis();
        if (!device.isEmpty()) a.devices.put(device, true);
        if (synced.isEmpty()) synced.add(accountType);
        for (String type : synced) a.syncTimes.put(type, now);
        a.lastSync = now;
        return Json.obj("status", true, "message", "Your contacts are synced.");
    }

    private static Object cards(Req req) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        String device = req.p("device");
        List<Store.Account> all = req.store.active();
        List<JsonObject> contacts = new ArrayList<>();
        for (Store.Card c : a.cards.values()) {
            if (!device.equals("ALL") && !device.equalsIgnoreCase(c.deviceId)) continue;
            Store.Account match = Store.match(c, all);
            contacts.add(Json.obj("td_id", c.tdId, "type", c.type, "is_registered", match != null && match != a,
                    "invited_on", c.invitedAt > 0 ? Store.iso(c.invitedAt) : null));
        }
        if (contacts.isEmpty()) throw ApiError.of("5101", "No contacts were synced from this device yet.");
        return Json.obj("contacts", Views.page(contacts, req.page(), Math.max(1, Integer.parseInt(req.p("limit")))));
    }

    private static Object syncs(Req req) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        JsonObject devices = new JsonObject();
        a.devices.forEach((id, active) -> devices.add(id, Json.obj("active", active)));
        JsonObject accounts = new JsonObject();
        a.syncTimes.forEach((type, time) -> accounts.addProperty(type, Store.iso(time)));
        JsonObject lastSyncs = Json.obj("accounts", accounts,
                "meta", Json.obj("last_sync", a.lastSync > 0 ? Store.isoMillis(a.lastSync) : "", "in_progress", false));
        return Json.obj("devices", devices, "meta", Json.obj("last_syncs", lastSyncs));
    }

    private static Object socialProfiles(Req req) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        JsonObject profiles = new JsonObject();
        Long phoneBook = a.syncTimes.get("PHONE_BOOK"), facebook = a.syncTimes.get("FACE_BOOK");
        if (phoneBook != null) {
            profiles.add("EMAIL", Json.obj("friends_sync_time", Store.iso(phoneBook)));
            profiles.add("PHONE_NUMBER", Json.obj("friends_sync_time", Store.iso(phoneBook)));
        }
        if (facebook != null) profiles.add("FACE_BOOK", Json.obj("friends_sync_time", Store.iso(facebook)));
        return Json.obj("social_profiles", profiles);
    }

    /** contact = {"phone_numbers":[…],"emails":[…]}: the matching cards are marked invited and the invitation "sent". */
    private static Object invite(Req req) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        JsonObject contact = Json.parseObject(req.str("contact"));
        if (contact == null) throw ApiError.of("4005", "Nobody to invite.");
        List<String> phones = new ArrayList<>(), emails = new ArrayList<>();
        for (JsonElement p : Json.parseArray(Json.str(contact, "phone_numbers"))) phones.add(p.getAsString());
        for (JsonElement m : Json.parseArray(Json.str(contact, "emails"))) emails.add(m.getAsString());
        for (String p : phones) System.out.println("backend: SMS to " + p + ": " + a.fullName() + " invites you to Two Degrees, code " + a.inviteLink);
        for (String m : emails) System.out.println("backend: mail to " + m + ": " + a.fullName() + " invites you to Two Degrees, code " + a.inviteLink);
        long now = System.currentTimeMillis();
        for (Store.Card c : a.cards.values()) {
            if (c.phones.stream().anyMatch(phones::contains) || c.emails.stream().anyMatch(emails::contains)) c.invitedAt = now;
        }
        return Json.obj("status", true, "message", "Invitation sent.");
    }

    // ---- friends -----------------------------------------------------------------------

    /**
     * degree ONE_DEGREE | TWO_DEGREE | ZERO_DEGREE (both), filtered by user_name, favorite=1 and
     * distance (metres from my position, or from lat/lng with l_type=map, where only users with
     * a shown position appear), sorted, 20 a page. ONE_DEGREE lists address-book contacts not on
     * the app after the users; with &hangout= each entry says whether it is invited.
     */
    private static Object friends(Req req) throws ApiError {
        Store store = req.store;
        Store.Account me = req.caller(req.p("user"));
        Store.Graph g = store.graph();
        String degree = req.str("degree", "ZERO_DEGREE");
        Set<String> ids = new LinkedHashSet<>();
        if (!degree.equals("TWO_DEGREE")) ids.addAll(g.first(me));
        if (!degree.equals("ONE_DEGREE")) ids.addAll(g.second(me));
        boolean map = "map".equals(req.str("l_type"));
        double limit = req.num("distance", Double.MAX_VALUE);
        double[] origin = map ? new double[]{req.num("lat", 0), req.num("lng", 0)} : me.lat == null ? null : new double[]{me.lat, me.lng};
        String search = req.str("user_name", "").trim().toLowerCase();
        boolean favorites = "1".equals(req.str("favorite"));
        List<Store.Account> users = new ArrayList<>();
        for (String id : ids) {
            Store.Account u = store.accounts.get(id);
            if (store.blockedBetween(me, u) || !u.fullName().toLowerCase().contains(search)) continue;
            if (favorites && !me.favorites.contains(id)) continue;
            Double d = distance(origin, u);
            if ((map && d == null) || (d != null && limit < 1e30 && d > limit)) continue;
            users.add(u);
        }
        users.sort(order(req.str("sort", "distance__ASC"), me, g, origin));
        Store.Place hangout = req.has("hangout") ? store.places.get(req.str("hangout")) : null;
        List<JsonObject> entries = new ArrayList<>();
        for (Store.Account u : users) {
            JsonObject e = Views.user(store, me, u, g);
            if (hangout != null) e.getAsJsonObject("meta").addProperty("hangout_invited", hangout.invited.contains(u.chatId));
            entries.add(e);
        }
        if (degree.equals("ONE_DEGREE") && !req.has("hangout") && !map && !favorites) {
            for (Store.Card c : contactsNotOnApp(store, me)) {
                if (c.fullName().toLowerCase().contains(search)) entries.add(Views.contact(c));
            }
        }
        return Json.obj("friends", Views.page(entries, req.page()));
    }

    private static Double distance(double[] origin, Store.Account u) {
        double[] at = Store.shownPosition(u);
        return origin == null || at == null ? null : Store.metres(origin[0], origin[1], at[0], at[1]);
    }

    private static Comparator<Store.Account> order(String sort, Store.Account me, Store.Graph g, double[] origin) {
        Comparator<Store.Account> byName = Comparator.comparing(u -> u.fullName().toLowerCase());
        switch (sort) {
            case "mutual_friends_count__DESC":
                return Comparator.<Store.Account>comparingInt(u -> -g.mutual(me, u).size()).thenComparing(byName);
            case "name__ASC":
                return byName;
            case "favourite__ASC":
                return Comparator.<Store.Account, Boolean>comparing(u -> !me.favorites.contains(u.chatId)).thenComparing(byName);
            default:
                return Comparator.<Store.Account>comparingDouble(u -> {
                    Double d = distance(origin, u);
                    return d == null ? Double.MAX_VALUE : d;
                }).thenComparing(byName);
        }
    }

    /** My contact cards that stand for no account, by name. */
    private static List<Store.Card> contactsNotOnApp(Store store, Store.Account me) {
        List<Store.Account> all = store.active();
        List<Store.Card> out = new ArrayList<>();
        for (Store.Card c : me.cards.values()) if (Store.match(c, all) == null) out.add(c);
        out.sort(Comparator.comparing(c -> c.fullName().toLowerCase()));
        return out;
    }

    /** Users in both our first degrees, then contacts not on the app that are in both address books. */
    private static Object mutualFriends(Req req) throws ApiError {
        Store store = req.store;
        Store.Account me = req.caller(req.p("user"));
        Store.Account friend = req.account(req.p("friend"));
        if (store.blockedBetween(me, friend)) throw ApiError.of("4041", "This profile is not available.");
        Store.Graph g = store.graph();
        List<JsonObject> entries = new ArrayList<>();
        for (String id : g.mutual(me, friend)) {
            Store.Account u = store.accounts.get(id);
            if (store.blockedBetween(me, u)) continue;
            JsonObject e = Views.user(store, me, u, g);
            e.addProperty("td_id", "");
            e.addProperty("invite", false);
            if (!e.has("fb_id")) e.addProperty("fb_id", "");
            entries.add(e);
        }
        List<Store.Card> theirs = contactsNotOnApp(store, friend);
        for (Store.Card c : contactsNotOnApp(store, me)) {
            if (theirs.stream().anyMatch(d -> sameContact(c, d))) {
                JsonObject e = Views.contact(c);
                if (!e.has("fb_id")) e.addProperty("fb_id", "");
                entries.add(e);
            }
        }
        JsonObject viewed = Views.user(store, me, friend, g);
        JsonObject social = new JsonObject();
        if (friend.fbId != null) social.add("FACE_BOOK", Json.arr(List.of(friend.fbId)));
        if (g.degree(me, friend) == 1 && !friend.phone.isEmpty()) social.add("PHONE_NUMBER", Json.arr(List.of(Store.shownPhone(friend.countryCode, friend.phone))));
        viewed.add("social_profiles", social);
        return Json.obj("mutual_friends", Views.page(entries, req.page()), "two_degree_friend", viewed);
    }

    private static boolean sameContact(Store.Card a, Store.Card b) {
        for (String e : a.emails) for (String f : b.emails) if (e.equalsIgnoreCase(f)) return true;
        for (String p : a.phones) {
            for (String q : b.phones) {
                String x = Store.digits(p), y = Store.digits(q);
                if (x.length() >= 7 && y.length() >= 7 && (x.endsWith(y) || y.endsWith(x))) return true;
            }
        }
        return false;
    }

    /** What the caller and the friend share: birthday, home town, current city, organisations, gender, relationship. */
    private static Object similarities(Req req) throws ApiError {
        Store.Account me = req.caller(req.p("user"));
        Store.Account f = req.account(req.p("friend"));
        if (req.store.blockedBetween(me, f)) throw ApiError.of("4041", "This profile is not available.");
        JsonObject same = new JsonObject();
        if (f.dob.length() >= 10 && me.dob.length() >= 10 && f.dob.substring(5, 10).equals(me.dob.substring(5, 10))) {
            same.add("dob", Json.obj("day", f.dob.substring(8, 10), "month", f.dob.substring(5, 7), "year", f.dob.substring(0, 4)));
        }
        if (f.city != null && me.city != null && f.city.id.equals(me.city.id)) {
            same.add("city", Json.obj("name", f.city.name, "state", f.city.state));
        }
        if (f.currentCity != null && me.currentCity != null && f.currentCity.id.equals(me.currentCity.id)) {
            same.add("current_city", Json.obj("name", f.currentCity.name, "state", f.currentCity.state));
        }
        JsonArray gos = new JsonArray();
        for (String id : f.gos) if (me.gos.contains(id)) gos.add(Catalog.organisationJson(Catalog.organisation(id)));
        if (gos.size() > 0) same.add("gos", gos);
        if (!f.gender.isEmpty() && f.gender.equals(me.gender)) same.addProperty("gender", f.gender);
        if (!f.relationship.isEmpty() && f.relationship.equals(me.relationship)) same.addProperty("relationship", f.relationship);
        JsonObject friend = Json.obj("dob", f.dob, "city", f.city == null ? null : Json.obj("name", f.city.name, "state", f.city.state),
                "meta", Json.obj("count", req.store.graph().mutual(me, f).size(), "similarities", same));
        return Json.obj("friend", friend);
    }

    // ---- engage ------------------------------------------------------------------------

    /** Swipe cards: connected users I have neither engaged nor dis-engaged, most mutual friends first. */
    private static Object engageCandidates(Req req) throws ApiError {
        Store store = req.store;
        Store.Account me = req.caller(req.p("user"));
        Store.Graph g = store.graph();
        Set<String> ids = new LinkedHashSet<>(g.first(me));
        ids.addAll(g.second(me));
        List<Store.Account> users = new ArrayList<>();
        for (String id : ids) {
            Store.Account u = store.accounts.get(id);
            if (!store.blockedBetween(me, u) && !me.engages.containsKey(id)) users.add(u);
        }
        users.sort(order("mutual_friends_count__DESC", me, g, null));
        return list(store, me, g, users, req.page());
    }

    private static Object engaged(Req req) throws ApiError {
        Store store = req.store;
        Store.Account me = req.caller(req.p("user"));
        List<Store.Account> users = new ArrayList<>();
        me.engages.forEach((id, status) -> {
            Store.Account u = store.accounts.get(id);
            if (status.equals(req.p("action")) && !u.deleted && !store.blockedBetween(me, u)) users.add(u);
        });
        return list(store, me, store.graph(), users, req.page());
    }

    private static JsonObject list(Store store, Store.Account me, Store.Graph g, List<Store.Account> users, int page) {
        List<JsonObject> entries = new ArrayList<>();
        for (Store.Account u : Views.page(users, page)) entries.add(Views.user(store, me, u, g));
        return Json.obj("friends", entries);
    }

    /**
     * ENGAGE or DIS_ENGAGE another user. Engaging someone tells them anonymously; when both have
     * engaged each other it is a match and both are told who.
     */
    private static Object engage(Req req) throws ApiError {
        Store store = req.store;
        Store.Account me = req.caller(req.p("user"));
        Store.Account other = req.account(req.p("other"));
        String action = req.p("action");
        if (!action.equals("ENGAGE") && !action.equals("DIS_ENGAGE")) throw ApiError.of("4040", "Unknown action " + action);
        if (store.blockedBetween(me, other)) throw ApiError.of("4041", "This profile is not available.");
        String before = me.engages.put(other.chatId, action);
        boolean match = action.equals("ENGAGE") && "ENGAGE".equals(other.engages.get(me.chatId));
        if (action.equals("ENGAGE") && !action.equals(before)) {
            if (match) {
                store.addAlert(other, me, List.of("S_ENGAGE"), "It's a match! You and " + me.fullName() + " engaged each other.", null);
                store.addAlert(me, other, List.of("S_ENGAGE"), "It's a match! You and " + other.fullName() + " engaged each other.", null);
            } else {
                store.addAlert(other, null, List.of("S_ENGAGE"), "Someone you know engaged you.", null);
            }
        }
        return Json.obj("engage_status", action, "mutual_engage", match);
    }
}
