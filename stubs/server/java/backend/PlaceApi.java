/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): check-ins
 * and hangouts, which share /profile/place/check_in (api.md 8.9, 8.10): create (a form body is a
 * plain check-in, JSON a hangout), edit, copy, RSVP, lists with filters and sorting, guest and
 * invitation lists, invitations (which make alerts), favourites and the business plan that
 * sponsored hangouts need.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.Router.Access.NAMED;
import static backend.Router.Access.TOKEN;

final class PlaceApi {

    private PlaceApi() {
    }

    static void register(Router r) {
        r.add("GET", "/profile/place/check_in/{user}/page/{page}", NAMED, PlaceApi::list);
        r.add("POST", "/profile/place/check_in/invite", NAMED, PlaceApi::invite);
        r.add("POST", "/profile/place/check_in", NAMED, PlaceApi::create);
        r.add("PUT", "/profile/place/check_in", NAMED, PlaceApi::update);
        r.add("DELETE", "/profile/place/check_in/{user}/{id}", TOKEN, PlaceApi::delete);
        r.add("GET", "/profile/place/check_in/{user}/{id}/people/page/{page}", NAMED, PlaceApi::people);
        r.add("GET", "/profile/place/check_in/{user}/{id}/invited/page/{page}", NAMED, PlaceApi::invited);
        r.add("PUT", "/profile/place/check_in/{user}/{id}/{action}", NAMED, PlaceApi::favorite);
        r.add("GET", "/profile_business/user/{user}", NAMED, PlaceApi::business);
    }

    /**
     * Without hangout_type (or with CHECK_IN): the user's check-ins and the hangouts they went to,
     * newest first. Otherwise the hangouts the caller may see: ACTIVE (not ended at current_time),
     * ALL, FAVORITE, HOSTING, sorted NEAR_BY (from lat/lng), ENDING_SOON or POPULAR.
     */
    private static Object list(Req req) throws ApiError {
        Store store = req.store;
        Store.Account target = req.account(req.p("user"));
        Store.Account me = req.viewer(req.p("user"));
        Store.Graph g = store.graph();
        String type = req.str("hangout_type");
        double[] at = req.num("lat", 0) != 0 || req.num("lng", 0) != 0 ? new double[]{req.num("lat", 0), req.num("lng", 0)}
                : me.lat == null ? null : new double[]{me.lat, me.lng};
        List<Store.Place> items = new ArrayList<>();
        if (type == null || type.equals("CHECK_IN")) {
            for (Store.Place p : store.places.values()) {
                boolean mine = p.hangout ? "IN".equals(p.rsvps.get(target.chatId)) && visible(store, me, p, g, at)
                        : p.hostId.equals(target.chatId);
                if (mine) items.add(0, p);
            }
        } else {
            long now = Store.parseTime(req.str("current_time"));
            if (now < 0) now = System.currentTimeMillis();
            for (Store.Place p : store.places.values()) {
                if (!p.hangout || !visible(store, me, p, g, at)) continue;
                boolean wanted = type.equals("ACTIVE") ? !ended(p, now) : type.equals("FAVORITE") ? me.favoriteHangouts.contains(p.id)
                        : !type.equals("HOSTING") || p.hostId.equals(me.chatId);
                if (wanted) items.add(p);
            }
            items.sort(order(req.str("sort_type", "NEAR_BY"), at));
        }
        JsonArray out = new JsonArray();
        for (Store.Place p : Views.page(items, req.page())) out.add(Views.hangout(store, me, p, g, 0));
        if (type == null) return Json.obj("check_ins", out);
        return type.equals("CHECK_IN") ? Json.obj("check_ins", out, "hangouts", out) : Json.obj("hangouts", out);
    }

    private static Comparator<Store.Place> order(String sort, double[] at) {
        switch (sort) {
            case "ENDING_SOON":
                return Comparator.comparingLong(p -> Store.parseTime(p.end) < 0 ? Long.MAX_VALUE : Store.parseTime(p.end));
            case "POPULAR":
                return Comparator.comparingInt(p -> -p.attending());
            default:
                return Comparator.comparingDouble(p -> at == null ? 0 : Store.metres(at[0], at[1], p.lat, p.lng));
        }
    }

    private static boolean ended(Store.Place p, long now) {
        long end = Store.parseTime(p.end);
        return end >= 0 && end < now;
    }

    /**
     * Who may see a hangout: its host, anyone invited or who answered, and by visibility: ALL
     * everyone, ONE_DEGREE the host's 1st degree, TWO_DEGREE 1st and 2nd, NONE (sponsored)
     * whoever is within its radius (miles) of the venue.
     */
    private static boolean visible(Store store, Store.Account me, Store.Place p, Store.Graph g, double[] at) {
        Store.Account host = store.accounts.get(p.hostId);
        if (host == me) return true;
        if (host.deleted || store.blockedBetween(me, host)) return false;
        if (p.invited.contains(me.chatId) || p.rsvps.containsKey(me.chatId)) return true;
        switch (p.visibility) {
            case "ONE_DEGREE":
                return g.degree(me, host) == 1;
            case "TWO_DEGREE":
                return g.degree(me, host) > 0;
            case "NONE":
                return at != null && Store.metres(at[0], at[1], p.lat, p.lng) <= p.radius * 1609.344;
            default:
                return true;
        }
    }

    private static Object create(Req req) throws ApiError {
        Store store = req.store;
        Store.Account me = req.caller(req.str("user"));
        Store.Place p = new Store.Place(store.newId(), me.chatId, req.json != null);
        if (p.hangout) {
            apply(req, p, me);
        } else {
            setVenue(req, p, req.str("ikon", ""));
            p.name = p.title;
            p.start = p.end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(p.createdAt);
        }
        if (p.title.isEmpty()) throw ApiError.of("4006", "Please pick a place.");
        store.places.put(p.id, p);
        return Views.hangout(store, me, p, store.graph(), 0);
    }

    /** Edit (the host, with "hangout") or, with "action" IN/OUT/NA, an RSVP. */
    private static Object update(Req req) throws ApiError {
        Store store = req.store;
        Store.Account me = req.caller(req.str("user"));
        Store.Place p = store.places.get(req.str("hangout", ""));
        if (req.has("action")) return rsvp(req, me, p);
        if (p == null || !p.hangout) throw ApiError.of("4040", "This hangout no longer exists.");
        if (!p.hostId.equals(me.chatId)) throw ApiError.of("4007", "Only the host can edit this hangout.");
        apply(req, p, me);
        return Views.hangout(store, me, p, store.graph(), 0);
    }

    /** The fields of a create/edit body that are present; checked before anything changes. */
    private static void apply(Req req, Store.Place p, Store.Account me) throws ApiError {
        String name = req.str("name", p.name), start = req.str("start", p.start), end = req.str("end", p.end);
        if (name.trim().isEmpty()) throw ApiError.of("4008", "Please give the hangout a name.");
        long from = Store.parseTime(start), to = Store.parseTime(end);
        if (from >= 0 && to >= 0 && to <= from) throw ApiError.of("4009", "The hangout must end after it starts.");
        String business = req.str("profile_business", p.businessId);
        if (business != null && !business.isEmpty() && !business.equals(p.businessId)) checkPlan(req.store, me, business);
        p.name = name;
        p.start = start;
        p.end = end;
        p.businessId = business == null || business.isEmpty() ? null : business;
        p.description = req.str("description", p.description);
        p.visibility = req.str("visibility", p.visibility);
        p.guestListType = req.str("guest_list_type", p.guestListType);
        p.inviteCategory = req.str("invite_category", p.inviteCategory);
        p.messageUsers = req.str("message_users", p.messageUsers);
        p.radius = req.num("radius", p.radius);
        if (req.has("featured_images")) {
            p.featuredImages.clear();
            for (JsonElement e : Json.parseArray(req.str("featured_images"))) p.featuredImages.add(e.getAsString());
        }
        if (req.has("title")) setVenue(req, p, req.str("iKon", ""));
    }

    /** A sponsored hangout needs the caller's business with an Active (or Canceled, still paid) plan and deals left. */
    private static void checkPlan(Store store, Store.Account me, String pbid) throws ApiError {
        if (me.business == null || !pbid.equals(Json.str(me.business, "pbid"))) {
            throw ApiError.of("4010", "You have no business plan for sponsored hangouts.");
        }
        JsonObject plan = me.business.getAsJsonObject("current_plan");
        if (plan == null) throw ApiError.of("4010", "You have no business plan for sponsored hangouts.");
        long max = (long) Json.num(plan, "deals_max", 0);
        String status = Json.str(plan, "subscription_status");
        if (!"Active".equals(status) && !"Canceled".equals(status) || (max >= 0 && deals(store, pbid) >= max)) {
            throw ApiError.of("4010", "Your business plan allows no more sponsored hangouts.");
        }
    }

    private static long deals(Store store, String pbid) {
        return store.places.values().stream().filter(p -> pbid.equals(p.businessId)).count();
    }

    /** Venue fields, with raw_data (a JSON string) completed to the shape every parser of the app reads. */
    private static void setVenue(Req req, Store.Place p, String ikon) {
        JsonObject raw = Json.parseObject(req.str("raw_data"));
        if (raw == null) raw = new JsonObject();
        JsonObject location = raw.has("location") && raw.get("location").isJsonObject() ? raw.getAsJsonObject("location") : new JsonObject();
        p.title = req.str("title", "");
        p.venueId = req.str("venue_id", Json.str(raw, "id") == null ? "" : Json.str(raw, "id"));
        p.source = req.str("source", "");
        p.ikon = ikon;
        p.lat = req.num("lat", Json.num(raw, "lat", Json.num(location, "lat", 0)));
        p.lng = req.num("lng", Json.num(raw, "lng", Json.num(location, "lng", 0)));
        String address = Json.str(raw, "address") != null ? Json.str(raw, "address") : Json.str(location, "address");
        if (address == null && location.has("formattedAddress") && location.getAsJsonArray("formattedAddress").size() > 0) {
            address = location.getAsJsonArray("formattedAddress").get(0).getAsString();
        }
        if (address == null) address = "";
        if (!raw.has("id")) raw.addProperty("id", p.venueId);
        if (!raw.has("name")) raw.addProperty("name", p.title);
        if (!raw.has("lat")) raw.addProperty("lat", p.lat);
        if (!raw.has("lng")) raw.addProperty("lng", p.lng);
        if (!raw.has("address")) raw.addProperty("address", address);
        if (!location.has("lat")) location.addProperty("lat", p.lat);
        if (!location.has("lng")) location.addProperty("lng", p.lng);
        if (!location.has("address")) location.addProperty("address", address);
        if (!location.has("formattedAddress")) location.add("formattedAddress", Json.arr(List.of(address)));
        raw.add("location", location);
        if (!raw.has("categories")) raw.add("categories", new JsonArray());
        p.rawData = raw;
    }

    private static Object rsvp(Req req, Store.Account me, Store.Place p) throws ApiError {
        Store store = req.store;
        if (p == null || !p.hangout) throw ApiError.text("This hangout no longer exists.");
        if (p.hostId.equals(me.chatId)) throw ApiError.text("You are hosting this hangout.");
        Store.Graph g = store.graph();
        if (!visible(store, me, p, g, me.lat == null ? null : new double[]{me.lat, me.lng})) {
            throw ApiError.text("This hangout is not open to you.");
        }
        if (ended(p, System.currentTimeMillis())) throw ApiError.text("This hangout has ended.");
        String action = req.str("action");
        String before;
        if (action.equals("IN") || action.equals("OUT")) {
            before = p.rsvps.put(me.chatId, action);
        } else if (action.equals("NA")) {
            before = p.rsvps.remove(me.chatId);
        } else {
            throw ApiError.text("Unknown answer " + action + ".");
        }
        if (action.equals("IN") && !"IN".equals(before)) {
            store.addAlert(store.accounts.get(p.hostId), me, List.of("H_RSVP"), me.fullName() + " is going to " + p.name + ".", p.id);
        }
        return Views.hangout(store, me, p, g, 0);
    }

    /** Deletes the caller's own check-in, or takes them off the guests of a hangout in their history. */
    private static Object delete(Req req) throws ApiError {
        Store.Account me = req.caller(req.p("user"));
        Store.Place p = req.store.places.get(req.p("id"));
        if (p != null && !p.hangout && p.hostId.equals(me.chatId)) {
            req.store.places.remove(p.id);
        } else if (p == null || !p.hangout || p.rsvps.remove(me.chatId) == null) {
            throw ApiError.of("4040", "This check-in does not exist.");
        }
        return Router.ok();
    }

    private static Store.Place seen(Req req, Store.Account me) throws ApiError {
        Store.Place p = req.store.places.get(req.p("id"));
        if (p == null || !p.hangout || !visible(req.store, me, p, req.store.graph(), me.lat == null ? null : new double[]{me.lat, me.lng})) {
            throw ApiError.of("4040", "This hangout is not available.");
        }
        return p;
    }

    private static Object people(Req req) throws ApiError {
        Store.Account me = req.caller(req.p("user"));
        return Views.hangout(req.store, me, seen(req, me), req.store.graph(), req.page());
    }

    private static Object invited(Req req) throws ApiError {
        Store store = req.store;
        Store.Account me = req.caller(req.p("user"));
        Store.Place p = seen(req, me);
        Store.Graph g = store.graph();
        List<JsonObject> users = new ArrayList<>();
        for (String id : p.invited) {
            Store.Account u = store.accounts.get(id);
            if (u.deleted || store.blockedBetween(me, u)) continue;
            JsonObject e = Views.user(store, me, u, g);
            e.getAsJsonObject("meta").addProperty("declined", "OUT".equals(p.rsvps.get(id)));
            users.add(e);
        }
        return Json.obj("meta", Json.obj("user", Views.page(users, req.page()), "count", users.size()));
    }

    /**
     * Invites one friend (friend_chat_id) or all the inviter's 1st-degree friends (is_all=ALL).
     * The host may invite; guests who are going may too when invite_category is ATTENDEE. Each
     * new invitee gets an H_INVITE alert.
     */
    private static Object invite(Req req) throws ApiError {
        Store store = req.store;
        Store.Account me = req.caller(req.str("user_chat_id"));
        Store.Place p = store.places.get(req.str("hangout", ""));
        if (p == null || !p.hangout) throw ApiError.of("4040", "This hangout no longer exists.");
        boolean host = p.hostId.equals(me.chatId);
        if (!host && !(p.inviteCategory.equals("ATTENDEE") && "IN".equals(p.rsvps.get(me.chatId)))) {
            throw ApiError.of("4011", "Only the host can invite friends to this hangout.");
        }
        List<Store.Account> friends = new ArrayList<>();
        if ("ALL".equals(req.str("is_all"))) {
            for (String id : store.graph().first(me)) friends.add(store.accounts.get(id));
        } else {
            friends.add(req.account(req.str("friend_chat_id")));
        }
        for (Store.Account f : friends) {
            if (f.chatId.equals(p.hostId) || store.blockedBetween(me, f) || !p.invited.add(f.chatId)) continue;
            store.addAlert(f, me, List.of("H_INVITE"), me.fullName() + " invited you to " + p.name + ".", p.id);
        }
        return Router.ok();
    }

    private static Object favorite(Req req) throws ApiError {
        Store.Account me = req.caller(req.p("user"));
        Store.Place p = seen(req, me);
        if (req.p("action").equals("FAVORITE")) {
            me.favoriteHangouts.add(p.id);
        } else {
            me.favoriteHangouts.remove(p.id);
        }
        return Router.ok();
    }

    /** The caller's business profiles with their plan, if any; empty unless a test gave one. */
    private static Object business(Req req) throws ApiError {
        Store.Account me = req.caller(req.p("user"));
        JsonArray list = new JsonArray();
        if (me.business != null) {
            JsonObject b = me.business.deepCopy();
            if (b.has("current_plan")) b.getAsJsonObject("current_plan").addProperty("deals_cnt", deals(req.store, Json.str(b, "pbid")));
            list.add(b);
        }
        return Json.obj("business_list", list);
    }
}
