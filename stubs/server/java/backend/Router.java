/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): a small
 * router over the JDK HttpServer. Routes are method + path templates ("/profile/user/{user}");
 * the first match wins. Uploaded and generated images are served at GET /<name>.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Router implements HttpHandler {

    /** OPEN: no token needed. TOKEN: token required (stack U). NAMED: token or the named user (stack R). */
    enum Access { OPEN, TOKEN, NAMED }

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A non-JSON reply: image bytes or XML. */
    static final class Reply {
        final String contentType;
        final byte[] body;

        Reply(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Access access;
        final Handler handler;

        Route(String method, String template, Access access, Handler handler) {
            this.method = method;
            this.parts = template.substring(1).split("/");
            this.access = access;
            this.handler = handler;
        }

        Map<String, String> match(String method, List<String> segments) {
            if (!this.method.equals(method) || parts.length != segments.size()) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), segments.get(i));
                } else if (!parts[i].equals(segments.get(i))) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private final BackendServer server;

    Router(Store store, BackendServer server) {
        this.store = store;
        this.server = server;
    }

    void add(String method, String template, Access access, Handler handler) {
        routes.add(new Route(method, template, access, handler));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] out;
        try {
            Object result = dispatch(ex);
            if (result instanceof Reply) {
                type = ((Reply) result).contentType;
                out = ((Reply) result).body;
            } else {
                out = result.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            if (e.plain) type = "text/plain; charset=UTF-8";
            out = (e.plain ? e.getMessage() : e.body().toString()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Json.obj("error", "5000", "message", "Server error: " + e, "status", false).toString()
                    .getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("backend: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod();
        List<String> segments = new ArrayList<>();
        for (String s : ex.getRequestURI().getRawPath().split("/")) {
            if (!s.isEmpty()) segments.add(decode(s, false));
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        for (Route route : routes) {
            Map<String, String> params = route.match(method, segments);
            if (params == null) continue;
            JsonObject json = null;
            Map<String, String> form = new HashMap<>();
            byte[] file = null;
            if (contentType.contains("application/json")) {
                json = Json.parseObject(new String(body, StandardCharsets.UTF_8));
                if (json == null) json = new JsonObject();
            } else if (contentType.contains("multipart/form-data")) {
                file = multipartFile(body, contentType);
            } else {
                form = decodePairs(new String(body, StandardCharsets.UTF_8));
            }
            Req req = new Req(params, decodePairs(ex.getRequestURI().getRawQuery()),
                    form, json, file, ex.getRequestHeaders(), route.access, store, server);
            synchronized (store) {
                return route.handler.handle(req);
            }
        }
        if (method.equals("GET") && segments.size() == 1) {
            byte[] image = store.image(segments.get(0));
            if (image != null) return new Reply("image/jpeg", image);
        }
        throw ApiError.of("4040", "Unknown call " + method + " " + ex.getRequestURI().getPath());
    }

    /** k=v&k2=v2 with percent-encoding (query strings and form bodies). */
    static Map<String, String> decodePairs(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            out.put(decode(key, true), eq < 0 ? "" : decode(pair.substring(eq + 1), true));
        }
        return out;
    }

    private static String decode(String s, boolean plusIsSpace) {
        try {
            return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** The bytes of the part named "file" of a multipart/form-data body. */
    private static byte[] multipartFile(byte[] body, String contentType) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        while (pos >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headersEnd < 0) return null;
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.ISO_8859_1);
            int end = indexOf(body, next, headersEnd + 4);
            if (end < 0) return null;
            if (headers.matches("(?is).*name=\"file\".*")) return Arrays.copyOfRange(body, headersEnd + 4, end);
            pos = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static JsonElement ok() {
        return Json.obj("status", true, "message", "");
    }
}
