/*
 * Part of the replacement backend (a stand-in for outside web APIs the app calls directly, test
 * scope): Foursquare's venue search, answered from stubs/server/venues.json, and route
 * directions, answered as a straight two-point route in the XML of the classic directions API.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.Router.Access.OPEN;

final class OutsideApi {

    /** Venues within this distance of ll are found. */
    private static final double SEARCH_METRES = 10000;

    private final JsonArray venues;

    /** venues.json: [{id, name, location{lat,lng,address,…}, categories[{name, icon{prefix,suffix}}]}]. */
    OutsideApi(JsonArray venues) {
        this.venues = venues;
    }

    void register(Router r) {
        r.add("GET", "/foursquare/v2/venues/search", OPEN, this::venueSearch);
        r.add("GET", "/directions/xml", OPEN, OutsideApi::directions);
    }

    /** ?ll=lat,lng[&query=text]: venues near ll whose name or category contains the text, nearest first. */
    private Object venueSearch(Req req) throws ApiError {
        // Only ll and query are read. Foursquare's credential, version, radius and limit
        // parameters are ignored, the radius is fixed at SEARCH_METRES, and matching is a plain
        // case-insensitive substring test on the name and category names.
        String[] ll = req.str("ll", "").split(",");
        if (ll.length != 2) throw ApiError.of("400", "ll must be lat,lng");
        double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
        String query = req.str("query", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : venues) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            JsonObject location = v.getAsJsonObject("location");
            double metres = Store.metres(lat, lng, location.get("lat").getAsDouble(), location.get("lng").getAsDouble());
            StringBuilder text = new StringBuilder(Json.str(v, "name"));
            for (JsonElement c : v.getAsJsonArray("categories")) text.append(' ').append(Json.str(c.getAsJsonObject(), "name"));
            if (metres > SEARCH_METRES || !text.toString().toLowerCase(Locale.ROOT).contains(query)) continue;
            location.addProperty("distance", Math.round(metres));
            for (JsonElement c : v.getAsJsonArray("categories")) {
                JsonObject icon = c.getAsJsonObject().getAsJsonObject("icon");
                // Icon prefixes are rewritten to point at this server, so icons load from the stub
                // and not from Foursquare's own image host.
                icon.addProperty("prefix", req.server.url() + "/" + Json.str(icon, "prefix"));
            }
            found.add(v);
        }
        found.sort(Comparator.comparingLong(v -> v.getAsJsonObject("location").get("distance").getAsLong()));
        return Json.obj("meta", Json.obj("code", 200), "response", Json.obj("venues", found));
    }

    /**
     * ?origin=lat,lng&destination=lat,lng&mode=driving|walking|bicycling|transit: one leg with one
     * straight step; duration from a typical speed of the mode.
     */
    private static Object directions(Req req) {
        double[] from = point(req.str("origin")), to = point(req.str("destination"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>\n");
        if (from == null || to == null) {
            xml.append(" <status>INVALID_REQUEST</status>\n</DirectionsResponse>\n");
            return new Router.Reply("application/xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
        }
        String mode = req.str("mode", "driving").toLowerCase(Locale.ROOT);
        // Unlike the real directions service, no road network is used. The route is one straight
        // step, and the duration is the distance divided by a fixed speed in metres per second.
        // For example, 1400 m walking at 1.4 gives 1000 s, shown as 17 mins.
        double speed = mode.equals("walking") ? 1.4 : mode.equals("bicycling") ? 4.5 : mode.equals("transit") ? 7.0 : 11.0;
        long metres = Math.round(Store.metres(from[0], from[1], to[0], to[1]));
        long seconds = Math.round(metres / speed);
        String points = polyline(from, to);
        String duration = "<duration><value>" + seconds + "</value><text>" + Math.max(1, Math.round(seconds / 60.0)) + " mins</text></duration>";
        String distance = "<distance><value>" + metres + "</value><text>"
                + String.format(Locale.US, "%.1f mi", metres / 1609.344) + "</text></distance>";
        xml.append(" <status>OK</status>\n <route>\n  <summary>Straight line</summary>\n  <leg>\n   <step>\n")
                .append("    <travel_mode>").append(mode.toUpperCase(Locale.ROOT)).append("</travel_mode>\n")
                .append("    ").append(location("start_location", from)).append('\n')
                .append("    ").append(location("end_location", to)).append('\n')
                .append("    <polyline><points>").append(escape(points)).append("</points></polyline>\n")
                .append("    ").append(duration).append('\n')
                .append("    <html_instructions>Head to the destination</html_instructions>\n")
                .append("    ").append(distance).append('\n')
                .append("   </step>\n   ").append(duration).append("\n   ").append(distance).append('\n')
                .append("   ").append(location("start_location", from)).append('\n')
                .append("   ").append(location("end_location", to)).append('\n')
                .append("   <start_address></start_address>\n   <end_address></end_address>\n  </leg>\n")
                .append("  <overview_polyline><points>").append(escape(points)).append("</points></overview_polyline>\n")
                .append("  <bounds>").append(location("southwest", new double[]{Math.min(from[0], to[0]), Math.min(from[1], to[1])}))
                .append(location("northeast", new double[]{Math.max(from[0], to[0]), Math.max(from[1], to[1])}))
                .append("</bounds>\n </route>\n</DirectionsResponse>\n");
        return new Router.Reply("application/xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static double[] point(String s) {
        try {
            String[] parts = s.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String location(String tag, double[] p) {
        return "<" + tag + "><lat>" + p[0] + "</lat><lng>" + p[1] + "</lng></" + tag + ">";
    }

    /** The standard encoded polyline of the points (1e5 precision, deltas, 5-bit chunks + 63). */
    static String polyline(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
