/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): the
 * server's in-memory data (accounts, tokens, PINs, contact cards, places, alerts, images) with
 * the friend graph computed from the synced address books. Tests read it through
 * BackendServer.store(): lastPin(...), account(...), giveBusinessPlan(...), passwordResets().
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

public final class Store {

    /** A user of the app. */
    public static final class Account {
        public final String chatId;
        public String email, password, name = "", nameLast = "", gender = "", dob = "", relationship = "", zip = "";
        public String phone = "", countryCode = "", newEmail = "", newPhone = "", newCountryCode = "";
        public boolean emailVerified, phoneVerified, deleted;
        public String fbId, profileImage, deviceToken, inviteLink, referredBy;
        public final List<String> featuredImages = new ArrayList<>();
        public final Set<String> tags = new LinkedHashSet<>();
        public final List<String> industries = new ArrayList<>();
        public final List<String> gos = new ArrayList<>();
        /** Education entries {id, type, title, ...} as the app sent them. */
        public final List<JsonObject> education = new ArrayList<>();
        public Catalog.City city, currentCity;
        public Double lat, lng;
        /** Location hidden until this time (ms); approx = shown rounded to about 1 km. */
        public long hideUntil;
        public boolean approx;
        public boolean notifyMe = true;
        public double notifyRadiusKm = 8.04672;
        public int notifyMutualFriends = 3;
        public long lastAccessed;
        /** Devices by device id: true once that device has uploaded contact cards. */
        public final Map<String, Boolean> devices = new LinkedHashMap<>();
        /** Last contact sync per account type (PHONE_BOOK, FACE_BOOK), in ms. */
        public final Map<String, Long> syncTimes = new HashMap<>();
        public long lastSync;
        /** Contact cards by upper-case td_id. */
        public final Map<String, Card> cards = new LinkedHashMap<>();
        public final Set<String> favorites = new HashSet<>();
        public final Set<String> blocked = new LinkedHashSet<>();
        /** ENGAGE or DIS_ENGAGE per other chat id. */
        public final Map<String, String> engages = new HashMap<>();
        public final Set<String> favoriteHangouts = new HashSet<>();
        /** Chat buddies (CH5): chat id -> degree 1 or 2 given then. */
        public final Map<String, Integer> buddies = new LinkedHashMap<>();
        /** Chats hidden from the recent chats (CH2), by the other user's chat id. */
        public final Set<String> hiddenChats = new HashSet<>();
        public int credits, redeemed;
        public String referralGoId, referralUniversityUid;
        /** Business profile (sponsored hangouts); only a test gives one. */
        public JsonObject business;

        Account(String chatId) {
            this.chatId = chatId;
        }

        public String fullName() {
            return (name + " " + nameLast).trim();
        }
    }

    /** One contact of an address book (phone book or Facebook friends) as the app uploads it. */
    public static final class Card {
        public String tdId, type, firstName = "", lastName = "", fbId, deviceId;
        public final List<String> phones = new ArrayList<>();
        public final List<String> emails = new ArrayList<>();
        public long invitedAt;

        public String fullName() {
            return (firstName + " " + lastName).trim();
        }
    }

    /** A plain check-in (hangout = false) or a hangout, both served under /profile/place/check_in. */
    public static final class Place {
        public final String id, hostId;
        public final boolean hangout;
        public final long createdAt = System.currentTimeMillis();
        public String name = "", description = "", start = "", end = "", visibility = "ALL", guestListType = "OPEN";
        public String inviteCategory = "ATTENDEE", messageUsers = "", venueId = "", title = "", source = "", ikon = "";
        public String businessId;
        public double radius, lat, lng;
        public final List<String> featuredImages = new ArrayList<>();
        public JsonObject rawData = new JsonObject();
        /** IN or OUT per chat id, in answer order. */
        public final Map<String, String> rsvps = new LinkedHashMap<>();
        public final Set<String> invited = new LinkedHashSet<>();

        Place(String id, String hostId, boolean hangout) {
            this.id = id;
            this.hostId = hostId;
            this.hangout = hangout;
        }

        public int attending() {
            int n = 0;
            for (String r : rsvps.values()) if (r.equals("IN")) n++;
            return n;
        }
    }

    public static final class Alert {
        public final String id, ownerId, friendId, body, hangoutId;
        public final List<String> types;
        public final long created = System.currentTimeMillis();
        public String status = "NEW";

        Alert(String id, String ownerId, String friendId, List<String> types, String body, String hangoutId) {
            this.id = id;
            this.ownerId = ownerId;
            this.friendId = friendId;
            this.types = types;
            this.body = body;
            this.hangoutId = hangoutId;
        }
    }

    private static final class Pin {
        final String chatId, type, target, code;

        Pin(String chatId, String type, String target, String code) {
            this.chatId = chatId;
            this.type = type;
            this.target = target;
            this.code = code;
        }
    }

    private final SecureRandom random = new SecureRandom();
    /** This server's URL (http://localhost:PORT), for the absolute image links it hands out. */
    String baseUrl = "";

    /** The invite link the app shows and edits: this server's URL and the account's invite code as its one path segment. */
    String inviteUrl(Account a) {
        return baseUrl + "/" + a.inviteLink;
    }
    final long started = System.currentTimeMillis();
    /** Start of the referral campaign (ms): it runs 61 days, its credits may be redeemed 30 days more. */
    public long campaignStart = started - 86400000L;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Pin> pins = new ArrayList<>();
    private final List<String[]> passwordResets = new ArrayList<>();
    /** Check-ins and hangouts by id, and every alert made (tests may read them). */
    public final Map<String, Place> places = new LinkedHashMap<>();
    public final List<Alert> alerts = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** "receiver|subject" pairs that are within the receiver's notify radius now. */
    private final Set<String> nearPairs = new HashSet<>();
    private int nextId = 1;

    // ---- test hooks --------------------------------------------------------------------

    /** The account with this email, chat id, phone number or Facebook id, or null. */
    public synchronized Account account(String key) {
        return find(key);
    }

    /**
     * The last PIN texted or mailed to this phone number or email address, or else the last PIN
     * issued to the account it names; null when none.
     */
    public synchronized String lastPin(String key) {
        for (int i = pins.size() - 1; i >= 0; i--) {
            Pin p = pins.get(i);
            if (p.target.equalsIgnoreCase(key) || (digits(key).length() >= 7 && digits(p.target).endsWith(digits(key)))) return p.code;
        }
        Account a = find(key);
        for (int i = pins.size() - 1; a != null && i >= 0; i--) {
            if (pins.get(i).chatId.equals(a.chatId)) return pins.get(i).code;
        }
        return null;
    }

    /** Password resets done, as {chat id, where the new password was sent, the new password}. */
    public synchronized List<String[]> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    /**
     * Gives the user a business profile with an active plan allowing dealsMax sponsored hangouts
     * (-1 = unlimited); only tests call this.
     */
    public synchronized void giveBusinessPlan(String chatId, String businessName, long dealsMax) {
        Account a = find(chatId);
        String pbid = "pb" + newId();
        JsonObject plan = Json.obj("bt_plan_id", "plan-basic", "deals_max", dealsMax, "description", "Sponsored hangouts",
                "is_premium", "false", "name", "Basic", "plan_edt", iso(System.currentTimeMillis() + 30L * 86400000),
                "price", "9.99", "recurrence_type", "MONTHLY", "subscription_id", "sub" + pbid, "subscription_status", "Active");
        a.business = Json.obj("pbid", pbid, "name", businessName, "email", a.email, "business_url",
                "https://business.example/" + pbid, "current_plan", plan);
    }

    // ---- accounts, tokens, PINs --------------------------------------------------------

    Account find(String key) {
        if (key == null || key.isEmpty()) return null;
        Account a = accounts.get(key);
        if (a != null) return a;
        for (Account x : accounts.values()) {
            if (key.equalsIgnoreCase(x.email) || key.equalsIgnoreCase(x.newEmail) || key.equals(x.fbId)) return x;
        }
        String d = digits(key);
        for (Account x : accounts.values()) {
            if (d.length() >= 6 && (d.equals(digits(x.phone)) || d.equals(full(x.countryCode, x.phone)))) return x;
        }
        return null;
    }

    Account byToken(String token) {
        String chatId = tokens.get(token);
        return chatId == null ? null : accounts.get(chatId);
    }

    Account create() {
        String chatId;
        do {
            chatId = "u" + Long.toHexString(random.nextLong() & 0xffffffffffL);
        } while (accounts.containsKey(chatId));
        Account a = new Account(chatId);
        a.inviteLink = chatId.toUpperCase(Locale.ROOT);
        a.lastAccessed = System.currentTimeMillis();
        accounts.put(chatId, a);
        return a;
    }

    String newToken(Account a) {
        String token = randomHex();
        tokens.put(token, a.chatId);
        return token;
    }

    String randomHex() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    void dropToken(String token) {
        tokens.remove(token);
    }

    /** Makes a new 6-digit PIN for the account's phone (PHONE_NUMBER) or email (EMAIL) and "sends" it. */
    String issuePin(Account a, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        boolean phone = type.equals("PHONE_NUMBER");
        String target = phone ? "+" + (a.newPhone.isEmpty() ? full(a.countryCode, a.phone) : full(a.newCountryCode, a.newPhone))
                : (a.newEmail.isEmpty() ? a.email : a.newEmail);
        pins.add(new Pin(a.chatId, type, target, code));
        System.out.println("backend: " + (phone ? "SMS to " : "mail to ") + target + ": your Two Degrees verification code is " + code);
        return code;
    }

    boolean checkPin(Account a, String type, String code) {
        for (int i = pins.size() - 1; i >= 0; i--) {
            Pin p = pins.get(i);
            if (p.chatId.equals(a.chatId) && p.type.equals(type)) return p.code.equals(code);
        }
        return false;
    }

    /** Gives the account a new random password and "sends" it (the app tells the user it was sent). */
    void resetPassword(Account a, String sentTo) {
        a.password = Long.toString(random.nextLong() & 0xffffffffffL, 36);
        passwordResets.add(new String[]{a.chatId, sentTo, a.password});
        System.out.println("backend: " + (sentTo.startsWith("+") ? "SMS to " : "mail to ") + sentTo
                + ": your new Two Degrees password is " + a.password);
    }

    boolean blockedBetween(Account a, Account b) {
        return a.blocked.contains(b.chatId) || b.blocked.contains(a.chatId);
    }

    List<Account> active() {
        List<Account> out = new ArrayList<>();
        for (Account a : accounts.values()) if (!a.deleted) out.add(a);
        return out;
    }

    String newId() {
        return Integer.toString(nextId++);
    }

    // ---- images ------------------------------------------------------------------------

    String saveImage(byte[] bytes) {
        String name = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + ".jpg";
        images.put(name, bytes);
        return name;
    }

    void putImage(String name, byte[] bytes) {
        images.put(name, bytes);
    }

    byte[] image(String name) {
        return images.get(name);
    }

    // ---- the friend graph --------------------------------------------------------------

    /** First-degree links between accounts, from every account's contact cards. */
    final class Graph {
        private final Map<String, Set<String>> first = new HashMap<>();

        Graph() {
            List<Account> all = active();
            for (Account a : all) first.put(a.chatId, new HashSet<>());
            for (Account a : all) {
                for (Card c : a.cards.values()) {
                    Account b = match(c, all);
                    if (b != null && b != a) {
                        first.get(a.chatId).add(b.chatId);
                        first.get(b.chatId).add(a.chatId);
                    }
                }
            }
        }

        Set<String> first(Account a) {
            Set<String> s = first.get(a.chatId);
            return s == null ? new HashSet<>() : s;
        }

        Set<String> second(Account a) {
            Set<String> out = new LinkedHashSet<>();
            for (String f : first(a)) out.addAll(first.get(f));
            out.remove(a.chatId);
            out.removeAll(first(a));
            return out;
        }

        /** 1, 2 or 0 (not connected). */
        int degree(Account a, Account b) {
            if (a == b) return 0;
            if (first(a).contains(b.chatId)) return 1;
            return second(a).contains(b.chatId) ? 2 : 0;
        }

        String degreeName(Account a, Account b) {
            int d = degree(a, b);
            return d == 1 ? "ONE_DEGREE" : d == 2 ? "TWO_DEGREE" : "";
        }

        List<String> mutual(Account a, Account b) {
            if (a == b) return new ArrayList<>();
            List<String> out = new ArrayList<>(first(a));
            out.retainAll(first(b));
            return out;
        }
    }

    Graph graph() {
        return new Graph();
    }

    /** The account a contact card stands for: same Facebook id, email, or verified phone number. */
    static Account match(Card c, Collection<Account> accounts) {
        for (Account a : accounts) {
            if (c.fbId != null && c.fbId.equals(a.fbId)) return a;
            for (String e : c.emails) if (e.equalsIgnoreCase(a.email)) return a;
            for (String p : c.phones) if (a.phoneVerified && samePhone(p, a)) return a;
        }
        return null;
    }

    /** Digits compared without formatting; a number without its country code matches too. */
    static boolean samePhone(String number, Account a) {
        String d = digits(number), local = digits(a.phone), full = full(a.countryCode, a.phone);
        if (d.length() < 7 || local.length() < 7) return false;
        return d.equals(local) || d.equals(full) || full.endsWith(d) || d.endsWith(local);
    }

    /** The number with its calling code; a country given by its letters (US, GB), as the app sends it, stands for its calling code. */
    static String full(String countryCode, String phone) {
        for (String[] c : Catalog.COUNTRIES) {
            if (c[0].equalsIgnoreCase(countryCode)) return digits(c[1] + phone);
        }
        return digits(countryCode + phone);
    }

    /** A number as the app reads it: its calling code, then the number (14155550101); no number stays empty. */
    static String shownPhone(String countryCode, String phone) {
        return phone.isEmpty() ? "" : full(countryCode, phone);
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "").replaceFirst("^0+", "");
    }

    boolean phoneInUse(String countryCode, String phone, Account except) {
        for (Account a : accounts.values()) {
            if (a != except && !a.phone.isEmpty() && full(a.countryCode, a.phone).equals(full(countryCode, phone))) return true;
        }
        return false;
    }

    boolean emailInUse(String email, Account except) {
        for (Account a : accounts.values()) {
            if (a != except && (email.equalsIgnoreCase(a.email) || email.equalsIgnoreCase(a.newEmail))) return true;
        }
        return false;
    }

    // ---- locations and alerts ----------------------------------------------------------

    /**
     * The position others see (rounded when approximate), or null when unknown or hidden: sent as
     * 180/180, the app's "no location".
     */
    static double[] shownPosition(Account a) {
        if (a.lat == null || a.hideUntil > System.currentTimeMillis()) return null;
        if (a.approx) return new double[]{Math.round(a.lat * 100) / 100.0, Math.round(a.lng * 100) / 100.0};
        return new double[]{a.lat, a.lng};
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    Alert addAlert(Account owner, Account friend, List<String> types, String body, String hangoutId) {
        Alert a = new Alert(newId(), owner.chatId, friend == null ? null : friend.chatId, types, body, hangoutId);
        alerts.add(a);
        return a;
    }

    /**
     * After a user's location changed: each connected user whose notify settings it now meets
     * (within their radius, enough mutual friends for a 2nd-degree friend) gets one alert when
     * the other comes near, and the pair is re-armed once they are apart again.
     */
    void located(Account moved) {
        Graph g = graph();
        for (Account other : active()) {
            int degree = g.degree(moved, other);
            if (other == moved || degree == 0 || blockedBetween(moved, other)) continue;
            int mutual = g.mutual(moved, other).size();
            checkNear(other, moved, degree, mutual);
            checkNear(moved, other, degree, mutual);
        }
    }

    private void checkNear(Account receiver, Account subject, int degree, int mutual) {
        double[] seen = shownPosition(subject);
        boolean near = receiver.notifyMe && seen != null && receiver.lat != null
                && metres(receiver.lat, receiver.lng, seen[0], seen[1]) <= receiver.notifyRadiusKm * 1000
                && (degree == 1 || mutual >= receiver.notifyMutualFriends);
        String key = receiver.chatId + "|" + subject.chatId;
        if (!near) {
            nearPairs.remove(key);
        } else if (nearPairs.add(key)) {
            addAlert(receiver, subject, similarities(receiver, subject), null, null);
        }
    }

    /** Alert types of a nearby friend: what the two share (CITY, CURRENT_CITY, EDUCATION), else OTHERS. */
    private static List<String> similarities(Account a, Account b) {
        List<String> types = new ArrayList<>();
        if (a.city != null && b.city != null && a.city.id.equals(b.city.id)) types.add("CITY");
        if (a.currentCity != null && b.currentCity != null && a.currentCity.id.equals(b.currentCity.id)) types.add("CURRENT_CITY");
        for (JsonObject e : a.education) {
            for (JsonObject f : b.education) {
                if (Objects.equals(Json.str(e, "id"), Json.str(f, "id")) && !types.contains("EDUCATION")) types.add("EDUCATION");
            }
        }
        if (types.isEmpty()) types.add("OTHERS");
        return types;
    }

    // ---- time --------------------------------------------------------------------------

    static String iso(long ms) {
        return format("yyyy-MM-dd'T'HH:mm:ss", ms);
    }

    static String isoMillis(long ms) {
        return format("yyyy-MM-dd'T'HH:mm:ss.SSS", ms);
    }

    private static String format(String pattern, long ms) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(ms);
    }

    /** A date-time the app sent (with or without 'T', millis or zone; zone-less = local time); -1 when unreadable. */
    static long parseTime(String s) {
        if (s == null) return -1;
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(s.trim()).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return -1;
    }
}
