// Stand-in for the Google Places SDK (not served by any registry; needs the device's Play services
// app): a place the device may be at, and how likely that is.
package com.google.android.gms.location.places;

public final class PlaceLikelihood {

    private final Place place;
    private final float likelihood;

    PlaceLikelihood(Place place, float likelihood) {
        this.place = place;
        this.likelihood = likelihood;
    }

    public Place getPlace() {
        return place;
    }

    public float getLikelihood() {
        return likelihood;
    }
}
