// Stand-in for the Google Places SDK (not served by any registry; the real one needs the device's
// Play services app, which Robolectric lacks). The current place is the one at the device's last
// known location (Android's LocationManager), named by Android's Geocoder when it can.
package com.google.android.gms.location.places;

import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class Places {

    /** Status code of a search that found nothing to go on (no location fix). */
    private static final int STATUS_NO_LOCATION = 13;

    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
    public static final Api PLACE_DETECTION_API = new Api("Places.PLACE_DETECTION_API");

    public static final PlaceDetectionApi PlaceDetectionApi = new PlaceDetectionApi() {
        @Override
        public PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(final GoogleApiClient client, PlaceFilter filter) {
            return new PendingResult<PlaceLikelihoodBuffer>() {
                @Override
                protected PlaceLikelihoodBuffer compute() {
                    List<PlaceLikelihood> likelihoods = new ArrayList<>();
                    Location here = GeocodedPlaces.lastKnownLocation(client.getContext());
                    if (here == null) {
                        return new PlaceLikelihoodBuffer(new Status(STATUS_NO_LOCATION), likelihoods);
                    }
                    likelihoods.add(new PlaceLikelihood(
                            GeocodedPlaces.placeAt(client.getContext(), here.getLatitude(), here.getLongitude()), 1f));
                    return new PlaceLikelihoodBuffer(new Status(0), likelihoods);
                }
            };
        }
    };

    private Places() {
    }
}
