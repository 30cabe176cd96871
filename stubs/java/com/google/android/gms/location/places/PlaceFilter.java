// Stand-in for the Google Places SDK (not served by any registry; needs the device's Play services
// app): narrows the current-place search; null (all places) is what the app passes.
package com.google.android.gms.location.places;

public final class PlaceFilter {

    private PlaceFilter() {
    }
}
