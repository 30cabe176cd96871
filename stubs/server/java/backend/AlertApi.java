/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): the alerts
 * list and its read marks (api.md 8.11). Alerts are made by the other areas: a connected user
 * nearby (Store.located), hangout invitations, RSVPs and engages.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.Router.Access.NAMED;
import static backend.Router.Access.TOKEN;

final class AlertApi {

    private AlertApi() {
    }

    static void register(Router r) {
        r.add("GET", "/notification/user/{user}", TOKEN, AlertApi::alerts);
        r.add("PUT", "/notification/user/{user}", NAMED, AlertApi::markSeen);
        r.add("PUT", "/notification/user/{user}/{id}", NAMED, AlertApi::markRead);
    }

    /**
     * The newest 20 alerts made before created_on. With alert_type (the filter screen; empty = all)
     * only alerts about a named user are listed, those of that type when one is given.
     */
    private static Object alerts(Req req) throws ApiError {
        Store store = req.store;
        Store.Account me = req.caller(req.p("user"));
        long before = createdOn(req.str("created_on"));
        String type = req.str("alert_type");
        Store.Graph g = store.graph();
        List<JsonObject> out = new ArrayList<>();
        for (int i = store.alerts.size() - 1; i >= 0 && out.size() < Views.PAGE; i--) {
            Store.Alert a = store.alerts.get(i);
            Store.Account friend = a.friendId == null ? null : store.accounts.get(a.friendId);
            if (!a.ownerId.equals(me.chatId) || a.created > before) continue;
            if (friend != null && (friend.deleted || store.blockedBetween(me, friend))) continue;
            if (type != null && (friend == null || (!type.isEmpty() && !a.types.contains(type)))) continue;
            JsonObject who;
            if (friend == null) {
                who = Json.obj("name", "", "lat", 0.0, "lng", 0.0);
            } else {
                double[] at = Store.shownPosition(friend);
                who = Json.obj("email", friend.email, "chat_id", friend.chatId, "name", friend.fullName(),
                        "profile_image", friend.profileImage, "lat", at == null ? 180.0 : at[0], "lng", at == null ? 180.0 : at[1],
                        "meta", Json.obj("count", g.mutual(me, friend).size()));
            }
            out.add(Json.obj("id", a.id, "status", a.status, "created", Store.iso(a.created), "body", a.body,
                    "alert_type", a.types, "hid", a.hangoutId, "friend", who));
        }
        return Json.obj("notifications", out);
    }

    /**
     * created_on is the device's local "yyyy-MM-dd HH:mm:ss", to the second: alerts of that second
     * are listed too. Unreadable = now.
     */
    private static long createdOn(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s).getTime() + 1000;
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** Every NEW alert becomes UN_READ (the list was shown). */
    private static Object markSeen(Req req) throws ApiError {
        Store.Account me = req.caller(req.p("user"));
        for (Store.Alert a : req.store.alerts) {
            if (a.ownerId.equals(me.chatId) && a.status.equals("NEW")) a.status = "UN_READ";
        }
        return Router.ok();
    }

    private static Object markRead(Req req) throws ApiError {
        Store.Account me = req.caller(req.p("user"));
        for (Store.Alert a : req.store.alerts) {
            if (a.ownerId.equals(me.chatId) && a.id.equals(req.p("id"))) a.status = "READ";
        }
        return Router.ok();
    }
}
