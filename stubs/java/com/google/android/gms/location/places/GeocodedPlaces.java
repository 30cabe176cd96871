// Part of the Google Places stand-in (the real SDK is not served by any registry and needs the
// device's Play services app): builds places from the device's location or from the text a user
// typed, using Android's Geocoder where the device has one.
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class GeocodedPlaces {

    private GeocodedPlaces() {
    }

    /**
     * The newest last-known fix of the providers that are on, or null.
     */
    public static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * The place at a location, named from the geocoder's address when there is one, else by its
     * coordinates.
     */
    public static Place placeAt(Context context, double latitude, double longitude) {
        Address address = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0);
                }
            } catch (IOException e) {
                address = null;
            }
        }
        String coordinates = String.format(Locale.US, "%.5f, %.5f", latitude, longitude);
        String name = coordinates;
        String addressText = coordinates;
        if (address != null) {
            addressText = addressLines(address, coordinates);
            name = address.getFeatureName() != null ? address.getFeatureName() : addressText;
        }
        return new Place(idOf(latitude, longitude), name, addressText, new LatLng(latitude, longitude), null);
    }

    /**
     * The place a user typed: found by the geocoder when it knows the name, else taken to be where
     * the device is. Null when neither gives a position.
     */
    public static Place placeNamed(Context context, String text) {
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocationName(text, 1);
                if (found != null && !found.isEmpty() && found.get(0).hasLatitude() && found.get(0).hasLongitude()) {
                    Address address = found.get(0);
                    return new Place(idOf(address.getLatitude(), address.getLongitude()), text,
                            addressLines(address, text), new LatLng(address.getLatitude(), address.getLongitude()), null);
                }
            } catch (IOException e) {
                // no geocoder service: fall back to the device's position
            }
        }
        Location here = lastKnownLocation(context);
        if (here == null) {
            return null;
        }
        return new Place(idOf(here.getLatitude(), here.getLongitude()), text, text,
                new LatLng(here.getLatitude(), here.getLongitude()), null);
    }

    private static String addressLines(Address address, String fallback) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine(i));
        }
        return text.length() > 0 ? text.toString() : fallback;
    }

    private static String idOf(double latitude, double longitude) {
        return String.format(Locale.US, "geo:%.6f,%.6f", latitude, longitude);
    }
}
