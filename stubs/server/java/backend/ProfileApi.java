/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): profiles
 * (read, edit, images, education, greek organisations, industries), the fire_wall settings
 * (location hiding, notify settings, blocks, favourites) and the referral campaign (api.md 8.2,
 * 8.3, 8.12).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import static backend.Router.Access.NAMED;
import static backend.Router.Access.TOKEN;

final class ProfileApi {

    /** The live referral campaign: up to MAX_CREDITS referrals per user, PER_CREDIT dollars each. */
    static final int MAX_CREDITS = 10, PER_CREDIT = 5, MAX_CLAIMS = 100;

    private ProfileApi() {
    }

    static void register(Router r) {
        r.add("GET", "/profile/user/{user}", TOKEN, ProfileApi::profile);
        r.add("PUT", "/profile/user/{user}", TOKEN, ProfileApi::edit);
        r.add("POST", "/profile/user/{user}/images/PROFILE_IMAGE", TOKEN, req -> upload(req, true));
        r.add("POST", "/profile/user/{user}/images/FEATURED_IMAGE", TOKEN, req -> upload(req, false));
        r.add("PUT", "/profile/user/{user}/images/FEATURED_IMAGE", TOKEN, ProfileApi::reorderImages);
        r.add("DELETE", "/profile/user/{user}/images/{name}", TOKEN, ProfileApi::deleteImage);
        r.add("DELETE", "/profile/user/{user}/education/{id}", TOKEN, ProfileApi::deleteEducation);
        r.add("GET", "/go/search/{type}/{name}", TOKEN, ProfileApi::searchOrganisations);
        r.add("POST", "/profile/user/{user}/go", TOKEN, ProfileApi::addOrganisation);
        r.add("DELETE", "/profile/user/{user}/go/{id}", TOKEN, ProfileApi::deleteOrganisation);
        r.add("POST", "/profile/industries", NAMED, ProfileApi::saveIndustries);
        r.add("POST", "/profile/user/{user}/fire_wall/LOCATION/{action}/ALL", TOKEN, ProfileApi::locationSetting);
        r.add("POST", "/profile/user/{user}/fire_wall/TWO_DEGREES/{action}/{other}", TOKEN, ProfileApi::relation);
        r.add("GET", "/profile/user/{user}/fire_wall/TWO_DEGREES/BLOCK", TOKEN, ProfileApi::blockedUsers);
        r.add("GET", "/campaign/credits/SOCIAL_PROMOTION/{user}", TOKEN, ProfileApi::credits);
        r.add("POST", "/campaign/events/SOCIAL_PROMOTION/{user}/SC_QUES_ANS", TOKEN, ProfileApi::redeem);
    }

    /** The caller's own profile, or another user's as the caller sees them. */
    private static Object profile(Req req) throws ApiError {
        Store.Account me = req.caller(null);
        Store.Account u = req.account(req.p("user"));
        if (u == me) return Views.self(req.store, me);
        if (req.store.blockedBetween(me, u)) throw ApiError.of("4041", "This profile is not available.");
        JsonObject o = Views.user(req.store, me, u, req.store.graph());
        JsonObject own = Views.self(req.store, u);
        for (String key : new String[]{"featured_image", "dob", "relationship", "city", "current_city", "tags", "industries",
                "gos", "education"}) {
            if (own.has(key)) o.add(key, own.get(key));
        }
        return o;
    }

    /** Partial update: only the fields sent change. Checks come first so a refused edit changes nothing. */
    private static Object edit(Req req) throws ApiError {
        Store store = req.store;
        Store.Account a = req.caller(req.p("user"));
        String email = req.str("email"), phone = req.str("phone_number"), countryCode = req.str("country_code", a.countryCode);
        boolean newEmail = email != null && !email.equalsIgnoreCase(a.email);
        boolean newPhone = phone != null && !Store.full(countryCode, phone).equals(Store.full(a.countryCode, a.phone));
        if (newEmail && !email.contains("@")) throw ApiError.field("email", "Please enter a valid email address.");
        if (newEmail && store.emailInUse(email, a)) throw ApiError.field("email", "Email already in use");
        if (newPhone && store.phoneInUse(countryCode, phone, a)) throw ApiError.field("phone_number", "Phone number already in use");
        String link = req.str("invite_link");
        if (link != null) {
            for (Store.Account other : store.accounts.values()) {
                if (other != a && link.equalsIgnoreCase(other.inviteLink)) throw ApiError.of("3101", "This link is already taken.");
            }
        }
        Catalog.City city = cityAt(req, "city_lat", "city_lng");
        Catalog.City currentCity = cityAt(req, "current_city_lat", "current_city_lng");
        String dob = req.has("dob") ? dob(req.str("dob")) : null;

        if (email != null) {
            a.newEmail = newEmail ? email : "";
            if (newEmail) {
                a.emailVerified = false;
                store.issuePin(a, "EMAIL");
            }
        }
        if (phone != null) {
            a.newPhone = newPhone ? phone : "";
            a.newCountryCode = newPhone ? countryCode : "";
            if (newPhone) {
                a.phoneVerified = false;
                store.issuePin(a, "PHONE_NUMBER");
            }
        }
        if (link != null) a.inviteLink = link;
        if (city != null) a.city = city;
        if (currentCity != null) a.currentCity = currentCity;
        if (dob != null) a.dob = dob;
        if (req.has("name")) a.name = req.str("name");
        if (req.has("name_last")) a.nameLast = req.str("name_last");
        if (req.has("zip")) a.zip = req.str("zip");
        if (req.has("password")) a.password = req.str("password");
        if (req.has("gender")) a.gender = AuthApi.gender(req.str("gender"));
        if (req.has("relationship")) a.relationship = req.str("relationship");
        if (req.has("device_token")) a.deviceToken = req.str("device_token");
        a.tags.addAll(AuthApi.tags(req.str("tags")));
        a.tags.removeAll(AuthApi.tags(req.str("deleted_tags")));
        for (JsonElement e : Json.parseArray(req.str("education"))) {
            JsonObject in = e.getAsJsonObject();
            String id = Json.str(in, "id");
            a.education.removeIf(old -> Objects.equals(Json.str(old, "id"), id));
            a.education.add(Json.obj("id", id, "type", Objects.toString(Json.str(in, "type"), ""),
                    "title", Objects.toString(Json.str(in, "title"), ""), "source", Json.str(in, "source")));
        }
        if (req.has("lat") && req.has("lng") && setPosition(a, req.num("lat", 999), req.num("lng", 999))) {
            store.located(a);
        }
        return Views.self(store, a);
    }

    /** Stores a position sent by the app; 180/180 (no fix) and other impossible values are ignored. */
    static boolean setPosition(Store.Account a, double lat, double lng) {
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180 || (lat == 0 && lng == 0)) return false;
        a.lat = lat;
        a.lng = lng;
        return true;
    }

    /** The catalog city at the place the app picked (fields like city_lat/city_lng), or null if none was sent. */
    private static Catalog.City cityAt(Req req, String latField, String lngField) throws ApiError {
        if (!req.has(latField)) return null;
        Catalog.City c = Catalog.cityNear(req.num(latField, 999), req.num(lngField, 999));
        if (c == null) throw ApiError.field(latField, "We could not find a city at this place.");
        return c;
    }

    /** "yyyy-M-d 00:00:00" (as the app sends it) to "yyyy-MM-dd HH:mm:ss". */
    private static String dob(String s) throws ApiError {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d", Locale.US);
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(s.trim())) + " 00:00:00";
        } catch (ParseException e) {
            throw ApiError.field("dob", "Please enter a valid date of birth.");
        }
    }

    private static Object upload(Req req, boolean profileImage) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        if (req.file == null || req.file.length == 0) throw ApiError.of("4004", "No image was uploaded.");
        String name = req.store.saveImage(req.file);
        if (profileImage) {
            a.profileImage = name;
            return Json.obj("profile_image", name, "score", Views.score(a));
        }
        a.featuredImages.add(name);
        return Json.obj("featured_image", a.featuredImages, "score", Views.score(a));
    }

    private static Object reorderImages(Req req) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        Set<String> order = new LinkedHashSet<>();
        for (JsonElement e : Json.parseArray(req.str("order"))) {
            if (a.featuredImages.contains(e.getAsString())) order.add(e.getAsString());
        }
        order.addAll(a.featuredImages);
        a.featuredImages.clear();
        a.featuredImages.addAll(order);
        return Views.self(req.store, a);
    }

    private static Object deleteImage(Req req) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        String name = req.p("name");
        boolean removed = a.featuredImages.remove(name);
        if (name.equals(a.profileImage)) {
            a.profileImage = null;
            removed = true;
        }
        return Json.obj("status", removed, "score", Views.score(a));
    }

    private static Object deleteEducation(Req req) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        return Json.obj("status", a.education.removeIf(e -> req.p("id").equals(Json.str(e, "id"))));
    }

    private static Object searchOrganisations(Req req) throws ApiError {
        req.caller(null);
        String type = req.p("type"), text = req.p("name").trim().toLowerCase();
        List<JsonObject> gos = new ArrayList<>();
        for (String[] o : Catalog.ORGANISATIONS) {
            if (!type.equalsIgnoreCase("ALL") && !type.equalsIgnoreCase(o[3])) continue;
            if (!o[1].toLowerCase().contains(text) && !o[2].contains(req.p("name").trim())) continue;
            JsonObject go = Catalog.organisationJson(o);
            go.add("chapters", Json.arr(List.of(Json.obj("id", o[4], "name", o[5], "greek_name", o[6],
                    "university", Json.obj("name", o[7])))));
            gos.add(go);
        }
        return Json.obj("gos", gos);
    }

    /** Adds a greek organisation; the referral screen also picks the university (uid). */
    private static Object addOrganisation(Req req) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        String id = req.str("go_id", "");
        if (Catalog.organisation(id) == null) return Json.obj("status", false);
        if (!a.gos.contains(id)) a.gos.add(id);
        if (req.has("uid")) {
            a.referralGoId = id;
            a.referralUniversityUid = req.str("uid");
        }
        return Json.obj("status", true);
    }

    private static Object deleteOrganisation(Req req) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        return Json.obj("status", a.gos.remove(req.p("id")));
    }

    /** {"user", "industries": "[{industry_id}…]"} replaces (at most 3); "deleted_industries" removes; {} clears. */
    private static Object saveIndustries(Req req) throws ApiError {
        Store.Account a = req.caller(req.str("user"));
        if (req.has("deleted_industries")) {
            for (JsonElement e : Json.parseArray(req.str("deleted_industries"))) {
                a.industries.remove(Json.str(e.getAsJsonObject(), "industry_id"));
            }
        } else {
            a.industries.clear();
            for (JsonElement e : Json.parseArray(req.str("industries"))) {
                String id = Json.str(e.getAsJsonObject(), "industry_id");
                if (Catalog.industryName(id) != null && !a.industries.contains(id) && a.industries.size() < 3) a.industries.add(id);
            }
        }
        return Router.ok();
    }

    /** BLOCK (hide for unblock_time seconds, 0 = show again), LOCATION_APPROX, NOTIFY_ME, REFRAIN_ME. */
    private static Object locationSetting(Req req) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        switch (req.p("action")) {
            case "BLOCK":
                long seconds = (long) req.num("unblock_time", 0);
                a.hideUntil = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0;
                a.approx = false;
                break;
            case "LOCATION_APPROX":
                a.hideUntil = 0;
                a.approx = true;
                break;
            case "NOTIFY_ME":
                a.notifyMe = true;
                a.notifyRadiusKm = req.num("radius", a.notifyRadiusKm);
                a.notifyMutualFriends = (int) req.num("mutual_friends", a.notifyMutualFriends);
                break;
            case "REFRAIN_ME":
                a.notifyMe = false;
                break;
            default:
                throw ApiError.of("4040", "Unknown setting " + req.p("action"));
        }
        req.store.located(a);
        return Json.obj("status", true);
    }

    /** BLOCK, UN_BLOCK, FAVORITE, UN_FAVORITE another user. */
    private static Object relation(Req req) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        Store.Account other = req.account(req.p("other"));
        switch (req.p("action")) {
            case "BLOCK":
                a.blocked.add(other.chatId);
                break;
            case "UN_BLOCK":
                a.blocked.remove(other.chatId);
                break;
            case "FAVORITE":
                a.favorites.add(other.chatId);
                break;
            case "UN_FAVORITE":
                a.favorites.remove(other.chatId);
                break;
            default:
                throw ApiError.of("4040", "Unknown action " + req.p("action"));
        }
        return Json.obj("status", true);
    }

    private static Object blockedUsers(Req req) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        JsonArray list = new JsonArray();
        for (String id : a.blocked) {
            Store.Account b = req.store.accounts.get(id);
            list.add(Json.obj("name", b.fullName(), "email", b.email, "chat_id", b.chatId, "profile_image", b.profileImage));
        }
        return Json.obj("blocked_users", list);
    }

    // ---- referral campaign -------------------------------------------------------------

    static long campaignStart(Store store) {
        return store.campaignStart;
    }

    static long campaignEnd(Store store) {
        return campaignStart(store) + 61 * 86400000L;
    }

    private static int claims(Store store) {
        int n = 0;
        for (Store.Account a : store.accounts.values()) n += a.credits;
        return n;
    }

    /** A sign-up with a referral code (an invite link or chat id) earns its owner a credit while the campaign runs. */
    static void creditReferrer(Store store, Store.Account newUser, String code) {
        if (code == null || code.isEmpty()) return;
        Store.Account referrer = null;
        for (Store.Account a : store.accounts.values()) if (code.equalsIgnoreCase(a.inviteLink)) referrer = a;
        if (referrer == null) referrer = store.find(code);
        long now = System.currentTimeMillis();
        newUser.referredBy = code;
        if (referrer == null || referrer == newUser || now > campaignEnd(store) || referrer.credits >= MAX_CREDITS
                || claims(store) >= MAX_CLAIMS) return;
        referrer.credits++;
        System.out.println("backend: referral credit for " + referrer.email + " (" + referrer.credits + ")");
    }

    private static Object credits(Req req) throws ApiError {
        Store store = req.store;
        Store.Account a = req.caller(req.p("user"));
        String[] go = a.referralGoId == null ? null : Catalog.organisation(a.referralGoId);
        JsonObject meta = Json.obj("invite_link", store.inviteUrl(a), "max", MAX_CREDITS, "per_credit", PER_CREDIT,
                "current_claims", claims(store), "max_claims", MAX_CLAIMS, "start_date", Store.iso(campaignStart(store)),
                "end_date", Store.iso(campaignEnd(store)), "redeem_end_date", Store.iso(campaignEnd(store) + 30 * 86400000L),
                "go", go == null ? new JsonObject() : Catalog.organisationJson(go),
                "university", a.referralUniversityUid == null ? new JsonObject() : Catalog.universityJson(a.referralUniversityUid));
        String step = a.credits == 0 ? "INVITE" : a.redeemed < a.credits ? "REDEEM" : "REDEEMED";
        return Json.obj("credits", a.credits, "redeemed", a.redeemed, "step", step, "meta", meta);
    }

    /** The redeem survey was answered: every credit earned so far is redeemed. */
    private static Object redeem(Req req) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        boolean any = a.redeemed < a.credits;
        a.redeemed = a.credits;
        return Json.obj("status", any);
    }
}
