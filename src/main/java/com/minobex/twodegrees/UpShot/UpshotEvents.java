/*
 * Sends analytics events through the QuadaVan singleton, and skips each call when getBKInstance
 * returns null. Each method builds a HashMap of attributes and passes it, with an event type, to
 * createEvent or closeEvent. Page events pass true as the third argument and return their id so a
 * caller can hand it to closeEvent later. Custom events pass false, and their id is only logged.
 * inviteThroughHashMap and chatThroughHashMap each wrap one value in a single-key map and delegate
 * to createCustomEvent.
 */
package com.minobex.twodegrees.UpShot;

import android.text.TextUtils;

import com.quadavan.QuadaVan;
import com.quadavan.utils.BKUtilLogger;

import java.util.HashMap;

public class UpshotEvents {
    /**
     * Returns the event id from createEvent, or "" when there is no QuadaVan instance.
     * closeEvent ignores empty names, so closing that "" does nothing.
     */
    public static String createPageEvent(String pageName) {
        String createEventId = "";
        HashMap<String, Object> eventName = new HashMap<>();
        eventName.put("pageTo", pageName);
        if (QuadaVan.getBKInstance() != null) {
            createEventId = QuadaVan.getBKInstance().createEvent("pageViewNative", eventName, true);
            BKUtilLogger.showErrorLog("bk_test", createEventId + eventName.toString());
        }
        return createEventId;
    }

    /**
     * A null or empty name returns early and never reaches QuadaVan.
     */
    public static void closeEvent(String eventName){
        if(TextUtils.isEmpty(eventName))
            return;
        if (QuadaVan.getBKInstance() != null) {
            QuadaVan.getBKInstance().closeEvent(eventName);
        }
    }

    /**
     * The caller's map is sent as given. The returned id is only logged, not returned.
     */
    public static void createCustomEvent(HashMap<String, Object> eventName, String eventType) {
        if (QuadaVan.getBKInstance() != null) {
        String createEvent = QuadaVan.getBKInstance().createEvent(eventType, eventName, false);
        BKUtilLogger.showErrorLog("bk_test", createEvent + eventName);
        }
    }
    public static void inviteThroughHashMap(String inviteThroughVia) {
        HashMap<String, Object> inviteThrough = new HashMap<>();
        inviteThrough.put("inviteThrough", inviteThroughVia);
        createCustomEvent(inviteThrough, "Invite_Via");
    }
    public static void chatThroughHashMap(String chat) {
        HashMap<String, Object> chatThrough = new HashMap<>();
        chatThrough.put("screen", chat);
        createCustomEvent(chatThrough, "Chat");
    }
}
