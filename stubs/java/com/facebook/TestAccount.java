// Part of the Facebook SDK stand-in (the real SDK is a sign-in service, not served by any registry
// here). The account that logs in is a local test account read from a small settings file: the
// path in system property twodegrees.facebook.account, by default stubs/facebook/account.json
// under the working directory. Graph requests for me, me/friends and me/friends/{id} are answered
// from it, with the fields the request asks for.
package com.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TestAccount {

    public static final String PATH_PROPERTY = "twodegrees.facebook.account";
    public static final String DEFAULT_PATH = "stubs/facebook/account.json";

    /** Fields returned when a request names none. */
    private static final String DEFAULT_FIELDS = "id,name";
    /** Friends returned when a request sets no limit. */
    private static final int DEFAULT_LIMIT = 25;

    private TestAccount() {
    }

    public static JSONObject load() throws IOException, JSONException {
        File file = new File(System.getProperty(PATH_PROPERTY, DEFAULT_PATH));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        JSONObject account = new JSONObject(text);
        if (!account.has("id")) {
            throw new JSONException("the test account in " + file + " has no id");
        }
        return account;
    }

    /**
     * A Graph answer: the HTTP status and the JSON body.
     */
    static final class Answer {
        final int code;
        final JSONObject body;

        Answer(int code, JSONObject body) {
            this.code = code;
            this.body = body;
        }
    }

    static Answer answer(AccessToken accessToken, String graphPath, Map<String, String> parameters, HttpMethod method) {
        try {
            if (accessToken == null) {
                return error(400, "An active access token must be used to query information about the current user.", 2500);
            }
            JSONObject account = load();
            if (!account.getString("id").equals(accessToken.getUserId())) {
                return error(400, "Error validating access token: the session is invalid.", 190);
            }
            if (method != HttpMethod.GET) {
                return error(400, "Unsupported method " + method, 100);
            }
            String path = graphPath == null ? "" : graphPath.replaceAll("^/+|/+$", "");
            String[] parts = path.split("/");
            String fields = parameters.containsKey("fields") ? parameters.get("fields") : DEFAULT_FIELDS;
            if (parts.length == 1 && parts[0].equals("me")) {
                JSONObject me = new JSONObject(account.toString());
                me.remove("friends");
                return new Answer(200, select(me, fields));
            }
            if (parts.length >= 2 && parts[0].equals("me") && parts[1].equals("friends") && parts.length <= 3) {
                JSONArray friends = account.optJSONArray("friends");
                if (friends == null) {
                    friends = new JSONArray();
                }
                JSONArray data = new JSONArray();
                if (parts.length == 3) {
                    // one friend, if this account has them as a friend
                    for (int i = 0; i < friends.length(); i++) {
                        if (parts[2].equals(friends.getJSONObject(i).optString("id"))) {
                            data.put(select(friends.getJSONObject(i), fields));
                        }
                    }
                    return new Answer(200, new JSONObject().put("data", data));
                }
                int limit = parameters.containsKey("limit") ? Integer.parseInt(parameters.get("limit")) : DEFAULT_LIMIT;
                for (int i = 0; i < friends.length() && i < limit; i++) {
                    data.put(select(friends.getJSONObject(i), fields));
                }
                return new Answer(200, new JSONObject().put("data", data)
                        .put("summary", new JSONObject().put("total_count", friends.length())));
            }
            return error(404, "Unknown path components: /" + path, 2500);
        } catch (IOException | JSONException | NumberFormatException e) {
            return error(500, e.getMessage(), 1);
        }
    }

    private static Answer error(int code, String message, int errorCode) {
        try {
            return new Answer(code, new JSONObject().put("error", new JSONObject()
                    .put("message", message).put("type", "OAuthException").put("code", errorCode)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps the asked-for fields of a node (and its id, which Graph always returns). A field may
     * name its own sub-fields in braces, e.g. hometown{location{city,state}}.
     */
    static JSONObject select(JSONObject node, String fields) throws JSONException {
        JSONObject result = new JSONObject();
        if (node.has("id")) {
            result.put("id", node.get("id"));
        }
        for (Map.Entry<String, String> field : parseFields(fields).entrySet()) {
            if (!node.has(field.getKey())) {
                continue;
            }
            Object value = node.get(field.getKey());
            String subFields = field.getValue();
            if (subFields != null && value instanceof JSONObject) {
                value = select((JSONObject) value, subFields);
            } else if (subFields != null && value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                JSONArray selected = new JSONArray();
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.get(i);
                    selected.put(item instanceof JSONObject ? select((JSONObject) item, subFields) : item);
                }
                value = selected;
            }
            result.put(field.getKey(), value);
        }
        return result;
    }

    /**
     * Splits "a,b{c,d},e" at the commas outside braces: a to null, b to "c,d", e to null.
     */
    static Map<String, String> parseFields(String fields) {
        List<String> items = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < fields.length(); i++) {
            char c = fields.charAt(i);
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
            } else if (c == ',' && depth == 0) {
                items.add(fields.substring(start, i));
                start = i + 1;
            }
        }
        items.add(fields.substring(start));
        Map<String, String> parsed = new LinkedHashMap<>();
        for (String item : items) {
            String trimmed = item.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            int brace = trimmed.indexOf('{');
            if (brace >= 0 && trimmed.endsWith("}")) {
                parsed.put(trimmed.substring(0, brace).trim(), trimmed.substring(brace + 1, trimmed.length() - 1));
            } else {
                parsed.put(trimmed, null);
            }
        }
        return parsed;
    }
}
