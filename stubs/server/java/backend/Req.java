/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): one parsed
 * request: path parameters, query, form or JSON body, the uploaded multipart part "file", and the
 * caller named by the X-TWO_DEGREE-APP_TOKEN header.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.Map;

final class Req {

    final Map<String, String> params;
    final Map<String, String> query;
    final Map<String, String> form;
    final JsonObject json;
    final byte[] file;
    final Store store;
    final BackendServer server;
    private final Headers headers;
    private final Router.Access access;

    Req(Map<String, String> params, Map<String, String> query, Map<String, String> form,
        JsonObject json, byte[] file, Headers headers, Router.Access access, Store store, BackendServer server) {
        this.params = params;
        this.query = query;
        this.form = form;
        this.json = json;
        this.file = file;
        this.headers = headers;
        this.access = access;
        this.store = store;
        this.server = server;
    }

    /** A path parameter, e.g. {user}. */
    String p(String name) {
        return params.get(name);
    }

    /** A body field (JSON or form) or, failing that, a query parameter; null when absent. */
    String str(String name) {
        String v = json != null ? Json.str(json, name) : form.get(name);
        return v != null ? v : query.get(name);
    }

    String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    double num(String name, double def) {
        try {
            String v = str(name);
            return v == null ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page number, from the path ({page}) or else the query; 0 when absent. */
    int page() {
        try {
            return Math.max(0, Integer.parseInt(params.containsKey("page") ? params.get("page") : str("page", "0")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    boolean has(String name) {
        return str(name) != null;
    }

    String token() {
        return headers.getFirst("X-TWO_DEGREE-APP_TOKEN");
    }

    /**
     * The calling account. The token names it; a request whose route names a user (path or body)
     * must name the same account. Stack R routes (Access.NAMED) may come without a token (the
     * app's Retrofit client can be built without it): the named user is then the caller.
     */
    Store.Account caller(String named) throws ApiError {
        String token = token();
        Store.Account namedAccount = named == null ? null : store.find(named);
        if (token != null && !token.isEmpty()) {
            Store.Account byToken = store.byToken(token);
            if (byToken == null || (named != null && namedAccount != byToken)) throw ApiError.auth();
            return byToken;
        }
        if (access != Router.Access.NAMED || namedAccount == null) throw ApiError.auth();
        return namedAccount;
    }

    /**
     * Who is looking: the token's account, else (stack R without a token) the named user. Unlike
     * caller(), the named user may be someone else (e.g. whose check-ins are shown).
     */
    Store.Account viewer(String named) throws ApiError {
        String token = token();
        return token != null && !token.isEmpty() ? caller(null) : caller(named);
    }

    /** Another account named by email, chat id, phone number or Facebook id. */
    Store.Account account(String key) throws ApiError {
        Store.Account a = store.find(key);
        if (a == null || a.deleted) throw ApiError.of("4040", "No such user.");
        return a;
    }
}
