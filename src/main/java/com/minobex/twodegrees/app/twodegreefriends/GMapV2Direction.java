package com.minobex.twodegrees.app.twodegreefriends;

import com.google.android.gms.maps.model.LatLng;
import com.minobex.twodegrees.BuildConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Route between two places from the directions web service, drawn on the maps as a polyline.
 * Both calls do network or parsing work and throw on failure, so they run off the UI thread.
 */
public class GMapV2Direction {

    /**
     * Asks the directions service (XML output) for a route.
     *
     * @param mode travel mode, for example "driving"
     */
    public Document getDocument(LatLng start, LatLng end, String mode)
            throws IOException, ParserConfigurationException, SAXException {
        String url = BuildConfig.DIRECTIONS_URL + "/xml?origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude
                + "&sensor=false&units=metric&mode=" + URLEncoder.encode(mode, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            try {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The route's points in order: for each step element, its start_location, the points of its
     * encoded polyline, then its end_location (each location has lat and lng children). A
     * document without steps gives an empty list.
     */
    public ArrayList<LatLng> getDirection(Document document) {
        ArrayList<LatLng> points = new ArrayList<>();
        NodeList steps = document.getElementsByTagName("step");
        for (int index = 0; index < steps.getLength(); index++) {
            Element step = (Element) steps.item(index);
            Element startLocation = child(step, "start_location");
            if (startLocation != null) {
                points.add(location(startLocation));
            }
            Element polyline = child(step, "polyline");
            Element encoded = polyline == null ? null : child(polyline, "points");
            if (encoded != null) {
                points.addAll(decodePolyline(encoded.getTextContent().trim()));
            }
            Element endLocation = child(step, "end_location");
            if (endLocation != null) {
                points.add(location(endLocation));
            }
        }
        return points;
    }

    private static Element child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static LatLng location(Element location) {
        return new LatLng(Double.parseDouble(child(location, "lat").getTextContent().trim()),
                Double.parseDouble(child(location, "lng").getTextContent().trim()));
    }

    /**
     * Decodes an encoded polyline: each coordinate is the difference from the previous one, in
     * 1e-5 degrees, zig-zag signed and written in 5-bit chunks offset by 63.
     */
    private static ArrayList<LatLng> decodePolyline(String encoded) {
        ArrayList<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int coordinate = 0; coordinate < 2; coordinate++) {
                int shift = 0;
                int result = 0;
                int chunk;
                do {
                    chunk = encoded.charAt(index++) - 63;
                    result |= (chunk & 0x1f) << shift;
                    shift += 5;
                } while (chunk >= 0x20);
                delta[coordinate] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return points;
    }
}
