/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): app
 * configuration and reference lists (api.md 8.4) and file storage (8.13). Uploads are kept in
 * the store and served back at GET /<name>.jpg; IMAGE_BASE_URL is this server's URL + "/".
 */
package backend;

import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import static backend.Router.Access.NAMED;
import static backend.Router.Access.OPEN;

/**
 * Registers routes that serve fixed app configuration, the catalogue lists from Catalog, and image
 * uploads. Lists with a page in their path go through Views.page. Uploads pass through save, which
 * answers error 4004 when no file or an empty file arrives, and returns the store's name for the
 * image, which is then put after the server URL. The config answer builds its URLs from that same
 * server URL, and its CHAT entry is that URL's host. Stock pictures are listed only for the
 * HANGOUT_FEATURED library, one for each STOCK_COLOURS entry.
 */
final class ConfigApi {

    /** Stock pictures for hangouts, generated at start: stock-1.jpg … stock-6.jpg. */
    static final int[] STOCK_COLOURS = {0xE91E63, 0x3F51B5, 0x009688, 0xFF9800, 0x795548, 0x607D8B};

    private ConfigApi() {
    }

    static void register(Router r) {
        r.add("GET", "/config/fly", OPEN, ConfigApi::config);
        r.add("GET", "/config/countries", OPEN, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (String[] c : Catalog.COUNTRIES) list.add(Json.obj("alpha_code", c[0], "calling_code", c[1], "name", c[2]));
            return Json.obj("countries", list);
        });
        r.add("GET", "/config/cities", OPEN, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (Catalog.City c : Catalog.CITIES) list.add(c.json());
            return Json.obj("cities", list);
        });
        r.add("GET", "/config/industry/page/{page}", NAMED, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (String[] i : Catalog.INDUSTRIES) list.add(Json.obj("id", i[0], "name", i[1]));
            return Json.obj("industries", Views.page(list, req.page(), 50));
        });
        r.add("GET", "/companies", NAMED, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (String[] c : Catalog.COMPANIES) {
                list.add(Json.obj("name", c[0], "email", c[1], "sub_title", c[2], "phone", Long.parseLong(c[3])));
            }
            return Json.obj("companies", list);
        });
        r.add("POST", "/storage/files/CHAT_IMAGE", NAMED, req -> {
            String url = req.server.url() + "/" + save(req);
            return Json.obj("url", url, "mediaURL", url, "mediaUrl", url);
        });
        r.add("POST", "/storage/files/FEATURED_IMAGE", NAMED, req -> Json.obj("full_path", req.server.url() + "/" + save(req)));
        r.add("GET", "/storage/lib/{lib}/page/{page}", NAMED, req -> {
            List<JsonObject> images = new ArrayList<>();
            for (int i = 1; req.p("lib").equals("HANGOUT_FEATURED") && i <= STOCK_COLOURS.length; i++) {
                images.add(Json.obj("url", req.server.url() + "/stock-" + i + ".jpg"));
            }
            return Json.obj("images", Views.page(images, req.page()));
        });
    }

    private static String save(Req req) throws ApiError {
        if (req.file == null || req.file.length == 0) throw ApiError.of("4004", "No image was uploaded.");
        return req.store.saveImage(req.file);
    }

    private static Object config(Req req) {
        String url = req.server.url();
        List<JsonObject> universities = new ArrayList<>();
        for (String[] u : Catalog.UNIVERSITIES) universities.add(Catalog.universityJson(u[0]));
        JsonObject config = Json.obj("ANDROID_APP_URL", "twodegrees.android", "CITIES_VERSION", "1",
                "CHAT", URI.create(url).getHost(), "ANDROID_VERSION", "1", "IMAGE_BASE_URL", url + "/", "API_VERSION", "1",
                "CONFIG_HASH", "1", "COUNTRY_CODES_VERSION", "1", "IOS_APP_URL", "", "IOS_VERSION", "1",
                "IS_FORCE_UPDATE", "false", "LAST_UPDATED", Store.iso(req.store.started), "SYNC_FREQUENCY", 24,
                "TWO_DEGREE_PAGE_LIMIT", Views.PAGE,
                "INACTIVE_PROMOTION_TEXT", "The referral program is not running at the moment.",
                "SOCIAL_PROMOTION_UNIVERSITIES", universities,
                "LIVE_CAMPAIGNS", List.of(Json.obj("max", ProfileApi.MAX_CREDITS, "per_credit", ProfileApi.PER_CREDIT)),
                "dynamic_event_menu", event(url));
        return Json.obj("CONFIG", config);
    }

    /** The sponsored-event menu: items by position 0 logo, 1 title, 2 picture, 3 survey, 4 PDF, 5 companies path. */
    private static JsonObject event(String url) {
        List<JsonObject> items = List.of(
                Json.obj("type", "LOGO", "url", url + "/event-logo.jpg", "title", ""),
                Json.obj("type", "TITLE", "title", "Summer Street Fair", "title_color", "#FFFFFF", "background_color", "#E91E63"),
                Json.obj("type", "IMAGE", "url", url + "/event-image.jpg", "title", ""),
                Json.obj("type", "BUTTON", "title", "Take the survey", "action_type", "SURVEY", "upshot_event_id", "street-fair"),
                Json.obj("type", "PDF", "title", "Event programme", "url", url + "/event-programme.pdf"),
                Json.obj("type", "COMPANIES", "title", "Meet the sponsors", "url", "companies"));
        return Json.obj("title", "Summer Street Fair", "menu_title", "Street Fair", "items", items);
    }
}
