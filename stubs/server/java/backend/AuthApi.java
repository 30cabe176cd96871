/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): sign-up,
 * login, PIN verification of phone and email, password reset, the Facebook account check,
 * logout and profile deletion (api.md 8.1).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Router.Access.NAMED;
import static backend.Router.Access.OPEN;
import static backend.Router.Access.TOKEN;

/**
 * Registers the account routes on the Router, each bound to a static handler that reads the
 * request through Req, changes Store.Account records in the shared Store and answers with a Json
 * object or throws an ApiError code. Sign-up creates the account in the store and registers it
 * with the chat server when one is set, removing the account again if that registration throws. It
 * then issues a PIN for a given phone, and one for the email unless a Facebook sign-up already
 * marked it verified. Verify checks that PIN and moves a pending new phone or email into place.
 * Login refuses deleted accounts and unverified phones (or emails, when there is no phone), then
 * returns the profile view with a fresh access token. gender and tags normalise sign-up fields.
 */
final class AuthApi {

    private AuthApi() {
    }

    static void register(Router r) {
        r.add("POST", "/profile/login", OPEN, AuthApi::login);
        r.add("POST", "/profile/user", OPEN, AuthApi::signUp);
        r.add("POST", "/profile/user/forget_password", OPEN, AuthApi::forgetPassword);
        r.add("POST", "/profile/user/{a}/{b}/verify", OPEN, AuthApi::verify);
        r.add("POST", "/profile/user/{user}/{type}/send", OPEN, AuthApi::resendPin);
        r.add("PUT", "/profile/user/{user}/edit", OPEN, AuthApi::editBeforeVerification);
        r.add("POST", "/profile/user/{email}/FACE_BOOK/{fbId}", OPEN, AuthApi::facebookAccount);
        r.add("POST", "/profile/log_out", TOKEN, AuthApi::logout);
        r.add("DELETE", "/profile/user/{user}/delete_request", NAMED, req -> setDeleted(req, true));
        r.add("DELETE", "/profile/user/{user}/delete_request_remove", NAMED, req -> setDeleted(req, false));
    }

    private static Object login(Req req) throws ApiError {
        String id = req.str("account_id", "");
        Store.Account a = req.store.find(id);
        if ("FACE_BOOK".equals(req.str("login_type"))) {
            // The Facebook access token cannot be checked here; the Facebook id must be linked.
            if (a == null || !id.equals(a.fbId)) throw ApiError.of("2001", "No account is linked to this Facebook login.");
        } else if (a == null || a.password == null || !a.password.equals(req.str("password"))) {
            throw ApiError.of("2000", "Invalid email or password.");
        }
        if (a.deleted) throw ApiError.of("2008", "This profile has been deleted.");
        if (!a.phone.isEmpty() && !a.phoneVerified) throw ApiError.of("2003", "Please verify your phone number to continue.");
        if (a.phone.isEmpty() && !a.emailVerified) throw ApiError.of("2002", "Please verify your email address to continue.");
        a.lastAccessed = System.currentTimeMillis();
        JsonObject socialProfiles = new JsonObject();
        if (a.syncTimes.containsKey("PHONE_BOOK")) {
            socialProfiles.add("PHONE_NUMBER", Json.arr(List.of(Json.obj("friends_sync_time", Store.iso(a.syncTimes.get("PHONE_BOOK"))))));
        }
        if (a.syncTimes.containsKey("FACE_BOOK")) {
            socialProfiles.add("FACE_BOOK", Json.arr(List.of(Json.obj("friends_sync_time", Store.iso(a.syncTimes.get("FACE_BOOK"))))));
        }
        JsonObject o = Views.self(req.store, a);
        o.addProperty("lat", a.lat == null ? "" : a.lat.toString());
        o.addProperty("lng", a.lng == null ? "" : a.lng.toString());
        o.addProperty("last_accessed", Store.iso(a.lastAccessed));
        o.add("social_profiles", socialProfiles);
        o.addProperty("access_token", req.store.newToken(a));
        o.addProperty("refresh_token", req.store.randomHex());
        o.addProperty("notify_radius", a.notifyRadiusKm);
        o.addProperty("notify_mutual_friends", a.notifyMutualFriends);
        o.addProperty("notify_me", a.notifyMe);
        if (a.lastSync > 0) o.add("syncs", Json.obj("is_completed", true));
        return o;
    }

    private static Object signUp(Req req) throws Exception {
        Store store = req.store;
        String email = req.str("email", "").trim();
        String phone = req.str("phone_number", ""), countryCode = req.str("country_code", "");
        boolean facebook = "FACE_BOOK".equals(req.str("profile_type"));
        if (!email.contains("@")) throw ApiError.field("email", "Please enter a valid email address.");
        if (store.emailInUse(email, null)) throw ApiError.field("email", "Email already in use");
        if (!phone.isEmpty() && store.phoneInUse(countryCode, phone, null)) {
            throw ApiError.field("phone_number", "Phone number already in use");
        }
        String fbId = req.str("profile_id", "");
        Store.Account linked = store.find(fbId);
        if (facebook && (fbId.isEmpty() || (linked != null && fbId.equals(linked.fbId)))) {
            throw ApiError.of("2504", "This Facebook account cannot be used to sign up.");
        }
        if (!facebook && req.str("password", "").isEmpty()) throw ApiError.field("password", "Please enter a password.");

        Store.Account a = store.create();
        if (req.server.chat() != null) {
            try {
                req.server.chat().register(a.chatId);
            } catch (Exception e) {
                store.accounts.remove(a.chatId);
                throw e;
            }
        }
        a.email = email;
        a.name = blankIfNull(req.str("name"));
        a.nameLast = blankIfNull(req.str("name_last"));
        a.phone = phone;
        a.countryCode = countryCode;
        a.zip = req.str("zip", "");
        a.gender = gender(req.str("gender", ""));
        a.tags.addAll(tags(req.str("tags")));
        a.deviceToken = req.str("device_token");
        if (req.has("device_id")) a.devices.put(req.str("device_id"), false);
        if (facebook) {
            a.fbId = fbId;
            a.emailVerified = true;
        } else {
            a.password = req.str("password");
        }
        if (req.has("lat") && req.has("lng")) ProfileApi.setPosition(a, req.num("lat", 999), req.num("lng", 999));
        ProfileApi.creditReferrer(store, a, req.str("referred_by"));
        if (!a.phone.isEmpty()) store.issuePin(a, "PHONE_NUMBER");
        if (!a.emailVerified) store.issuePin(a, "EMAIL");
        List<JsonObject> tags = new ArrayList<>();
        for (String t : a.tags) tags.add(Json.obj("id", t, "tag", t));
        return Json.obj("name", a.name, "name_last", a.nameLast, "chat_id", a.chatId, "email", a.email,
                "lat", a.lat == null ? "" : a.lat.toString(), "lng", a.lng == null ? "" : a.lng.toString(),
                "phone_number", Store.shownPhone(a.countryCode, a.phone), "zip", a.zip, "tags", tags,
                "access_token", store.newToken(a), "refresh_token", store.randomHex());
    }

    /** /profile/user/{email}/{EMAIL|PHONE_NUMBER}/verify (the app may also put the type first). */
    private static Object verify(Req req) throws ApiError {
        boolean typeFirst = isType(req.p("a"));
        String type = typeFirst ? req.p("a") : req.p("b");
        Store.Account a = req.account(typeFirst ? req.p("b") : req.p("a"));
        if (!isType(type)) throw ApiError.of("4040", "Unknown verification type.");
        if (!req.store.checkPin(a, type, req.str("pin", ""))) throw ApiError.of("2005", "The verification code is not correct.");
        if (type.equals("PHONE_NUMBER")) {
            if (!a.newPhone.isEmpty()) {
                a.phone = a.newPhone;
                a.countryCode = a.newCountryCode;
                a.newPhone = "";
            }
            a.phoneVerified = true;
        } else {
            if (!a.newEmail.isEmpty()) {
                a.email = a.newEmail;
                a.newEmail = "";
            }
            a.emailVerified = true;
        }
        return Json.obj("user", Json.obj("phone_number", Store.shownPhone(a.countryCode, a.phone), "score", Views.score(a), "email", a.email,
                "phone_number_verfied", a.phoneVerified, "email_verified", a.emailVerified));
    }

    private static Object resendPin(Req req) throws ApiError {
        Store.Account a = req.account(req.p("user"));
        String type = req.p("type");
        if (!isType(type)) throw ApiError.of("4040", "Unknown verification type.");
        if (type.equals("PHONE_NUMBER") && a.phone.isEmpty() && a.newPhone.isEmpty()) {
            throw ApiError.of("4002", "Please add a phone number first.");
        }
        req.store.issuePin(a, type);
        return Json.obj("status", true, "message", type.equals("EMAIL") ? "A new verification code has been mailed to you."
                : "A new verification code has been texted to you.");
    }

    /** Corrects the phone number or email of an account before it is verified, and sends a new PIN. */
    private static Object editBeforeVerification(Req req) throws ApiError {
        Store store = req.store;
        Store.Account a = req.account(req.p("user"));
        if (req.has("phone_number")) {
            String phone = req.str("phone_number"), countryCode = req.str("country_code", a.countryCode);
            if (a.phoneVerified) throw ApiError.of("4003", "Your phone number is verified; change it in your profile.");
            if (store.phoneInUse(countryCode, phone, a)) throw ApiError.field("phone_number", "Phone number already in use");
            a.phone = phone;
            a.countryCode = countryCode;
            store.issuePin(a, "PHONE_NUMBER");
        }
        if (req.has("email")) {
            String email = req.str("email");
            if (a.emailVerified) throw ApiError.of("4003", "Your email is verified; change it in your profile.");
            if (!email.contains("@")) throw ApiError.field("email", "Please enter a valid email address.");
            if (store.emailInUse(email, a)) throw ApiError.field("email", "Email already in use");
            // pending until verified, as the app keeps using the old address until then
            a.newEmail = email;
            store.issuePin(a, "EMAIL");
        }
        return Views.self(store, a);
    }

    private static Object forgetPassword(Req req) throws ApiError {
        Store.Account a = req.store.find(req.str("email", req.str("phone_number", "")));
        if (a == null || a.deleted) throw ApiError.of("2001", "There is no account with these details.");
        String sentTo = req.has("email") ? a.email : "+" + Store.full(a.countryCode, a.phone);
        req.store.resetPassword(a, sentTo);
        return Json.obj("status", true, "message", "A new password was sent to " + sentTo + ".");
    }

    /** Does an account exist for this Facebook id or email? An email account gets the Facebook id linked. */
    private static Object facebookAccount(Req req) throws ApiError {
        String fbId = req.p("fbId");
        Store.Account byFacebook = req.store.find(fbId);
        if (byFacebook == null || !fbId.equals(byFacebook.fbId)) {
            Store.Account byEmail = req.store.find(req.p("email"));
            if (byEmail == null || !req.p("email").equalsIgnoreCase(byEmail.email)) {
                throw ApiError.of("2001", "No account yet, please sign up.");
            }
            if (byEmail.fbId != null) throw ApiError.of("2505", "This email is linked to another Facebook account.");
            byEmail.fbId = fbId;
        }
        return Router.ok();
    }

    private static Object logout(Req req) throws ApiError {
        Store.Account a = req.caller(null);
        req.store.dropToken(req.token());
        a.deviceToken = null;
        return Router.ok();
    }

    private static Object setDeleted(Req req, boolean deleted) throws ApiError {
        Store.Account a = req.caller(req.p("user"));
        a.deleted = deleted;
        return Json.obj("status", true, "message", deleted ? "Your profile has been deleted." : "Your profile has been restored.");
    }

    private static boolean isType(String s) {
        return "EMAIL".equals(s) || "PHONE_NUMBER".equals(s);
    }

    private static String blankIfNull(String s) {
        return s == null || s.equals("null") ? "" : s;
    }

    /** MALE, FEMALE or OTHERS (N/A too); anything else (SELECT, "") is no gender. */
    static String gender(String g) {
        String upper = g.toUpperCase();
        if (upper.equals("N/A")) return "OTHERS";
        return upper.equals("MALE") || upper.equals("FEMALE") || upper.equals("OTHERS") ? upper : "";
    }

    /** The ids of a [{"tag":"INVESTOR"},…] field. */
    static List<String> tags(String field) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : Json.parseArray(field)) {
            String tag = e.isJsonObject() ? Json.str(e.getAsJsonObject(), "tag") : null;
            if ("INVESTOR".equals(tag) || "ENTREPRENEUR".equals(tag)) out.add(tag);
        }
        return out;
    }
}
