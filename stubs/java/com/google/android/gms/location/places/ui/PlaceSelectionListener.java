// Stand-in for the Google Places SDK (not served by any registry; needs the device's Play services
// app): told the place a user picked, or why none could be.
package com.google.android.gms.location.places.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
