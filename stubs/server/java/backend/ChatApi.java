/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): the HTTP
 * side of chat (api.md 8.8). Buddies are put in each other's XMPP roster through ChatServer;
 * the chat list and history are built from the messages that passed through the chat server.
 * Without a ChatServer both lists are empty.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Router.Access.TOKEN;

final class ChatApi {

    private ChatApi() {
    }

    static void register(Router r) {
        r.add("GET", "/chat/chat_list/{user}", TOKEN, ChatApi::chatList);
        r.add("GET", "/chat/history/{other}/{user}/{before}", TOKEN, ChatApi::history);
        r.add("POST", "/chat/buddy/{user}/{other}", TOKEN, ChatApi::buddy);
        r.add("POST", "/chat/chat_list/{user}/{other}/{soft}", TOKEN, ChatApi::hide);
    }

    /** CH2: soft ON hides the chat with the other user from my recent chats, OFF shows it again. */
    private static Object hide(Req req) throws Exception {
        Store.Account me = req.caller(req.p("user"));
        Store.Account other = req.account(req.p("other"));
        String soft = req.p("soft");
        if (soft.equals("ON")) me.hiddenChats.add(other.chatId);
        else if (soft.equals("OFF")) me.hiddenChats.remove(other.chatId);
        else throw ApiError.of("4040", "Unknown setting " + soft);
        return Json.obj("status", true);
    }

    /** One archived message with the app's message JSON, flat. */
    private static final class Line {
        final String from, to;
        final JsonObject body;
        final long time;

        Line(String from, String to, JsonObject body, long time) {
            this.from = from;
            this.to = to;
            this.body = body;
            this.time = time;
        }
    }

    private static Object buddy(Req req) throws Exception {
        Store.Account me = req.caller(req.p("user"));
        Store.Account other = req.account(req.p("other"));
        if (req.store.blockedBetween(me, other)) throw ApiError.of("4041", "You cannot chat with this user.");
        if (req.server.chat() != null) req.server.chat().befriend(me.chatId, other.chatId);
        int degree = req.num("degree", 2) == 1 ? 1 : 2;
        me.buddies.put(other.chatId, degree);
        other.buddies.put(me.chatId, degree);
        return Router.ok();
    }

    /**
     * Per chat buddy or conversation partner: the last message and its time, our mutual-friend
     * count (the app keeps it as the partner's count; unread counts come from its own store) and
     * whether I hid the chat.
     */
    private static Object chatList(Req req) throws Exception {
        Store store = req.store;
        Store.Account me = req.caller(req.p("user"));
        Map<String, Line> last = new LinkedHashMap<>();
        for (Line l : conversation(req, me)) {
            last.put(l.from.equals(me.chatId) ? l.to : l.from, l);
        }
        Set<String> partners = new LinkedHashSet<>(me.buddies.keySet());
        partners.addAll(last.keySet());
        Store.Graph g = store.graph();
        List<JsonObject> chats = new ArrayList<>();
        for (String id : partners) {
            Store.Account u = store.accounts.get(id);
            if (u == null || u.deleted || store.blockedBetween(me, u)) continue;
            Line l = last.get(id);
            String degree = g.degreeName(me, u);
            if (degree.isEmpty()) degree = me.buddies.getOrDefault(id, 2) == 1 ? "ONE_DEGREE" : "TWO_DEGREE";
            String text = l == null ? "" : Json.str(l.body, "text");
            if (l != null && (text == null || text.isEmpty()) && !"0".equals(Json.str(l.body, "type"))) text = "Photo";
            chats.add(Json.obj("chat_id", u.chatId, "email", u.email, "name", u.fullName(), "profile_image", u.profileImage,
                    "meta", Json.obj("text", text == null ? "" : text, "time_stamp", String.valueOf(l == null ? 0 : l.time / 1000),
                            "count", g.mutual(me, u).size(), "degree", degree, "hidden", me.hiddenChats.contains(id))));
        }
        chats.sort(Comparator.comparingLong(c -> -Long.parseLong(c.getAsJsonObject("meta").get("time_stamp").getAsString())));
        return Json.obj("blocked_count", me.blocked.size(), "chats", chats);
    }

    /** /chat/history/{other}/{me}/{before, epoch seconds}: our messages before that time, oldest first. */
    private static Object history(Req req) throws Exception {
        Store.Account me = req.caller(req.p("user"));
        String other = req.p("other");
        long before = (long) (Double.parseDouble(req.p("before")) + 1) * 1000;
        List<JsonObject> chats = new ArrayList<>();
        for (Line l : conversation(req, me)) {
            boolean ours = (l.from.equals(me.chatId) && l.to.equals(other)) || (l.from.equals(other) && l.to.equals(me.chatId));
            if (ours && l.time < before) {
                chats.add(Json.obj("time_stamp", l.time / 1000, "from_id", l.from, "body", l.body.toString()));
            }
        }
        return Json.obj("chats", chats.subList(Math.max(0, chats.size() - 100), chats.size()));
    }

    /**
     * The user's archived messages, oldest first. Bodies archived from older app builds came
     * wrapped as {"nameValuePairs":{…}}: they are unwrapped.
     */
    private static List<Line> conversation(Req req, Store.Account me) throws Exception {
        List<Line> out = new ArrayList<>();
        if (req.server.chat() == null) return out;
        for (ChatServer.Message m : req.server.chat().archive(me.chatId)) {
            out.add(new Line(local(m.from), local(m.to), flat(req.store, m), m.timeStamp));
        }
        out.sort(Comparator.comparingLong(l -> l.time));
        return out;
    }

    /** The app's message JSON with the keys the history parser needs (sname, rid, rname, type). */
    private static JsonObject flat(Store store, ChatServer.Message m) {
        JsonObject body = Json.parseObject(m.body);
        if (body != null && body.has("nameValuePairs") && body.get("nameValuePairs").isJsonObject()) {
            body = body.getAsJsonObject("nameValuePairs");
        }
        if (body == null) body = Json.obj("text", m.body == null ? "" : m.body);
        String from = local(m.from), to = local(m.to);
        if (!body.has("sid")) body.addProperty("sid", from);
        if (!body.has("rid")) body.addProperty("rid", to);
        if (!body.has("sname")) body.addProperty("sname", name(store, from));
        if (!body.has("rname")) body.addProperty("rname", name(store, to));
        if (!body.has("type")) body.addProperty("type", "0");
        if (!body.has("text")) body.addProperty("text", "");
        return body;
    }

    private static String name(Store store, String chatId) {
        Store.Account a = store.accounts.get(chatId);
        return a == null ? chatId : a.fullName();
    }

    /** The local part of a JID ("u12ab@localhost/Android" -> "u12ab"). */
    private static String local(String jid) {
        String s = jid == null ? "" : jid;
        int at = s.indexOf('@');
        return at >= 0 ? s.substring(0, at) : s.contains("/") ? s.substring(0, s.indexOf('/')) : s;
    }
}
