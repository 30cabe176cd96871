// Stand-in for the Google Places SDK (not served by any registry; needs the device's Play services
// app): a place, as picked by the user or found at the device's location.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class Place {

    private final String id;
    private final CharSequence name;
    private final CharSequence address;
    private final LatLng latLng;
    private final LatLngBounds viewport;

    public Place(String id, CharSequence name, CharSequence address, LatLng latLng, LatLngBounds viewport) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
        this.viewport = viewport;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * The area to show for the place, or null when there is none.
     */
    public LatLngBounds getViewport() {
        return viewport;
    }

    /**
     * A copy that outlives the buffer it came from; a place here holds no buffer data, so it is its own.
     */
    public Place freeze() {
        return this;
    }

    @Override
    public String toString() {
        return "Place{id=" + id + ", name=" + name + ", address=" + address + ", latLng=" + latLng + "}";
    }
}
