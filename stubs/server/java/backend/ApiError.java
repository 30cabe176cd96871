/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): a refused
 * request. It is written as the error envelope both HTTP stacks of the app read:
 * {"error":"<code>","message":"...","status":false} with HTTP 400 (401 for a bad token).
 */
package backend;

import com.google.gson.JsonObject;

final class ApiError extends Exception {

    final int status;
    final String code;
    final JsonObject detail;
    /** True when the body is the bare message text (the RSVP screen shows the raw body). */
    final boolean plain;

    private ApiError(int status, String code, String message, JsonObject detail, boolean plain) {
        super(message);
        this.status = status;
        this.code = code;
        this.detail = detail;
        this.plain = plain;
    }

    static ApiError of(String code, String message) {
        return new ApiError(400, code, message, null, false);
    }

    /** Validation error 4000 with the field that failed, e.g. detail_description.email[0]. */
    static ApiError field(String field, String message) {
        return new ApiError(400, "4000", message, Json.obj(field, Json.arr(java.util.List.of(message))), false);
    }

    static ApiError auth() {
        return new ApiError(401, "1500", "Authentication failed, please log in again.", null, false);
    }

    static ApiError text(String message) {
        return new ApiError(400, "4001", message, null, true);
    }

    JsonObject body() {
        return Json.obj("error", code, "message", getMessage(), "status", false, "detail_description", detail);
    }
}
