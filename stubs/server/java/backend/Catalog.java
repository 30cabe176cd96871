/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): the fixed
 * reference data the config and search calls answer from (countries, cities, industries, greek
 * organisations, universities, the sponsored event's companies), all made up.
 */
package backend;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Holds fixed lookup tables as static arrays and a list. Small finders return null for an unknown
 * id: industryName, organisation and universityJson. organisation maps "NONE" to a separate entry.
 * cityNear uses Store.metres to keep the nearest city within 100 km, and a later city at an equal
 * distance replaces an earlier one. jpeg fills a square of one colour, encodes it with ImageIO and
 * turns an IOException into an IllegalStateException.
 */
final class Catalog {

    private Catalog() {
    }

    static final class City {
        final String id, name, state, country;
        final double lat, lng;

        City(String id, String name, String state, String country, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.state = state;
            this.country = country;
            this.lat = lat;
            this.lng = lng;
        }

        JsonObject json() {
            return Json.obj("id", id, "name", name, "state", state, "country", country);
        }
    }

    static final List<City> CITIES = List.of(
            new City("1", "San Francisco", "California", "United States", 37.7749, -122.4194),
            new City("2", "Oakland", "California", "United States", 37.8044, -122.2712),
            new City("3", "Palo Alto", "California", "United States", 37.4419, -122.1430),
            new City("4", "Los Angeles", "California", "United States", 34.0522, -118.2437),
            new City("5", "New York", "New York", "United States", 40.7128, -74.0060),
            new City("6", "Brooklyn", "New York", "United States", 40.6782, -73.9442),
            new City("7", "Jersey City", "New Jersey", "United States", 40.7178, -74.0431),
            new City("8", "Boston", "Massachusetts", "United States", 42.3601, -71.0589),
            new City("9", "Chicago", "Illinois", "United States", 41.8781, -87.6298),
            new City("10", "Austin", "Texas", "United States", 30.2672, -97.7431),
            new City("11", "Seattle", "Washington", "United States", 47.6062, -122.3321),
            new City("12", "London", "England", "United Kingdom", 51.5074, -0.1278),
            new City("13", "Pune", "Maharashtra", "India", 18.5204, 73.8567),
            new City("14", "Mumbai", "Maharashtra", "India", 19.0760, 72.8777));

    /** The catalog city nearest to a point, if one lies within 100 km. */
    static City cityNear(double lat, double lng) {
        City best = null;
        double bestMetres = 100000;
        for (City c : CITIES) {
            double m = Store.metres(lat, lng, c.lat, c.lng);
            if (m <= bestMetres) {
                best = c;
                bestMetres = m;
            }
        }
        return best;
    }

    /** {alpha_code, calling_code, name}. */
    static final String[][] COUNTRIES = {
            {"US", "1", "United States"}, {"CA", "1", "Canada"}, {"GB", "44", "United Kingdom"}, {"IE", "353", "Ireland"},
            {"IN", "91", "India"}, {"AU", "61", "Australia"}, {"NZ", "64", "New Zealand"}, {"DE", "49", "Germany"},
            {"FR", "33", "France"}, {"ES", "34", "Spain"}, {"IT", "39", "Italy"}, {"MX", "52", "Mexico"},
            {"BR", "55", "Brazil"}, {"JP", "81", "Japan"}, {"ZA", "27", "South Africa"}};

    /** {id, name}. */
    static final String[][] INDUSTRIES = {
            {"ACCOUNTING", "Accounting"}, {"ADVERTISING", "Advertising"}, {"ARCHITECTURE", "Architecture"},
            {"BANKING", "Banking"}, {"CONSTRUCTION", "Construction"}, {"CONSULTING", "Consulting"},
            {"DESIGN", "Design"}, {"EDUCATION", "Education"}, {"ENTERTAINMENT", "Entertainment"},
            {"FASHION", "Fashion"}, {"FINANCE", "Finance"}, {"FOOD", "Food & Beverage"}, {"HEALTHCARE", "Healthcare"},
            {"HOSPITALITY", "Hospitality"}, {"INSURANCE", "Insurance"}, {"LAW", "Law"}, {"MEDIA", "Media"},
            {"NONPROFIT", "Non-profit"}, {"REAL_ESTATE", "Real Estate"}, {"RETAIL", "Retail"},
            {"SOFTWARE", "Software"}, {"SPORTS", "Sports"}, {"TELECOM", "Telecommunications"}, {"TRAVEL", "Travel"}};

    static String industryName(String id) {
        for (String[] i : INDUSTRIES) if (i[0].equals(id)) return i[1];
        return null;
    }

    /** Greek organisations: {id, name, greek_name, type, chapter id, chapter name, chapter greek name, university}. */
    static final String[][] ORGANISATIONS = {
            {"1", "Alpha Beta Gamma", "ΑΒΓ", "FRATERNITY", "11", "Alpha Chapter", "Α", "Bayview University"},
            {"2", "Delta Epsilon Zeta", "ΔΕΖ", "FRATERNITY", "21", "Beta Chapter", "Β", "Harbor State University"},
            {"3", "Eta Theta Iota", "ΗΘΙ", "SORORITY", "31", "Gamma Chapter", "Γ", "Bayview University"},
            {"4", "Kappa Lambda Mu", "ΚΛΜ", "SORORITY", "41", "Delta Chapter", "Δ", "Hudson College"},
            {"5", "Nu Xi Omicron", "ΝΞΟ", "GO", "51", "Epsilon Chapter", "Ε", "Hudson College"},
            {"6", "Pi Rho Sigma", "ΠΡΣ", "GO", "61", "Zeta Chapter", "Ζ", "Harbor State University"}};

    /** What the app sends as go_id for "Not in greek organization": a GO entry of its own. */
    static final String[] NO_ORGANISATION = {"NONE", "None", "", "GO"};

    static String[] organisation(String id) {
        if (NO_ORGANISATION[0].equals(id)) return NO_ORGANISATION;
        for (String[] o : ORGANISATIONS) if (o[0].equals(id)) return o;
        return null;
    }

    static JsonObject organisationJson(String[] o) {
        return Json.obj("id", o[0], "name", o[1], "greek_name", o[2], "type", o[3]);
    }

    /** Universities of the referral campaign: {uid, name, link, active (taking part now)}. */
    static final String[][] UNIVERSITIES = {
            {"U1", "Bayview University", "https://bayview.example.edu", "true"},
            {"U2", "Harbor State University", "https://harborstate.example.edu", "true"},
            {"U3", "Hudson College", "https://hudson.example.edu", "false"}};

    static JsonObject universityJson(String uid) {
        for (String[] u : UNIVERSITIES) {
            if (u[0].equals(uid)) return Json.obj("uid", u[0], "name", u[1], "link", u[2], "active", Boolean.parseBoolean(u[3]));
        }
        return null;
    }

    /** Companies of the sponsored event: {name, email, sub title, phone}. */
    static final String[][] COMPANIES = {
            {"Harbor Coffee Roasters", "hello@harborcoffee.example", "Coffee & pastries", "4155550101"},
            {"Mission Climbing Gym", "team@missionclimb.example", "Indoor climbing", "4155550102"},
            {"Sunset Bikes", "rent@sunsetbikes.example", "Bike rentals", "4155550103"},
            {"Pier Seven Tacos", "eat@pierseven.example", "Street food", "4155550104"}};

    /** A plain square JPEG of one colour: stock pictures, event images and category icons. */
    static byte[] jpeg(int rgb, int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
